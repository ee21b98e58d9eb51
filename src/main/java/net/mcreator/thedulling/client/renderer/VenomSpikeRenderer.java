/*
 * Maps every VenomSpike entity to one fixed texture location under the thedulling namespace. The
 * constructor only passes the renderer context up, so all drawing comes from the base renderer.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.VenomSpikeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the VenomSpike entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class VenomSpikeRenderer extends EntityRenderer<VenomSpikeEntity> {
	/**
	 * Built once when the class loads and shared by every entity, so no location is allocated per
	 * frame.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/venom_spike.png");

	public VenomSpikeRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(VenomSpikeEntity entity) {
		return TEXTURE;
	}
}
