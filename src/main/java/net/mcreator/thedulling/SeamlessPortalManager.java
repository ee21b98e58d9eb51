/*
 * Creates, links, expires and destroys portal blocks. Their link, temporary and private state
 * lives in the server-wide SeamlessPortalData, and changes reach clients through
 * SeamlessPortalNetwork. createLinkedPortals checks every spec before it writes anything, then
 * places the blocks, links pairs, records expiry and privacy, and syncs clients once. The
 * end-of-tick handler walks each level's expired temporary entries, tears them down and resyncs
 * only if something changed. Settings is a mutable builder that the create calls read, and Result
 * carries a message plus the affected positions.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.mcreator.thedulling.block.SeamlessPortalBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "thedulling")
public final class SeamlessPortalManager {
	/**
	 * The block is looked up through this id on each call, not held in a field.
	 */
	private static final ResourceLocation PORTAL_ID = new ResourceLocation("thedulling", "seamless_portal");

	private SeamlessPortalManager() {
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Server tick events fire in both a START and an END phase, so this filter makes expiry
		// run once per tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		// The data is fetched once and shared by every level, so one flag is enough to record
		// whether any client needs a resync.
		var data = SeamlessPortalData.get(server);
		boolean changed = false;
		for (ServerLevel level : server.m_129785_()) {
			// Expiry is matched against the level's time value, the same clock that
			// createLinkedPortals adds durationTicks to when it computes expireAt.
			List<SeamlessPortalData.PortalRef> expired = data.getExpiredTemporaryPortals(level.m_46472_().m_135782_(), level.m_46467_());
			for (SeamlessPortalData.PortalRef ref : expired) {
				var temporary = data.getTemporary(ref);
				// The ref is listed as expired but has no temporary record, so only the stale
				// entry is dropped.
				if (temporary == null) {
					data.removeTemporary(ref);
					changed = true;
				} else if (!temporary.destroyBlock() || level.m_46749_(ref.pos())) {
					data.removeTemporary(ref);
					if (temporary.unlinkOnExpire())
						data.unlink(ref);
					if (temporary.destroyBlock()) {
						var state = level.m_8055_(ref.pos());
						// The block is cleared only if it is still a portal, so anything placed
						// over it since then is left alone.
						if (state.m_60734_() instanceof SeamlessPortalBlock)
							level.m_7731_(ref.pos(), Blocks.f_50016_.m_49966_(), 3);
					}
					data.clearPortalMetadata(ref);
					changed = true;
				}
			}
		}
		// Every level is resynced because the changed flag does not record which level changed.
		if (changed) {
			for (ServerLevel level : server.m_129785_())
				SeamlessPortalNetwork.syncToAllInLevel(level);
		}
	}

	/**
	 * Uses the defaults: the two portals are placed, linked to each other and permanent.
	 */
	public static Result createLinkedPair(ServerLevel level, PortalSpec a, PortalSpec b) {
		return createLinkedPair(level, a, b, Settings.defaults());
	}

	public static Result createLinkedPair(ServerLevel level, PortalSpec a, PortalSpec b, Settings settings) {
		return createLinkedPortals(level, settings, a, b);
	}

	/**
	 * Every early failure returns before any block or data write, so a rejected batch changes
	 * nothing. Specs that share a position are not rejected.
	 */
	public static Result createLinkedPortals(ServerLevel level, Settings settings, PortalSpec... specs) {
		if (level == null)
			return Result.fail("Level was null.");
		if (settings == null)
			settings = Settings.defaults();
		if (specs == null || specs.length < 2)
			return Result.fail("At least two portal specs are required.");
		// For example, 3 specs fail here, while 4 specs are linked as 0 with 1 and 2 with 3.
		if (settings.linkMode == LinkMode.PAIRWISE_BIDIRECTIONAL && specs.length % 2 != 0)
			return Result.fail("PAIRWISE_BIDIRECTIONAL requires an even number of portal specs.");

		List<PortalSpec> normalizedSpecs = new ArrayList<>();
		for (PortalSpec spec : specs) {
			if (spec == null)
				return Result.fail("Portal spec was null.");
			normalizedSpecs.add(spec.normalized());
		}

		Block portalBlock = getPortalBlock();
		if (!(portalBlock instanceof SeamlessPortalBlock))
			return Result.fail("Could not find registered block: " + PORTAL_ID);

		for (PortalSpec spec : normalizedSpecs) {
			BlockState existing = level.m_8055_(spec.pos());
			boolean existingPortal = existing.m_60734_() instanceof SeamlessPortalBlock;
			// Without placement, each spec must already be a portal, and the replace flags are
			// ignored.
			if (!settings.placeBlocks) {
				if (!existingPortal)
					return Result.fail("Expected existing portal at " + spec.pos() + ", but found " + BuiltInRegistries.f_256975_.m_7981_(existing.m_60734_()));
				continue;
			}
			// A block that is neither empty nor a portal can be overwritten only when
			// replaceNonPortalBlocks is set.
			if (!existing.m_60795_() && !existingPortal && !settings.replaceNonPortalBlocks)
				return Result.fail("Refused to replace non-portal block at " + spec.pos() + ".");
			if (existingPortal && !settings.replaceExistingPortals)
				return Result.fail("Refused to replace existing portal at " + spec.pos() + ".");
		}

		SeamlessPortalData data = SeamlessPortalData.get(level.m_7654_());
		List<BlockPos> affectedPositions = new ArrayList<>();
		for (PortalSpec spec : normalizedSpecs) {
			// Unlinking first drops any old partner of this position before the new links are
			// made.
			if (settings.clearExistingLinks)
				data.unlink(level, spec.pos());
			if (settings.placeBlocks) {
				// FACING and ROTATION stored here are what SeamlessPortalMath.poseFromBlock reads
				// back to build the portal's geometry. Flag 3 updates neighbours and notifies
				// clients.
				BlockState state = portalBlock.m_49966_().m_61124_(SeamlessPortalBlock.FACING, spec.facing()).m_61124_(SeamlessPortalBlock.ROTATION, spec.rotation());
				level.m_7731_(spec.pos(), state, 3);
			}
			affectedPositions.add(spec.pos());
		}

		if (settings.linkMode == LinkMode.PAIRWISE_BIDIRECTIONAL) {
			// Consecutive specs are paired, and i + 1 < size stops at the last full pair.
			for (int i = 0; i + 1 < normalizedSpecs.size(); i += 2)
				data.link(level, normalizedSpecs.get(i).pos(), normalizedSpecs.get(i + 1).pos());
		}

		for (PortalSpec spec : normalizedSpecs) {
			// Any duration of 0 or more makes the portal temporary. For example, at game time 1000
			// a duration of 200 gives expireAt 1200. A negative duration means permanent.
			if (settings.durationTicks >= 0L) {
				long expireAt = level.m_46467_() + settings.durationTicks;
				data.setTemporary(level, spec.pos(), expireAt, settings.destroyOnExpire, settings.unlinkOnExpire);
			} else if (settings.clearTemporaryStatusOnCreate) {
				data.clearTemporary(level, spec.pos());
			}
			// The private flag is written for every spec, so privatePortals(false) resets a portal
			// that was private before.
			data.setPrivate(level, spec.pos(), settings.privatePortals);
		}

		if (settings.syncClients)
			SeamlessPortalNetwork.syncToAllInLevel(level);
		return Result.success("Created " + normalizedSpecs.size() + " portal(s).", affectedPositions);
	}

	/**
	 * This writes NONE into the caller's Settings object, and a later reuse of that object keeps
	 * NONE.
	 */
	public static Result createUnlinkedPortals(ServerLevel level, Settings settings, PortalSpec... specs) {
		if (settings == null)
			settings = Settings.defaults();
		settings.linkMode(LinkMode.NONE);
		return createLinkedPortals(level, settings, specs);
	}

	/**
	 * Link, temporary and private data are cleared even when no portal block is found. The method
	 * returns true only if it removed a portal block.
	 */
	public static boolean destroyPortal(ServerLevel level, BlockPos pos, boolean syncClients) {
		if (level == null || pos == null)
			return false;
		SeamlessPortalData data = SeamlessPortalData.get(level.m_7654_());
		data.unlink(level, pos);
		data.clearTemporary(level, pos);
		data.setPrivate(level, pos, false);
		BlockState state = level.m_8055_(pos);
		if (!(state.m_60734_() instanceof SeamlessPortalBlock)) {
			if (syncClients)
				SeamlessPortalNetwork.syncToAllInLevel(level);
			return false;
		}
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		if (syncClients)
			SeamlessPortalNetwork.syncToAllInLevel(level);
		return true;
	}

	/**
	 * If the lookup yields some other block, the instanceof check in createLinkedPortals turns it
	 * into a failure.
	 */
	private static Block getPortalBlock() {
		return BuiltInRegistries.f_256975_.m_7745_(PORTAL_ID);
	}

	/**
	 * NONE places the blocks and records their metadata without linking. PAIRWISE_BIDIRECTIONAL
	 * links each even-indexed spec to the spec after it.
	 */
	public enum LinkMode {
		NONE,
		PAIRWISE_BIDIRECTIONAL
	}

	public record PortalSpec(BlockPos pos, Direction facing, Direction rotation) {
		public static PortalSpec of(BlockPos pos, Direction facing, Direction rotation) {
			return new PortalSpec(pos, facing, rotation);
		}

		/**
		 * A null facing becomes NORTH. A rotation that is null or not on a horizontal axis also
		 * becomes NORTH, which matches the fallback in SeamlessPortalMath.upVectorForState.
		 */
		public PortalSpec normalized() {
			Direction safeFacing = facing == null ? Direction.NORTH : facing;
			Direction safeRotation = rotation;
			if (safeRotation == null || !safeRotation.m_122434_().m_122479_())
				safeRotation = Direction.NORTH;
			return new PortalSpec(pos.m_7949_(), safeFacing, safeRotation);
		}
	}

	/**
	 * Each setter returns this for chaining, so one instance can be configured in a single
	 * expression and is passed around by reference.
	 */
	public static final class Settings {
		private boolean placeBlocks = true;
		private boolean replaceExistingPortals = true;
		private boolean replaceNonPortalBlocks = false;
		private boolean clearExistingLinks = true;
		private boolean clearTemporaryStatusOnCreate = true;
		private boolean syncClients = true;
		private boolean privatePortals = false;
		private LinkMode linkMode = LinkMode.PAIRWISE_BIDIRECTIONAL;
		/**
		 * Negative means permanent. Zero makes a portal that is already due at its creation tick.
		 */
		private long durationTicks = -1L;
		private boolean destroyOnExpire = true;
		private boolean unlinkOnExpire = true;

		private Settings() {
		}

		public static Settings defaults() {
			return new Settings();
		}

		public static Settings temporary(long durationTicks) {
			return defaults().durationTicks(durationTicks).destroyOnExpire(true).unlinkOnExpire(true);
		}

		public Settings placeBlocks(boolean value) {
			this.placeBlocks = value;
			return this;
		}

		public Settings replaceExistingPortals(boolean value) {
			this.replaceExistingPortals = value;
			return this;
		}

		public Settings replaceNonPortalBlocks(boolean value) {
			this.replaceNonPortalBlocks = value;
			return this;
		}

		public Settings clearExistingLinks(boolean value) {
			this.clearExistingLinks = value;
			return this;
		}

		public Settings clearTemporaryStatusOnCreate(boolean value) {
			this.clearTemporaryStatusOnCreate = value;
			return this;
		}

		public Settings syncClients(boolean value) {
			this.syncClients = value;
			return this;
		}

		public Settings privatePortals(boolean value) {
			this.privatePortals = value;
			return this;
		}

		public Settings linkMode(LinkMode value) {
			// A null value resets the mode to PAIRWISE_BIDIRECTIONAL, not to NONE.
			this.linkMode = value == null ? LinkMode.PAIRWISE_BIDIRECTIONAL : value;
			return this;
		}

		public Settings durationTicks(long value) {
			this.durationTicks = value;
			return this;
		}

		public Settings destroyOnExpire(boolean value) {
			this.destroyOnExpire = value;
			return this;
		}

		public Settings unlinkOnExpire(boolean value) {
			this.unlinkOnExpire = value;
			return this;
		}
	}

	/**
	 * success copies the positions into an unmodifiable list, and fail always carries an empty
	 * list.
	 */
	public record Result(boolean success, String message, List<BlockPos> affectedPositions) {
		public static Result success(String message, List<BlockPos> positions) {
			return new Result(true, message, Collections.unmodifiableList(new ArrayList<>(positions)));
		}

		public static Result fail(String message) {
			return new Result(false, message, Collections.emptyList());
		}
	}
}
