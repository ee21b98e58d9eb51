/*
 * Uses the base entity renderer unchanged apart from the required texture lookup. That lookup
 * returns a constant location, so no entity state affects the result.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.AncientSquidEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the AncientSquid entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class AncientSquidRenderer extends EntityRenderer<AncientSquidEntity> {
	/**
	 * A single shared instance, resolved in the mod's namespace when the class loads.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/ancient_squid.png");

	public AncientSquidRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(AncientSquidEntity entity) {
		return TEXTURE;
	}
}
