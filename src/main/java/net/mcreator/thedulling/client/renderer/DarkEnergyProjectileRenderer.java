/*
 * Uses the base entity renderer for everything except the required texture lookup. That lookup
 * returns one constant location, whatever state the projectile is in.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.DarkEnergyProjectileEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the DarkEnergyProjectile entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class DarkEnergyProjectileRenderer extends EntityRenderer<DarkEnergyProjectileEntity> {
	/**
	 * Created once under the mod's namespace, so lookups allocate nothing.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/dark_energy_projectile.png");

	public DarkEnergyProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(DarkEnergyProjectileEntity entity) {
		return TEXTURE;
	}
}
