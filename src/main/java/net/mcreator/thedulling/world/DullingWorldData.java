/*
 * Tracks, for each dimension, the chunks the Dulling owns and the infection tier reached, plus the
 * eclipse flag and some Spire and Keres flags, all in one SavedData held by the Overworld.
 * onBlockChanged and onDullnodeHeartbeat update a chunk's node positions and Dulling-block count,
 * re-derive ownership through Claims.refresh, and on a flip call onOwnershipChanged, which reports
 * to BrainObserver and recomputes the tier. getInfectionTier checks owned chunks and
 * DullingPointsData points against the requirement tables, stores the result and may start the
 * eclipse. Ownership itself is never saved; load rebuilds it from nodes and counts.
 */
package net.mcreator.thedulling.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.thedulling.BrainObserver;
import net.mcreator.thedulling.DullingTierAnnouncementHandler;
import net.mcreator.thedulling.InfectionStateData;
import net.mcreator.thedulling.block.DullnodeBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Dulling's hold on the world: the chunks it owns in each dimension, the infection tier each
 * dimension has reached, and the Overworld's eclipse. One instance lives in the Overworld's
 * storage and serves every dimension. A chunk is owned while it holds a Dullnode, or at least 64
 * Dulling blocks without one.
 */
public class DullingWorldData extends SavedData {
	private static final String DATA_NAME = "thedulling_world_data";

	/**
	 * Compared with >=, so exactly 64 Dulling blocks are enough to own a chunk.
	 */
	private static final int BLOCKS_PER_CLAIM = 64;
	/**
	 * Both requirement tables have MAX_TIER + 1 entries, index 0 being the baseline, so the
	 * clamped index in the getters always stays in range.
	 */
	private static final int MAX_TIER = 6;
	/** Tier t needs both CHUNK_REQUIREMENTS[t] owned chunks and POINT_REQUIREMENTS[t] points. */
	private static final int[] CHUNK_REQUIREMENTS = {0, 1, 15, 40, 80, 140, 200};
	private static final int[] POINT_REQUIREMENTS = {0, 0, 100, 500, 1500, 3000, 6000};
	/**
	 * Cap for dimensions that use the chunk system but are not the Overworld.
	 */
	private static final int OTHER_DIMENSION_TIER_CAP = 5;

	/** Paths (namespace thedulling) of the blocks that count towards a chunk's 64. */
	private static final Set<String> DULLING_BLOCKS = Set.of("dullstone", "dullrock", "dullsoil", "packed_dullstone", "weathered_dullstone", "marked_dullstone", "porestone",
			"stored_nutrients", "dullstone_bricks", "dullstone_brick_stairs", "dullstone_brick_slab", "dullstone_brick_wall", "watchful_dullstone_bricks",
			"watchful_dullstone_brick_stairs", "watchful_dullstone_brick_slab", "watchful_dullstone_brick_wall", "cracked_dullstone_bricks", "chiseled_dullstone",
			"polished_dullstone", "corner_dullstone", "watchful_corner_dullstone", "dullstone_pillar", "watchful_dullstone_pillar", "watchful_dullstone", "darkslate",
			"darkslate_bricks", "darkslate_brick_stairs", "darkslate_brick_slab", "darkslate_brick_wall", "darkslate_tiles", "darkslate_tile_stairs", "darkslate_tile_slab",
			"darkslate_tile_wall", "darkslate_tile_fence", "darkslate_tile_fence_gate", "polished_darkslate", "darkslate_pillar", "watchful_darkslate", "chiseled_darkslate",
			"marinestone", "marine_lantern", "marinestone_bricks", "oozing_marinestone", "weepers_lantern", "dullslag", "theolith", "smooth_theolith", "foraminite",
			"bloomstone", "polished_bloomstone", "bloomstone_bricks", "bloomstone_pillar", "chiseled_bloomstone", "swardstone", "endullstone", "endullstone_bricks",
			"watchful_endullstone_bricks", "endullurgh", "entropite_block", "dullsprout", "dullsprig", "dullzome", "dullgrowth", "dullfire");

	/**
	 * Per-dimension claims, created on first use by claims(dimId); entries are never removed.
	 */
	private final Map<ResourceLocation, Claims> claims = new HashMap<>();
	/**
	 * Last stored tier per chunk-system dimension; a missing entry means none has been stored yet,
	 * which getInfectionTier treats as a first computation and does not announce.
	 */
	private final Map<ResourceLocation, Integer> tiers = new HashMap<>();
	private boolean eclipseModeActive = false;
	private int highestTierAnnounced = 0;
	private boolean keresRevengeUnlocked = false;
	private boolean spireChunkSelected = false;
	private boolean spireActive = false;
	private boolean spireBeaconActive = false;
	private long spireChunkKey = 0L;

	/** One dimension's claims, keyed by ChunkPos.m_45588_(). */
	private static final class Claims {
		/**
		 * Dullnode positions per chunk key; a set can become empty after removals and refresh then
		 * prunes it.
		 */
		final Map<Long, Set<BlockPos>> nodes = new HashMap<>();
		/**
		 * Dulling-block count per chunk key, kept above zero: a count that reaches zero has its
		 * entry removed.
		 */
		final Map<Long, Integer> blocks = new HashMap<>();
		/**
		 * Derived from nodes and blocks: rebuilt on load and kept current by refresh.
		 */
		final Set<Long> owned = new HashSet<>();

		/** Returns true when the chunk's ownership changed. */
		boolean refresh(long key) {
			Set<BlockPos> n = nodes.get(key);
			// Dropping empty sets keeps stale keys out of nodes, so they are neither checked again
			// nor saved.
			if (n != null && n.isEmpty())
				nodes.remove(key);
			// Example: a chunk with no nodes and 63 blocks is not owned; the 64th block makes own
			// true, owned.add returns true and the caller reports the gain. Calling again with
			// nothing changed returns false, because add or remove leaves the set as it was.
			boolean own = (n != null && !n.isEmpty()) || blocks.getOrDefault(key, 0) >= BLOCKS_PER_CLAIM;
			return own ? owned.add(key) : owned.remove(key);
		}
	}

	public static DullingWorldData get(ServerLevel level) {
		// Every dimension shares the Overworld's instance, so Nether and other data sit in the
		// same object keyed by dimension id; there is no fallback when the Overworld is missing.
		ServerLevel overworld = level.m_7654_().m_129880_(Level.f_46428_);
		if (overworld == null)
			throw new IllegalStateException("Overworld not present while accessing DullingWorldData");
		return overworld.m_8895_().m_164861_(DullingWorldData::load, DullingWorldData::new, DATA_NAME);
	}

	private static DullingWorldData load(CompoundTag tag) {
		DullingWorldData data = new DullingWorldData();
		CompoundTag dims = tag.m_128469_("Dimensions");
		for (String dimKey : dims.m_128431_()) {
			// A dimension key that does not parse gives null and is skipped, so one bad entry does
			// not spoil the rest of the load.
			ResourceLocation dimId = ResourceLocation.m_135820_(dimKey);
			if (dimId == null)
				continue;
			CompoundTag dimTag = dims.m_128469_(dimKey);
			Claims c = data.claims(dimId);
			int[] xyz = dimTag.m_128465_("Nodes");
			// Nodes is a flat x, y, z int array; the i + 2 bound ignores a trailing partial
			// triple. Each position is re-bucketed by its own chunk key, so the chunk grouping is
			// never stored.
			for (int i = 0; i + 2 < xyz.length; i += 3) {
				BlockPos pos = new BlockPos(xyz[i], xyz[i + 1], xyz[i + 2]);
				c.nodes.computeIfAbsent(new ChunkPos(pos).m_45588_(), k -> new HashSet<>()).add(pos);
			}
			CompoundTag blocks = dimTag.m_128469_("Blocks");
			for (String chunkKey : blocks.m_128431_()) {
				try {
					// Chunk keys are decimal strings of the long key; a key that fails to parse is
					// skipped and counts of zero or less are dropped.
					int count = blocks.m_128451_(chunkKey);
					if (count > 0)
						c.blocks.put(Long.parseLong(chunkKey), count);
				} catch (NumberFormatException ignored) {
				}
			}
			// The key set is copied first because refresh may remove empty entries from nodes
			// while it is being walked; blocks is not changed by refresh, so it is walked
			// directly.
			for (Long key : new ArrayList<>(c.nodes.keySet()))
				c.refresh(key);
			for (Long key : c.blocks.keySet())
				c.refresh(key);
		}
		// Stored tiers come back so that the first recomputation after load only announces real
		// changes.
		CompoundTag tierTag = tag.m_128469_("Tiers");
		for (String dimKey : tierTag.m_128431_()) {
			ResourceLocation dimId = ResourceLocation.m_135820_(dimKey);
			if (dimId != null)
				data.tiers.put(dimId, tierTag.m_128451_(dimKey));
		}
		data.eclipseModeActive = tag.m_128471_("EclipseMode");
		data.highestTierAnnounced = tag.m_128451_("HighestTierAnnounced");
		data.keresRevengeUnlocked = tag.m_128471_("KeresRevengeUnlocked");
		data.spireChunkSelected = tag.m_128471_("SpireChunkSelected");
		data.spireActive = tag.m_128471_("SpireActive");
		data.spireBeaconActive = tag.m_128471_("SpireBeaconActive");
		data.spireChunkKey = tag.m_128454_("SpireChunkKey");
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		CompoundTag dims = new CompoundTag();
		for (Map.Entry<ResourceLocation, Claims> entry : claims.entrySet()) {
			Claims c = entry.getValue();
			CompoundTag dimTag = new CompoundTag();
			// Two passes over nodes: the first sizes the flat array at three ints per position,
			// the second fills it in the same order.
			int size = 0;
			for (Set<BlockPos> set : c.nodes.values())
				size += set.size();
			int[] xyz = new int[size * 3];
			int i = 0;
			for (Set<BlockPos> set : c.nodes.values()) {
				for (BlockPos pos : set) {
					xyz[i++] = pos.m_123341_();
					xyz[i++] = pos.m_123342_();
					xyz[i++] = pos.m_123343_();
				}
			}
			dimTag.m_128385_("Nodes", xyz);
			CompoundTag blocks = new CompoundTag();
			for (Map.Entry<Long, Integer> b : c.blocks.entrySet())
				blocks.m_128405_(Long.toString(b.getKey()), b.getValue());
			dimTag.m_128365_("Blocks", blocks);
			dims.m_128365_(entry.getKey().toString(), dimTag);
		}
		tag.m_128365_("Dimensions", dims);
		CompoundTag tierTag = new CompoundTag();
		for (Map.Entry<ResourceLocation, Integer> entry : tiers.entrySet())
			tierTag.m_128405_(entry.getKey().toString(), entry.getValue());
		tag.m_128365_("Tiers", tierTag);
		tag.m_128379_("EclipseMode", eclipseModeActive);
		tag.m_128405_("HighestTierAnnounced", highestTierAnnounced);
		tag.m_128379_("KeresRevengeUnlocked", keresRevengeUnlocked);
		tag.m_128379_("SpireChunkSelected", spireChunkSelected);
		tag.m_128379_("SpireActive", spireActive);
		tag.m_128379_("SpireBeaconActive", spireBeaconActive);
		tag.m_128356_("SpireChunkKey", spireChunkKey);
		return tag;
	}

	// ---------- dimensions ----------

	/**
	 * Every dimension outside this mod's namespace has chunks, points and tiers.
	 */
	public static boolean usesChunkSystem(ServerLevel level) {
		// Decided by namespace alone, so every thedulling dimension is excluded here, including
		// the fully owned ones.
		return level != null && !"thedulling".equals(level.m_46472_().m_135782_().m_135827_());
	}

	/**
	 * The Dulling's own home dimensions, matched on the path only: they are owned whole.
	 */
	public static boolean isFullyOwnedDimension(ResourceLocation dimId) {
		if (dimId == null)
			return false;
		String p = dimId.m_135815_();
		// Matches the path under any namespace; isChunkDulling and getInfectionTierCap test this
		// before usesChunkSystem, so these dimensions count as owned and get MAX_TIER.
		return "lost_interfold".equals(p) || "heart_of_the_dulling".equals(p) || "the_heart_of_the_dulling".equals(p);
	}

	private Claims claims(ResourceLocation dimId) {
		return claims.computeIfAbsent(dimId, d -> new Claims());
	}

	private static ResourceLocation dimId(ServerLevel level) {
		return level.m_46472_().m_135782_();
	}

	// ---------- chunks ----------

	public boolean isChunkDulling(ServerLevel level, ChunkPos pos) {
		if (level == null || pos == null)
			return false;
		if (isFullyOwnedDimension(dimId(level)))
			return true;
		if (!usesChunkSystem(level))
			return false;
		Claims c = claims.get(dimId(level));
		return c != null && c.owned.contains(pos.m_45588_());
	}

	public int getTotalDullingChunks(ServerLevel level) {
		if (level == null || !usesChunkSystem(level))
			return 0;
		Claims c = claims.get(dimId(level));
		return c == null ? 0 : c.owned.size();
	}

	/** Overworld count. */
	public int getTotalDullingChunks() {
		// Reads the Overworld's claims directly, without a ServerLevel, so it counts even when no
		// Overworld level is at hand.
		Claims c = claims.get(Level.f_46428_.m_135782_());
		return c == null ? 0 : c.owned.size();
	}

	private static boolean isNode(BlockState state) {
		// Any DullnodeBlock, subclasses included, counts as a node.
		return state != null && state.m_60734_() instanceof DullnodeBlock;
	}

	private static boolean isDullingBlock(BlockState state) {
		if (state == null)
			return false;
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
		// Namespace and path must both match, so a block with the same path in another namespace
		// never counts.
		return id != null && "thedulling".equals(id.m_135827_()) && DULLING_BLOCKS.contains(id.m_135815_());
	}

	/**
	 * Reports that the block at pos went from oldState to newState. Dullnodes are kept by position,
	 * so the same change reported twice counts once; Dulling blocks are counted per chunk.
	 */
	public void onBlockChanged(ServerLevel level, BlockPos pos, BlockState oldState, BlockState newState) {
		if (level == null || pos == null || !usesChunkSystem(level))
			return;
		Claims c = claims(dimId(level));
		ChunkPos chunk = new ChunkPos(pos);
		long key = chunk.m_45588_();
		BlockPos at = pos.m_7949_();
		boolean changed = false;
		// A node placed where one is already recorded adds nothing; when a node replaces a node
		// only this branch runs, so the position is kept rather than removed.
		if (isNode(newState)) {
			changed = c.nodes.computeIfAbsent(key, k -> new HashSet<>()).add(at);
		} else if (isNode(oldState)) {
			Set<BlockPos> set = c.nodes.get(key);
			changed = set != null && set.remove(at);
		}
		// delta is +1, -1 or 0: dullstone placed over air gives 1 - 0 = 1, and one Dulling block
		// replacing another gives 1 - 1 = 0 with no change to the count.
		int delta = (isDullingBlock(newState) ? 1 : 0) - (isDullingBlock(oldState) ? 1 : 0);
		if (delta != 0) {
			int before = c.blocks.getOrDefault(key, 0);
			// Clamped at zero: a removal reported for a chunk with no recorded blocks gives before
			// 0, after 0, so nothing changes.
			int after = Math.max(0, before + delta);
			if (after != before) {
				if (after == 0)
					c.blocks.remove(key);
				else
					c.blocks.put(key, after);
				changed = true;
			}
		}
		if (!changed)
			return;
		// Runs on any node or count change, even when ownership stays the same, because positions
		// and counts are saved too.
		this.m_77762_();
		// refresh judges ownership from the updated maps; only a flip is reported.
		if (c.refresh(key))
			onOwnershipChanged(level, chunk, c.owned.contains(key));
	}

	/**
	 * A Dullnode's beat: the node is (re)registered, and recorded nodes of the same chunk that are
	 * loaded but no longer there are dropped.
	 */
	public void onDullnodeHeartbeat(ServerLevel level, BlockPos pos) {
		// The block at pos must still be a node; a beat from a position that no longer holds one
		// is ignored.
		if (level == null || pos == null || !usesChunkSystem(level) || !isNode(level.m_8055_(pos)))
			return;
		Claims c = claims(dimId(level));
		ChunkPos chunk = new ChunkPos(pos);
		long key = chunk.m_45588_();
		Set<BlockPos> set = c.nodes.computeIfAbsent(key, k -> new HashSet<>());
		boolean changed = set.add(pos.m_7949_());
		// pos passed the node check above, so it survives this removeIf; changed is true when
		// either the add or the pruning altered the set.
		changed |= set.removeIf(p -> level.m_46749_(p) && !isNode(level.m_8055_(p)));
		if (!changed)
			return;
		this.m_77762_();
		if (c.refresh(key))
			onOwnershipChanged(level, chunk, c.owned.contains(key));
	}

	private void onOwnershipChanged(ServerLevel level, ChunkPos chunk, boolean owned) {
		String where = "[" + chunk.f_45578_ + ", " + chunk.f_45579_ + "] in " + dimId(level);
		BrainObserver.observe(level.m_7654_(), owned ? "Chunk " + where + " is ours." : "We have lost chunk " + where + ".");
		// Keeps the stored tier in step with chunk ownership; the returned tier is not used here.
		getInfectionTier(level);
	}

	// ---------- tiers ----------

	public static int getChunkRequirementForTier(int tier) {
		// Out-of-range tiers are clamped to 0..MAX_TIER: tier 9 reads index 6 (200 chunks) and
		// tier -1 reads index 0.
		return CHUNK_REQUIREMENTS[Math.max(0, Math.min(MAX_TIER, tier))];
	}

	public static int getPointRequirementForTier(int tier) {
		return POINT_REQUIREMENTS[Math.max(0, Math.min(MAX_TIER, tier))];
	}

	/**
	 * The Overworld can reach the last tier; other dimensions stop one short. The Dulling's own
	 * dimensions are fully owned and sit at the last tier; the rest of its dimensions have none.
	 */
	public int getInfectionTierCap(ServerLevel level) {
		if (level == null)
			return 0;
		if (isFullyOwnedDimension(dimId(level)))
			return MAX_TIER;
		if (!usesChunkSystem(level))
			return 0;
		return level.m_46472_().equals(Level.f_46428_) ? MAX_TIER : OTHER_DIMENSION_TIER_CAP;
	}

	/**
	 * The highest tier, up to the cap, whose chunk and point requirements are both met now.
	 */
	public int getTargetInfectionTier(ServerLevel level) {
		if (level == null)
			return 0;
		// Dimensions outside the chunk system never look up points.
		if (!usesChunkSystem(level))
			return isFullyOwnedDimension(dimId(level)) ? MAX_TIER : 0;
		int chunks = getTotalDullingChunks(level);
		int points = DullingPointsData.get(level).getPoints(level);
		int cap = getInfectionTierCap(level);
		int tier = 0;
		// Tiers are climbed in order and the loop stops at the first one that fails. Example in
		// the Overworld, 50 chunks and 2000 points: tiers 1 (1, 0), 2 (15, 100) and 3 (40, 500)
		// pass, tier 4 fails on 80 chunks, giving 3.
		while (tier < cap && chunks >= getChunkRequirementForTier(tier + 1) && points >= getPointRequirementForTier(tier + 1))
			tier++;
		return tier;
	}

	/**
	 * Recomputes the level's tier from its chunks and points, stores it and returns it. Reaching
	 * the last tier in the Overworld brings the eclipse, unless Armageddon has begun.
	 */
	public int getInfectionTier(ServerLevel level) {
		int tier = getTargetInfectionTier(level);
		// Values for dimensions outside the chunk system are returned but never stored, so tiers
		// only holds chunk-system dimensions.
		if (level == null || !usesChunkSystem(level))
			return tier;
		ResourceLocation dim = dimId(level);
		Integer old = tiers.put(dim, tier);
		// old is unboxed only after the null check; the first stored value marks the data changed
		// but is not announced.
		if (old == null || old != tier) {
			this.m_77762_();
			if (old != null)
				BrainObserver.observe(level.m_7654_(), dim + " is now at tier " + tier + ".");
		}
		// Fires once: eclipseModeActive stays set until clearEclipseMode, so later recomputations
		// at tier 6 do nothing, and dropping below MAX_TIER does not clear it.
		if (tier >= MAX_TIER && !eclipseModeActive && level.m_46472_().equals(Level.f_46428_) && !InfectionStateData.isArmageddonActiveGlobal(level)) {
			eclipseModeActive = true;
			this.m_77762_();
			DullingTierAnnouncementHandler.queueEclipseModeAnnouncement();
			BrainObserver.observe(level.m_7654_(), "The sun is ours.");
		}
		return tier;
	}

	/** The Overworld's tier as last computed. */
	public int getInfectionTier() {
		// Does not recompute; gives 0 until getInfectionTier has stored a value for the Overworld.
		return tiers.getOrDefault(Level.f_46428_.m_135782_(), 0);
	}

	// ---------- eclipse and announcements ----------

	public boolean isEclipseModeActive() {
		return eclipseModeActive;
	}

	public void clearEclipseMode() {
		if (!eclipseModeActive)
			return;
		eclipseModeActive = false;
		this.m_77762_();
		// Cancels the queued announcement only when the flag really was on.
		DullingTierAnnouncementHandler.cancelEclipseModeAnnouncement();
	}

	public int getHighestTierAnnounced() {
		return highestTierAnnounced;
	}

	public void setHighestTierAnnounced(int tier) {
		// Stores and calls m_77762_ only on a real change, so repeating the same tier costs
		// nothing.
		if (highestTierAnnounced != tier) {
			highestTierAnnounced = tier;
			this.m_77762_();
		}
	}

	// ---------- Keres and the Spire (saved state) ----------

	public boolean isKeresRevengeUnlocked(ServerLevel level) {
		// The level argument is not consulted; the flag is shared by every dimension.
		return keresRevengeUnlocked;
	}

	public boolean isSpireChunkSelected() {
		return spireChunkSelected;
	}

	public boolean isSpireActive() {
		return spireActive;
	}

	public boolean isSpireBeaconActive() {
		return spireBeaconActive;
	}

	public long getSpireChunkKey() {
		return spireChunkKey;
	}
}
