/*
 * Adds nothing to the base entity renderer's output. It implements only the texture lookup, which
 * always returns the same fixed location.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.HypernovaCoreEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the HypernovaCore entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class HypernovaCoreRenderer extends EntityRenderer<HypernovaCoreEntity> {
	/**
	 * Built once per class and returned unchanged for every core entity.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/hypernova_core.png");

	public HypernovaCoreRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(HypernovaCoreEntity entity) {
		return TEXTURE;
	}
}
