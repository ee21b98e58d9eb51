/*
 * Places Dullnode blocks in chunks spiralling outward from a center chunk taken from the player
 * when the command ran, a few at a time. Each command call appends a job to a static queue shared
 * by all players, and the server-tick handler works only on the head job. It advances that job's
 * spiral cursor, skips chunks DullingWorldData already reports as dulling, and places at most one
 * block per attempt. A global cooldown spaces successful placements four ticks apart, and server
 * stop clears both queue and cooldown.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Role: /dullingaddchunks command logic.
 *
 * Execution flow:
 *  1) Command validates sender and queues one PendingAddJob.
 *  2) Server tick system processes jobs in a tick-throttled manner.
 *  3) Each active node attempt uses a search budget, then waits 4 ticks before next node.
 *  4) Completion message reports how many chunks were added.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AddChunksCommand {

	/**
	 * After a placement tickCooldown is set to 3, so END ticks T+1 to T+3 only count it down and
	 * the next attempt runs at T+4, giving one placement per 4 ticks.
	 */
	private static final int TICKS_PER_PLACEMENT = 4;
	/**
	 * Each attempt pulls up to 512 chunks from the cursor; the cursor never rewinds, so a chunk
	 * skipped during an attempt is not tried again by the same job.
	 */
	private static final int SEARCH_BUDGET_PER_PLACEMENT = 512;

	/**
	 * Jobs run strictly one after another and never interleave, because only the head returned by
	 * peekFirst is worked on.
	 */
	private static final Deque<PendingAddJob> JOBS = new ArrayDeque<>();
	private static int tickCooldown = 0;

	private AddChunksCommand() {
	}

	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("dullingaddchunks")
				.requires(source -> source.m_6761_(2))
				.then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
						.executes(ctx -> run(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "amount")))));
	}

	private static int run(CommandSourceStack source, int amount) {
		if (!(source.m_81373_() instanceof ServerPlayer player)) {
			source.m_81352_(Component.m_237113_("/addchunks must be run by a player."));
			return 0;
		}

		ServerLevel level = player.m_284548_();
		ChunkPos center = player.m_146902_();
		PendingAddJob job = new PendingAddJob(player.m_20148_(), level.m_46472_(), center, amount);
		JOBS.addLast(job);

		source.m_288197_(() -> Component.m_237113_("Queued " + amount + " chunk claim" + (amount == 1 ? "" : "s")
				+ " starting from chunk [" + center.f_45578_ + ", " + center.f_45579_ + "]. Placement is throttled to 1 Dullnode every 4 ticks."), true);
		return amount;
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;

		// Resetting here lets a newly queued job get its first attempt on the very next tick.
		if (JOBS.isEmpty()) {
			tickCooldown = 0;
			return;
		}

		// Global throttle for all jobs: one node placement attempt can run every N ticks.
		if (tickCooldown > 0) {
			tickCooldown--;
			return;
		}

		// The loop only repeats to drop jobs whose dimension no longer resolves or that are
		// already complete; every path after tryPlaceNextNode returns, so at most one placement
		// attempt runs per tick.
		while (!JOBS.isEmpty()) {
			PendingAddJob job = JOBS.peekFirst();
			ServerLevel level = server.m_129880_(job.dimension);
			if (level == null) {
				JOBS.removeFirst();
				continue;
			}

			if (job.placed >= job.requested) {
				notifyJobFinished(server, job, "Added " + job.placed + " chunk" + (job.placed == 1 ? "" : "s") + ".");
				JOBS.removeFirst();
				continue;
			}

			boolean placedThisPass = tryPlaceNextNode(level, job);
			// Checked right after the attempt so the requester hears of completion on the same
			// tick as the last placement, not four ticks later.
			if (job.placed >= job.requested) {
				notifyJobFinished(server, job, "Added " + job.placed + " chunk" + (job.placed == 1 ? "" : "s") + ".");
				JOBS.removeFirst();
			}

			if (placedThisPass) {
				tickCooldown = TICKS_PER_PLACEMENT - 1;
				return;
			}

			// No node placed this tick (possible search budget miss), keep remaining jobs untouched for later ticks.
			return;
		}
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		JOBS.clear();
		tickCooldown = 0;
	}

	/**
	 * Returns true on the first successful block write. Because placed counts only successes, a
	 * job stays at the head, spending a fresh 512-chunk budget on each tick without a placement,
	 * until it reaches requested.
	 */
	private static boolean tryPlaceNextNode(ServerLevel level, PendingAddJob job) {
		DullingWorldData data = DullingWorldData.get(level);
		BlockState nodeState = ThedullingModBlocks.DULLNODE.get().m_49966_();

		// Search up to budget counts to avoid wasting too many block reads in one tick.
		for (int i = 0; i < SEARCH_BUDGET_PER_PLACEMENT; i++) {
			ChunkPos chunkPos = job.cursor.next(job.center);
			if (data.isChunkDulling(level, chunkPos)) {
				continue;
			}

			BlockPos placePos = findCheapPlacementPos(level, chunkPos, nodeState);
			if (placePos == null)
				continue;

			BlockState oldState = level.m_8055_(placePos);
			if (!oldState.m_247087_() || !nodeState.m_60710_(level, placePos)) {
				continue;
			}

			// Flag 3: block update plus client sync.
			boolean placed = level.m_7731_(placePos, nodeState, 3);
			if (placed) {
				job.placed++;
				job.lastPlaced = placePos.m_7949_();
				return true;
			}
		}

		return false;
	}

	/**
	 * Tries five columns in order: offset (8,8) from the chunk's m_45604_/m_45605_ corner, then
	 * four points 4 blocks away along each axis. The heightmap y is clamped into [m_141937_,
	 * m_151558_ - 1], and the first position passing both state tests is returned, otherwise null.
	 */
	private static BlockPos findCheapPlacementPos(ServerLevel level, ChunkPos chunkPos, BlockState nodeState) {
		// Cheap, center-biased sampling: test a few probe columns instead of scanning the whole chunk.
		level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
		int[][] probes = {
				{8, 8},
				{4, 8},
				{12, 8},
				{8, 4},
				{8, 12}
		};

		int minY = level.m_141937_();
		int maxY = level.m_151558_() - 1;

		for (int[] probe : probes) {
			int x = chunkPos.m_45604_() + probe[0];
			int z = chunkPos.m_45605_() + probe[1];
			int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
			if (y < minY)
				y = minY;
			if (y > maxY)
				y = maxY;

			BlockPos pos = new BlockPos(x, y, z);
			BlockState oldState = level.m_8055_(pos);
			if (!oldState.m_247087_())
				continue;
			if (!nodeState.m_60710_(level, pos))
				continue;

			return pos;
		}

		return null;
	}

	/**
	 * The requester is looked up by UUID at finish time; if they are offline no message is sent,
	 * but the caller still removes the job.
	 */
	private static void notifyJobFinished(MinecraftServer server, PendingAddJob job, String message) {
		ServerPlayer player = server.m_6846_().m_11259_(job.requester);
		if (player != null) {
			player.m_213846_(Component.m_237113_(message));
		}
	}

	/**
	 * One queued command job. It stores its own spiral cursor.
	 */
	private static final class PendingAddJob {
		private final UUID requester;
		private final ResourceKey<Level> dimension;
		private final ChunkPos center;
		/**
		 * At least 1, since the command argument is integer(1).
		 */
		private final int requested;
		private final SpiralCursor cursor = new SpiralCursor();

		private int placed = 0;
		private BlockPos lastPlaced = null;

		private PendingAddJob(UUID requester, ResourceKey<Level> dimension, ChunkPos center, int requested) {
			this.requester = requester;
			this.dimension = dimension;
			this.center = center;
			this.requested = requested;
		}
	}

	/**
	 * A tiny spiral iterator around chunk coordinates.
	 * First call returns center chunk itself, then expands in expanding square rings.
	 */
	private static final class SpiralCursor {
		/**
		 * x and z are the offset from the center chunk, and dx and dz are the current step; the
		 * step turns whenever the cursor reaches a corner of its square ring.
		 */
		private int x = 0;
		private int z = 0;
		private int dx = 0;
		private int dz = -1;
		private boolean first = true;

		private ChunkPos next(ChunkPos center) {
			if (first) {
				first = false;
				return center;
			}

			// Offsets from the start: (0,0), (1,0), (1,1), (0,1), (-1,1), (-1,0), (-1,-1), (0,-1),
			// (1,-1), then (2,-1) opens the next ring, so the first nine calls cover the 3x3
			// square around the center.
			if (x == z || (x < 0 && x == -z) || (x > 0 && x == 1 - z)) {
				int oldDx = dx;
				dx = -dz;
				dz = oldDx;
			}

			x += dx;
			z += dz;
			return new ChunkPos(center.f_45578_ + x, center.f_45579_ + z);
		}
	}
}
