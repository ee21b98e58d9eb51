/*
 * Draws every orb entity in the client level as camera-facing geometry in a single buffer pass
 * after entities are rendered. onRenderLevel gathers the orbs, and renderOrb draws each one as
 * either an explosion shell or a membrane, a core and internal arcs. renderOrbLinks then draws
 * bolts between linked active orbs. Every shape ends as quads of four vertices written through
 * addVertex into one shared consumer, which is submitted once at the end. Arc shapes come from
 * seeds built from entity ids and game time halved, so a pattern holds for two ticks and then
 * changes.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.LightningOrbLinkManager;
import net.mcreator.thedulling.entity.LightningOrbEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT)
public class LightningOrbRenderer {
	/**
	 * The 12 bands span the full 180° from pole to pole and the 24 slices span 360°, so each cell
	 * covers 15° by 15°. That makes 288 quads, or 1152 vertices, for each sphere.
	 */
	private static final int SPHERE_LAT_SEGMENTS = 12;
	private static final int SPHERE_LON_SEGMENTS = 24;

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		// The event fires at several stages each frame. Filtering to one stage means the orbs are
		// drawn once per frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES)
			return;

		Minecraft mc = Minecraft.m_91087_();
		ClientLevel level = mc.f_91073_;
		if (level == null)
			return;

		// The list is built once and passed to both the orb pass and the link pass, so both passes
		// work on the same set of entities.
		List<LightningOrbEntity> orbs = collectVisibleOrbs(level);
		if (orbs.isEmpty())
			return;

		PoseStack poseStack = event.getPoseStack();
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		Vec3 cameraPos = event.getCamera().m_90583_();

		MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
		// Orbs and links share this single consumer. Everything queued below lands in the same
		// batch.
		VertexConsumer consumer = bufferSource.m_6299_(DullingChargeRenderTypes.whiteLightning());

		float partialTick = event.getPartialTick();
		long gameTime = level.m_46467_();

		for (LightningOrbEntity orb : orbs) {
			renderOrb(consumer, matrix, cameraPos, orb, partialTick, gameTime);
		}

		renderOrbLinks(level, consumer, matrix, cameraPos, orbs, partialTick, gameTime);

		// This must run after both drawing passes, because it submits the vertices they queued for
		// this render type.
		bufferSource.m_109912_(DullingChargeRenderTypes.whiteLightning());
	}

	private static List<LightningOrbEntity> collectVisibleOrbs(ClientLevel level) {
		List<LightningOrbEntity> result = new ArrayList<>();

		for (Entity entity : level.m_104735_()) {
			// Entities for which m_213877_ returns true are left out of both the orb pass and the
			// link pass.
			if (entity instanceof LightningOrbEntity orb && !orb.m_213877_()) {
				result.add(orb);
			}
		}

		return result;
	}

	private static void renderOrb(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, LightningOrbEntity orb,
			float partialTick, long gameTime) {
		Vec3 center = interpolatedCenter(orb, partialTick);

		// An exploding orb draws only the expanding shell and returns early. Its membrane, core
		// and plasma are not drawn.
		if (orb.isExplodingVisual()) {
			renderExplosion(consumer, matrix, cameraPos, center, orb.getExplosionTicks());
			return;
		}

		// Transparent blue outer membrane.
		drawSphere(consumer, matrix, cameraPos, center, 0.75D, 120, 220, 255, 85);

		// Bright white core.
		drawSphere(consumer, matrix, cameraPos, center, 0.375D, 255, 255, 255, 255);

		// The orb's id feeds the seed, so orbs drawn in the same tick get different arc patterns.
		renderInternalPlasma(consumer, matrix, cameraPos, center, orb.m_19879_(), gameTime);
	}

	private static void renderExplosion(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 center,
			int explosionTicks) {
		// Dividing the tick count by 20 gives the fade fraction t. For example, at 10 ticks t is
		// 0.5, so alpha is round(145 × 0.5) = 73. At 20 ticks t reaches 1, alpha becomes 0 and
		// nothing is drawn.
		double t = Mth.m_14008_(explosionTicks / 20.0D, 0.0D, 1.0D);
		double radius = LightningOrbEntity.getExplosionRadius(explosionTicks);
		int alpha = Mth.m_14045_((int) Math.round(145.0D * (1.0D - t)), 0, 145);

		// Drawing stops once the shell is fully transparent or too small to see.
		if (alpha <= 0 || radius <= 0.01D)
			return;

		drawSphere(consumer, matrix, cameraPos, center, radius, 130, 225, 255, alpha);
	}

	private static void renderInternalPlasma(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 center, int orbId,
			long gameTime) {
		int arcs = 8;

		for (int i = 0; i < arcs; i++) {
			// Each of the 8 arcs gets its own seed from the orb id, the arc index and gameTime /
			// 2. Integer division keeps the value fixed over two ticks; for example, ticks 40 and
			// 41 both give 20.
			long seed = orbId * 91815541L + i * 341873128712L + (gameTime / 2L) * 31L;
			RandomSource random = RandomSource.m_216335_(seed);

			Vec3 dir = randomUnitVector(random);
			// The start sits inside the 0.375 white core. The end at 0.66 lies inside the 0.75
			// membrane, so each arc runs outward from the core.
			Vec3 start = center.m_82549_(dir.m_82490_(0.375D * (0.35D + random.m_188500_() * 0.45D)));
			Vec3 end = center.m_82549_(dir.m_82490_(0.66D));

			drawJaggedBolt(consumer, matrix, cameraPos, start, end, 5 + random.m_188503_(3), 0.11D, 0.035D, seed, 255, 255, 255, 235);
		}
	}

	private static void renderOrbLinks(ClientLevel level, VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos,
			List<LightningOrbEntity> allOrbs, float partialTick, long gameTime) {
		List<LightningOrbEntity> active = new ArrayList<>();

		for (LightningOrbEntity orb : allOrbs) {
			if (orb.isActiveOrb()) {
				active.add(orb);
			}
		}

		// A link needs at least two active orbs. With zero or one there is nothing to join.
		if (active.size() < 2)
			return;

		List<int[]> links = LightningOrbLinkManager.buildVisualLinks(active);

		for (int[] link : links) {
			// The links hold entity ids, so each id is looked up again in the level.
			Entity a = level.m_6815_(link[0]);
			Entity b = level.m_6815_(link[1]);

			// A pair is skipped if either id no longer resolves to an orb.
			if (!(a instanceof LightningOrbEntity orbA) || !(b instanceof LightningOrbEntity orbB))
				continue;

			Vec3 start = interpolatedCenter(orbA, partialTick);
			Vec3 end = interpolatedCenter(orbB, partialTick);

			// White outer bolt plus a thinner blue-white inner bolt.
			drawJaggedBolt(consumer, matrix, cameraPos, start, end,
					Mth.m_14045_((int) Math.ceil(start.m_82554_(end) * 2.5D), 5, 18), 0.16D, 0.055D,
					pairSeed(orbA.m_19879_(), orbB.m_19879_(), gameTime / 2L), 255, 255, 255, 255);

			// The inner bolt follows the same path with the same segment count. Its seed is offset
			// by 991, so its zigzag differs from the outer bolt, and it is narrower and tinted.
			drawJaggedBolt(consumer, matrix, cameraPos, start, end,
					Mth.m_14045_((int) Math.ceil(start.m_82554_(end) * 2.5D), 5, 18), 0.10D, 0.026D,
					pairSeed(orbA.m_19879_(), orbB.m_19879_(), gameTime / 2L) + 991L, 190, 235, 255, 230);
		}
	}

	/**
	 * The previous and current position values are blended by partialTick so the orb moves
	 * smoothly between ticks. The 0.75 lift matches the membrane radius, so the spheres are
	 * centred 0.75 above the entity's y.
	 */
	private static Vec3 interpolatedCenter(LightningOrbEntity orb, float partialTick) {
		double x = Mth.m_14139_(partialTick, orb.f_19790_, orb.m_20185_());
		double y = Mth.m_14139_(partialTick, orb.f_19791_, orb.m_20186_()) + 0.75D;
		double z = Mth.m_14139_(partialTick, orb.f_19792_, orb.m_20189_());
		return new Vec3(x, y, z);
	}

	private static void drawSphere(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 center, double radius,
			int red, int green, int blue, int alpha) {
		for (int lat = 0; lat < SPHERE_LAT_SEGMENTS; lat++) {
			// theta runs from −π/2 to +π/2. Band 0 starts at one pole and band 11 ends at the
			// other.
			double theta0 = -Math.PI / 2.0D + Math.PI * lat / (double) SPHERE_LAT_SEGMENTS;
			double theta1 = -Math.PI / 2.0D + Math.PI * (lat + 1) / (double) SPHERE_LAT_SEGMENTS;

			for (int lon = 0; lon < SPHERE_LON_SEGMENTS; lon++) {
				double phi0 = Math.PI * 2.0D * lon / (double) SPHERE_LON_SEGMENTS;
				double phi1 = Math.PI * 2.0D * (lon + 1) / (double) SPHERE_LON_SEGMENTS;

				// The four corners are emitted in order around the cell's edge: the lower band
				// edge at phi0 and phi1, then the upper edge at phi1 and phi0. Each group of four
				// vertices outlines one cell.
				Vec3 v00 = spherePoint(center, radius, theta0, phi0).m_82546_(cameraPos);
				Vec3 v01 = spherePoint(center, radius, theta0, phi1).m_82546_(cameraPos);
				Vec3 v11 = spherePoint(center, radius, theta1, phi1).m_82546_(cameraPos);
				Vec3 v10 = spherePoint(center, radius, theta1, phi0).m_82546_(cameraPos);

				addVertex(consumer, matrix, v00, red, green, blue, alpha);
				addVertex(consumer, matrix, v01, red, green, blue, alpha);
				addVertex(consumer, matrix, v11, red, green, blue, alpha);
				addVertex(consumer, matrix, v10, red, green, blue, alpha);
			}
		}
	}

	private static Vec3 spherePoint(Vec3 center, double radius, double theta, double phi) {
		// At theta = ±π/2 the ring radius is cos(theta) × radius = 0, which collapses the cell
		// corners to a pole point. At theta = 0 the ring radius equals the full radius.
		double y = Math.sin(theta) * radius;
		double ring = Math.cos(theta) * radius;
		return center.m_82520_(Math.cos(phi) * ring, y, Math.sin(phi) * ring);
	}

	private static Vec3 randomUnitVector(RandomSource random) {
		double y = random.m_188500_() * 2.0D - 1.0D;
		double angle = random.m_188500_() * Math.PI * 2.0D;
		// Setting the ring to sqrt(1 − y²) makes x² + y² + z² = 1 for any y in [−1, 1], so the
		// vector has unit length. Math.max guards against a tiny negative value from rounding.
		double ring = Math.sqrt(Math.max(0.0D, 1.0D - y * y));
		return new Vec3(Math.cos(angle) * ring, y, Math.sin(angle) * ring);
	}

	private static void drawJaggedBolt(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 start, Vec3 end,
			int segments, double jaggedness, double thickness, long seed, int red, int green, int blue, int alpha) {
		// When start and end nearly coincide there is no direction to build side axes from, so
		// nothing is drawn.
		if (start.m_82557_(end) < 0.0001D)
			return;

		RandomSource random = RandomSource.m_216335_(seed);
		Vec3 direction = end.m_82546_(start).m_82541_();
		// For a nearly vertical bolt (|y| ≥ 0.85), crossing with the up axis would give a
		// near-zero vector, so the x axis is used as the reference instead.
		Vec3 reference = Math.abs(direction.f_82480_) < 0.85D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(1.0D, 0.0D, 0.0D);
		Vec3 sideA = direction.m_82537_(reference).m_82541_();
		Vec3 sideB = direction.m_82537_(sideA).m_82541_();

		List<Vec3> points = new ArrayList<>();
		points.add(start);

		// This produces segments + 1 points in total. The interior offsets are scaled by sin(tπ),
		// which is zero at both ends, so the bolt stays pinned to start and end. For example, with
		// 4 segments the scale is 0.707, 1 and 0.707.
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
			drawCameraFacingSegment(consumer, matrix, cameraPos, points.get(i), points.get(i + 1), thickness, red, green, blue, alpha);
		}
	}

	private static void drawCameraFacingSegment(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 from, Vec3 to,
			double thickness, int red, int green, int blue, int alpha) {
		Vec3 segment = to.m_82546_(from);
		if (segment.m_82556_() < 1.0E-5D)
			return;

		Vec3 middle = from.m_82549_(to).m_82490_(0.5D);
		Vec3 toCamera = cameraPos.m_82546_(middle);
		// Crossing the segment with the line to the camera gives a width axis perpendicular to
		// both. The ribbon therefore spreads sideways as seen by the viewer and never shows
		// edge-on.
		Vec3 normal = segment.m_82537_(toCamera);
		// When the view runs straight along the segment, the cross product vanishes and a fixed up
		// axis is used instead.
		if (normal.m_82556_() < 1.0E-5D) {
			normal = new Vec3(0.0D, 1.0D, 0.0D);
		} else {
			normal = normal.m_82541_();
		}

		// Half the thickness goes to each side, so the full ribbon width equals thickness.
		Vec3 offset = normal.m_82490_(thickness * 0.5D);
		Vec3 v0 = from.m_82549_(offset).m_82546_(cameraPos);
		Vec3 v1 = to.m_82549_(offset).m_82546_(cameraPos);
		Vec3 v2 = to.m_82546_(offset).m_82546_(cameraPos);
		Vec3 v3 = from.m_82546_(offset).m_82546_(cameraPos);

		addVertex(consumer, matrix, v0, red, green, blue, alpha);
		addVertex(consumer, matrix, v1, red, green, blue, alpha);
		addVertex(consumer, matrix, v2, red, green, blue, alpha);
		addVertex(consumer, matrix, v3, red, green, blue, alpha);
	}

	private static void addVertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos, int red, int green, int blue, int alpha) {
		consumer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
				.m_6122_(red, green, blue, alpha).m_5752_();
	}

	private static long pairSeed(int a, int b, long timeGroup) {
		int min = Math.min(a, b);
		int max = Math.max(a, b);
		// Ordering the ids by min and max makes the seed symmetric: the pairs (3, 7) and (7, 3)
		// give the same bolt whichever orb the link lists first.
		return (min * 341873128712L) ^ (max * 132897987541L) ^ (timeGroup * 91815541L);
	}
}
