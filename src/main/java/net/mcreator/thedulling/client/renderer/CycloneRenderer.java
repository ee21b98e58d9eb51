/*
 * Adds no geometry to the base entity renderer. It implements only the abstract texture lookup,
 * which returns the same location for every cyclone.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.CycloneEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the Cyclone entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class CycloneRenderer extends EntityRenderer<CycloneEntity> {
	/**
	 * A single location object created when the class loads and shared by all calls.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/cyclone.png");

	public CycloneRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(CycloneEntity entity) {
		return TEXTURE;
	}
}
