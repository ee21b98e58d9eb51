/*
 * Leaves all drawing to the base entity renderer. The texture lookup it must implement returns one
 * unchanging location for every lance.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.KeresLanceEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the KeresLance entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class KeresLanceRenderer extends EntityRenderer<KeresLanceEntity> {
	/**
	 * Built once when the class loads and shared by every lookup.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/keres_lance.png");

	public KeresLanceRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(KeresLanceEntity entity) {
		return TEXTURE;
	}
}
