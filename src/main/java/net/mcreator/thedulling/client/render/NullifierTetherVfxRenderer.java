/*
 * Leaves all drawing to the base entity renderer and overrides only the abstract texture lookup,
 * which returns one fixed location whatever state the tether effect entity is in.
 */
package net.mcreator.thedulling.client.render;

import net.mcreator.thedulling.entity.NullifierTetherVfxEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the NullifierTetherVfx entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class NullifierTetherVfxRenderer extends EntityRenderer<NullifierTetherVfxEntity> {
	/**
	 * Created once for the class in the mod's namespace, and the same object is returned for every
	 * entity.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/nullifier_tether_vfx.png");

	public NullifierTetherVfxRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(NullifierTetherVfxEntity entity) {
		return TEXTURE;
	}
}
