/*
 * A mob AI goal that makes an idle, unmounted mob walk to the nearest GoliathEntity willing to
 * take it and ask that goliath to start carrying it. The goal runs only on the server side, stays
 * idle while the rider has a living target, and gives up when no valid goliath remains within
 * searchRadius. Each tick the rider looks at its goliath; inside pickupRadius it stops moving and
 * asks to be carried, and otherwise it renews its path on a fixed tick interval.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.thedulling.entity.GoliathEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;

public class GoliathBackRideGoal extends Goal {
	private final Mob rider;
	private final double searchRadius;
	private final double pickupRadius;
	private final double speed;
	private final int repathTicks;
	private GoliathEntity targetGoliath;
	private int repathCooldown = 0;

	public GoliathBackRideGoal(Mob rider) {
		// Defaults: search within 18 blocks, pick up within 3.5 blocks, speed 1.05, and repath
		// every 8 ticks.
		this(rider, 18.0D, 3.5D, 1.05D, 8);
	}

	public GoliathBackRideGoal(Mob rider, double searchRadius, double pickupRadius, double speed, int repathTicks) {
		this.rider = rider;
		// The floors keep the squared-distance checks and the repath countdown meaningful even for
		// zero or negative arguments.
		this.searchRadius = Math.max(1.0D, searchRadius);
		this.pickupRadius = Math.max(0.5D, pickupRadius);
		this.speed = Math.max(0.1D, speed);
		this.repathTicks = Math.max(1, repathTicks);
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		if (!this.canRiderSeekGoliath()) {
			return false;
		}
		this.targetGoliath = this.findBestGoliath();
		return this.targetGoliath != null;
	}

	@Override
	public boolean m_8045_() {
		if (!this.canRiderSeekGoliath()) {
			return false;
		}
		if (!this.isValidTargetGoliath(this.targetGoliath)) {
			this.targetGoliath = this.findBestGoliath();
		}
		return this.targetGoliath != null;
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8056_() {
		this.repathCooldown = 0;
	}

	@Override
	public void m_8041_() {
		this.targetGoliath = null;
		this.repathCooldown = 0;
		this.rider.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		GoliathEntity goliath = this.targetGoliath;
		if (goliath == null) {
			return;
		}

		this.rider.m_21563_().m_24960_(goliath, 20.0F, 20.0F);

		// Compares squared distances to avoid a square root; the default radius of 3.5 gives
		// 12.25.
		if (this.rider.m_20280_(goliath) <= this.pickupRadius * this.pickupRadius) {
			this.rider.m_21573_().m_26573_();
			// On success the target is cleared, so the next continue check has to find a goliath
			// again.
			if (goliath.tryStartCarryingCombatRider(this.rider)) {
				this.targetGoliath = null;
			}
			return;
		}

		// With repathTicks 8, a path is issued, the next 8 ticks only count down, and the 9th tick
		// issues a new path.
		if (this.repathCooldown > 0) {
			this.repathCooldown--;
			return;
		}

		this.repathCooldown = this.repathTicks;
		this.rider.m_21573_().m_5624_(goliath, this.speed);
	}

	private boolean canRiderSeekGoliath() {
		if (this.rider == null || !this.rider.m_6084_() || this.rider.m_213877_()) {
			return false;
		}
		if (this.rider.m_9236_().f_46443_) {
			return false;
		}
		if (this.rider.m_20159_() || this.rider.m_20202_() != null) {
			return false;
		}
		// A living attack target takes priority, so the goal gives way to combat.
		LivingEntity target = this.rider.m_5448_();
		if (target != null && target.m_6084_()) {
			return false;
		}
		return !this.rider.m_5912_();
	}

	private GoliathEntity findBestGoliath() {
		// Starting best at the squared radius means only goliaths within searchRadius can be
		// chosen; because the check uses <=, a later goliath at an equal distance replaces an
		// earlier one.
		double bestDistSq = this.searchRadius * this.searchRadius;
		GoliathEntity best = null;
		// The inflated box is a cube, and the radius filter in isValidTargetGoliath trims it to
		// the sphere.
		AABB box = this.rider.m_20191_().m_82400_(this.searchRadius);
		List<GoliathEntity> goliaths = this.rider.m_9236_().m_6443_(
			GoliathEntity.class,
			box,
			this::isValidTargetGoliath
		);
		for (GoliathEntity goliath : goliaths) {
			double distSq = this.rider.m_20280_(goliath);
			if (distSq <= bestDistSq) {
				bestDistSq = distSq;
				best = goliath;
			}
		}
		return best;
	}

	private boolean isValidTargetGoliath(GoliathEntity goliath) {
		if (goliath == null || !goliath.m_6084_() || goliath.m_213877_()) {
			return false;
		}
		// Compares level objects, so a goliath in another dimension is never chosen.
		if (goliath.m_9236_() != this.rider.m_9236_()) {
			return false;
		}
		if (this.rider.m_20280_(goliath) > this.searchRadius * this.searchRadius) {
			return false;
		}
		return goliath.canAcceptCombatRider(this.rider);
	}
}
