/*
 * Uses the base entity renderer for drawing and implements only the texture lookup. That lookup
 * returns the same fixed location for every magma boulder.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.MagmaBoulderEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the MagmaBoulder entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class MagmaBoulderRenderer extends EntityRenderer<MagmaBoulderEntity> {
	/**
	 * Created once per class and shared by all calls.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/magma_boulder.png");

	public MagmaBoulderRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(MagmaBoulderEntity entity) {
		return TEXTURE;
	}
}
