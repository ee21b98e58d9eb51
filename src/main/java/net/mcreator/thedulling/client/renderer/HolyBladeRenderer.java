/*
 * Inherits all drawing from the base entity renderer. The abstract texture query is answered with
 * one location that never varies with the blade's state.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.HolyBladeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the HolyBlade entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class HolyBladeRenderer extends EntityRenderer<HolyBladeEntity> {
	/**
	 * A static constant, so lookups neither build nor change it.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/holy_blade.png");

	public HolyBladeRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(HolyBladeEntity entity) {
		return TEXTURE;
	}
}
