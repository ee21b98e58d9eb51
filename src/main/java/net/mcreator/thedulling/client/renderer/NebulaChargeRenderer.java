/*
 * Leaves drawing to the base entity renderer and supplies only the required texture lookup. That
 * lookup returns one fixed location for every charge.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.NebulaChargeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the NebulaCharge entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class NebulaChargeRenderer extends EntityRenderer<NebulaChargeEntity> {
	/**
	 * A static constant in the mod's namespace, so no lookup allocates.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/nebula_charge.png");

	public NebulaChargeRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(NebulaChargeEntity entity) {
		return TEXTURE;
	}
}
