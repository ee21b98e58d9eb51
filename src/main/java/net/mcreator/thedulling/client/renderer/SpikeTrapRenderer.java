/*
 * Relies on the base entity renderer for all drawing. The abstract texture lookup returns the same
 * fixed location regardless of the trap's state.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.SpikeTrapEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the SpikeTrap entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class SpikeTrapRenderer extends EntityRenderer<SpikeTrapEntity> {
	/**
	 * One static location, built when the class loads and shared by all calls.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/spike_trap.png");

	public SpikeTrapRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(SpikeTrapEntity entity) {
		return TEXTURE;
	}
}
