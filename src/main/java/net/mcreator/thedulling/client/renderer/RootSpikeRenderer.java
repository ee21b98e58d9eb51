/*
 * Adds nothing to what the base entity renderer draws. The one override answers the texture query
 * with a constant location for any spike.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.RootSpikeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the RootSpike entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class RootSpikeRenderer extends EntityRenderer<RootSpikeEntity> {
	/**
	 * Created once per class and returned for every entity.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/root_spike.png");

	public RootSpikeRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(RootSpikeEntity entity) {
		return TEXTURE;
	}
}
