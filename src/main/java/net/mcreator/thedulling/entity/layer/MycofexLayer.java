/*
 * Adds a glow pass to Mycofex rendering. Each render call draws the entity's default baked model a
 * second time, using the mycofexglow texture with the emissive additive render type from
 * ThedullingRenderTypes. EnragementClient.isEnraged chooses the tint, so one texture serves both
 * the normal state and the enraged state.
 */
package net.mcreator.thedulling.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.thedulling.EnragementClient;
import net.mcreator.thedulling.client.ThedullingRenderTypes;
import net.mcreator.thedulling.entity.MycofexEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class MycofexLayer extends GeoRenderLayer<MycofexEntity> {
	/**
	 * The glow texture path is built once and shared by every Mycofex instance on every frame.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("thedulling", "textures/entities/mycofexglow.png");

	public MycofexLayer(GeoRenderer<MycofexEntity> entityRenderer) {
		super(entityRenderer);
	}

	@Override
	public void render(PoseStack poseStack, MycofexEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
		// The render type is fetched every frame. The same value goes both to reRender and to
		// bufferSource, so the vertices are written into the buffer that matches the glow texture.
		RenderType glowRenderType = ThedullingRenderTypes.emissiveAdditive(LAYER);
		// The colour arguments scale the texture colour. A white texel (1,1,1) stays white
		// normally and is drawn as (1,0,0) while the entity is enraged.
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
				1f,                            // R: always full
				EnragementClient.isEnraged(animatable) ? 0f : 1f, // G: 0 when enraged, tinting the glow red
				EnragementClient.isEnraged(animatable) ? 0f : 1f, // B: 0 when enraged, tinting the glow red
				1f
		);
	}
}
