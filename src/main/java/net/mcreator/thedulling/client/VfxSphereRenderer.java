/*
 * Draws translucent spheres as latitude-longitude grids of quads built from a direction table
 * computed once. renderSingleSphere emits one smooth shell, while renderAura emits five nested
 * shells with a time-driven pulse and per-layer ripple in a light or near-black palette. Both
 * fetch one vertex consumer from the shared render type and pass it to renderShell, which asks
 * warpedRadius for each cell corner's radius and writes four vertices per cell.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public final class VfxSphereRenderer {
	private static final int LAT_SEGMENTS = 14;
	private static final int LON_SEGMENTS = 28;

	/**
	 * Sized one larger than the segment counts so that indices lat+1 and lon+1 stay in range; the
	 * last longitude column uses theta of a full turn, closing the seam.
	 */
	private static final float[][] UNIT_X = new float[LAT_SEGMENTS + 1][LON_SEGMENTS + 1];
	private static final float[][] UNIT_Y = new float[LAT_SEGMENTS + 1][LON_SEGMENTS + 1];
	private static final float[][] UNIT_Z = new float[LAT_SEGMENTS + 1][LON_SEGMENTS + 1];

	// Scale and alpha of each nested shell layer, innermost first.
	private static final float[] GLOW_LAYER_SCALE = {0.54f, 0.72f, 0.90f, 1.05f, 1.18f};
	private static final float[] GLOW_LAYER_ALPHA = {0.060f, 0.080f, 0.100f, 0.080f, 0.050f};

	/**
	 * Must be as long as SHADOW_LAYER_ALPHA, since renderAura indexes both by the scale array's
	 * length; the same holds for the glow pair.
	 */
	private static final float[] SHADOW_LAYER_SCALE = {0.56f, 0.74f, 0.92f, 1.07f, 1.22f};
	private static final float[] SHADOW_LAYER_ALPHA = {0.050f, 0.070f, 0.090f, 0.080f, 0.060f};

	static {
		for (int lat = 0; lat <= LAT_SEGMENTS; lat++) {
			// v steps by 1/14 per band, giving 0.5 at lat 7.
			float v = lat / (float) LAT_SEGMENTS;
			float phi = Mth.m_14179_(v, -1.5707964f, 1.5707964f);
			float cosPhi = Mth.m_14089_(phi);
			float sinPhi = Mth.m_14031_(phi);

			for (int lon = 0; lon <= LON_SEGMENTS; lon++) {
				float u = lon / (float) LON_SEGMENTS;
				float theta = u * (float) (Math.PI * 2.0);
				UNIT_X[lat][lon] = cosPhi * Mth.m_14089_(theta);
				UNIT_Y[lat][lon] = sinPhi;
				UNIT_Z[lat][lon] = cosPhi * Mth.m_14031_(theta);
			}
		}
	}

	private VfxSphereRenderer() {
	}

	public static RenderType sphereRenderType() {
		return SphereRenderType.SPHERE_TRANSLUCENT;
	}

	public static void renderSingleSphere(PoseStack poseStack, MultiBufferSource buffer, double centerX, double centerY, double centerZ, float radius, float red, float green,
			float blue, float alpha, float brightness) {
		// Zero or negative radius or alpha draws nothing and requests no buffer.
		if (radius <= 0.0f || alpha <= 0.0f)
			return;

		VertexConsumer vc = buffer.m_6299_(sphereRenderType());
		// Ripple amount 0 makes warpedRadius return the radius unchanged, so time and phase have
		// no effect here.
		renderShell(poseStack, vc, centerX, centerY, centerZ, radius, red, green, blue, alpha, brightness, 0.0f, 0.0f, 0.0f);
	}

	public static void renderAura(PoseStack poseStack, MultiBufferSource buffer, double centerX, double centerY, double centerZ, float baseRadius, float time, int seed,
			boolean shadow) {
		if (baseRadius <= 0.0f)
			return;

		// The seed shifts each aura's pulse so several auras do not swell in step; 0.040 sets the
		// pulse depth.
		float pulse = 1.0f + 0.040f * Mth.m_14031_(time * 0.11f + seed * 0.17f);
		float radius = baseRadius * pulse;

		float red = shadow ? 0.03f : 1.0f;
		float green = shadow ? 0.04f : 1.0f;
		float blue = shadow ? 0.08f : 0.98f;

		float[] scales = shadow ? SHADOW_LAYER_SCALE : GLOW_LAYER_SCALE;
		float[] alphas = shadow ? SHADOW_LAYER_ALPHA : GLOW_LAYER_ALPHA;

		VertexConsumer vc = buffer.m_6299_(sphereRenderType());
		for (int i = 0; i < scales.length; i++) {
			float shellRadius = radius * scales[i];
			float shellAlpha = alphas[i];
			// Outer layers ripple more, with layer 0 getting 0.020 and layer 4 getting 0.044, and
			// each layer's phase adds 1.91 per index plus a faster time rate.
			float ripple = 0.020f + i * 0.006f;
			float phase = time * (0.10f + i * 0.015f) + seed * 0.37f + i * 1.91f;
			// Brightness is fixed at 1.00, so the palette colours pass through as given.
			renderShell(poseStack, vc, centerX, centerY, centerZ, shellRadius, red, green, blue, shellAlpha, 1.00f, ripple, time, phase);
		}
	}

	private static void renderShell(PoseStack poseStack, VertexConsumer vc, double centerX, double centerY, double centerZ, float baseRadius, float red, float green, float blue,
			float alpha, float brightness, float rippleAmount, float time, float phase) {
		Matrix4f matrix = poseStack.m_85850_().m_252922_();

		float r = Mth.m_14036_(red * brightness, 0.0f, 1.0f);
		float g = Mth.m_14036_(green * brightness, 0.0f, 1.0f);
		float b = Mth.m_14036_(blue * brightness, 0.0f, 1.0f);

		for (int lat = 0; lat < LAT_SEGMENTS; lat++) {
			for (int lon = 0; lon < LON_SEGMENTS; lon++) {
				// Each corner's radius depends only on its grid indices, so neighbouring cells
				// compute identical radii for shared corners and the warped surface has no cracks.
				float r00 = warpedRadius(baseRadius, lat, lon, rippleAmount, time, phase);
				float r01 = warpedRadius(baseRadius, lat, lon + 1, rippleAmount, time, phase);
				float r11 = warpedRadius(baseRadius, lat + 1, lon + 1, rippleAmount, time, phase);
				float r10 = warpedRadius(baseRadius, lat + 1, lon, rippleAmount, time, phase);

				float x00 = (float) centerX + UNIT_X[lat][lon] * r00;
				float y00 = (float) centerY + UNIT_Y[lat][lon] * r00;
				float z00 = (float) centerZ + UNIT_Z[lat][lon] * r00;

				float x01 = (float) centerX + UNIT_X[lat][lon + 1] * r01;
				float y01 = (float) centerY + UNIT_Y[lat][lon + 1] * r01;
				float z01 = (float) centerZ + UNIT_Z[lat][lon + 1] * r01;

				float x11 = (float) centerX + UNIT_X[lat + 1][lon + 1] * r11;
				float y11 = (float) centerY + UNIT_Y[lat + 1][lon + 1] * r11;
				float z11 = (float) centerZ + UNIT_Z[lat + 1][lon + 1] * r11;

				float x10 = (float) centerX + UNIT_X[lat + 1][lon] * r10;
				float y10 = (float) centerY + UNIT_Y[lat + 1][lon] * r10;
				float z10 = (float) centerZ + UNIT_Z[lat + 1][lon] * r10;

				// The render type uses QUADS mode, so each cell must emit exactly four vertices,
				// here walking its corners in order 00, 01, 11, 10.
				vertex(vc, matrix, x00, y00, z00, r, g, b, alpha);
				vertex(vc, matrix, x01, y01, z01, r, g, b, alpha);
				vertex(vc, matrix, x11, y11, z11, r, g, b, alpha);
				vertex(vc, matrix, x10, y10, z10, r, g, b, alpha);
			}
		}
	}

	private static float warpedRadius(float baseRadius, int lat, int lon, float rippleAmount, float time, float phase) {
		if (rippleAmount <= 0.0f)
			return baseRadius;

		float u = lon / (float) LON_SEGMENTS;
		float v = lat / (float) LAT_SEGMENTS;

		float waveA = Mth.m_14031_(u * (float) (Math.PI * 2.0) * 3.0f + time * 0.14f + phase);
		float waveB = Mth.m_14031_(v * (float) Math.PI * 5.0f - time * 0.09f + phase * 0.73f);
		// The weights 0.65 and 0.35 sum to 1 and rippleAmount scales their mix, e.g. 0.02 with a
		// wave mix of 0.5 gives 1.01 times baseRadius.
		return baseRadius * (1.0f + rippleAmount * (waveA * 0.65f + waveB * 0.35f));
	}

	private static void vertex(VertexConsumer vc, Matrix4f matrix, float x, float y, float z, float r, float g, float b, float a) {
		// Positions are transformed by the current pose matrix before colour is attached and the
		// vertex is ended.
		vc.m_252986_(matrix, x, y, z).m_85950_(r, g, b, a).m_5752_();
	}

	private static final class SphereRenderType extends RenderType {
		/**
		 * Passes buffer size 256, no crumbling, and sorting on upload, as the constructor's
		 * parameter names show.
		 */
		private static final RenderType SPHERE_TRANSLUCENT = m_173215_("thedulling_sphere_translucent", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256,
				false, true,
				RenderType.CompositeState.m_110628_().m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_)).m_110685_(f_110139_)
						.m_110661_(f_110110_).m_110663_(f_110113_).m_110687_(f_110115_).m_110691_(true));

		/**
		 * Extending RenderType gives the nested constant access to its protected factory and state
		 * shards.
		 */
		private SphereRenderType(String name, VertexFormat vertexFormat, VertexFormat.Mode mode, int size, boolean affectsCrumbling, boolean sortOnUpload,
				Runnable setupState, Runnable clearState) {
			super(name, vertexFormat, mode, size, affectsCrumbling, sortOnUpload, setupState, clearState);
		}
	}
}
