/*
 * Relies on the base entity renderer for drawing. The required texture lookup returns a single
 * constant location for every boulder.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.IceBoulderEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the IceBoulder entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class IceBoulderRenderer extends EntityRenderer<IceBoulderEntity> {
	/**
	 * One location object in the mod's namespace, built once.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/ice_boulder.png");

	public IceBoulderRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(IceBoulderEntity entity) {
		return TEXTURE;
	}
}
