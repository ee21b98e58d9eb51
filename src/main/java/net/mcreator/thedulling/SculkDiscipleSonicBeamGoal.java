/*
 * Runs a SculkDiscipleEntity's sonic beam attack, paced by the mob's sonic cooldown counter. While
 * a live target exists and the cooldown is between 0 and
 * SculkDiscipleEntity.getSonicTelegraphTicks(), m_8037_ turns the mob toward the target, emits eye
 * particles, plays a telegraph sound and freezes the aim point when AIM_LOCK_TICKS remain. At
 * cooldown 0, doSonicBeam breaks blocks, draws particles and damages entities along a ray from the
 * mob. When EnragementManager reports the mob enraged, a second locked shot follows before the
 * cooldown is reset. The flag and lock fields are shared by m_8037_ and the helpers, and m_8056_,
 * m_8041_ and cancelAndResetCooldown clear them.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import net.mcreator.thedulling.entity.SculkDiscipleEntity;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SculkDiscipleSonicBeamGoal extends Goal {
	private final SculkDiscipleEntity mob;

	/**
	 * Guards the first beam so it fires only once per run, even if the cooldown stays at 0 for
	 * several ticks.
	 */
	private boolean fired = false;
	private boolean telegraphSoundPlayed = false;

	/**
	 * The beam always spans this full length along the aimed direction; the aim point sets only
	 * the direction, not the reach.
	 */
	private static final double BEAM_RANGE = 15.0D;

	// Lock aim at this many ticks remaining
	private static final int AIM_LOCK_TICKS = 10;

	// Block breaking tuning
	private static final double BLOCK_BREAK_RADIUS = 1.35D;
	/**
	 * Spacing of sample points along the ray: 15 / 0.35 = 42.86, rounded up to 43 steps, which
	 * gives 44 sample points including both ends.
	 */
	private static final double BLOCK_BREAK_STEP = 0.35D;

	// Enraged double-shot tuning
	private static final int ENRAGED_SECOND_BEAM_DELAY_TICKS = 10;

	// LOCK system (first beam)
	private Vec3 lockedAimPos = null;
	private boolean aimLocked = false;

	// Second beam state (only used when enraged)
	private boolean secondBeamPending = false;
	/**
	 * Counts down from ENRAGED_SECOND_BEAM_DELAY_TICKS; it is decremented before the test, so the
	 * second beam fires on the 10th call to tickSecondBeam.
	 */
	private int secondBeamTicks = 0;
	private Vec3 secondLockedAimPos = null;

	public SculkDiscipleSonicBeamGoal(SculkDiscipleEntity mob) {
		this.mob = mob;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public boolean m_8036_() {
		LivingEntity target = mob.m_5448_();

		// Start whenever a live target exists; the cooldown handles pacing.
		if (target != null && target.m_6084_()) {
			int cd = mob.getSonicCooldownTicks();
			// A negative cooldown never starts the goal, and neither does one above the telegraph
			// length.
			return cd >= 0 && cd <= SculkDiscipleEntity.getSonicTelegraphTicks();
		}
		return false;
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = mob.m_5448_();
		if (target == null || !target.m_6084_())
			return false;

		// If pending second shot, we must keep running (cooldown is 0 during the second shot).
		if (secondBeamPending)
			return true;

		// While no second shot is pending, the same cooldown window as in m_8036_ keeps the goal
		// running.
		int cd = mob.getSonicCooldownTicks();
		return cd >= 0 && cd <= SculkDiscipleEntity.getSonicTelegraphTicks();
	}

	@Override
	public void m_8056_() {
		fired = false;
		aimLocked = false;
		lockedAimPos = null;
		telegraphSoundPlayed = false;

		secondBeamPending = false;
		secondBeamTicks = 0;
		secondLockedAimPos = null;

		mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8041_() {
		LivingEntity target = mob.m_5448_();
		// The cooldown is reset here only when the target is gone and no completed attack already
		// reset it, meaning the first beam never fired or the second is still pending.
		if ((target == null || !target.m_6084_()) && (secondBeamPending || !fired))
			mob.resetSonicCooldown();

		fired = false;
		aimLocked = false;
		lockedAimPos = null;
		telegraphSoundPlayed = false;

		secondBeamPending = false;
		secondBeamTicks = 0;
		secondLockedAimPos = null;
	}

	@Override
	public void m_8037_() {
		LivingEntity target = mob.m_5448_();
		if (target == null || !target.m_6084_()) {
			cancelAndResetCooldown();
			return;
		}

		// ============================
		// Second beam telegraph path
		// ============================
		if (secondBeamPending) {
			tickSecondBeam(target);
			return;
		}

		int cd = mob.getSonicCooldownTicks();
		Level level = mob.m_9236_();

		// Play telegraph sound EXACTLY once at the start of the sonic attack
		if (!level.f_46443_ && !telegraphSoundPlayed && cd == SculkDiscipleEntity.getSonicTelegraphTicks()) {
			telegraphSoundPlayed = true;
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_215750_,
					SoundSource.HOSTILE, 2.0F, 0.5F);
		}

		// Lock aim at cd == AIM_LOCK_TICKS (e.g., 10 ticks remaining)
		if (!aimLocked && cd == AIM_LOCK_TICKS) {
			// The target position is captured once, at cd 10. If the goal began below 10, no lock
			// happens and the mob tracks the live position until firing, which falls back to it at
			// 170.
			lockedAimPos = target.m_146892_();
			aimLocked = true;
		}

		// Determine which aim position to use
		Vec3 lookPos = (aimLocked && lockedAimPos != null) ? lockedAimPos : target.m_146892_();

		mob.m_21563_().m_24950_(lookPos.f_82479_, lookPos.f_82480_, lookPos.f_82481_, 30.0F, 30.0F);
		mob.m_21573_().m_26573_();

		// While cd > 0: keep telegraphing eye particles
		if (cd > 0) {
			// Every tick with cd above 0 only telegraphs and returns, so the shot can happen only
			// at cd 0.
			spawnEyeTelegraph();
			return;
		}

		// cd == 0: FIRE once
		if (!fired && cd == 0) {
			fired = true;

			// Fire using the LOCKED aim point (first beam)
			Vec3 aimPos = (lockedAimPos != null) ? lockedAimPos : target.m_146892_();
			doSonicBeam(aimPos);

			// Enraged: start the second shot telegraph, must NOT reset cooldown yet
			if (EnragementManager.isEnraged(mob)) {
				// The cooldown is left at 0 here, and secondBeamPending keeps m_8045_ true until
				// tickSecondBeam fires and resets the cooldown.
				beginSecondBeamAim(target);
			} else {
				mob.resetSonicCooldown();
			}
		}
	}

	/**
	 * Starts the enraged second beam: locks the second aim point and plays the telegraph sound.
	 */
	private void beginSecondBeamAim(LivingEntity target) {
		secondBeamPending = true;
		secondBeamTicks = ENRAGED_SECOND_BEAM_DELAY_TICKS;
		// The second aim point is taken at the moment of the first shot and is not updated while
		// the second telegraph plays.
		secondLockedAimPos = target.m_146892_();

		// Clear the first beam's lock
		aimLocked = false;
		lockedAimPos = null;

		mob.m_21573_().m_26573_();

		Level level = mob.m_9236_();
		if (!level.f_46443_) {
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_215750_, SoundSource.HOSTILE, 2.0F, 0.45F);
		}
	}

	private void tickSecondBeam(LivingEntity target) {
		// Rotate towards second lock pos
		if (secondLockedAimPos == null) {
			// This is a fallback only; beginSecondBeamAim normally sets the point already.
			secondLockedAimPos = target.m_146892_();
		}
		mob.m_21563_().m_24950_(secondLockedAimPos.f_82479_, secondLockedAimPos.f_82480_, secondLockedAimPos.f_82481_, 30.0F, 30.0F);
		mob.m_21573_().m_26573_();

		spawnEyeTelegraph();

		secondBeamTicks--;
		if (secondBeamTicks <= 0) {
			doSonicBeam(secondLockedAimPos);

			// Reset EVERYTHING so a second shot cannot instantly repeat.
			secondBeamPending = false;
			secondBeamTicks = 0;
			secondLockedAimPos = null;

			// fired stays true here, so the first-beam branch stays closed until m_8056_ or
			// m_8041_ clears it.
			mob.resetSonicCooldown();
		}
	}

	private void cancelAndResetCooldown() {
		secondBeamPending = false;
		secondBeamTicks = 0;
		secondLockedAimPos = null;

		fired = false;
		aimLocked = false;
		lockedAimPos = null;
		telegraphSoundPlayed = false;

		mob.resetSonicCooldown();
	}

	private void spawnEyeTelegraph() {
		if (mob.m_9236_() instanceof ServerLevel serverLevel) {
			double x = mob.m_20185_();
			double y = mob.m_20186_() + mob.m_20206_() + 0.6D;
			double z = mob.m_20189_();

			// Sends 3 EYE particles with a 0.25/0.20/0.25 spread and a speed of 0.01, positioned
			// 0.6 above m_20186_() plus m_20206_().
			serverLevel.m_8767_(ThedullingModParticleTypes.EYE.get(), x, y, z, 3, 0.25D, 0.20D, 0.25D, 0.01D);
		}
	}

	private void doSonicBeam(Vec3 aimPos) {
		Level level = mob.m_9236_();

		// This sound is not guarded by f_46443_, unlike every later step.
		level.m_5594_(null, mob.m_20183_(), SoundEvents.f_215771_,
				SoundSource.HOSTILE, 2.0F, 1.0F);

		Vec3 start = mob.m_146892_();
		Vec3 delta = aimPos.m_82546_(start);
		double deltaLength = delta.m_82553_();
		// An aim point within 0.001 of the start gives no usable direction, so the beam is dropped
		// after its sound has already played.
		if (deltaLength < 0.001D)
			return;

		Vec3 dir = delta.m_82541_();
		double len = BEAM_RANGE;

		// 1) Break blocks along the beam path (no drops)
		if (!level.f_46443_ && level.m_46469_().m_46207_(GameRules.f_46132_)) {
			breakBlocksAlongRay((ServerLevel) level, start, dir, len);
		}

		// 2) Particles
		if (!level.f_46443_) {
			spawnBeamParticles((ServerLevel) level, start, dir, len);
		}

		// 3) Damage + knockback
		if (!level.f_46443_) {
			// There is no line-of-sight test, so entities behind blocks that survived step 1 are
			// still hit.
			damageLivingAlongRay(level, start, dir, len);
		}
	}

	/**
	 * Entities that are veiled, or that have a DULL attribute value above 0, are exempt from
	 * damage. A missing attribute map or missing attribute counts as not an ally.
	 */
	private boolean isDullAlly(LivingEntity entity) {
		if (entity == null)
			return false;
		if (entity instanceof Mob mobEntity && VeilMindControl.isVeiled(mobEntity))
			return true;

		AttributeMap attr = entity.m_21204_();
		if (attr == null || ThedullingModAttributes.DULL == null || ThedullingModAttributes.DULL.get() == null)
			return false;
		if (!attr.m_22171_(ThedullingModAttributes.DULL.get()))
			return false;

		return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0.0D;
	}

	private void damageLivingAlongRay(Level level, Vec3 start, Vec3 dir, double len) {
		double radius = 0.75D;
		float damage = 10.0F;

		Vec3 end = start.m_82549_(dir.m_82490_(len));
		// A coarse box around the whole segment, inflated by 0.75, picks candidates; the
		// per-entity test below narrows them.
		AABB sweep = new AABB(start, end).m_82400_(radius);

		var targets = level.m_6443_(LivingEntity.class, sweep, e -> e.m_6084_() && e != mob);
		for (LivingEntity entity : targets) {
			if (isDullAlly(entity))
				continue;

			Vec3 center = entity.m_20191_().m_82399_();
			// The nearest point on the beam is found relative to the entity's box center, and a
			// hit requires that point to lie inside the box grown by the same 0.75.
			Vec3 closest = closestPointOnSegment(start, end, center);

			if (!entity.m_20191_().m_82400_(radius).m_82390_(closest))
				continue;

			entity.m_6469_(level.m_269111_().m_269285_(mob), damage);

			Vec3 knockback = dir.m_82490_(1.5D);
			// Only the horizontal part of the direction is scaled by 1.5, with a fixed 0.10 for y.
			// For example, dir (1,0,0) gives (1.5, 0.10, 0).
			entity.m_5997_(knockback.f_82479_, 0.10D, knockback.f_82481_);
		}
	}

	private static Vec3 closestPointOnSegment(Vec3 a, Vec3 b, Vec3 p) {
		Vec3 ab = b.m_82546_(a);
		double abLenSqr = ab.m_82556_();
		if (abLenSqr < 1.0E-7D)
			return a;

		// Projects p onto ab and clamps t to [0,1]. For example, with a=(0,0,0), b=(10,0,0) and
		// p=(12,3,0): t = 120/100 = 1.2, clamped to 1, which returns (10,0,0). A near-zero segment
		// returns a.
		double t = p.m_82546_(a).m_82526_(ab) / abLenSqr;
		t = Mth.m_14008_(t, 0.0D, 1.0D);
		return a.m_82549_(ab.m_82490_(t));
	}

	private void breakBlocksAlongRay(ServerLevel level, Vec3 start, Vec3 dir, double len) {
		// The number of samples is clamped to 1..240 whatever the length.
		int steps = Mth.m_14045_((int) Math.ceil(len / BLOCK_BREAK_STEP), 1, 240);

		Vec3 end = start.m_82549_(dir.m_82490_(len));
		Vec3 step = dir.m_82490_(len / (double) steps);

		Vec3 point = start;
		Set<BlockPos> visited = new HashSet<>();

		// ceil(1.35) = 2, so each sample scans a 5x5x5 cube of positions around it.
		int radiusCeil = Mth.m_14165_(BLOCK_BREAK_RADIUS);

		for (int i = 0; i <= steps; i++) {
			BlockPos center = BlockPos.m_274446_(point);
			point = point.m_82549_(step);

			for (int ox = -radiusCeil; ox <= radiusCeil; ox++) {
				for (int oy = -radiusCeil; oy <= radiusCeil; oy++) {
					for (int oz = -radiusCeil; oz <= radiusCeil; oz++) {
						BlockPos pos = center.m_7918_(ox, oy, oz);
						// Neighboring samples overlap heavily, so the visited set makes each
						// position be tested only once per beam.
						if (!visited.add(pos))
							continue;
						if (!level.m_46749_(pos))
							continue;

						Vec3 blockCenter = Vec3.m_82512_(pos);
						Vec3 closest = closestPointOnSegment(start, end, blockCenter);
						// The true filter compares squared distances: the block center must lie
						// within 1.35 of the segment, and 1.35² = 1.8225.
						if (blockCenter.m_82557_(closest) > BLOCK_BREAK_RADIUS * BLOCK_BREAK_RADIUS)
							continue;

						tryBreakBeamBlock(level, pos);
					}
				}
			}
		}
	}

	private void tryBreakBeamBlock(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);

		if (state.m_60795_())
			return;
		if (!state.m_60819_().m_76178_())
			return;
		// The block stays if m_60800_ is negative, if it carries the f_13070_ tag, or if it has a
		// block entity or the m_155947_ state property. Air, via m_60795_, and states whose fluid
		// is not m_76178_ are also skipped.
		if (state.m_60800_(level, pos) < 0.0F)
			return;
		if (state.m_204336_(BlockTags.f_13070_))
			return;
		if (level.m_7702_(pos) != null || state.m_155947_())
			return;

		level.m_46961_(pos, false);
	}

	private void spawnBeamParticles(ServerLevel level, Vec3 start, Vec3 dir, double len) {
		// 15 / 1.0 = 15 steps, clamped to 1..80, so 16 particles spaced one block apart.
		int steps = Mth.m_14045_((int) Math.ceil(len / 1.0D), 1, 80);
		Vec3 step = dir.m_82490_(len / (double) steps);

		Vec3 point = start;
		for (int i = 0; i <= steps; i++) {
			level.m_8767_(ParticleTypes.f_235902_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
			point = point.m_82549_(step);
		}
	}
}
