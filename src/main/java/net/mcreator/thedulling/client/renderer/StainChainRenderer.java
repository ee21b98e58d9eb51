/*
 * Maps every StainChain entity to one fixed texture location under the thedulling namespace. The
 * constructor only passes the renderer context up, so all drawing comes from the base renderer.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.StainChainEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the StainChain entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class StainChainRenderer extends EntityRenderer<StainChainEntity> {
	/**
	 * Built once when the class loads and shared by every entity, so no location is allocated per
	 * frame.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/stain_chain.png");

	public StainChainRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(StainChainEntity entity) {
		return TEXTURE;
	}
}
