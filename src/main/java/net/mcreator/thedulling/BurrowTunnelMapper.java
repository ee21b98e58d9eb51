/*
 * Searches in two phases that share one node budget. First, a best-first walk from source through
 * tunnel blocks in a vertical band around goal stops at the first block near goal. Second, a
 * breadth-first flood from that block stays near goal and collects surface blocks. The results are
 * sorted by m_123331_ against goal and cut to maxResults. Any failure returns an empty list.
 */
package net.mcreator.thedulling;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Finds where a burrower can surface near its target through the ground it is in: a best-first
 * walk through solid, breakable, dry blocks from its source ground toward the target, then a flood
 * through the ground around the target, collecting open surface blocks. Ground cut off by air,
 * water or unbreakable blocks is not reached.
 */
public final class BurrowTunnelMapper {
	private BurrowTunnelMapper() {
	}

	public static List<BlockPos> findConnectedEmergenceGrounds(ServerLevel level, BlockPos source, LivingEntity target, int radius, int verticalScan, int maxNodes, int maxResults) {
		List<BlockPos> result = new ArrayList<>();
		// The source block must itself pass isTunnel. Otherwise nothing is searched.
		if (source == null || target == null || !isTunnel(level, source))
			return result;
		BlockPos goal = target.m_20183_().m_7495_();
		LongOpenHashSet seen = new LongOpenHashSet();
		// The queue always polls the position with the smallest m_123331_ value against goal.
		PriorityQueue<BlockPos> open = new PriorityQueue<>(Comparator.comparingDouble(p -> p.m_123331_(goal)));
		open.add(source);
		// Blocks are marked when queued, so no block enters the queue twice.
		seen.add(source.m_121878_());
		BlockPos reached = null;
		int nodes = 0;
		// nodes rises on every check, including the failing one. At most maxNodes blocks are
		// expanded in this phase.
		while (!open.isEmpty() && nodes++ < maxNodes) {
			BlockPos p = open.poll();
			if (near(p, goal, radius, verticalScan)) {
				reached = p;
				break;
			}
			for (Direction d : Direction.values()) {
				BlockPos n = p.m_121945_(d);
				// The band check comes first, so blocks outside the band are never marked.
				// Non-tunnel blocks are marked before isTunnel runs, so they are never tested
				// again.
				if (Math.abs(n.m_123342_() - goal.m_123342_()) <= verticalScan && seen.add(n.m_121878_()) && isTunnel(level, n))
					open.add(n);
			}
		}
		// If the budget or the open queue runs out first, no spot is returned.
		if (reached == null)
			return result;
		// Flood the ground around the target with the nodes left, nearest to the target first.
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		LongOpenHashSet flooded = new LongOpenHashSet();
		queue.add(reached);
		flooded.add(reached.m_121878_());
		// The limit is maxNodes * 2 in total, so the flood only gets what the walk left. With
		// maxNodes 100 and 30 used, about 170 remain.
		while (!queue.isEmpty() && nodes++ < maxNodes * 2) {
			BlockPos p = queue.poll();
			// The reached block is checked too, so it can be a result itself.
			if (isSurface(level, p))
				result.add(p);
			for (Direction d : Direction.values()) {
				BlockPos n = p.m_121945_(d);
				// The flood only spreads to tunnel blocks that pass near, so it never leaves the
				// target's area.
				if (near(n, goal, radius, verticalScan) && flooded.add(n.m_121878_()) && isTunnel(level, n))
					queue.add(n);
			}
		}
		result.sort(Comparator.comparingDouble(p -> p.m_123331_(goal)));
		// The sublist is copied, so the returned list does not depend on the sorted list behind
		// it.
		return result.size() > maxResults ? new ArrayList<>(result.subList(0, maxResults)) : result;
	}

	private static boolean near(BlockPos p, BlockPos goal, int radius, int verticalScan) {
		int dx = p.m_123341_() - goal.m_123341_(), dz = p.m_123343_() - goal.m_123343_();
		// This is a horizontal circle with a vertical band. With radius 3, dx 2 and dz 2 give 8,
		// which is at most 9, so the block is near if it is within verticalScan of goal's height.
		return dx * dx + dz * dz <= radius * radius && Math.abs(p.m_123342_() - goal.m_123342_()) <= verticalScan;
	}

	private static boolean isTunnel(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		// All three checks must hold. m_60795_ must be false, the fluid state's m_76178_ must be
		// true, and m_60800_ must not be negative.
		return !state.m_60795_() && state.m_60819_().m_76178_() && state.m_60800_(level, pos) >= 0.0F;
	}

	/** Sturdy, dry ground with an open, non-colliding space above it. */
	private static boolean isSurface(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		if (!state.m_280555_() || !state.m_60783_(level, pos, Direction.UP))
			return false;
		BlockState above = level.m_8055_(pos.m_7494_());
		// The block above must pass the same fluid test and have an empty m_60812_ shape there.
		return above.m_60819_().m_76178_() && above.m_60812_(level, pos.m_7494_()).m_83281_();
	}
}
