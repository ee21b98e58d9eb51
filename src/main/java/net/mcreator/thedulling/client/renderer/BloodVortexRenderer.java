/*
 * Adds no drawing of its own to the base entity renderer. It overrides only the mandatory texture
 * lookup, which returns a fixed location regardless of the vortex's state.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.BloodVortexEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the BloodVortex entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class BloodVortexRenderer extends EntityRenderer<BloodVortexEntity> {
	/**
	 * Created once when the class loads and returned unchanged for every entity.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/blood_vortex.png");

	public BloodVortexRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(BloodVortexEntity entity) {
		return TEXTURE;
	}
}
