/*
 * Adds no geometry to the base entity renderer. Its single override returns a constant texture
 * location, independent of the tether entity's state.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.LegatusTetherEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the LegatusTether entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class LegatusTetherRenderer extends EntityRenderer<LegatusTetherEntity> {
	/**
	 * One static location in the mod's namespace, returned for every entity.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/legatus_tether.png");

	public LegatusTetherRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(LegatusTetherEntity entity) {
		return TEXTURE;
	}
}
