/*
 * Supplies the base entity renderer's required texture lookup and nothing more. The lookup returns
 * a constant location for every hook in any state.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.GrievingHookEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the GrievingHook entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class GrievingHookRenderer extends EntityRenderer<GrievingHookEntity> {
	/**
	 * One location in the mod's namespace, built once and shared.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/grieving_hook.png");

	public GrievingHookRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(GrievingHookEntity entity) {
		return TEXTURE;
	}
}
