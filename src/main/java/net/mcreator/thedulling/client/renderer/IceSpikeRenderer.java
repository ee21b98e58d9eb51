/*
 * Overrides only the base entity renderer's abstract texture query. It answers with the same fixed
 * location whatever spike is passed in.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.IceSpikeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the IceSpike entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class IceSpikeRenderer extends EntityRenderer<IceSpikeEntity> {
	/**
	 * Static and final, created once and returned for every call.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/ice_spike.png");

	public IceSpikeRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(IceSpikeEntity entity) {
		return TEXTURE;
	}
}
