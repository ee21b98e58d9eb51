/*
 * Inherits every drawing step from the base entity renderer. The only override is the texture
 * query, which always answers with the same location for any orb.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.ArcaneOrbEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the ArcaneOrb entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class ArcaneOrbRenderer extends EntityRenderer<ArcaneOrbEntity> {
	/**
	 * Static and final, so the location is created once and shared by all calls.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/arcane_orb.png");

	public ArcaneOrbRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(ArcaneOrbEntity entity) {
		return TEXTURE;
	}
}
