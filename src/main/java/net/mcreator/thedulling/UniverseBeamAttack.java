/*
 * Runs a timed beam attack on the server. start records an ActiveAttack in a shared static list,
 * plays a start cue and sends a spawn packet to players within 384 blocks. The server tick handler
 * then advances each attack once per tick and drops it soon after it ends. For the first 210 ticks
 * nothing is hurt. From age 210 through 509 the aim point slides toward the target and, every
 * fourth tick, living entities inside the beam take damage unless they have a positive DULL value.
 * The first aim point is swung sideways off the target, so the beam starts beside it and then
 * closes in.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thedulling")
public final class UniverseBeamAttack {
	// Timings (20 tps)
	// 10.5 seconds: beam starts and aims at target for 15 seconds.
	private static final int STAR_ABSORB_TICKS = 10 * 20 + 10;    // 210
	/**
	 * Age at which the beam goes live, gets its screen shake and starts tracking and damaging.
	 */
	private static final int BEAM_START_TICKS = 10 * 20 + 10;     // 210

	// 15 seconds beam
	private static final int BEAM_TICKS = 15 * 20;                  // 300

	/**
	 * An attack is removed once age exceeds TOTAL_TICKS + 5, so it gets a few harmless trailing
	 * ticks.
	 */
	private static final int TOTAL_TICKS = BEAM_START_TICKS + BEAM_TICKS; // 510

	// The beam travels in a long straight line for 256 blocks after it starts.
	// It is not destroyed early, so entities behind targets can still be damaged by piercing.
	private static final double STARFIELD_RADIUS = 128.0;
	private static final double BEAM_LENGTH = 256.0;

	// Damage area
	// The beam starts with a subtle cone/funnel at the origin, then becomes the thick cylindrical ray.
	private static final double BEAM_RADIUS = 5.0;
	// The radius widens slightly towards the far end of the beam.
	private static final double BEAM_END_RADIUS_MULTIPLIER = 1.12;
	/**
	 * Over the first 5 blocks from the origin the damage radius rises from 0 to full.
	 */
	private static final double BEAM_FUNNEL_LENGTH = 5.0;
	// Aim point moves towards the target by at most this many blocks per tick.
	private static final double BEAM_TRACK_SPEED_PER_TICK = 0.2;
	/**
	 * Compared as a squared distance against each player's distance to the origin.
	 */
	private static final double VISUAL_PACKET_RADIUS = 384.0;

	// Screen shake. This is sent from the server so every nearby player feels the beam.
	private static final double SCREEN_SHAKE_RADIUS = 256.0;
	private static final float SCREEN_SHAKE_INTENSITY = 1.45F;

	// Entities with a higher-than-zero DULL value are immune to this damage.
	private static final float BEAM_DAMAGE = 10.0F;
	/**
	 * Damage lands on beam ages 0, 4, ..., 296, which is 75 hits of 10 over the 300 beam ticks.
	 */
	private static final int DAMAGE_INTERVAL_TICKS = 4;

	private static final ResourceKey<DamageType> UNIVERSE_DAMAGE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("thedulling", "universe_damage"));

	/**
	 * Holds attacks from every server level together; each attack keeps its own level for lookups
	 * and packets.
	 */
	private static final List<ActiveAttack> ACTIVE = new ArrayList<>();

	private UniverseBeamAttack() {}

	/**
	 * Returns the new attack's id, or null if any argument is null. The target is remembered by
	 * entity id and later looked up in this level, so its current position can be followed.
	 */
	public static UUID start(ServerLevel level, Vec3 origin, Entity target) {
		if (level == null || origin == null || target == null) {
			return null;
		}
		Vec3 targetPoint = entityCenter(target);
		RandomSource random = level.m_213780_();
		UUID id = UUID.randomUUID();
		long seed = random.m_188505_();

		// Random side of the initial aim offset, chosen once per attack.
		int side = random.m_188499_() ? 1 : -1;

		ActiveAttack attack = new ActiveAttack(id, level, origin, target.m_19879_(), targetPoint, seed, side);
		ACTIVE.add(attack);
		playStartSound(level, origin);
		sendSpawnPacket(attack);
		return id;
	}

	public static UUID start(Level level, Vec3 origin, Entity target) {
		// These overloads return null unless they are given a server-side level.
		if (level instanceof ServerLevel serverLevel) {
			return start(serverLevel, origin, target);
		}
		return null;
	}

	public static UUID start(LevelAccessor world, double x, double y, double z, Entity target) {
		if (world instanceof ServerLevel serverLevel) {
			return start(serverLevel, new Vec3(x, y, z), target);
		}
		return null;
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Only the END phase advances attacks, so each attack ages exactly once per server tick.
		if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) {
			return;
		}
		// Removal goes through the iterator so the list can shrink while it is being walked. Age
		// is checked after tick() increments it, so the last call is made at age 515.
		for (Iterator<ActiveAttack> iterator = ACTIVE.iterator(); iterator.hasNext();) {
			ActiveAttack attack = iterator.next();
			attack.tick();
			if (attack.age > TOTAL_TICKS + 5) {
				iterator.remove();
			}
		}
	}

	private static void playStartSound(ServerLevel level, Vec3 origin) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "universe_beam"));
		// An unregistered sound is skipped silently; the attack still runs.
		if (sound != null) {
			// Loud start cue on the MASTER source.
			level.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_, sound, SoundSource.MASTER, 10.0F, 1.0F);
		}
	}

	private static void sendSpawnPacket(ActiveAttack attack) {
		// With no channel, no clients hear about the beam, but it still damages on the server.
		if (DullingNetwork.CHANNEL == null) {
			return;
		}
		UniverseBeamS2CPacket packet = new UniverseBeamS2CPacket(attack.id, attack.origin, attack.targetEntityId, attack.initialTargetPoint, attack.seed, attack.side);
		double radiusSqr = VISUAL_PACKET_RADIUS * VISUAL_PACKET_RADIUS;
		for (ServerPlayer player : attack.level.m_6907_()) {
			if (player.m_20238_(attack.origin) <= radiusSqr) {
				DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
			}
		}
	}

	private static void sendBeamScreenShake(ActiveAttack attack) {
		if (DullingNetwork.CHANNEL == null) {
			return;
		}
		double radiusSqr = SCREEN_SHAKE_RADIUS * SCREEN_SHAKE_RADIUS;
		for (ServerPlayer player : attack.level.m_6907_()) {
			if (player.m_20238_(attack.origin) <= radiusSqr) {
				DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
						new ScreenShakeS2CPacket(BEAM_TICKS, SCREEN_SHAKE_INTENSITY));
			}
		}
	}

	private static DamageSource universeDamage(ServerLevel level) {
		Holder.Reference<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(UNIVERSE_DAMAGE);
		return new DamageSource(holder);
	}

	private static Vec3 entityCenter(Entity entity) {
		if (entity == null) {
			return Vec3.f_82478_;
		}
		// The midpoint is the entity's feet position raised by half its height.
		return entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
	}

	private static Vec3 safeDirection(Vec3 from, Vec3 to) {
		Vec3 delta = to.m_82546_(from);
		// If the points coincide, the +X unit vector is used so a zero vector is never normalised.
		if (delta.m_82556_() < 1.0E-7) {
			return new Vec3(1.0, 0.0, 0.0);
		}
		return delta.m_82541_();
	}

	private static Vec3 rotateAroundY(Vec3 vector, double radians) {
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		// Standard rotation about the Y axis: x' = x cos − z sin, z' = x sin + z cos, with y
		// unchanged.
		return new Vec3(vector.f_82479_ * cos - vector.f_82481_ * sin, vector.f_82480_, vector.f_82479_ * sin + vector.f_82481_ * cos);
	}

	private static boolean hasPositiveDullAttribute(LivingEntity entity) {
		if (entity == null) {
			return false;
		}
		try {
			AttributeInstance instance = entity.m_21051_(ThedullingModAttributes.DULL.get());
			return instance != null && instance.m_22135_() > 0.0;
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * The funnel factor eases from 0 to 1 over 5 blocks and the widening factor grows linearly to
	 * 1.12 at 256 blocks. At 2.5 blocks: 5 × 0.5 × ~1.001 ≈ 2.5; at 128 blocks: 5 × 1 × 1.06 =
	 * 5.3; at 256 blocks: 5.6.
	 */
	private static double beamRadiusAtDistance(double distanceAlongBeam) {
		double funnel = smooth(Mth.m_14008_(distanceAlongBeam / BEAM_FUNNEL_LENGTH, 0.0, 1.0));
		double widen = Mth.m_14139_(Mth.m_14008_(distanceAlongBeam / BEAM_LENGTH, 0.0, 1.0), 1.0, BEAM_END_RADIUS_MULTIPLIER);
		return BEAM_RADIUS * funnel * widen;
	}

	private static double smooth(double t) {
		t = Mth.m_14008_(t, 0.0, 1.0);
		// Smoothstep, 3t² − 2t³, which has a flat slope at t = 0 and t = 1.
		return t * t * (3.0 - 2.0 * t);
	}

	private static final class ActiveAttack {
		private final UUID id;
		private final ServerLevel level;
		private final Vec3 origin;
		private final int targetEntityId;
		private final Vec3 initialTargetPoint;
		private final long seed;
		private final int side;
		private Vec3 aimPoint;
		/**
		 * Keeps the last place the target was seen, so if the target dies or is removed the beam
		 * carries on toward that spot.
		 */
		private Vec3 lastKnownTargetPoint;
		private int age = 0;
		private boolean sentBeamShake = false;

		private ActiveAttack(UUID id, ServerLevel level, Vec3 origin, int targetEntityId, Vec3 initialTargetPoint, long seed, int side) {
			this.id = id;
			this.level = level;
			this.origin = origin;
			this.targetEntityId = targetEntityId;
			this.initialTargetPoint = initialTargetPoint;
			this.seed = seed;
			this.side = side;
			this.lastKnownTargetPoint = initialTargetPoint;
			this.aimPoint = computeInitialAimPoint(origin, initialTargetPoint, side);
		}

		private void tick() {
			// The equality check together with the flag means the shake is sent only on the tick
			// the beam starts.
			if (age == BEAM_START_TICKS && !sentBeamShake) {
				sentBeamShake = true;
				sendBeamScreenShake(this);
			}
			if (age >= BEAM_START_TICKS && age < TOTAL_TICKS) {
				updateAimPoint();
				int beamAge = age - BEAM_START_TICKS;
				// beamAge 0 triggers damage, so the first hit lands on the beam's first tick.
				if (beamAge % DAMAGE_INTERVAL_TICKS == 0) {
					damageEntitiesInsideBeam();
				}
			}
			age++;
		}

		private void updateAimPoint() {
			Entity target = level.m_6815_(targetEntityId);
			if (target != null && !target.m_213877_() && target.m_6084_()) {
				lastKnownTargetPoint = entityCenter(target);
			}

			Vec3 delta = lastKnownTargetPoint.m_82546_(aimPoint);
			double distance = delta.m_82553_();
			// Within 0.2 blocks the aim snaps onto the target point; otherwise it moves exactly
			// 0.2 blocks, since delta is scaled by 0.2 / distance. A stationary target 10 blocks
			// from the aim is reached after 50 ticks.
			if (distance <= BEAM_TRACK_SPEED_PER_TICK || distance < 1.0E-6) {
				aimPoint = lastKnownTargetPoint;
				return;
			}
			aimPoint = aimPoint.m_82549_(delta.m_82490_(BEAM_TRACK_SPEED_PER_TICK / distance));
		}

		private void damageEntitiesInsideBeam() {
			Vec3 direction = safeDirection(origin, aimPoint);
			// The beam is always 256 blocks long in the aim direction, however close the aim point
			// is.
			Vec3 end = origin.m_82549_(direction.m_82490_(BEAM_LENGTH));
			// A coarse prefilter: the box around the segment is grown by 5.6 + 2 blocks on every
			// side, so it covers the widest part of the beam plus entity width.
			AABB box = new AABB(
					Math.min(origin.f_82479_, end.f_82479_),
					Math.min(origin.f_82480_, end.f_82480_),
					Math.min(origin.f_82481_, end.f_82481_),
					Math.max(origin.f_82479_, end.f_82479_),
					Math.max(origin.f_82480_, end.f_82480_),
					Math.max(origin.f_82481_, end.f_82481_)
			).m_82400_(BEAM_RADIUS * BEAM_END_RADIUS_MULTIPLIER + 2.0);

			DamageSource source = universeDamage(level);
			for (LivingEntity entity : level.m_6443_(LivingEntity.class, box, candidate -> candidate != null && candidate.m_6084_())) {
				if (hasPositiveDullAttribute(entity)) {
					continue;
				}

				Vec3 point = entityCenter(entity);
				Vec3 fromOrigin = point.m_82546_(origin);
				// Dot product with the unit direction gives the distance along the beam; points
				// behind the origin or past the end are skipped.
				double along = fromOrigin.m_82526_(direction);
				if (along < 0.0 || along > BEAM_LENGTH) {
					continue;
				}
				Vec3 closest = origin.m_82549_(direction.m_82490_(along));
				// Example: at 100 blocks along, widen ≈ 1 + 0.12 × 100/256 ≈ 1.047, giving a
				// radius of ≈ 5.23. An entity 0.6 wide adds 0.21, for 5.44.
				double radius = beamRadiusAtDistance(along) + (entity.m_20205_() * 0.35);
				// Squared distance to the nearest beam point is compared with the squared radius,
				// so no square root is needed.
				if (point.m_82557_(closest) <= radius * radius) {
					entity.m_6469_(source, BEAM_DAMAGE);
				}
			}
		}

		/**
		 * Rotates the direction to the target about Y by side × angle while keeping the same
		 * distance. The angle is at least 30°, and larger up close: asin(6.5 / distance), capped
		 * at asin(0.95). At 10 blocks that is asin(0.65) ≈ 40.5°; beyond 13 blocks the 30° floor
		 * applies.
		 */
		private static Vec3 computeInitialAimPoint(Vec3 origin, Vec3 targetPoint, int side) {
			Vec3 baseDirection = safeDirection(origin, targetPoint);
			double distance = Math.max(1.0, origin.m_82554_(targetPoint));
			double minimumAngle = Math.asin(Mth.m_14008_((BEAM_RADIUS * 1.3) / distance, 0.0, 0.95));
			double angle = Math.max(Math.toRadians(30.0), minimumAngle);
			Vec3 rotated = rotateAroundY(baseDirection, angle * side);
			if (rotated.m_82556_() < 1.0E-7) {
				rotated = new Vec3(side, 0.0, 0.0);
			}
			return origin.m_82549_(rotated.m_82541_().m_82490_(distance));
		}
	}
}
