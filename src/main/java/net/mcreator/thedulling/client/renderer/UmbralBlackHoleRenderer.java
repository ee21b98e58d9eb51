/*
 * Maps every UmbralBlackHole entity to one fixed texture location under the thedulling namespace.
 * The constructor only passes the renderer context up, so all drawing comes from the base
 * renderer, with no per-entity state.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.UmbralBlackHoleEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the UmbralBlackHole entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class UmbralBlackHoleRenderer extends EntityRenderer<UmbralBlackHoleEntity> {
	/**
	 * Built once when the class loads and shared by every entity, so no location is allocated per
	 * frame.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/umbral_black_hole.png");

	public UmbralBlackHoleRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(UmbralBlackHoleEntity entity) {
		return TEXTURE;
	}
}
