/*
 * Provides reusable bolt drawing that works without entity context: a seeded zigzag path is split
 * into camera-facing ribbons. drawLayeredBolt calls drawJaggedBolt once per layer, narrowing and
 * dimming each layer in turn. Inputs are checked first: null arguments and coincident endpoints
 * draw nothing, the segment count is raised to at least 1, and colours are limited to 0–255.
 * Identical arguments, seed included, always yield identical geometry.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class ProceduralLightningRenderer {
	public static void drawJaggedBolt(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 start,
			Vec3 end, int segments, double jaggedness, double thickness, long seed, int r, int g, int b, int alpha) {
		// Any missing argument makes the call draw nothing instead of failing partway through a
		// bolt.
		if (consumer == null || matrix == null || cameraPos == null || start == null || end == null)
			return;

		if (start.m_82557_(end) < 0.0001D)
			return;

		// With segments ≤ 1 the loop below adds no interior points, and the bolt becomes a single
		// straight ribbon from start to end.
		segments = Math.max(1, segments);
		alpha = clampColor(alpha);
		r = clampColor(r);
		g = clampColor(g);
		b = clampColor(b);

		RandomSource random = RandomSource.m_216335_(seed);
		Vec3 direction = end.m_82546_(start).m_82541_();

		Vec3 reference = Math.abs(direction.f_82480_) < 0.85D
				? new Vec3(0.0D, 1.0D, 0.0D)
				: new Vec3(1.0D, 0.0D, 0.0D);

		Vec3 sideA = direction.m_82537_(reference);
		// If the side axis comes out degenerate, a fixed axis keeps the offsets finite rather than
		// dividing by a near-zero length.
		if (sideA.m_82556_() < 0.00001D) {
			sideA = new Vec3(1.0D, 0.0D, 0.0D);
		} else {
			sideA = sideA.m_82541_();
		}

		Vec3 sideB = direction.m_82537_(sideA);
		if (sideB.m_82556_() < 0.00001D) {
			sideB = new Vec3(0.0D, 0.0D, 1.0D);
		} else {
			sideB = sideB.m_82541_();
		}

		List<Vec3> points = new ArrayList<>();
		points.add(start);

		for (int i = 1; i < segments; i++) {
			double t = i / (double) segments;
			Vec3 base = start.m_165921_(end, t);
			double taper = Math.sin(t * Math.PI);
			double offsetA = (random.m_188500_() * 2.0D - 1.0D) * jaggedness * taper;
			double offsetB = (random.m_188500_() * 2.0D - 1.0D) * jaggedness * taper;
			points.add(base.m_82549_(sideA.m_82490_(offsetA)).m_82549_(sideB.m_82490_(offsetB)));
		}

		points.add(end);

		for (int i = 0; i < points.size() - 1; i++) {
			drawCameraFacingSegment(consumer, matrix, cameraPos, points.get(i), points.get(i + 1), thickness, r, g, b, alpha);
		}
	}

	public static void drawLayeredBolt(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 start,
			Vec3 end, int segments, double jaggedness, double thickness, int layers, long seed, int r, int g, int b, int alpha) {
		layers = Math.max(1, layers);

		for (int i = 0; i < layers; i++) {
			// Each layer shrinks by 0.28 with a floor of 0.25: layers 0 to 3 scale by 1, 0.72,
			// 0.44 and 0.25. Alpha 220 therefore becomes 220 and 158 over the first two layers.
			double layerScale = 1.0D - i * 0.28D;
			if (layerScale < 0.25D)
				layerScale = 0.25D;

			int layerAlpha = (int) (alpha * layerScale);
			double layerThickness = thickness * layerScale;
			// Outer layers zigzag 18% wider per layer. Each layer also gets its own seed, offset
			// by i × 991, so the strands separate visually.
			double layerJaggedness = jaggedness * (1.0D + i * 0.18D);

			drawJaggedBolt(consumer, matrix, cameraPos, start, end, segments, layerJaggedness, layerThickness, seed + i * 991L, r, g, b, layerAlpha);
		}
	}

	private static void drawCameraFacingSegment(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 from,
			Vec3 to, double thickness, int r, int g, int b, int alpha) {
		Vec3 segment = to.m_82546_(from);
		if (segment.m_82556_() < 1.0E-5D)
			return;

		Vec3 middle = from.m_82549_(to).m_82490_(0.5D);
		Vec3 toCamera = cameraPos.m_82546_(middle);

		Vec3 normal = segment.m_82537_(toCamera);
		if (normal.m_82556_() < 1.0E-5D) {
			normal = new Vec3(0.0D, 1.0D, 0.0D);
		} else {
			normal = normal.m_82541_();
		}

		Vec3 offset = normal.m_82490_(thickness * 0.5D);
		Vec3 v0 = from.m_82549_(offset).m_82546_(cameraPos);
		Vec3 v1 = to.m_82549_(offset).m_82546_(cameraPos);
		Vec3 v2 = to.m_82546_(offset).m_82546_(cameraPos);
		Vec3 v3 = from.m_82546_(offset).m_82546_(cameraPos);

		addVertex(consumer, matrix, v0, r, g, b, alpha);
		addVertex(consumer, matrix, v1, r, g, b, alpha);
		addVertex(consumer, matrix, v2, r, g, b, alpha);
		addVertex(consumer, matrix, v3, r, g, b, alpha);
	}

	private static void addVertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos, int r, int g, int b, int alpha) {
		consumer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
				.m_6122_(r, g, b, alpha).m_5752_();
	}

	private static int clampColor(int value) {
		return Math.max(0, Math.min(255, value));
	}
}
