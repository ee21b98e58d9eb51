/*
 * A movement goal for a mob with no target of its own. The start check picks and stores a leader
 * and starts only if it is more than 3 blocks away. The continue check keeps following until the
 * mob gets a target or the leader is lost, within 3 blocks, or beyond 16. Each tick turns the head
 * toward the leader and re-paths on a 10-tick countdown, and stopping drops the leader.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A mob without a target follows its leader: the nearest mob of its own type within follow range
 * (at most 16 blocks) that has a target. It closes to 3 blocks and re-paths every 10 ticks.
 */
public class FollowYourLeaderGoal extends Goal {
	/**
	 * Compared as squared distances, so 3 blocks becomes 9.
	 */
	private static final double STOP_DISTANCE = 3.0D;
	private static final double MAX_RADIUS = 16.0D;
	private final Mob mob;
	private final double speed;
	private Mob leader;
	private int repathTicks;

	public FollowYourLeaderGoal(Mob mob, double speed) {
		this.mob = mob;
		this.speed = speed;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		if (this.mob.m_5448_() != null)
			return false;
		this.leader = this.findLeader();
		// A leader already within 3 blocks does not start the goal, so the mob holds its place
		// instead of crowding.
		return this.leader != null && this.mob.m_20280_(this.leader) > STOP_DISTANCE * STOP_DISTANCE;
	}

	@Override
	public boolean m_8045_() {
		// Unlike the start check, this also ends the goal beyond 16 blocks (256 squared), or once
		// the leader fails its m_6084_ check.
		return this.mob.m_5448_() == null && this.leader != null && this.leader.m_6084_() && this.mob.m_20280_(this.leader) > STOP_DISTANCE * STOP_DISTANCE
				&& this.mob.m_20280_(this.leader) <= MAX_RADIUS * MAX_RADIUS;
	}

	@Override
	public void m_8056_() {
		// Starting at zero makes the first tick's decrement reach -1, so a path is set on the very
		// first tick.
		this.repathTicks = 0;
	}

	@Override
	public void m_8041_() {
		this.leader = null;
		this.mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		this.mob.m_21563_().m_24960_(this.leader, 10.0F, 30.0F);
		if (--this.repathTicks <= 0) {
			this.repathTicks = 10;
			this.mob.m_21573_().m_5624_(this.leader, this.speed);
		}
	}

	private Mob findLeader() {
		// The search radius is the follow-range attribute capped at 16, so a larger follow range
		// still searches only 16 blocks.
		double r = Math.min(MAX_RADIUS, this.mob.m_21133_(Attributes.f_22277_));
		List<Mob> list = this.mob.m_9236_().m_6443_(Mob.class, this.mob.m_20191_().m_82400_(r),
				m -> m != this.mob && m.m_6084_() && m.m_6095_() == this.mob.m_6095_() && m.m_5448_() != null);
		Mob best = null;
		double bestDist = Double.MAX_VALUE;
		// Strict < keeps the first of equally distant candidates. The search box reaches past the
		// radius at its corners, and mobs found there still count.
		for (Mob m : list) {
			double d = this.mob.m_20280_(m);
			if (d < bestDist) {
				bestDist = d;
				best = m;
			}
		}
		return best;
	}
}
