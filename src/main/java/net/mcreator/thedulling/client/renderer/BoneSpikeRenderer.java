/*
 * Relies entirely on the base entity renderer for drawing. The texture query it must implement
 * returns one constant location for every spike.
 */
package net.mcreator.thedulling.client.renderer;

import net.mcreator.thedulling.entity.BoneSpikeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the BoneSpike entity: no model of its own ships, so it draws only what the base renderer
 * draws (the name tag).
 */
public class BoneSpikeRenderer extends EntityRenderer<BoneSpikeEntity> {
	/**
	 * One location object under the mod's namespace, shared by all lookups.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("thedulling", "textures/entities/bone_spike.png");

	public BoneSpikeRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(BoneSpikeEntity entity) {
		return TEXTURE;
	}
}
