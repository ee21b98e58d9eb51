/*
 * Keeps a static list of emergence spots that burrowers have claimed, each with an owner, a level
 * and an expiry. reserve clears the caller's old claim and then checks candidates against other
 * claims in the same level by horizontal distance. prune drops expired or orphaned claims and
 * clearOwner drops one owner's claims. Claims in one level never block another.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Keeps burrowing mobs from surfacing on top of each other: each emergence spot is reserved for its
 * telegraph plus a chain buffer, and no other burrower may surface within the separation distance
 * of it until then. A burrower that finds every spot held is told how long to wait.
 */
public final class BurrowCoordinator {
	/**
	 * Shared by all levels. Each entry names its level, and every check filters on it.
	 */
	private static final List<Reservation> RESERVATIONS = new ArrayList<>();

	private record Reservation(ServerLevel level, UUID owner, BlockPos ground, long until) {
	}

	public static final class Plan {
		public final boolean success;
		public final BlockPos ground;
		public final int delayTicks;

		Plan(boolean success, BlockPos ground, int delayTicks) {
			this.success = success;
			this.ground = ground;
			this.delayTicks = delayTicks;
		}
	}

	private BurrowCoordinator() {
	}

	/** Drops this level's reservations that have run out or whose owner is no longer in the level. */
	public static void prune(ServerLevel level) {
		long now = level.m_46467_();
		// The owner test uses m_8791_ on this level, so an owner that left the level loses its
		// claim even before expiry.
		RESERVATIONS.removeIf(r -> r.level == level && (r.until <= now || level.m_8791_(r.owner) == null));
	}

	public static void clearOwner(UUID owner) {
		RESERVATIONS.removeIf(r -> r.owner.equals(owner));
	}

	/**
	 * Reserves the first candidate (in the given order) that no other burrower holds within
	 * separationBlocks, for telegraphTicks + chainBufferTicks, and returns it with no delay. If all
	 * are held, returns the one freed soonest with the ticks until then, reserving nothing.
	 */
	public static Plan reserve(ServerLevel level, LivingEntity owner, LivingEntity target, List<BlockPos> candidates, int telegraphTicks, int chainBufferTicks, int separationBlocks) {
		// Dropping the owner's own claim first keeps it from blocking the owner's new attempt.
		clearOwner(owner.m_20148_());
		// A null or empty candidate list gives a failed plan with no ground.
		if (candidates == null || candidates.isEmpty())
			return new Plan(false, null, 0);
		long now = level.m_46467_();
		BlockPos soonest = null;
		long soonestWait = Long.MAX_VALUE;
		for (BlockPos ground : candidates) {
			long wait = 0;
			for (Reservation r : RESERVATIONS) {
				if (r.level != level)
					continue;
				long dx = r.ground.m_123341_() - ground.m_123341_(), dz = r.ground.m_123343_() - ground.m_123343_();
				// The horizontal squared distance is computed in long. With separationBlocks 4, dx
				// 3 and dz 2 give 13, which is at most 16, so the spot counts as held.
				if (dx * dx + dz * dz <= (long) separationBlocks * separationBlocks)
					wait = Math.max(wait, r.until - now);
			}
			if (wait <= 0) {
				// A claim at now 100 with telegraph 20 and buffer 10 runs until 130.
				RESERVATIONS.add(new Reservation(level, owner.m_20148_(), ground.m_7949_(), now + telegraphTicks + chainBufferTicks));
				return new Plan(true, ground, 0);
			}
			// Strict less-than keeps the earlier candidate on a tie.
			if (wait < soonestWait) {
				soonestWait = wait;
				soonest = ground;
			}
		}
		// When every candidate is held, the plan still reports success but reserves nothing. For
		// example, claims ending in 15 and 40 ticks give the first spot with a delay of 15.
		return new Plan(true, soonest, (int) Math.min(Integer.MAX_VALUE, soonestWait));
	}
}
