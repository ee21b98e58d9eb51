/*
 * Keeps the base entity renderer's behaviour and overrides only the abstract texture query. That
 * query returns one fixed location regardless of the explosion's state.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.HypernovaExplosionEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the HypernovaExplosion entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class HypernovaExplosionRenderer extends EntityRenderer<HypernovaExplosionEntity> {
	/**
	 * Created when the class loads and shared by all calls, so lookups allocate nothing.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/hypernova_explosion.png");

	public HypernovaExplosionRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(HypernovaExplosionEntity entity) {
		return TEXTURE;
	}
}
