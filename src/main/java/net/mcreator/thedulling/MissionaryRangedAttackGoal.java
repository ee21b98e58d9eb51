/*
 * Drives a missionary's ranged combat, trying to keep its target 4 to 8 blocks away. Each tick it
 * either backs off, closes in, or stands still and starts a cast once the cooldown runs out. A
 * cast freezes the missionary, fires one projectile partway through, then sets a random cooldown.
 * If the target stays within 3 blocks for several consecutive ticks, a shockwave knocks nearby
 * entities away. The counters castTick, firedProjectile, rangedCooldown and tooCloseTicks carry
 * this state between ticks.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;

import net.mcreator.thedulling.entity.DimensionalEnergyEntity;
import net.mcreator.thedulling.entity.MissionaryEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class MissionaryRangedAttackGoal extends Goal {
	/**
	 * Distance thresholds in blocks. The tick compares squared distance against their squares (16,
	 * 64 and 9), so no square root is needed.
	 */
	private static final double OPTIMAL_MIN_DIST = 4.0;
	private static final double OPTIMAL_MAX_DIST = 8.0;
	private static final double TOO_CLOSE_DIST = 3.0;

	/**
	 * castTick counts up from 1. The projectile fires on the first cast tick with castTick >= 15,
	 * and the cast ends once castTick passes 35.
	 */
	private static final int CAST_DURATION_TICKS = 35;
	private static final int FIRE_TICK = 15;
	private static final int SHOCKWAVE_DELAY_TICKS = 5;

	/**
	 * The cooldown after a cast is drawn uniformly from 30 to 70 ticks inclusive.
	 */
	private static final int MIN_RANGED_COOLDOWN = 30;
	private static final int MAX_RANGED_COOLDOWN = 70;

	private static final double PROJECTILE_SPEED = 0.40;
	/**
	 * Entity types in this tag are never pushed by the shockwave.
	 */
	private static final TagKey<EntityType<?>> DULL_TYPES = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));

	private final MissionaryEntity missionary;
	private final double moveSpeed;

	private int rangedCooldown = 0;
	/**
	 * 0 means no cast is running. Any positive value makes the tick hand control to tickCasting.
	 */
	private int castTick = 0;
	private boolean firedProjectile = false;

	/**
	 * Counts consecutive ticks the target has spent within TOO_CLOSE_DIST. It is reset whenever
	 * the target is farther away.
	 */
	private int tooCloseTicks = 0;

	public MissionaryRangedAttackGoal(MissionaryEntity missionary, double moveSpeed) {
		this.missionary = missionary;
		this.moveSpeed = moveSpeed;
		// Claiming MOVE and LOOK lets the goal selector keep other goals that use those flags from
		// running at the same time.
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		LivingEntity target = missionary.m_5448_();
		return target != null && target.m_6084_();
	}

	@Override
	public boolean m_8045_() {
		return m_8036_();
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8056_() {
		missionary.m_21561_(true);
		tooCloseTicks = 0;
	}

	@Override
	public void m_8041_() {
		// Clears the cast state so an interrupted cast never resumes half-done. rangedCooldown is
		// left as it is, so a pending cooldown carries over to the next run.
		missionary.m_21561_(false);
		missionary.m_21573_().m_26573_();

		castTick = 0;
		firedProjectile = false;
		tooCloseTicks = 0;
	}

	@Override
	public void m_8037_() {
		LivingEntity target = missionary.m_5448_();
		if (target == null || !target.m_6084_())
			return;

		if (rangedCooldown > 0)
			rangedCooldown--;

		missionary.m_21563_().m_24960_(target, 30.0f, 30.0f);

		// During a cast the distance checks are skipped, so the missionary holds its position
		// until the cast ends even if the target comes within 3 blocks.
		if (castTick > 0) {
			tickCasting(target);
			return;
		}

		double distSqr = missionary.m_20280_(target);

		double tooCloseSqr = TOO_CLOSE_DIST * TOO_CLOSE_DIST;
		double minSqr = OPTIMAL_MIN_DIST * OPTIMAL_MIN_DIST;
		double maxSqr = OPTIMAL_MAX_DIST * OPTIMAL_MAX_DIST;

		// Example: a target 2.5 blocks away gives distSqr 6.25 <= 9. Horizontal velocity is zeroed
		// while vertical velocity is kept so gravity still applies. The shockwave fires on the
		// fifth such tick and the counter restarts, so it repeats every 5 ticks while the target
		// stays close.
		if (distSqr <= tooCloseSqr) {
			missionary.m_21573_().m_26573_();
			Vec3 vel = missionary.m_20184_();
			missionary.m_20334_(0.0, vel.f_82480_, 0.0);

			tooCloseTicks++;
			if (tooCloseTicks >= SHOCKWAVE_DELAY_TICKS) {
				doShockwave();
				tooCloseTicks = 0;
			}
			return;
		}

		tooCloseTicks = 0;

		// Between 3 and 4 blocks the missionary backs away instead of attacking.
		if (distSqr < minSqr) {
			retreatFrom(target);
			return;
		}

		// Beyond 8 blocks, or when the m_142582_ check fails, the missionary paths toward the
		// target.
		if (distSqr > maxSqr || !missionary.m_142582_(target)) {
			missionary.m_21573_().m_5624_(target, moveSpeed);
			return;
		}

		// The target is inside the band and the check passed, so the missionary stands still and
		// casts only when the cooldown has reached zero.
		missionary.m_21573_().m_26573_();
		if (rangedCooldown <= 0) {
			startCast();
		}
	}

	private void startCast() {
		// Starting at 1 rather than 0 is what makes the next tick treat a cast as running.
		castTick = 1;
		firedProjectile = false;

		missionary.m_21573_().m_26573_();
		missionary.m_21011_(InteractionHand.MAIN_HAND, true);

		// The sound is looked up by id on each cast, and the cast goes ahead silently if it is not
		// registered. Pitch ranges from 0.85 to 1.10.
		SoundEvent spellcast = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "spellcast"));
		if (spellcast != null) {
			missionary.m_5496_(spellcast, 1.0f, 0.85f + missionary.m_217043_().m_188501_() * 0.25f);
		}
	}

	private void tickCasting(LivingEntity target) {
		missionary.m_21573_().m_26573_();

		Vec3 vel = missionary.m_20184_();
		missionary.m_20334_(0.0, vel.f_82480_, 0.0);

		missionary.m_21563_().m_24960_(target, 30.0f, 30.0f);

		emitCastingParticles();

		// castTick >= 15 stays true for the rest of the cast, so firedProjectile is what limits
		// each cast to one shot.
		if (!firedProjectile && castTick >= FIRE_TICK) {
			fireDimensionalEnergy(target);
			firedProjectile = true;
		}

		castTick++;

		// The cast ends on the tick castTick becomes 36. The cooldown is then 30 plus a value from
		// 0 to 40, since the bound 41 is exclusive.
		if (castTick > CAST_DURATION_TICKS) {
			castTick = 0;
			firedProjectile = false;
			rangedCooldown = MIN_RANGED_COOLDOWN + missionary.m_217043_().m_188503_(MAX_RANGED_COOLDOWN - MIN_RANGED_COOLDOWN + 1);
		}
	}

	private void emitCastingParticles() {
		// Particles are spawned only on a ServerLevel, and nothing appears unless
		// thedulling:effect is a SimpleParticleType.
		if (!(missionary.m_9236_() instanceof ServerLevel sl))
			return;

		ParticleType<?> eyeParticle = (ParticleType<?>) ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("thedulling", "effect"));
		if (!(eyeParticle instanceof SimpleParticleType simple))
			return;

		for (int i = 0; i < 2; i++) {
			// Two particles per tick, each offset up to 1.5 blocks on each axis from a point 0.9
			// above the missionary's position.
			double px = missionary.m_20185_() + (missionary.m_217043_().m_188500_() - 0.5) * 3.0;
			double py = missionary.m_20186_() + 0.9 + (missionary.m_217043_().m_188500_() - 0.5) * 3.0;
			double pz = missionary.m_20189_() + (missionary.m_217043_().m_188500_() - 0.5) * 3.0;

			sl.m_8767_(simple, px, py, pz, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	private void fireDimensionalEnergy(LivingEntity target) {
		if (!(missionary.m_9236_() instanceof ServerLevel sl))
			return;
		if (target == null || !target.m_6084_())
			return;

		DimensionalEnergyEntity projectile = ThedullingModEntities.DIMENSIONAL_ENERGY.get().m_20615_(sl);
		if (projectile == null)
			return;

		// Aims from 0.55 of the shooter's height to the target's mid-height. When the two points
		// coincide, normalizing would divide by zero, so the m_20154_ vector is used instead.
		Vec3 targetPos = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
		Vec3 spawnPos = missionary.m_20182_().m_82520_(0.0, missionary.m_20206_() * 0.55, 0.0);
		Vec3 dir = targetPos.m_82546_(spawnPos);

		if (dir.m_82556_() < 1.0E-8)
			dir = missionary.m_20154_();
		dir = dir.m_82541_();

		Vec3 initialVelocity = dir.m_82490_(PROJECTILE_SPEED);

		// The projectile is placed half a block along the aim direction from the spawn point.
		Vec3 placedPos = spawnPos.m_82549_(dir.m_82490_(0.5));
		projectile.m_7678_(placedPos.f_82479_, placedPos.f_82480_, placedPos.f_82481_, missionary.m_146908_(), missionary.m_146909_());

		projectile.initFromShooter(missionary, target, initialVelocity);

		sl.m_7967_(projectile);
		// A remaining time of 0, or any negative value other than -1, leaves the projectile
		// unenraged.
		if (EnragementManager.isEnraged(missionary)) {
			int remainingTicks = EnragementManager.getRemainingTicks(missionary);
			if (remainingTicks == -1) {
				// Enraged without a time limit - projectile is enraged without one too
				EnragementManager.start(projectile);
			} else if (remainingTicks > 0) {
				// Enraged with time remaining - projectile gets the remaining duration
				EnragementManager.start(projectile, remainingTicks);
			}
		}
	}
	private void retreatFrom(LivingEntity target) {
		// The retreat goal is 4 blocks directly away from the target. If the two positions
		// coincide, the reversed m_20154_ vector gives the direction.
		Vec3 away = missionary.m_20182_().m_82546_(target.m_20182_());
		if (away.m_82556_() < 1.0E-8)
			away = missionary.m_20154_().m_82490_(-1.0);
		away = away.m_82541_();

		Vec3 retreatPos = missionary.m_20182_().m_82549_(away.m_82490_(4.0));
		missionary.m_21573_().m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, moveSpeed);
	}

	private void doShockwave() {
		if (!(missionary.m_9236_() instanceof ServerLevel sl))
			return;

		sl.m_6263_(null, missionary.m_20185_(), missionary.m_20186_(), missionary.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0f, 1.5f);
		sl.m_8767_(ParticleTypes.f_123812_, missionary.m_20185_(), missionary.m_20186_() + 0.2, missionary.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);

		ParticleType<?> eyeParticle = (ParticleType<?>) ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("thedulling", "ripple"));
		if (eyeParticle instanceof SimpleParticleType simple) {
			sl.m_8767_(simple, missionary.m_20185_(), missionary.m_20186_() + 0.7, missionary.m_20189_(), 32, 3.0, 1.0, 3.0, 0.02);
		}

		// Each non-excluded entity within 3 blocks of the bounding box gets a horizontal push of
		// 1.8 blocks per tick away from the missionary, and its vertical speed is raised to at
		// least 0.75. An entity exactly at the missionary's horizontal position is pushed in a
		// random direction.
		AABB box = missionary.m_20191_().m_82400_(3.0);
		for (Entity e : sl.m_6249_(missionary, box, this::canShockwaveHit)) {
			Vec3 push = e.m_20182_().m_82546_(missionary.m_20182_());
			push = new Vec3(push.f_82479_, 0.0, push.f_82481_);

			if (push.m_82556_() < 1.0E-8) {
				double angle = missionary.m_217043_().m_188500_() * Math.PI * 2.0;
				push = new Vec3(Math.cos(angle), 0.0, Math.sin(angle));
			}

			push = push.m_82541_();

			Vec3 current = e.m_20184_();
			e.m_20334_(current.f_82479_ + push.f_82479_ * 1.8, Math.max(current.f_82480_, 0.75), current.f_82481_ + push.f_82481_ * 1.8);

			e.f_19864_ = true;
			e.f_19812_ = true;
		}
	}

	private boolean canShockwaveHit(Entity e) {
		if (e == null || e == missionary)
			return false;
		if (!e.m_6084_())
			return false;

		// Excludes entities whose type carries the dull tag.
		return !e.m_6095_().m_204039_(DULL_TYPES);
	}
}
