/*
 * Each frame it takes the orb's radius interpolated at the partial tick and passes it, along with
 * the time in ticks plus the partial tick and the entity id, to VfxSphereRenderer.renderAura. The
 * base renderer then runs for the name tag.
 */
package net.mcreator.thedulling.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.thedulling.client.VfxSphereRenderer;
import net.mcreator.thedulling.entity.ShadowOrbEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the shadow orb as the dark, rippling aura of VfxSphereRenderer, sized by the orb's current
 * radius.
 */
public class ShadowOrbRenderer extends EntityRenderer<ShadowOrbEntity> {
	public ShadowOrbRenderer(EntityRendererProvider.Context context) {
		super(context);
		// A shadow radius of zero means the orb casts no ground shadow.
		this.f_114477_ = 0.0F;
	}

	/**
	 * The time argument is ticks lived plus the partial tick, for example 40 + 0.25 = 40.25. It
	 * therefore rises smoothly between ticks rather than jumping once per tick.
	 */
	@Override
	public void m_7392_(ShadowOrbEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		// The pose is already at the entity's feet; the orb is centred half its height above them.
		VfxSphereRenderer.renderAura(poseStack, buffer, 0.0D, entity.m_20206_() * 0.5D, 0.0D, entity.getCurrentRadius(partialTick), entity.f_19797_ + partialTick, entity.m_19879_(), true);
		super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(ShadowOrbEntity entity) {
		// The block atlas is returned only to satisfy the abstract texture query, and nothing in
		// this class binds it.
		return TextureAtlas.f_118259_;
	}
}
