/*
 * Draws nothing beyond the base entity renderer's output. Its only override answers the texture
 * lookup with one fixed location, the same for every security block entity in every state.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.ActiveSecurityBlockEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the ActiveSecurityBlock entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class ActiveSecurityBlockRenderer extends EntityRenderer<ActiveSecurityBlockEntity> {
	/**
	 * Built once per class under the mod's namespace, and every call returns this same object.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/active_security_block.png");

	public ActiveSecurityBlockRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(ActiveSecurityBlockEntity entity) {
		return TEXTURE;
	}
}
