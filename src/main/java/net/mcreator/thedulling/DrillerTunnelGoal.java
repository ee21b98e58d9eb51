/*
 * Lets a mob dig its own tunnel toward either its current living target or a block position given
 * by a DrillerEntity's pylon-network duty, when normal pathing or open space will not get it
 * there. The start check decides whether tunnelling is needed and builds a TunnelPlan, a greedy
 * chain of one-block TunnelSteps whose clear volumes are checked as breakable before the plan is
 * accepted. The tick then carves the current step a few blocks at a time, steers the mob into it
 * and advances to the next step. The continue check re-evaluates every few ticks, rebuilding the
 * plan when the target drifts and ending after repeated verdicts that tunnelling is not needed.
 * The plan, step index, stuck counter and thorium protection cache are shared state that every
 * replan resets, and all digging depends on the mob-griefing game rule.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.thedulling.entity.DrillerEntity;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class DrillerTunnelGoal extends Goal {
	/**
	 * Ticks between reachability re-checks and drift tests in the continue check; it also bounds
	 * how long a cached thorium verdict lives.
	 */
	private static final int PLAN_RECALC_INTERVAL = 10;
	/**
	 * Upper bound on greedy steps per plan, so one plan covers at most 96 blocks of travel;
	 * hitting the bound keeps the partial plan.
	 */
	private static final int MAX_PLAN_STEPS = 96;
	/**
	 * Break budget per tick in carveStep; a step with 12 breakable blocks needs three ticks of
	 * breaking plus one more tick to report CLEAR.
	 */
	private static final int BREAKS_PER_TICK = 4;
	/**
	 * Squared distance (0.75 blocks) from the step point within which the step counts as reached.
	 */
	private static final double STEP_REACHED_DIST_SQR = 0.75 * 0.75;

	/**
	 * Consecutive failed should-tunnel checks needed before giving up, so one reachable verdict
	 * does not end tunnelling; at an interval of 10 this is about 20 ticks.
	 */
	private static final int EXIT_REACHABLE_CHECKS = 2;

	/**
	 * Horizontal velocity added by nudgeIntoStep; the upward push is added only when the step
	 * point sits more than 0.1 above the feet.
	 */
	private static final double TUNNEL_START_PUSH = 0.12;
	private static final double TUNNEL_START_UP_PUSH = 0.08;

	/**
	 * Blocks within this Euclidean radius of a thorium core are never broken; the squared form
	 * avoids a square root per sampled block.
	 */
	private static final int THORIUM_CORE_PROTECTION_RADIUS = 4;
	private static final int THORIUM_CORE_PROTECTION_RADIUS_SQR = THORIUM_CORE_PROTECTION_RADIUS * THORIUM_CORE_PROTECTION_RADIUS;

	/**
	 * Protection verdicts keyed by packed block position; cleared on start, on stop, on every
	 * replan and every recalc interval, so cores that are placed or removed are noticed.
	 */
	private final Map<Long, Boolean> thoriumProtectionCache = new HashMap<>();

	/**
	 * Counts consecutive recalc rounds in which tunnelling looked unnecessary; reset whenever it
	 * looks necessary again or a plan is rebuilt.
	 */
	private int reachableConfirmChecks;

	private final Mob mob;
	private final double speed;

	/**
	 * Active plan or null; currentStepIndex points into its steps, and reaching the end finishes
	 * the goal.
	 */
	private TunnelPlan currentPlan;
	private int currentStepIndex;
	private int recalcCooldown;
	/**
	 * Ticks in a row the mob moved under 0.05 blocks from lastPos; going above 20 forces a replan.
	 */
	private int stuckTicks;
	private Vec3 lastPos = Vec3.f_82478_;

	public DrillerTunnelGoal(Mob mob, double speed) {
		this.mob = mob;
		this.speed = speed;
		// Claims movement, look and jump, so other goals that use these controls cannot run
		// alongside the digging.
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
	}

	private LivingEntity getCurrentTunnelTarget() {
		return this.mob.m_5448_();
	}

	/**
	 * True only for a DrillerEntity that reports a pylon tunnel duty; any other mob always takes
	 * the living-target branch.
	 */
	private boolean hasPylonDuty() {
		return this.mob instanceof DrillerEntity driller && driller.hasPylonNetworkTunnelDuty();
	}

	private BlockPos getPylonDutyTargetPos() {
		if (this.mob instanceof DrillerEntity driller && driller.hasPylonNetworkTunnelDuty()) return driller.getPylonNetworkTunnelTo();
		return null;
	}

	/**
	 * Center point for raycasts toward the pylon target, taken from the driller; without a duty
	 * the block position is null, so this falls back to the mob's own position.
	 */
	private Vec3 getPylonDutyTargetCenter() {
		if (this.mob instanceof DrillerEntity driller && driller.hasPylonNetworkTunnelDuty()) return driller.getPylonNetworkTunnelTargetCenter();
		BlockPos targetPos = getPylonDutyTargetPos();
		return targetPos == null ? this.mob.m_20182_() : Vec3.m_82539_(targetPos).m_82520_(0.0D, 1.0D, 0.0D);
	}

	/**
	 * Ends the duty on the driller and wipes the plan, so the next start check falls through to
	 * the living-target branch; it also stops navigation and movement input.
	 */
	private void completePylonDuty() {
		if (this.mob instanceof DrillerEntity driller && driller.hasPylonNetworkTunnelDuty()) driller.clearPylonNetworkTunnelDuty();
		stopMovement();
		this.currentPlan = null;
		this.currentStepIndex = 0;
		this.stuckTicks = 0;
		this.reachableConfirmChecks = 0;
		this.mob.m_21573_().m_26573_();
	}

	/**
	 * Requests an update every game tick, so the break budget and the 20-tick stuck limit count
	 * real ticks.
	 */
	@Override
	public boolean m_183429_() {
		return true;
	}

	/**
	 * Start check. A pylon duty takes priority over a living target, and a missing duty target, no
	 * need to tunnel, or an empty plan each end the duty at once instead of leaving it pending.
	 * For a living target the goal starts only if shouldTunnelTo agrees and a non-empty plan can
	 * be built.
	 */
	@Override
	public boolean m_8036_() {
		if (!mobGriefingAllowed()) return false;

		if (hasPylonDuty()) {
			BlockPos targetPos = getPylonDutyTargetPos();
			if (targetPos == null) {
				completePylonDuty();
				return false;
			}

			Vec3 targetCenter = getPylonDutyTargetCenter();
			if (!shouldTunnelToBlockTarget(targetPos, targetCenter)) {
				completePylonDuty();
				return false;
			}

			this.currentPlan = buildPlanToBlockTarget(targetPos, targetCenter);
			this.currentStepIndex = 0;
			this.recalcCooldown = PLAN_RECALC_INTERVAL;
			this.stuckTicks = 0;
			this.reachableConfirmChecks = 0;
			this.thoriumProtectionCache.clear();
			this.lastPos = this.mob.m_20182_();
			if (this.currentPlan == null || this.currentPlan.steps.isEmpty()) {
				completePylonDuty();
				return false;
			}
			return true;
		}

		LivingEntity target = getCurrentTunnelTarget();
		if (target == null || !target.m_6084_()) return false;

		if (!shouldTunnelTo(target)) return false;

		this.currentPlan = buildPlanTo(target);
		this.currentStepIndex = 0;
		this.recalcCooldown = PLAN_RECALC_INTERVAL;
		this.stuckTicks = 0;
		this.reachableConfirmChecks = 0;
		this.thoriumProtectionCache.clear();
		this.lastPos = this.mob.m_20182_();
		return this.currentPlan != null && !this.currentPlan.steps.isEmpty();
	}

	/**
	 * Continue check; most of the work runs only when the recalc cooldown reaches zero, once per
	 * 10 calls. Ending needs EXIT_REACHABLE_CHECKS failed checks in a row: fail, pass, fail keeps
	 * running, while fail, fail stops.
	 */
	@Override
	public boolean m_8045_() {
		if (!mobGriefingAllowed()) {
			if (hasPylonDuty()) completePylonDuty();
			return false;
		}

		if (hasPylonDuty()) {
			BlockPos targetPos = getPylonDutyTargetPos();
			if (targetPos == null) {
				completePylonDuty();
				return false;
			}

			Vec3 targetCenter = getPylonDutyTargetCenter();
			if (--this.recalcCooldown <= 0) {
				this.recalcCooldown = PLAN_RECALC_INTERVAL;
				this.thoriumProtectionCache.clear();

				if (!shouldTunnelToBlockTarget(targetPos, targetCenter)) {
					this.reachableConfirmChecks++;
					if (this.reachableConfirmChecks >= EXIT_REACHABLE_CHECKS) {
						completePylonDuty();
						return false;
					}
				}
				else {
					this.reachableConfirmChecks = 0;
				}

				// Rebuild only when the target block has drifted more than 3 blocks in Manhattan
				// distance from the one the plan was built for; a move of (2,0,2) rebuilds, but
				// (1,1,1) does not.
				if (this.currentPlan == null || this.currentPlan.targetPos.m_123333_(targetPos) > 3) {
					this.currentPlan = buildPlanToBlockTarget(targetPos, targetCenter);
					this.currentStepIndex = 0;
					if (this.currentPlan == null || this.currentPlan.steps.isEmpty()) {
						completePylonDuty();
						return false;
					}
				}
			}

			// Running out of steps means the tunnel reached the pylon target, which completes the
			// duty.
			boolean stillRunning = this.currentPlan != null && this.currentStepIndex < this.currentPlan.steps.size();
			if (!stillRunning) completePylonDuty();

			return stillRunning;
		}

		LivingEntity target = getCurrentTunnelTarget();
		if (target == null || !target.m_6084_()) return false;

		// Same cadence for a living target, but giving up simply returns false, and stop then
		// clears the plan.
		if (--this.recalcCooldown <= 0) {
			this.recalcCooldown = PLAN_RECALC_INTERVAL;
			this.thoriumProtectionCache.clear();

			if (!shouldTunnelTo(target)) {
				this.reachableConfirmChecks++;
				if (this.reachableConfirmChecks >= EXIT_REACHABLE_CHECKS) return false;
			}
			else {
				this.reachableConfirmChecks = 0;
			}

			if (this.currentPlan == null || this.currentPlan.targetPos.m_123333_(target.m_20183_()) > 3) {
				this.currentPlan = buildPlanTo(target);
				this.currentStepIndex = 0;
				if (this.currentPlan == null || this.currentPlan.steps.isEmpty()) return false;
			}
		}

		return this.currentPlan != null && this.currentStepIndex < this.currentPlan.steps.size();
	}

	/**
	 * Start: halts vanilla navigation so its path does not compete with the direct move-control
	 * steering done each tick, and starts stuck tracking from the current position.
	 */
	@Override
	public void m_8056_() {
		this.mob.m_21573_().m_26573_();
		this.stuckTicks = 0;
		this.reachableConfirmChecks = 0;
		this.thoriumProtectionCache.clear();
		this.lastPos = this.mob.m_20182_();
	}

	/**
	 * Stop: drops the plan, so the next start always rebuilds from scratch.
	 */
	@Override
	public void m_8041_() {
		this.mob.m_21573_().m_26573_();
		this.currentPlan = null;
		this.currentStepIndex = 0;
		this.stuckTicks = 0;
		this.thoriumProtectionCache.clear();
		this.reachableConfirmChecks = 0;
	}

	/**
	 * Reads the boolean game rule; start, continue and carve all consult it, so turning it off
	 * mid-tunnel stops digging on the next tick.
	 */
	private boolean mobGriefingAllowed() {
		return this.mob.m_9236_().m_46469_().m_46207_(GameRules.f_46132_);
	}

	/**
	 * Per-tick driver, in this order: revalidate the target, stop navigation, fetch the current
	 * step, verify it is still feasible, face it, carve, then move and check for arrival or
	 * getting stuck. Verifying before carving means a step that became impossible, for example
	 * because its floor was removed, triggers a replan instead of digging.
	 */
	@Override
	public void m_8037_() {
		if (this.currentPlan == null) {
			if (hasPylonDuty()) completePylonDuty();
			return;
		}

		if (hasPylonDuty()) {
			BlockPos targetPos = getPylonDutyTargetPos();
			if (targetPos == null) {
				completePylonDuty();
				return;
			}

			// A pylon duty re-runs the full should-tunnel test every tick, while the living-target
			// branch only does so every recalc interval.
			if (!shouldTunnelToBlockTarget(targetPos, getPylonDutyTargetCenter())) {
				completePylonDuty();
				return;
			}
		}
		else {
			LivingEntity target = getCurrentTunnelTarget();
			if (target == null || !target.m_6084_()) return;
		}

		// Cleared every tick, so only the move-control target set below steers the mob.
		this.mob.m_21573_().m_26573_();

		// Past the last step: a duty is complete, while a living-target chase stands still until
		// the continue check ends it.
		if (this.currentStepIndex >= this.currentPlan.steps.size()) {
			if (hasPylonDuty()) completePylonDuty();
			else stopMovement();
			return;
		}

		TunnelStep step = this.currentPlan.steps.get(this.currentStepIndex);

		// Blocks may have changed since planning (fluid flowed in, the floor was broken, a core
		// was placed nearby); any such change replaces the whole plan.
		if (!stepStillPossible(step)) {
			if (hasPylonDuty()) {
				replanFromBlockTarget(getPylonDutyTargetPos(), getPylonDutyTargetCenter());
			}
			else {
				LivingEntity target = getCurrentTunnelTarget();
				if (target != null && target.m_6084_()) replanFrom(target);
			}
			return;
		}

		Vec3 stepCenter = Vec3.m_82539_(step.standPos);
		lookToward(stepCenter);

		CarveResult carve = carveStep(step);
		// BLOCKED means a fluid, an unbreakable block or a protected block sits in the volume, or
		// griefing was turned off; a pylon duty gives up, while a living target replans.
		if (carve == CarveResult.BLOCKED) {
			if (hasPylonDuty()) {
				completePylonDuty();
			}
			else {
				LivingEntity target = getCurrentTunnelTarget();
				if (target != null && target.m_6084_()) replanFrom(target);
			}
			return;
		}

		// Breach steps dig in place without moving; advance once the volume is clear
		if (step.stationaryBreach) {
			stopMovement();

			if (carve == CarveResult.CLEAR) {
				this.currentStepIndex++;
				this.stuckTicks = 0;
				this.lastPos = this.mob.m_20182_();
			}
			return;
		}

		// The mob only walks once its own lane is open; while blocks remain in the lane it waits
		// in place.
		if (isCoreLaneClear(step)) {
			driveToward(stepCenter);
			nudgeIntoStep(stepCenter);
		}
		else {
			stopMovement();
		}

		// For horizontal offsets of 0.5 and 0.4 from the step point, the squared distance is
		// 0.25+0.16=0.41, which is at most 0.5625, so the step is reached.
		if (this.mob.m_20182_().m_82557_(stepCenter) <= STEP_REACHED_DIST_SQR) {
			this.currentStepIndex++;
			this.stuckTicks = 0;
			this.lastPos = this.mob.m_20182_();
			return;
		}

		// Movement below 0.05 blocks since lastPos counts as a stuck tick; lastPos only updates on
		// real movement, so slow creep over several ticks still resets the counter.
		if (this.mob.m_20182_().m_82557_(this.lastPos) < 0.05 * 0.05) this.stuckTicks++;
		else {
			this.stuckTicks = 0;
			this.lastPos = this.mob.m_20182_();
		}

		// After 21 stuck ticks the plan is rebuilt from the mob's current block.
		if (this.stuckTicks > 20) {
			if (hasPylonDuty()) {
				replanFromBlockTarget(getPylonDutyTargetPos(), getPylonDutyTargetCenter());
			}
			else {
				LivingEntity target = getCurrentTunnelTarget();
				if (target != null && target.m_6084_()) replanFrom(target);
			}
		}
	}

	/**
	 * Full tunnel height is twice the mob's height rounded up, with a minimum of 2; a 1.95-tall
	 * mob gets 4 blocks, which leaves headroom above its 3-block core lane.
	 */
	private int getTunnelHeightBlocks() {
		return Math.max(2, (int) Math.ceil(this.mob.m_20206_() * 2.0));
	}

	/**
	 * Half-width on each side of the center column. The desired width is twice the mob's width
	 * rounded up: a width of 0.6 gives 2, then ceil(0.5)=1, so there is one extra column on each
	 * side and a 3-wide tunnel; a width of 0.4 gives 1 and a half-width of 0.
	 */
	private int getTunnelHalfWidthBlocks() {
		int desiredWidthBlocks = Math.max(1, (int) Math.ceil(this.mob.m_20205_() * 2.0));
		return Math.max(0, (int) Math.ceil((desiredWidthBlocks - 1) / 2.0));
	}

	/**
	 * Slices cut ahead of the stand position: the width rounded up, with a minimum of 1, so a
	 * width of 0.6 gives 1 and a width of 1.4 gives 2.
	 */
	private int getTunnelForwardDepthBlocks() {
		return Math.max(1, (int) Math.ceil(this.mob.m_20205_()));
	}

	/**
	 * Up and down steps cut at least two slices deep, covering the block beyond the new stand.
	 */
	private int getVerticalStepForwardDepthBlocks() {
		return Math.max(2, getTunnelForwardDepthBlocks());
	}

	/**
	 * sideAFor and sideBFor return opposite horizontal directions across the travel direction and
	 * are used to widen a slice; vertical input falls back to east and west.
	 */
	private static Direction sideAFor(Direction travelDir) {
		return switch (travelDir) {
			case NORTH, SOUTH -> Direction.EAST;
			case EAST, WEST -> Direction.NORTH;
			default -> Direction.EAST;
		};
	}

	private static Direction sideBFor(Direction travelDir) {
		return switch (travelDir) {
			case NORTH, SOUTH -> Direction.WEST;
			case EAST, WEST -> Direction.SOUTH;
			default -> Direction.WEST;
		};
	}

	/**
	 * The smallest column the mob fits through: its height rounded up plus one, at least 2, capped
	 * at the full tunnel height; a 1.95-tall mob gets min(4, 3)=3. Movement checks, obstruction
	 * probes and breach height use this value rather than the full height.
	 */
	private int getCoreLaneHeightBlocks() {
		return Math.min(getTunnelHeightBlocks(), Math.max(2, (int) Math.ceil(this.mob.m_20206_()) + 1));
	}

	/**
	 * Rebuilds the plan toward the entity from the mob's current block and resets all per-plan
	 * state; an unbuildable plan leaves currentPlan null, which the next tick and the continue
	 * check treat as finished.
	 */
	private void replanFrom(LivingEntity target) {
		this.currentPlan = buildPlanTo(target);
		this.currentStepIndex = 0;
		this.mob.m_21573_().m_26573_();
		stopMovement();
		this.stuckTicks = 0;
		this.thoriumProtectionCache.clear();
		this.reachableConfirmChecks = 0;
		this.lastPos = this.mob.m_20182_();
	}

	/**
	 * Same reset for a pylon target, but an empty result ends the duty at once.
	 */
	private void replanFromBlockTarget(BlockPos targetPos, Vec3 targetCenter) {
		if (targetPos == null || targetCenter == null) {
			completePylonDuty();
			return;
		}

		this.currentPlan = buildPlanToBlockTarget(targetPos, targetCenter);
		this.currentStepIndex = 0;
		this.mob.m_21573_().m_26573_();
		stopMovement();
		this.stuckTicks = 0;
		this.thoriumProtectionCache.clear();
		this.reachableConfirmChecks = 0;
		this.lastPos = this.mob.m_20182_();

		if (this.currentPlan == null || this.currentPlan.steps.isEmpty()) completePylonDuty();
	}

	/**
	 * Zeroes both movement inputs and parks the move-control target at the mob's own position with
	 * speed 0, so no leftover steering carries it forward.
	 */
	private void stopMovement() {
		this.mob.m_21564_(0.0F);
		this.mob.m_21570_(0.0F);
		this.mob.m_21566_().m_6849_(this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(), 0.0D);
	}

	/**
	 * Turns toward the point by at most 15 degrees per call, setting body and head yaw as well.
	 * atan2 gives the angle from +x, and subtracting 90 converts it to the game's yaw, where 0
	 * faces +z; a point straight along +z gives 90-90=0. Points closer than 0.01 blocks
	 * horizontally are ignored, so the angle is never taken from near-zero deltas.
	 */
	private void lookToward(Vec3 pos) {
		double dx = pos.f_82479_ - this.mob.m_20185_();
		double dz = pos.f_82481_ - this.mob.m_20189_();
		if (dx * dx + dz * dz < 1.0E-4) return;

		float targetYaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;

		float newYaw = rotlerp(this.mob.m_146908_(), targetYaw, 15.0F);
		this.mob.m_146922_(newYaw);
		this.mob.m_5618_(newYaw);
		this.mob.m_5616_(newYaw);
	}

	/**
	 * Sets the move-control target at the goal's speed, and jumps when the point is more than 0.15
	 * above the feet, within 1.5 blocks horizontally, and the mob is on the ground, which lets it
	 * climb onto UP steps.
	 */
	private void driveToward(Vec3 pos) {
		double dx = pos.f_82479_ - this.mob.m_20185_();
		double dy = pos.f_82480_ - this.mob.m_20186_();
		double dz = pos.f_82481_ - this.mob.m_20189_();

		double horiz = Math.sqrt(dx * dx + dz * dz);

		lookToward(pos);
		this.mob.m_21566_().m_6849_(pos.f_82479_, pos.f_82480_, pos.f_82481_, this.speed);

		if (dy > 0.15 && horiz < 1.5 && this.mob.m_20096_()) this.mob.m_21569_().m_24901_();
	}

	// Gives a small push when the mob is nearly stationary close to the step, so it enters the freshly dug opening
	private void nudgeIntoStep(Vec3 stepCenter) {
		Vec3 to = new Vec3(stepCenter.f_82479_ - this.mob.m_20185_(), 0.0, stepCenter.f_82481_ - this.mob.m_20189_());
		double distSqr = to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_;

		if (distSqr < 1.0E-4) return;
		// Only acts within 1.6 blocks horizontally and when horizontal speed is at most 0.1 blocks
		// per tick (squared, 0.01), so a mob that is already moving is never pushed.
		if (distSqr > 1.6 * 1.6) return;

		Vec3 motion = this.mob.m_20184_();
		double horizSpeedSqr = motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_;
		if (horizSpeedSqr > 0.01) return;

		// The horizontal direction is normalized and scaled to 0.12, then added to the existing
		// velocity rather than replacing it.
		Vec3 push = to.m_82541_().m_82490_(TUNNEL_START_PUSH);
		double yPush = stepCenter.f_82480_ > this.mob.m_20186_() + 0.1 ? TUNNEL_START_UP_PUSH : 0.0;

		this.mob.m_20334_(motion.f_82479_ + push.f_82479_, motion.f_82480_ + yPush, motion.f_82481_ + push.f_82481_);
	}

	/**
	 * Moves current toward target by the shortest wrapped angle, clamped to maxTurn; with current
	 * 170 and target -170 the wrapped delta is 20, clamped to 15, giving 185.
	 */
	private float rotlerp(float current, float target, float maxTurn) {
		float delta = Mth.m_14177_(target - current);
		if (delta > maxTurn) delta = maxTurn;
		if (delta < -maxTurn) delta = -maxTurn;
		return current + delta;
	}

	/**
	 * For flat steps only the center column, at core-lane height, must be open; up and down steps
	 * need their whole pocket open first.
	 */
	private boolean isCoreLaneClear(TunnelStep step) {
		if (step.needsVerticalStepPocket) return isVerticalStepPocketClear(step);

		Level level = this.mob.m_9236_();
		int laneHeight = getCoreLaneHeightBlocks();

		for (int y = 0; y < laneHeight; y++) {
			BlockPos pos = step.standPos.m_6630_(y);
			if (!isOpenForMovement(level, pos)) return false;
		}

		return true;
	}

	/**
	 * Open test for the full vertical-step pocket: every slice ahead, every lane layer and every
	 * side column; any solid or fluid cell blocks movement.
	 */
	private boolean isVerticalStepPocketClear(TunnelStep step) {
		Level level = this.mob.m_9236_();
		int laneHeight = getCoreLaneHeightBlocks();
		int tunnelHalfWidth = getTunnelHalfWidthBlocks();
		int forwardDepth = getVerticalStepForwardDepthBlocks();
		Direction sideA = sideAFor(step.travelDir);
		Direction sideB = sideBFor(step.travelDir);

		for (int f = 0; f < forwardDepth; f++) {
			BlockPos slice = step.standPos.m_5484_(step.travelDir, f);

			for (int y = 0; y < laneHeight; y++) {
				BlockPos center = slice.m_6630_(y);

				if (!isOpenForMovement(level, center)) return false;

				for (int i = 1; i <= tunnelHalfWidth; i++) {
					if (!isOpenForMovement(level, center.m_5484_(sideA, i))) return false;
					if (!isOpenForMovement(level, center.m_5484_(sideB, i))) return false;
				}
			}
		}

		return true;
	}

	/**
	 * Open means no fluid and either air or a block without collision; isBlockingMovement is its
	 * exact negation.
	 */
	private boolean isOpenForMovement(Level level, BlockPos pos) {
		if (!level.m_6425_(pos).m_76178_()) return false;

		BlockState state = level.m_8055_(pos);
		return state.m_60795_() || state.m_60812_(level, pos).m_83281_();
	}

	/**
	 * Tunnelling is wanted when vanilla pathing cannot fully reach the target, when a block sits
	 * right ahead, or when the way down lies under a low lip; a reachable path with open space
	 * ahead leaves the mob to normal navigation.
	 */
	private boolean shouldTunnelTo(LivingEntity target) {
		if (!hasUsableNormalPath(target)) return true;

		if (hasTightFrontObstructionToward(target)) return true;

		if (hasLowCeilingDropToward(target)) return true;

		return false;
	}

	/**
	 * No pathfinder runs for block targets; instead, a raycast against collision shapes from the
	 * mob's mid-height to the target center serves as the reachability test, with fluids ignored.
	 */
	private boolean shouldTunnelToBlockTarget(BlockPos targetPos, Vec3 targetCenter) {
		if (targetPos == null || targetCenter == null) return false;

		Level level = this.mob.m_9236_();
		Vec3 from = this.mob.m_20182_().m_82520_(0.0, this.mob.m_20206_() * 0.5D, 0.0);

		if (hasMotionBlockingBlocksBetween(level, from, targetCenter)) return true;

		if (hasTightFrontObstructionToward(targetCenter)) return true;

		if (hasLowCeilingDropToward(targetCenter)) return true;

		return false;
	}

	/**
	 * Probes two points ahead (0.65 and 1.10 blocks) at three lateral offsets (center and both
	 * flanks), each across the core-lane height, which is 18 block checks for a 3-high lane.
	 * halfWidth is at least 0.45, so a 0.6-wide mob probes 0.45 to either side.
	 */
	private boolean hasTightFrontObstructionToward(Vec3 targetCenter) {
		Vec3 dir = horizontalDirectionToward(targetCenter);
		if (dir == null) return false;

		Level level = this.mob.m_9236_();
		// Horizontal perpendicular to dir, rotated 90 degrees in the xz plane.
		Vec3 side = new Vec3(-dir.f_82481_, 0.0, dir.f_82479_);

		double halfWidth = Math.max(0.45, this.mob.m_20205_() * 0.5 - 0.05);
		double[] sideOffsets = new double[]{0.0, halfWidth, -halfWidth};
		double[] forwardSamples = new double[]{0.65, 1.10};

		int checkHeight = getCoreLaneHeightBlocks();

		for (double forward : forwardSamples) {
			Vec3 base = new Vec3(this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_()).m_82549_(dir.m_82490_(forward));

			for (double sideOffset : sideOffsets) {
				Vec3 sample = base.m_82549_(side.m_82490_(sideOffset));

				for (int y = 0; y < checkHeight; y++) {
					// Rows use the mob's feet height plus y, regardless of the sample's own
					// height.
					BlockPos pos = BlockPos.m_274561_(sample.f_82479_, this.mob.m_20186_() + y, sample.f_82481_);
					if (isBlockingMovement(level, pos)) return true;
				}
			}
		}

		return false;
	}

	// Target is lower and the space ahead opens downward under a blocking lip
	private boolean hasLowCeilingDropToward(Vec3 targetCenter) {
		// Only applies when the target center is more than 0.25 below the feet.
		if (targetCenter.f_82480_ >= this.mob.m_20186_() - 0.25) return false;

		Vec3 dir = horizontalDirectionToward(targetCenter);
		if (dir == null) return false;

		Level level = this.mob.m_9236_();
		int clearHeight = getCoreLaneHeightBlocks();

		// The block 0.85 ahead at feet level; a drop needs the column one block lower to be open
		// for the full lane height, and a lip needs something blocking in the front column from
		// layer 1 upward.
		BlockPos frontFeet = BlockPos.m_274561_(this.mob.m_20185_() + dir.f_82479_ * 0.85, this.mob.m_20186_(), this.mob.m_20189_() + dir.f_82481_ * 0.85);
		BlockPos lowerStand = frontFeet.m_7495_();

		boolean dropSpaceOpen = true;
		for (int y = 0; y < clearHeight; y++) {
			if (!isOpenForMovement(level, lowerStand.m_6630_(y))) {
				dropSpaceOpen = false;
				break;
			}
		}

		boolean lowLip = false;
		for (int y = 1; y < clearHeight; y++) {
			if (isBlockingMovement(level, frontFeet.m_6630_(y))) {
				lowLip = true;
				break;
			}
		}

		return dropSpaceOpen && lowLip;
	}

	/**
	 * Unit horizontal vector toward the point, or null when the point is within 0.01 blocks
	 * horizontally; callers treat null as no obstruction.
	 */
	private Vec3 horizontalDirectionToward(Vec3 targetCenter) {
		Vec3 dir = new Vec3(targetCenter.f_82479_ - this.mob.m_20185_(), 0.0, targetCenter.f_82481_ - this.mob.m_20189_());
		double lenSqr = dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_;

		if (lenSqr < 1.0E-4) return null;

		return dir.m_82541_();
	}

	/**
	 * Raycasts from the planned stand point, raised by half the mob's height, to the target's
	 * mid-height, using the same collider raycast.
	 */
	private boolean hasMotionBlockingBlocksBetweenPlannedStepAndTarget(Level level, BlockPos stepPos, LivingEntity target) {
		if (target == null) return false;

		Vec3 from = Vec3.m_82539_(stepPos).m_82520_(0.0, this.mob.m_20206_() * 0.5D, 0.0);
		Vec3 to = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5D, 0.0);

		return hasMotionBlockingBlocksBetween(level, from, to);
	}

	/**
	 * Any hit other than a miss counts, including blocks with partial collision shapes; null
	 * inputs report no blocking.
	 */
	private boolean hasMotionBlockingBlocksBetween(Level level, Vec3 from, Vec3 to) {
		if (level == null || from == null || to == null) return false;

		HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.mob));
		return hit.m_6662_() != HitResult.Type.MISS;
	}

	/**
	 * Builds a vanilla path with accuracy 0 and accepts it only if it reaches the target; a
	 * partial path that ends short counts as unusable and leads to tunnelling.
	 */
	private boolean hasUsableNormalPath(LivingEntity target) {
		PathNavigation nav = this.mob.m_21573_();
		Path path = nav.m_6570_(target, 0);
		return path != null && path.m_77403_();
	}

	private boolean hasTightFrontObstructionToward(LivingEntity target) {
		return hasTightFrontObstructionToward(target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D));
	}

	private boolean hasLowCeilingDropToward(LivingEntity target) {
		return hasLowCeilingDropToward(target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D));
	}

	private Vec3 horizontalDirectionToward(LivingEntity target) {
		return horizontalDirectionToward(target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D));
	}

	/**
	 * Any fluid counts as blocking even though it has no collision shape.
	 */
	private boolean isBlockingMovement(Level level, BlockPos pos) {
		if (!level.m_6425_(pos).m_76178_()) return true;

		BlockState state = level.m_8055_(pos);
		return !state.m_60795_() && !state.m_60812_(level, pos).m_83281_();
	}

	/**
	 * Greedy walk from the mob's block. Each round first checks arrival, then tries the primary
	 * direction, its left and its right in the preferred vertical mode, and then the same three
	 * flat. Each accepted step becomes the new cursor. A dead end or a revisited stand block
	 * returns null, while running out of the guard returns the steps built so far.
	 */
	private TunnelPlan buildPlanTo(LivingEntity target) {
		Level level = this.mob.m_9236_();
		BlockPos cursor = this.mob.m_20183_();
		BlockPos targetPos = target.m_20183_();

		List<TunnelStep> steps = new ArrayList<>();
		Set<BlockPos> visited = new HashSet<>();

		for (int guard = 0; guard < MAX_PLAN_STEPS; guard++) {
			// Arrival means within one block on every axis. If a wall still separates stand and
			// target, a single stationary breach step carves the box between them; a failed breach
			// still returns the steps already built, or null if there are none.
			if (isCloseEnoughByBlock(cursor, targetPos)) {
				if (hasMotionBlockingBlocksBetweenPlannedStepAndTarget(level, cursor, target)) {
					TunnelStep breachStep = tryBuildTargetBreachStep(level, cursor, target);
					if (breachStep == null) return steps.isEmpty() ? null : new TunnelPlan(targetPos.m_7949_(), steps);

					steps.add(breachStep);
				}
				break;
			}

			Direction primary = primaryHorizontalDirection(cursor, targetPos);
			StepMode preferredMode = preferredMode(cursor, targetPos);

			TunnelStep next = tryStep(level, cursor, targetPos, primary, preferredMode);
			if (next == null) next = tryStep(level, cursor, targetPos, leftOf(primary), preferredMode);
			if (next == null) next = tryStep(level, cursor, targetPos, rightOf(primary), preferredMode);

			// Falls back to flat only when a vertical mode was preferred, since flat was already
			// tried otherwise.
			if (next == null && preferredMode != StepMode.FLAT) {
				next = tryStep(level, cursor, targetPos, primary, StepMode.FLAT);
				if (next == null) next = tryStep(level, cursor, targetPos, leftOf(primary), StepMode.FLAT);
				if (next == null) next = tryStep(level, cursor, targetPos, rightOf(primary), StepMode.FLAT);
			}

			if (next == null) return null;
			// visited holds stand blocks; a repeat means the greedy choice is cycling.
			if (!visited.add(next.standPos)) return null;

			steps.add(next);
			cursor = next.standPos;
		}

		if (steps.isEmpty()) return null;
		return new TunnelPlan(targetPos.m_7949_(), steps);
	}

	/**
	 * Same greedy walk toward a block target; the breach test here raycasts to the given center
	 * instead of an entity.
	 */
	private TunnelPlan buildPlanToBlockTarget(BlockPos targetPos, Vec3 targetCenter) {
		Level level = this.mob.m_9236_();
		BlockPos cursor = this.mob.m_20183_();

		List<TunnelStep> steps = new ArrayList<>();
		Set<BlockPos> visited = new HashSet<>();

		for (int guard = 0; guard < MAX_PLAN_STEPS; guard++) {
			if (isCloseEnoughByBlock(cursor, targetPos)) {
				if (hasMotionBlockingBlocksBetweenPlannedStepAndTarget(level, cursor, targetCenter)) {
					TunnelStep breachStep = tryBuildTargetBreachStep(level, cursor, targetPos);
					if (breachStep == null) return steps.isEmpty() ? null : new TunnelPlan(targetPos.m_7949_(), steps);

					steps.add(breachStep);
				}
				break;
			}

			Direction primary = primaryHorizontalDirection(cursor, targetPos);
			StepMode preferredMode = preferredMode(cursor, targetPos);

			TunnelStep next = tryStep(level, cursor, targetPos, primary, preferredMode);
			if (next == null) next = tryStep(level, cursor, targetPos, leftOf(primary), preferredMode);
			if (next == null) next = tryStep(level, cursor, targetPos, rightOf(primary), preferredMode);

			if (next == null && preferredMode != StepMode.FLAT) {
				next = tryStep(level, cursor, targetPos, primary, StepMode.FLAT);
				if (next == null) next = tryStep(level, cursor, targetPos, leftOf(primary), StepMode.FLAT);
				if (next == null) next = tryStep(level, cursor, targetPos, rightOf(primary), StepMode.FLAT);
			}

			if (next == null) return null;
			if (!visited.add(next.standPos)) return null;

			steps.add(next);
			cursor = next.standPos;
		}

		if (steps.isEmpty()) return null;
		return new TunnelPlan(targetPos.m_7949_(), steps);
	}

	private boolean hasMotionBlockingBlocksBetweenPlannedStepAndTarget(Level level, BlockPos stepPos, Vec3 targetCenter) {
		if (targetCenter == null) return false;

		Vec3 from = Vec3.m_82539_(stepPos).m_82520_(0.0, this.mob.m_20206_() * 0.5D, 0.0);
		return hasMotionBlockingBlocksBetween(level, from, targetCenter);
	}

	/**
	 * Breach step for a block target: the mob must be able to stand where it is, and every cell in
	 * the breach box must be clearable, or no step is made.
	 */
	private TunnelStep tryBuildTargetBreachStep(Level level, BlockPos fromStand, BlockPos targetPos) {
		if (!canStandAt(level, fromStand)) return null;

		List<BlockPos> clearPositions = buildTargetBreachVolume(fromStand, targetPos);
		if (clearPositions.isEmpty()) return null;

		for (BlockPos pos : clearPositions) {
			if (!clearableForTunnel(level, pos)) return null;
		}

		return new TunnelStep(fromStand.m_7949_(), clearPositions, primaryHorizontalDirection(fromStand, targetPos), StepMode.FLAT, false, true);
	}

	/**
	 * Axis-aligned box from the stand block to the target, widened by halfWidth on x and z and
	 * spanning from the lower y up to the higher y plus lane height, inclusive. For stand
	 * (0,64,0), target (1,64,1), halfWidth 1 and lane 3, x and z run -1..2 and y runs 64..67,
	 * giving 64 cells.
	 */
	private List<BlockPos> buildTargetBreachVolume(BlockPos fromStand, BlockPos targetPos) {
		List<BlockPos> out = new ArrayList<>();

		int halfWidth = getTunnelHalfWidthBlocks();
		int tunnelHeight = getCoreLaneHeightBlocks();

		int minX = Math.min(fromStand.m_123341_(), targetPos.m_123341_()) - halfWidth;
		int maxX = Math.max(fromStand.m_123341_(), targetPos.m_123341_()) + halfWidth;
		int minZ = Math.min(fromStand.m_123343_(), targetPos.m_123343_()) - halfWidth;
		int maxZ = Math.max(fromStand.m_123343_(), targetPos.m_123343_()) + halfWidth;

		int minY = Math.min(fromStand.m_123342_(), targetPos.m_123342_());
		int maxY = Math.max(fromStand.m_123342_(), targetPos.m_123342_()) + tunnelHeight;
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				for (int z = minZ; z <= maxZ; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					addUnique(out, pos);
				}
			}
		}

		return out;
	}

	/**
	 * The candidate stand is one block in dir, shifted up or down for UP and DOWN. It needs a
	 * sturdy floor and a fluid-free column, and every cell of its clear volume must be air,
	 * passable or breakable; one bad cell rejects that direction.
	 */
	private TunnelStep tryStep(Level level, BlockPos from, BlockPos targetPos, Direction dir, StepMode mode) {
		BlockPos nextStand = switch (mode) {
			case UP -> from.m_121945_(dir).m_7494_();
			case DOWN -> from.m_121945_(dir).m_7495_();
			default -> from.m_121945_(dir);
		};

		int oldDist = manhattan(from, targetPos);
		int newDist = manhattan(nextStand, targetPos);

		if (newDist > oldDist + 2) return null;
		if (!canStandAt(level, nextStand)) return null;

		boolean needsVerticalStepPocket = needsVerticalStepPocket(mode);

		List<BlockPos> clearPositions = buildClearVolume(nextStand, dir, needsVerticalStepPocket);
		for (BlockPos pos : clearPositions) {
			if (!clearableForTunnel(level, pos)) return null;
		}

		return new TunnelStep(nextStand.m_7949_(), clearPositions, dir, mode, needsVerticalStepPocket, false);
	}

	/**
	 * Living-target breach: same checks as the block version, with the direction taken from the
	 * target's current block.
	 */
	private TunnelStep tryBuildTargetBreachStep(Level level, BlockPos fromStand, LivingEntity target) {
		if (!canStandAt(level, fromStand)) return null;

		List<BlockPos> clearPositions = buildTargetBreachVolume(fromStand, target);
		if (clearPositions.isEmpty()) return null;

		for (BlockPos pos : clearPositions) {
			if (!clearableForTunnel(level, pos)) return null;
		}

		BlockPos targetPos = target.m_20183_();
		return new TunnelStep(fromStand.m_7949_(), clearPositions, primaryHorizontalDirection(fromStand, targetPos), StepMode.FLAT, false, true);
	}

	/**
	 * Same box as the block version, built from the target's block position.
	 */
	private List<BlockPos> buildTargetBreachVolume(BlockPos fromStand, LivingEntity target) {
		List<BlockPos> out = new ArrayList<>();
		BlockPos targetPos = target.m_20183_();

		int halfWidth = getTunnelHalfWidthBlocks();
		int tunnelHeight = getCoreLaneHeightBlocks();

		int minX = Math.min(fromStand.m_123341_(), targetPos.m_123341_()) - halfWidth;
		int maxX = Math.max(fromStand.m_123341_(), targetPos.m_123341_()) + halfWidth;
		int minZ = Math.min(fromStand.m_123343_(), targetPos.m_123343_()) - halfWidth;
		int maxZ = Math.max(fromStand.m_123343_(), targetPos.m_123343_()) + halfWidth;

		int minY = Math.min(fromStand.m_123342_(), targetPos.m_123342_());
		int maxY = Math.max(fromStand.m_123342_(), targetPos.m_123342_()) + tunnelHeight;

		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				for (int z = minZ; z <= maxZ; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					addUnique(out, pos);
				}
			}
		}

		return out;
	}

	private boolean needsVerticalStepPocket(StepMode mode) {
		return mode == StepMode.DOWN || mode == StepMode.UP;
	}

	/**
	 * Re-runs the planning checks against the current world state.
	 */
	private boolean stepStillPossible(TunnelStep step) {
		Level level = this.mob.m_9236_();
		if (!canStandAt(level, step.standPos)) return false;

		for (BlockPos pos : step.clearPositions) {
			if (!clearableForTunnel(level, pos)) return false;
		}

		return true;
	}

	/**
	 * Walks the break order, skipping air and passable blocks; any fluid or unbreakable cell
	 * returns BLOCKED, even after some blocks were broken this tick. Blocks are destroyed without
	 * drops, up to BREAKS_PER_TICK of them, and the scan continues past the budget to find
	 * blockers. Because anyRemaining is set before breaking, the tick that removes the last blocks
	 * still reports PARTIAL, and the next tick reports CLEAR.
	 */
	private CarveResult carveStep(TunnelStep step) {
		if (!mobGriefingAllowed()) return CarveResult.BLOCKED;

		Level level = this.mob.m_9236_();
		int brokenThisTick = 0;
		boolean anyRemaining = false;

		for (BlockPos pos : getBreakOrder(step)) {
			BlockState state = level.m_8055_(pos);

			if (state.m_60795_() && level.m_6425_(pos).m_76178_()) continue;
			if (!level.m_6425_(pos).m_76178_()) return CarveResult.BLOCKED;
			if (state.m_60812_(level, pos).m_83281_()) continue;
			if (!canBreak(state, level, pos)) return CarveResult.BLOCKED;

			anyRemaining = true;

			if (brokenThisTick < BREAKS_PER_TICK) {
				level.m_46953_(pos, false, this.mob);
				brokenThisTick++;
			}
		}

		if (!anyRemaining) return CarveResult.CLEAR;
		return CarveResult.PARTIAL;
	}

	/**
	 * The core lane, or the vertical pocket, comes first, so the mob's own passage opens early and
	 * isCoreLaneClear can let it move before the wider shell is finished; the rest of the volume
	 * follows, with duplicates skipped.
	 */
	private List<BlockPos> getBreakOrder(TunnelStep step) {
		List<BlockPos> ordered = new ArrayList<>();

		if (step.needsVerticalStepPocket) addVerticalStepPocketBreakOrder(step, ordered);
		else {
			int laneHeight = getCoreLaneHeightBlocks();
			for (int y = 0; y < laneHeight; y++) {
				addUnique(ordered, step.standPos.m_6630_(y));
			}
		}

		for (BlockPos pos : step.clearPositions) {
			addUnique(ordered, pos);
		}

		return ordered;
	}

	/**
	 * Same slice, layer and side order as isVerticalStepPocketClear, limited to core-lane height.
	 */
	private void addVerticalStepPocketBreakOrder(TunnelStep step, List<BlockPos> ordered) {
		int laneHeight = getCoreLaneHeightBlocks();
		int tunnelHalfWidth = getTunnelHalfWidthBlocks();
		int forwardDepth = getVerticalStepForwardDepthBlocks();
		Direction sideA = sideAFor(step.travelDir);
		Direction sideB = sideBFor(step.travelDir);

		for (int f = 0; f < forwardDepth; f++) {
			BlockPos slice = step.standPos.m_5484_(step.travelDir, f);

			for (int y = 0; y < laneHeight; y++) {
				BlockPos center = slice.m_6630_(y);
				addUnique(ordered, center);

				for (int i = 1; i <= tunnelHalfWidth; i++) {
					addUnique(ordered, center.m_5484_(sideA, i));
					addUnique(ordered, center.m_5484_(sideB, i));
				}
			}
		}
	}

	/**
	 * A linear contains check keeps first-seen order; its cost grows with the list size.
	 */
	private static void addUnique(List<BlockPos> list, BlockPos pos) {
		if (!list.contains(pos)) list.add(pos);
	}

	/**
	 * Needs a floor whose top face is sturdy and no fluid anywhere in the full tunnel height;
	 * solid blocks in the column are allowed, since carving removes them.
	 */
	private boolean canStandAt(Level level, BlockPos standPos) {
		int tunnelHeight = getTunnelHeightBlocks();

		BlockPos floorPos = standPos.m_7495_();
		BlockState floor = level.m_8055_(floorPos);
		if (!floor.m_60783_(level, floorPos, Direction.UP)) return false;

		if (!level.m_6425_(standPos).m_76178_()) return false;

		for (int y = 0; y < tunnelHeight; y++) {
			BlockPos test = standPos.m_6630_(y);
			if (!level.m_6425_(test).m_76178_()) return false;
		}

		return true;
	}

	/**
	 * Air without fluid, or a block without collision, passes; any fluid fails; otherwise the
	 * block must be breakable.
	 */
	private boolean clearableForTunnel(Level level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);

		if (state.m_60795_() && level.m_6425_(pos).m_76178_()) return true;
		if (!level.m_6425_(pos).m_76178_()) return false;

		if (state.m_60812_(level, pos).m_83281_()) return true;

		return canBreak(state, level, pos);
	}

	/**
	 * Breakable means hardness in [0, 9): negative hardness and anything at 9.0 or above are
	 * refused, so 8.9 breaks and 9.0 does not. Block entities, fluid in the cell, a tagged fluid
	 * directly beneath, and a nearby thorium core also refuse.
	 */
	private boolean canBreak(BlockState state, Level level, BlockPos pos) {
		float hardness = state.m_60800_(level, pos);

		if (hardness < 0.0F) return false;
		if (hardness >= 9.0F) return false;
		if (state.m_155947_()) return false;
		if (!level.m_6425_(pos).m_76178_()) return false;
		if (level.m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13132_)) return false;
		if (isProtectedByThoriumCore(level, pos)) return false;

		return true;
	}

	/**
	 * Cached wrapper, so each block is computed once per interval instead of reading up to 729
	 * block states on every call.
	 */
	private boolean isProtectedByThoriumCore(Level level, BlockPos pos) {
		long key = pos.m_121878_();
		Boolean cached = this.thoriumProtectionCache.get(key);
		if (cached != null) return cached;

		boolean protectedByCore = computeThoriumProtection(level, pos);
		this.thoriumProtectionCache.put(key, protectedByCore);
		return protectedByCore;
	}

	// Any thorium core within a sphere of the protection radius makes the block unbreakable
	private boolean computeThoriumProtection(Level level, BlockPos pos) {
		// Scans the 9x9x9 cube around pos but counts only cells within radius 4; offset (4,0,0)
		// counts (squared distance 16), while (3,3,0) is skipped (18).
		int r = THORIUM_CORE_PROTECTION_RADIUS;
		BlockPos min = pos.m_7918_(-r, -r, -r);
		BlockPos max = pos.m_7918_(r, r, r);

		for (BlockPos checkPos : BlockPos.m_121940_(min, max)) {
			int dx = checkPos.m_123341_() - pos.m_123341_();
			int dy = checkPos.m_123342_() - pos.m_123342_();
			int dz = checkPos.m_123343_() - pos.m_123343_();

			if (dx * dx + dy * dy + dz * dz > THORIUM_CORE_PROTECTION_RADIUS_SQR) continue;

			if (level.m_8055_(checkPos).m_60713_(ThedullingModBlocks.THORIUM_CORE.get())) return true;
		}

		return false;
	}

	/**
	 * Full clear volume: forwardDepth slices starting at the stand block, each the full tunnel
	 * height, with halfWidth columns on each side. With depth 1, height 4 and halfWidth 1 that is
	 * 12 cells; UP and DOWN steps use the deeper pocket depth.
	 */
	private List<BlockPos> buildClearVolume(BlockPos standPos, Direction travelDir, boolean verticalStepPocket) {
		List<BlockPos> out = new ArrayList<>();

		int tunnelHeight = getTunnelHeightBlocks();
		int tunnelHalfWidth = getTunnelHalfWidthBlocks();

		Direction sideA = sideAFor(travelDir);
		Direction sideB = sideBFor(travelDir);

		int forwardDepth = verticalStepPocket ? getVerticalStepForwardDepthBlocks() : getTunnelForwardDepthBlocks();

		for (int f = 0; f < forwardDepth; f++) {
			BlockPos slice = standPos.m_5484_(travelDir, f);

			for (int y = 0; y < tunnelHeight; y++) {
				out.add(slice.m_6630_(y));

				for (int i = 1; i <= tunnelHalfWidth; i++) {
					out.add(slice.m_5484_(sideA, i).m_6630_(y));
					out.add(slice.m_5484_(sideB, i).m_6630_(y));
				}
			}
		}

		return out;
	}

	/**
	 * Chebyshev distance of at most 1, so diagonal neighbours, including vertical ones, count as
	 * arrived.
	 */
	private boolean isCloseEnoughByBlock(BlockPos a, BlockPos b) {
		return Math.abs(a.m_123341_() - b.m_123341_()) <= 1 && Math.abs(a.m_123342_() - b.m_123342_()) <= 1 && Math.abs(a.m_123343_() - b.m_123343_()) <= 1;
	}

	private int manhattan(BlockPos a, BlockPos b) {
		return Math.abs(a.m_123341_() - b.m_123341_()) + Math.abs(a.m_123342_() - b.m_123342_()) + Math.abs(a.m_123343_() - b.m_123343_());
	}

	/**
	 * Vertical mode only when the target is at least two blocks above or below; dy 3 gives UP,
	 * while dy 1 or -1 stays FLAT.
	 */
	private StepMode preferredMode(BlockPos from, BlockPos target) {
		int dy = target.m_123342_() - from.m_123342_();
		if (dy > 1) return StepMode.UP;
		if (dy < -1) return StepMode.DOWN;
		return StepMode.FLAT;
	}

	/**
	 * Dominant axis toward the target, with ties going to x; dx -3 and dz 2 give WEST, and dx 0
	 * and dz 0 give EAST.
	 */
	private Direction primaryHorizontalDirection(BlockPos from, BlockPos to) {
		int dx = to.m_123341_() - from.m_123341_();
		int dz = to.m_123343_() - from.m_123343_();

		if (Math.abs(dx) >= Math.abs(dz)) return dx >= 0 ? Direction.EAST : Direction.WEST;
		return dz >= 0 ? Direction.SOUTH : Direction.NORTH;
	}

	/**
	 * Turns left as seen when facing dir, so facing EAST the left is NORTH; rightOf is its mirror,
	 * and both fall back to a fixed direction for vertical input.
	 */
	private Direction leftOf(Direction dir) {
		return switch (dir) {
			case NORTH -> Direction.WEST;
			case SOUTH -> Direction.EAST;
			case EAST -> Direction.NORTH;
			case WEST -> Direction.SOUTH;
			default -> Direction.NORTH;
		};
	}

	private Direction rightOf(Direction dir) {
		return switch (dir) {
			case NORTH -> Direction.EAST;
			case SOUTH -> Direction.WEST;
			case EAST -> Direction.SOUTH;
			case WEST -> Direction.NORTH;
			default -> Direction.SOUTH;
		};
	}

	private enum StepMode {
		FLAT,
		UP,
		DOWN
	}

	/**
	 * targetPos is an immutable copy of the block the plan aimed at; the continue check uses it to
	 * detect drift.
	 */
	private static class TunnelPlan {
		private final BlockPos targetPos;
		private final List<TunnelStep> steps;

		private TunnelPlan(BlockPos targetPos, List<TunnelStep> steps) {
			this.targetPos = targetPos;
			this.steps = steps;
		}
	}

	/**
	 * One move: standPos is where the mob should end up, and clearPositions are the cells to dig
	 * there. stationaryBreach marks the final breach dug from the current spot, and
	 * needsVerticalStepPocket marks UP and DOWN steps whose deeper pocket must open before the mob
	 * moves.
	 */
	private static class TunnelStep {
		private final BlockPos standPos;
		private final List<BlockPos> clearPositions;
		private final Direction travelDir;
		private final StepMode mode;
		private final boolean needsVerticalStepPocket;
		private final boolean stationaryBreach;

		private TunnelStep(BlockPos standPos, List<BlockPos> clearPositions, Direction travelDir, StepMode mode, boolean needsVerticalStepPocket, boolean stationaryBreach) {
			this.standPos = standPos;
			this.clearPositions = clearPositions;
			this.travelDir = travelDir;
			this.mode = mode;
			this.needsVerticalStepPocket = needsVerticalStepPocket;
			this.stationaryBreach = stationaryBreach;
		}
	}

	/**
	 * BLOCKED aborts the step, PARTIAL means breakable blocks remained at the start of this tick,
	 * and CLEAR means nothing was left to break.
	 */
	private enum CarveResult {
		BLOCKED,
		PARTIAL,
		CLEAR
	}
}
