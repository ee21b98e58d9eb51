/*
 * Leaves drawing to the base entity renderer. Its only override, the texture lookup, ignores the
 * entity and returns one fixed location.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.EnergyVortexEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the EnergyVortex entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class EnergyVortexRenderer extends EntityRenderer<EnergyVortexEntity> {
	/**
	 * Created once when the class loads, and the same object is returned each time.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/energy_vortex.png");

	public EnergyVortexRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(EnergyVortexEntity entity) {
		return TEXTURE;
	}
}
