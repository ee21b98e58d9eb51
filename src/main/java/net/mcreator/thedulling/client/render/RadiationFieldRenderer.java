/*
 * Each frame it reads both radii and the fade from the entity at the partial tick and draws two
 * concentric translucent spheres through VfxSphereRenderer. It then passes control to the base
 * renderer, which handles the name tag.
 */
package net.mcreator.thedulling.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.thedulling.client.VfxSphereRenderer;
import net.mcreator.thedulling.entity.RadiationFieldEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the radiation field as two sickly green shells: the pulsing outer edge and a brighter inner
 * core half a block inside it, both fading with the field.
 */
public class RadiationFieldRenderer extends EntityRenderer<RadiationFieldEntity> {
	public RadiationFieldRenderer(EntityRendererProvider.Context context) {
		super(context);
		// A shadow radius of zero means the field casts no ground shadow.
		this.f_114477_ = 0.0F;
	}

	@Override
	public void m_7392_(RadiationFieldEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		// One alpha scales both shells, so the core (0.12 at peak) always stays fainter than the
		// edge (0.22). For example, at alpha 0.5 they draw at 0.11 and 0.06.
		float alpha = entity.getVisualAlpha(partialTick);
		// The centre is at the origin because the pose stack is already placed at the entity.
		VfxSphereRenderer.renderSingleSphere(poseStack, buffer, 0.0D, 0.0D, 0.0D, entity.getOuterVisualRadius(partialTick), 0.45F, 1.0F, 0.2F, 0.22F * alpha, 1.0F);
		VfxSphereRenderer.renderSingleSphere(poseStack, buffer, 0.0D, 0.0D, 0.0D, entity.getInnerVisualRadius(partialTick), 0.65F, 1.0F, 0.35F, 0.12F * alpha, 1.2F);
		super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(RadiationFieldEntity entity) {
		// Returns the block atlas only to satisfy the abstract texture query, since nothing in
		// this class binds it.
		return TextureAtlas.f_118259_;
	}
}
