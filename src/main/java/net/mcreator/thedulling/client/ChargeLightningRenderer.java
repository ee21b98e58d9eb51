/*
 * Draws jagged lightning after entities are rendered: bolts between linked entity pairs and short
 * arcs around each charged entity, both taken from ClientChargeLightningState. onRenderLevel gets
 * one vertex consumer for the shared lightning render type and passes it, with the pose matrix and
 * camera position, to renderLinks and then renderChargedEntityArcs before ending that batch. Both
 * build bolts with drawJaggedBolt, which splits a line into displaced points and emits one
 * camera-facing quad per piece. Each shape is seeded from entity ids and game time divided by two,
 * so a bolt holds its shape for two ticks and then changes.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.ChargeLightningStateS2CPacket;
import net.mcreator.thedulling.EnragementClient;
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
public class ChargeLightningRenderer {

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		// The event fires once for each render stage in a frame, so without this filter the bolts
		// would be drawn several times per frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES)
			return;

		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel level = minecraft.f_91073_;
		if (level == null)
			return;

		// Both accessors return empty collections once the state is stale, so the lightning
		// disappears on its own when updates stop arriving.
		if (ClientChargeLightningState.chargedIds().isEmpty() && ClientChargeLightningState.links().isEmpty())
			return;

		PoseStack poseStack = event.getPoseStack();
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		Vec3 cameraPos = event.getCamera().m_90583_();
		MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
		VertexConsumer consumer = bufferSource.m_6299_(DullingChargeRenderTypes.whiteLightning());
		float partialTick = event.getPartialTick();
		long gameTime = level.m_46467_();

		renderLinks(level, consumer, matrix, cameraPos, partialTick, gameTime);
		renderChargedEntityArcs(level, consumer, matrix, cameraPos, partialTick, gameTime);
		// Ending the batch for this render type here makes the queued quads draw within this stage
		// instead of staying in the shared buffer.
		bufferSource.m_109912_(DullingChargeRenderTypes.whiteLightning());
	}

	private static void renderLinks(ClientLevel level, VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, float partialTick, long gameTime) {
		for (ChargeLightningStateS2CPacket.LinkData link : ClientChargeLightningState.links()) {
			Entity a = level.m_6815_(link.aId);
			Entity b = level.m_6815_(link.bId);
			if (a == null || b == null)
				continue;

			// A link turns red (255, 35, 35) only when both ends are enraged; otherwise it stays
			// white.
			boolean enragedLink = EnragementClient.isEnraged(a) && EnragementClient.isEnraged(b);
			int r = 255;
			int g = enragedLink ? 35 : 255;
			int bb = enragedLink ? 35 : 255;

			Vec3 start = interpolatedCenter(a, partialTick);
			Vec3 end = interpolatedCenter(b, partialTick);
			double distance = start.m_82554_(end);
			// The largest width or height of either entity, so a link to a big mob gets a wider
			// and thicker bolt.
			double sizeScale = Math.max(Math.max(a.m_20205_(), a.m_20206_()), Math.max(b.m_20205_(), b.m_20206_()));
			// One segment per 0.4 blocks, clamped to 5..18: a 4-block link gives ceil(10) = 10, a
			// 1-block link gives 3 and is raised to 5, and a 10-block link gives 25 and is capped
			// at 18.
			int segments = Mth.m_14045_((int) Math.ceil(distance * 2.5D), 5, 18);
			long baseSeed = pairSeed(link.aId, link.bId, gameTime / 2L);

			// Two passes share the path endpoints. The outer bolt is wider and more jagged, and
			// the inner one uses a shifted seed so its kinks differ. With sizeScale 2 the outer
			// bolt gets jaggedness 0.26 and thickness 0.079, and the inner bolt gets 0.17 and
			// 0.037.
			drawJaggedBolt(consumer, matrix, cameraPos, start, end, segments,
					0.16D + sizeScale * 0.05D, 0.055D + sizeScale * 0.012D,
					baseSeed, r, g, bb, 255);
			drawJaggedBolt(consumer, matrix, cameraPos, start, end, segments,
					0.10D + sizeScale * 0.035D, 0.025D + sizeScale * 0.006D,
					baseSeed + 991L, r, g, bb, 255);
		}
	}

	private static void renderChargedEntityArcs(ClientLevel level, VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, float partialTick, long gameTime) {
		for (int entityId : ClientChargeLightningState.chargedIds()) {
			Entity entity = level.m_6815_(entityId);
			if (entity == null)
				continue;

			boolean enraged = EnragementClient.isEnraged(entity);
			int r = 255;
			int g = enraged ? 35 : 255;
			int b = enraged ? 35 : 255;
			Vec3 center = interpolatedCenter(entity, partialTick);
			double size = Math.max(entity.m_20205_(), entity.m_20206_());
			// The arc count grows with body size, clamped to 3..8: size 1.8 gives ceil(4.05) = 5,
			// size 0.6 gives 2 and is raised to 3, and size 4 gives 9 and is capped at 8.
			int arcCount = Mth.m_14045_((int) Math.ceil(size * 2.25D), 3, 8);

			for (int i = 0; i < arcCount; i++) {
				// The seed mixes entity id, arc index and two-tick group. Each frame rebuilds the
				// same random points, so an arc keeps its shape until the group changes.
				long seed = entity.m_19879_() * 73428767L + i * 91815541L + (gameTime / 2L) * 31L;
				RandomSource random = RandomSource.m_216335_(seed);
				Vec3 start = randomBodyPoint(entity, center, random);
				Vec3 end = randomBodyPoint(entity, center, random);
				// nextInt(4) yields 0..3, so each arc has 3 to 6 segments.
				int segments = Mth.m_14045_(3 + random.m_188503_(4), 3, 6);

				drawJaggedBolt(consumer, matrix, cameraPos, start, end, segments,
						0.10D * size, 0.018D + size * 0.014D,
						seed + 481L, r, g, b, 220);
			}
		}
	}

	/**
	 * Blends the previous-tick and current positions by partialTick so bolts follow moving
	 * entities smoothly between ticks. Y is raised by half the height to aim at the middle of the
	 * body.
	 */
	private static Vec3 interpolatedCenter(Entity entity, float partialTick) {
		double x = Mth.m_14139_(partialTick, entity.f_19790_, entity.m_20185_());
		double y = Mth.m_14139_(partialTick, entity.f_19791_, entity.m_20186_()) + entity.m_20206_() * 0.5D;
		double z = Mth.m_14139_(partialTick, entity.f_19792_, entity.m_20189_());
		return new Vec3(x, y, z);
	}

	/**
	 * Picks a point on a rough cylinder around the centre: at 0.75 to 1.10 of a radius of at least
	 * 0.18, and within half the height above or below the centre.
	 */
	private static Vec3 randomBodyPoint(Entity entity, Vec3 center, RandomSource random) {
		double radius = Math.max(0.18D, entity.m_20205_() * 0.55D);
		double halfHeight = Math.max(0.18D, entity.m_20206_() * 0.48D);
		double angle = random.m_188500_() * Math.PI * 2.0D;
		double y = (random.m_188500_() * 2.0D - 1.0D) * halfHeight;
		double edgeScale = 0.75D + random.m_188500_() * 0.35D;
		return center.m_82520_(Math.cos(angle) * radius * edgeScale, y, Math.sin(angle) * radius * edgeScale);
	}

	private static void drawJaggedBolt(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 start, Vec3 end,
			int segments, double jaggedness, double thickness, long seed, int red, int green, int blue, int alpha) {
		// Bolts shorter than 0.01 blocks (a squared length under 1e-4) are skipped, since
		// normalising a near-zero direction has no usable result.
		if (start.m_82557_(end) < 1.0E-4D)
			return;

		RandomSource random = RandomSource.m_216335_(seed);
		Vec3 direction = end.m_82546_(start).m_82541_();
		// The world-up reference is used unless the bolt is nearly vertical (|y| ≥ 0.85). In that
		// case up would be almost parallel to the bolt and the cross product would collapse, so
		// the x-axis is used.
		Vec3 reference = Math.abs(direction.f_82480_) < 0.85D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(1.0D, 0.0D, 0.0D);
		// sideA and sideB form two unit axes perpendicular to the bolt and to each other, and the
		// random offsets are applied along them.
		Vec3 sideA = direction.m_82537_(reference).m_82541_();
		Vec3 sideB = direction.m_82537_(sideA).m_82541_();

		// Interior points are displaced sideways, tapering to zero at both ends
		List<Vec3> points = new ArrayList<>();
		points.add(start);
		for (int i = 1; i < segments; i++) {
			double t = i / (double) segments;
			Vec3 base = start.m_165921_(end, t);
			// sin(t·π) is 0 at both ends and 1 at the middle. With 4 segments, t = 0.25 gives
			// 0.707 and t = 0.5 gives 1.
			double taper = Math.sin(t * Math.PI);
			double offsetA = (random.m_188500_() * 2.0D - 1.0D) * jaggedness * taper;
			double offsetB = (random.m_188500_() * 2.0D - 1.0D) * jaggedness * taper;
			points.add(base.m_82549_(sideA.m_82490_(offsetA)).m_82549_(sideB.m_82490_(offsetB)));
		}
		points.add(end);

		// The segments + 1 points give exactly segments quads.
		for (int i = 0; i < points.size() - 1; i++) {
			drawCameraFacingSegment(consumer, matrix, cameraPos, points.get(i), points.get(i + 1), thickness, red, green, blue, alpha);
		}
	}

	private static void drawCameraFacingSegment(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, Vec3 from, Vec3 to,
			double thickness, int red, int green, int blue, int alpha) {
		// Widens the segment into a quad along segment × toCamera, so the flat ribbon always faces
		// the viewer.
		Vec3 segment = to.m_82546_(from);
		if (segment.m_82556_() < 1.0E-5D)
			return;

		Vec3 middle = from.m_82549_(to).m_82490_(0.5D);
		Vec3 toCamera = cameraPos.m_82546_(middle);
		Vec3 normal = segment.m_82537_(toCamera);
		// When the camera looks straight along the segment, the cross product is almost zero, so a
		// fixed up vector is used as the width direction instead.
		if (normal.m_82556_() < 1.0E-5D) {
			normal = new Vec3(0.0D, 1.0D, 0.0D);
		} else {
			normal = normal.m_82541_();
		}

		Vec3 offset = normal.m_82490_(thickness * 0.5D);
		// Corners are made relative to the camera position, which is the space the level pose
		// matrix draws in.
		Vec3 v0 = from.m_82549_(offset).m_82546_(cameraPos);
		Vec3 v1 = to.m_82549_(offset).m_82546_(cameraPos);
		Vec3 v2 = to.m_82546_(offset).m_82546_(cameraPos);
		Vec3 v3 = from.m_82546_(offset).m_82546_(cameraPos);

		// The corners are emitted going round the quad (from+, to+, to−, from−), which the QUADS
		// mode of the render type needs.
		addVertex(consumer, matrix, v0, red, green, blue, alpha);
		addVertex(consumer, matrix, v1, red, green, blue, alpha);
		addVertex(consumer, matrix, v2, red, green, blue, alpha);
		addVertex(consumer, matrix, v3, red, green, blue, alpha);
	}

	/**
	 * Writes position and colour only, then finishes the vertex.
	 */
	private static void addVertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos, int red, int green, int blue, int alpha) {
		consumer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
				.m_6122_(red, green, blue, alpha)
				.m_5752_();
	}

	// Order-independent, so both directions of a link produce the same seed
	private static long pairSeed(int a, int b, long timeGroup) {
		int min = Math.min(a, b);
		int max = Math.max(a, b);
		// The time-group term changes the seed every two ticks, because renderLinks passes
		// gameTime / 2.
		return (long) min * 341873128712L ^ (long) max * 132897987541L ^ timeGroup * 91815541L;
	}
}
