/*
 * Keeps one Beam per attack id in ACTIVE. handlePacket adds or replaces it, the client tick ages
 * each beam and steers its aim once the ray phase begins, and the level render hook draws every
 * beam into a single buffer that is flushed each frame. Age counts whole client ticks, and
 * rendering adds the partial tick for smooth motion. A beam leaves the map at TOTAL_TICKS, or as
 * soon as the client has no level.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thedulling.UniverseBeamS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * The client side of UniverseBeamAttack, started by its single spawn packet and timed as the server
 * times it: for 210 ticks stars drawn from a 128-block sphere fall into the origin; then for 300
 * ticks a 256-block ray (radius 5, widening to 5.6, opening as a 5-block funnel) fires from the
 * origin. Its aim starts 30 degrees or more to the packet's side of the target and tracks the target
 * at 0.2 blocks per tick, as the server's aim does.
 */
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UniverseBeamClientRenderer {
	private static final int BEAM_START_TICKS = 210;
	private static final int TOTAL_TICKS = 510;
	private static final double STARFIELD_RADIUS = 128.0D;
	private static final double BEAM_LENGTH = 256.0D;
	private static final double BEAM_RADIUS = 5.0D;
	private static final double BEAM_END_RADIUS_MULTIPLIER = 1.12D;
	private static final double BEAM_FUNNEL_LENGTH = 5.0D;
	private static final double BEAM_TRACK_SPEED_PER_TICK = 0.2D;
	private static final int STARS = 160;
	private static final int SIDES = 16;
	private static final Map<UUID, Beam> ACTIVE = new LinkedHashMap<>();

	private UniverseBeamClientRenderer() {
	}

	/** A packet for a running attack id restarts it. */
	public static void handlePacket(UniverseBeamS2CPacket msg) {
		// The new Beam begins at age 0, with its aim recomputed from the packet.
		ACTIVE.put(msg.attackId, new Beam(msg));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().m_91104_())
			return;
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		Iterator<Beam> it = ACTIVE.values().iterator();
		while (it.hasNext()) {
			Beam beam = it.next();
			// Removal happens on the tick age reaches 510, so a beam renders for ages 0 to 509. A
			// null level drops every beam at once.
			if (level == null || beam.age >= TOTAL_TICKS) {
				it.remove();
				continue;
			}
			if (beam.age >= BEAM_START_TICKS)
				beam.track(level);
			// Incrementing after tracking means the first track runs on the tick age is 210, the
			// first ray tick.
			beam.age++;
		}
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || ACTIVE.isEmpty())
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		VertexConsumer consumer = buffers.m_6299_(DullingChargeRenderTypes.whiteLightning());
		Matrix4f matrix = event.getPoseStack().m_85850_().m_252922_();
		Vec3 cam = event.getCamera().m_90583_();
		for (Beam beam : ACTIVE.values()) {
			// The phase is chosen from the whole-tick age, so a partial tick never flips it. Age
			// 209 with partial 0.5 still draws stars, at progress 209.5/210, about 0.998.
			float age = beam.age + event.getPartialTick();
			if (beam.age < BEAM_START_TICKS)
				renderStars(consumer, matrix, cam, beam, age / BEAM_START_TICKS);
			else
				renderRay(consumer, matrix, cam, beam, age - BEAM_START_TICKS);
		}
		buffers.m_109912_(DullingChargeRenderTypes.whiteLightning());
	}

	/** Each star starts on the starfield sphere and falls into the origin along a quadratic ease. */
	private static void renderStars(VertexConsumer consumer, Matrix4f matrix, Vec3 cam, Beam beam, float progress) {
		// Stars are never stored: reseeding every frame replays the same sequence, so star i keeps
		// its direction and delay.
		RandomSource random = RandomSource.m_216335_(beam.seed);
		for (int i = 0; i < STARS; i++) {
			Vec3 dir = new Vec3(random.m_188583_(), random.m_188583_(), random.m_188583_()).m_82541_();
			float delay = random.m_188501_() * 0.5F;
			// Each star waits for progress to pass its delay (0 to 0.5), then runs its own t from
			// 0 to 1. Delay 0.25 at progress 0.5 gives t = 0.25/0.75 = 0.333 and distance 128 × (1
			// − 0.111) ≈ 113.8. At progress 1 every star is at the origin.
			float t = Mth.m_14036_((progress - delay) / (1.0F - delay), 0.0F, 1.0F);
			Vec3 p = beam.origin.m_82549_(dir.m_82490_(STARFIELD_RADIUS * (1.0D - t * t))).m_82546_(cam);
			float s = 0.35F + 0.4F * t;
			int a = (int) (90 + 165 * t);
			quad(consumer, matrix, p.m_82520_(-s, 0, 0), p.m_82520_(0, s, 0), p.m_82520_(s, 0, 0), p.m_82520_(0, -s, 0), 255, 255, 255, a);
		}
	}

	/** A tube of SIDES quads per ring; the first 5 blocks open with smoothstep, then it widens to 1.12x. */
	private static void renderRay(VertexConsumer consumer, Matrix4f matrix, Vec3 cam, Beam beam, float beamAge) {
		Vec3 dir = safeDirection(beam.origin, beam.aimPoint);
		// The helper axis switches to X when the ray is near vertical, because crossing with an
		// almost parallel Y would give a near-zero vector.
		Vec3 side = dir.m_82537_(Math.abs(dir.f_82480_) > 0.99D ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0)).m_82541_();
		Vec3 up = side.m_82537_(dir).m_82541_();
		// Fades in over 5 ticks and out over the last 10: beamAge 2.5 gives 0.5, and beamAge 295
		// gives (300 − 295)/10 = 0.5. Past 300 the method returns early.
		float fade = Math.min(1.0F, Math.min(beamAge / 5.0F, (TOTAL_TICKS - BEAM_START_TICKS - beamAge) / 10.0F));
		if (fade <= 0.0F)
			return;
		// Ring distances: the funnel gets two segments, at 0, 2.5 and 5, then one segment runs to
		// 256.
		double[] at = {0.0D, BEAM_FUNNEL_LENGTH * 0.5D, BEAM_FUNNEL_LENGTH, BEAM_LENGTH};
		for (int layer = 0; layer < 2; layer++) {
			// Layer 0 is the outer shell. Layer 1 is a core at 0.45 of the radius, with more green
			// and alpha so it reads whiter.
			double scale = layer == 0 ? 1.0D : 0.45D;
			int g = layer == 0 ? 150 : 245;
			int a = (int) ((layer == 0 ? 120 : 230) * fade);
			for (int ring = 0; ring < at.length - 1; ring++) {
				double r0 = radiusAt(at[ring]) * scale, r1 = radiusAt(at[ring + 1]) * scale;
				Vec3 c0 = beam.origin.m_82549_(dir.m_82490_(at[ring])).m_82546_(cam), c1 = beam.origin.m_82549_(dir.m_82490_(at[ring + 1])).m_82546_(cam);
				for (int i = 0; i < SIDES; i++) {
					double a0 = Math.PI * 2.0D * i / SIDES + beamAge * 0.05D, a1 = Math.PI * 2.0D * (i + 1) / SIDES + beamAge * 0.05D;
					Vec3 o0 = side.m_82490_(Math.cos(a0)).m_82549_(up.m_82490_(Math.sin(a0))), o1 = side.m_82490_(Math.cos(a1)).m_82549_(up.m_82490_(Math.sin(a1)));
					quad(consumer, matrix, c0.m_82549_(o0.m_82490_(r0)), c0.m_82549_(o1.m_82490_(r0)), c1.m_82549_(o1.m_82490_(r1)), c1.m_82549_(o0.m_82490_(r1)), 200, g, 255, a);
				}
			}
		}
	}

	/**
	 * Smoothstep inside the funnel, then linear widening. Distance 2.5 gives 5 × 0.25 × 2 = 2.5,
	 * distance 5 gives about 5.01, and distance 256 gives 5.6, so the two pieces meet at 5.
	 */
	private static double radiusAt(double distance) {
		if (distance < BEAM_FUNNEL_LENGTH) {
			double t = distance / BEAM_FUNNEL_LENGTH;
			return BEAM_RADIUS * t * t * (3.0D - 2.0D * t);
		}
		return BEAM_RADIUS * (1.0D + (BEAM_END_RADIUS_MULTIPLIER - 1.0D) * (distance / BEAM_LENGTH));
	}

	private static void quad(VertexConsumer c, Matrix4f m, Vec3 a, Vec3 b, Vec3 d, Vec3 e, int r, int g, int bl, int al) {
		for (Vec3 v : new Vec3[]{a, b, d, e})
			c.m_252986_(m, (float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_).m_6122_(r, g, bl, al).m_5752_();
	}

	private static Vec3 safeDirection(Vec3 from, Vec3 to) {
		Vec3 d = to.m_82546_(from);
		// Below a squared length of 1e-7 the gap has no usable direction, so +Z is returned
		// instead.
		return d.m_82556_() < 1.0E-7D ? new Vec3(0, 0, 1) : d.m_82541_();
	}

	private static Vec3 entityCenter(Entity entity) {
		return entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
	}

	/**
	 * origin, the target id and seed stay fixed per attack; aimPoint and lastKnownTargetPoint
	 * change in track.
	 */
	private static final class Beam {
		final Vec3 origin;
		final int targetEntityId;
		final long seed;
		Vec3 aimPoint;
		Vec3 lastKnownTargetPoint;
		int age;

		Beam(UniverseBeamS2CPacket msg) {
			this.origin = msg.origin;
			this.targetEntityId = msg.targetEntityId;
			this.seed = msg.seed;
			this.lastKnownTargetPoint = msg.initialTargetPoint;
			// The same first aim as the server's: rotated about Y to the packet's side.
			Vec3 base = safeDirection(origin, msg.initialTargetPoint);
			double distance = Math.max(1.0D, origin.m_82554_(msg.initialTargetPoint));
			// The turn is at least 30 degrees, and more when the target is close. At distance 10
			// it is asin(6.5/10) ≈ 40.5 degrees; at distance 100 it is 3.7 degrees, so 30 is used.
			// The ratio is clamped to 0.95 so asin stays defined, and the sign of msg.side picks
			// the turn direction.
			double angle = Math.max(Math.toRadians(30.0D), Math.asin(Mth.m_14008_(BEAM_RADIUS * 1.3D / distance, 0.0D, 0.95D))) * msg.side;
			double cos = Math.cos(angle), sin = Math.sin(angle);
			Vec3 rotated = new Vec3(base.f_82479_ * cos - base.f_82481_ * sin, base.f_82480_, base.f_82479_ * sin + base.f_82481_ * cos);
			if (rotated.m_82556_() < 1.0E-7D)
				rotated = new Vec3(msg.side, 0.0D, 0.0D);
			this.aimPoint = origin.m_82549_(rotated.m_82541_().m_82490_(distance));
		}

		void track(ClientLevel level) {
			Entity target = level.m_6815_(targetEntityId);
			// If the id is not found or the entity fails these checks, the beam keeps chasing the
			// last point it saw.
			if (target != null && !target.m_213877_() && target.m_6084_())
				lastKnownTargetPoint = entityCenter(target);
			Vec3 delta = lastKnownTargetPoint.m_82546_(aimPoint);
			double distance = delta.m_82553_();
			// Moves at most 0.2 blocks per tick toward that point and snaps to it once within 0.2,
			// so a 1-block gap closes in 5 ticks.
			aimPoint = distance <= BEAM_TRACK_SPEED_PER_TICK ? lastKnownTargetPoint : aimPoint.m_82549_(delta.m_82490_(BEAM_TRACK_SPEED_PER_TICK / distance));
		}
	}
}
