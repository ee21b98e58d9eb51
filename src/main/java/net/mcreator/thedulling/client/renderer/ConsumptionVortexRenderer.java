/*
 * Draws nothing beyond what the base entity renderer provides. Its single override returns a fixed
 * texture location that does not depend on the vortex passed in.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.ConsumptionVortexEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the ConsumptionVortex entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class ConsumptionVortexRenderer extends EntityRenderer<ConsumptionVortexEntity> {
	/**
	 * Built once as a static constant and returned for every entity.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/consumption_vortex.png");

	public ConsumptionVortexRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(ConsumptionVortexEntity entity) {
		return TEXTURE;
	}
}
