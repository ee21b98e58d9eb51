/*
 * Inherits everything from the base entity renderer except the abstract texture query. The query
 * returns a constant location that does not depend on the entity.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.NebulaBoomEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the NebulaBoom entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class NebulaBoomRenderer extends EntityRenderer<NebulaBoomEntity> {
	/**
	 * Built once when the class loads; lookups return this same object.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/nebula_boom.png");

	public NebulaBoomRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(NebulaBoomEntity entity) {
		return TEXTURE;
	}
}
