/*
 * Adds a glow pass to Shambling rendering. The pass draws the default baked model again with the
 * flattextglow texture, tinted white normally and red while EnragementClient reports the entity as
 * enraged. It builds its render type from a RenderType factory, not from
 * ThedullingRenderTypes.emissiveAdditive as the Mycofex and Sculk Disciple layers do.
 */
package net.mcreator.thedulling.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.thedulling.EnragementClient;
import net.mcreator.thedulling.entity.ShamblingEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ShamblingLayer extends GeoRenderLayer<ShamblingEntity> {
	private static final ResourceLocation LAYER = new ResourceLocation("thedulling", "textures/entities/flattextglow.png");

	public ShamblingLayer(GeoRenderer<ShamblingEntity> entityRenderer) {
		super(entityRenderer);
	}

	@Override
	public void render(PoseStack poseStack, ShamblingEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
		// Because the render type comes from a different factory, this glow blends differently
		// from the other glow layers.
		RenderType glowRenderType = RenderType.m_110488_(LAYER);
		// Default: white RGB at full brightness
		float r = 1f, g = 1f, b = 1f;
		// Override with red when enraged
		if (EnragementClient.isEnraged(animatable)) {
			// Red stays at 1 in both branches, so only green and blue change.
			r = 1f;
			g = 0f;
			b = 0f;
		}

		// The tint is computed once before the call, so all three channels use the same enraged
		// result.
		getRenderer().reRender(
				getDefaultBakedModel(animatable),
				poseStack,
				bufferSource,
				animatable,
				glowRenderType,
				bufferSource.m_6299_(glowRenderType),
				partialTick,
				packedLight,
				OverlayTexture.f_118083_,
				r, g, b,
				1f
		);
	}
}
