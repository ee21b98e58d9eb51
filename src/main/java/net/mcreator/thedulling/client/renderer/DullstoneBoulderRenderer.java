/*
 * Keeps the base entity renderer's drawing unchanged and fills in only the texture query. That
 * query returns the same fixed location for every boulder.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.DullstoneBoulderEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the DullstoneBoulder entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class DullstoneBoulderRenderer extends EntityRenderer<DullstoneBoulderEntity> {
	/**
	 * A static constant built once per class and shared by all lookups.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/dullstone_boulder.png");

	public DullstoneBoulderRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(DullstoneBoulderEntity entity) {
		return TEXTURE;
	}
}
