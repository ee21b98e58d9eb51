/*
 * Keeps the base entity renderer's behaviour and fills in only the abstract texture lookup. That
 * lookup ignores its argument and returns one fixed location.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.BurgeoningSporeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the BurgeoningSpore entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class BurgeoningSporeRenderer extends EntityRenderer<BurgeoningSporeEntity> {
	/**
	 * Built once per class, so repeated lookups never allocate a new location.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/burgeoning_spore.png");

	public BurgeoningSporeRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(BurgeoningSporeEntity entity) {
		return TEXTURE;
	}
}
