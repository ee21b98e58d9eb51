/*
 * Adds a glow pass to Sculk Disciple rendering. Each render call draws the entity's default baked
 * model again with a glow texture through ThedullingRenderTypes.emissiveAdditive.
 * EnragementClient.isEnraged decides whether the glow keeps its own colours or is drawn red.
 */
package net.mcreator.thedulling.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.thedulling.EnragementClient;
import net.mcreator.thedulling.client.ThedullingRenderTypes;
import net.mcreator.thedulling.entity.SculkDiscipleEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class SculkDiscipleLayer extends GeoRenderLayer<SculkDiscipleEntity> {
	/**
	 * The path points at the sculkshamblerglow file rather than a file named after the disciple,
	 * so anyone replacing the disciple's glow texture should edit that asset.
	 */
	private static final ResourceLocation LAYER = new ResourceLocation("thedulling", "textures/entities/sculkshamblerglow.png");

	public SculkDiscipleLayer(GeoRenderer<SculkDiscipleEntity> entityRenderer) {
		super(entityRenderer);
	}

	@Override
	public void render(PoseStack poseStack, SculkDiscipleEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
		// One render type serves both the reRender call and the buffer taken from bufferSource,
		// which keeps the glow vertices in the buffer for that texture.
		RenderType glowRenderType = ThedullingRenderTypes.emissiveAdditive(LAYER);
		// isEnraged is called once per colour channel. When it is true, a texel such as
		// (0.2,0.8,1.0) becomes (0.2,0,0).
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
