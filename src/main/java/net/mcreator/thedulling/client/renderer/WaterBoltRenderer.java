/*
 * Maps every WaterBolt entity to one fixed texture location under the thedulling namespace. The
 * constructor only passes the renderer context up, so all drawing comes from the base renderer.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.WaterBoltEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the WaterBolt entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class WaterBoltRenderer extends EntityRenderer<WaterBoltEntity> {
	/**
	 * Built once when the class loads and shared by every entity, so no location is allocated per
	 * frame.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/water_bolt.png");

	public WaterBoltRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(WaterBoltEntity entity) {
		return TEXTURE;
	}
}
