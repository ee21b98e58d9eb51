/*
 * Keeps a per-dimension, per-chunk cache of block positions whose state is in the
 * mob_light_targets tag, so nearest-target lookups avoid rescanning the world. findNearest scans
 * each chunk in its range once, recorded in SCANNED_CHUNKS, then walks the cached sets and prunes
 * entries whose block no longer matches. Place and break events keep entries current between
 * scans. Chunk unloads drop both the positions and the scanned mark, so a reloaded chunk is
 * rescanned on the next query. All state is static and shared by every caller and dimension.
 */
package net.mcreator.thedulling.world;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling")
public final class MobLightTargetIndex {

	public static final TagKey<Block> MOB_LIGHT_TARGETS = TagKey.m_203882_(Registries.f_256747_,
			new ResourceLocation("thedulling", "mob_light_targets"));

	/**
	 * Maps a dimension key to a packed chunk key, then to that chunk's target positions. A chunk
	 * with no targets normally has no entry, but findNearest can prune a set down to empty and
	 * leave it in place.
	 */
	private static final Map<ResourceKey<Level>, Map<Long, Set<BlockPos>>> INDEX = new HashMap<>();
	/**
	 * A chunk can be marked here yet be absent from INDEX when its scan found no targets.
	 */
	private static final Map<ResourceKey<Level>, Set<Long>> SCANNED_CHUNKS = new HashMap<>();

	private MobLightTargetIndex() {
	}

	public static boolean isTarget(BlockState state) {
		return state != null && state.m_204336_(MOB_LIGHT_TARGETS);
	}

	/**
	 * Returns the closest cached target within a sphere of the given radius, or null. floorDiv
	 * matters for negative coordinates: with center x=-5 and radius 3, floorDiv(-8,16) and
	 * floorDiv(-2,16) are both -1, while plain division would give chunk 0.
	 */
	public static BlockPos findNearest(ServerLevel level, BlockPos center, int radius) {
		if (level == null || center == null || radius <= 0)
			return null;

		int minChunkX = Math.floorDiv((center.m_123341_() - radius), 16);
		int maxChunkX = Math.floorDiv((center.m_123341_() + radius), 16);
		int minChunkZ = Math.floorDiv((center.m_123343_() - radius), 16);
		int maxChunkZ = Math.floorDiv((center.m_123343_() + radius), 16);

		// Ensure chunks in range have been scanned once.
		for (int cx = minChunkX; cx <= maxChunkX; cx++) {
			for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
				ensureChunkScanned(level, cx, cz);
			}
		}

		Map<Long, Set<BlockPos>> dimIndex = INDEX.get(level.m_46472_());
		if (dimIndex == null || dimIndex.isEmpty())
			return null;

		double bestD2 = Double.MAX_VALUE;
		BlockPos best = null;
		double radiusSq = radius * radius;

		double cx = center.m_123341_() + 0.5;
		double cy = center.m_123342_() + 0.5;
		double cz = center.m_123343_() + 0.5;

		for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
			for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
				long chunkKey = ChunkPos.m_45589_(chunkX, chunkZ);
				Set<BlockPos> set = dimIndex.get(chunkKey);
				if (set == null || set.isEmpty())
					continue;

				Iterator<BlockPos> it = set.iterator();
				while (it.hasNext()) {
					BlockPos p = it.next();
					if (!level.m_46749_(p))
						continue; // skip positions that are not loaded

					BlockState st = level.m_8055_(p);
					if (!isTarget(st)) {
						it.remove();
						continue;
					}

					// Both sides use block centers, so the half-block offsets cancel. For center
					// (0,64,0) and block (3,64,4), d2 = 9 + 16 = 25, which passes for radius 5
					// because the test is <=.
					double dx = (p.m_123341_() + 0.5) - cx;
					double dy = (p.m_123342_() + 0.5) - cy;
					double dz = (p.m_123343_() + 0.5) - cz;
					double d2 = dx * dx + dy * dy + dz * dz;
					// Strict < keeps the first of equal distances, and HashSet order is
					// unspecified, so ties resolve arbitrarily.
					if (d2 <= radiusSq && d2 < bestD2) {
						bestD2 = d2;
						best = p.m_7949_();
					}
				}
			}
		}

		return best;
	}

	/**
	 * Re-reads the block and adds or drops pos to match the tag, so repeated calls give the same
	 * result.
	 */
	public static void refresh(ServerLevel level, BlockPos pos) {
		if (level == null || pos == null)
			return;

		long chunkKey = chunkKeyFor(pos);
		Map<Long, Set<BlockPos>> dimIndex = INDEX.computeIfAbsent(level.m_46472_(), k -> new HashMap<>());
		Set<BlockPos> set = dimIndex.computeIfAbsent(chunkKey, k -> new HashSet<>());

		BlockPos immutable = pos.m_7949_();
		BlockState st = level.m_8055_(immutable);
		if (isTarget(st)) {
			set.add(immutable);
		} else {
			set.remove(immutable);
		}

		if (set.isEmpty())
			dimIndex.remove(chunkKey);
	}

	/**
	 * Unlike refresh, this drops pos without reading the block; if the chunk has no set, nothing
	 * happens.
	 */
	public static void remove(ServerLevel level, BlockPos pos) {
		if (level == null || pos == null)
			return;
		Map<Long, Set<BlockPos>> dimIndex = INDEX.get(level.m_46472_());
		if (dimIndex == null)
			return;

		long chunkKey = chunkKeyFor(pos);
		Set<BlockPos> set = dimIndex.get(chunkKey);
		if (set == null)
			return;
		set.remove(pos.m_7949_());
		if (set.isEmpty())
			dimIndex.remove(chunkKey);
	}

	/**
	 * The chunk is marked scanned only when a chunk object was obtained, so an unavailable chunk
	 * is retried on a later query.
	 */
	private static void ensureChunkScanned(ServerLevel level, int chunkX, int chunkZ) {
		ResourceKey<Level> dimKey = level.m_46472_();
		long chunkKey = ChunkPos.m_45589_(chunkX, chunkZ);
		Set<Long> scanned = SCANNED_CHUNKS.computeIfAbsent(dimKey, k -> new HashSet<>());
		if (scanned.contains(chunkKey))
			return;

		LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
		if (chunk == null)
			return;

		scanned.add(chunkKey);
		scanChunk(level, chunk);
	}

	/**
	 * Tests all 16 x 16 columns from the minimum build height up to the maximum, exclusive. The
	 * result replaces any set that refresh had already started for this chunk.
	 */
	private static void scanChunk(ServerLevel level, LevelChunk chunk) {
		Map<Long, Set<BlockPos>> dimIndex = INDEX.computeIfAbsent(level.m_46472_(), k -> new HashMap<>());
		ChunkPos cp = chunk.m_7697_();
		long chunkKey = cp.m_45588_();
		Set<BlockPos> set = new HashSet<>();

		int minX = cp.m_45604_();
		int maxX = cp.m_45608_();
		int minZ = cp.m_45605_();
		int maxZ = cp.m_45609_();

		BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
		for (int y = level.m_141937_(); y < level.m_151558_(); y++) {
			for (int x = minX; x <= maxX; x++) {
				for (int z = minZ; z <= maxZ; z++) {
					mpos.m_122178_(x, y, z);
					BlockState st = level.m_8055_(mpos);
					if (isTarget(st)) {
						// The mutable cursor is reused on every step, so a frozen copy must be
						// stored.
						set.add(mpos.m_7949_());
					}
				}
			}
		}

		if (set.isEmpty())
			dimIndex.remove(chunkKey);
		else
			dimIndex.put(chunkKey, set);
	}

	private static long chunkKeyFor(BlockPos pos) {
		return ChunkPos.m_45589_(Math.floorDiv(pos.m_123341_(), 16), Math.floorDiv(pos.m_123343_(), 16));
	}

	@SubscribeEvent
	public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
		if (!(event.getLevel() instanceof ServerLevel serverLevel))
			return;
		refresh(serverLevel, event.getPos());
	}

	@SubscribeEvent
	public static void onBlockBroken(BlockEvent.BreakEvent event) {
		if (!(event.getLevel() instanceof ServerLevel serverLevel))
			return;
		remove(serverLevel, event.getPos());
	}

	@SubscribeEvent
	public static void onChunkUnloaded(ChunkEvent.Unload event) {
		if (!(event.getLevel() instanceof ServerLevel serverLevel))
			return;
		// Clearing the scanned mark together with the cache keeps the two maps consistent.
		long chunkKey = event.getChunk().m_7697_().m_45588_();

		Map<Long, Set<BlockPos>> dimIndex = INDEX.get(serverLevel.m_46472_());
		if (dimIndex != null)
			dimIndex.remove(chunkKey);

		Set<Long> scanned = SCANNED_CHUNKS.get(serverLevel.m_46472_());
		if (scanned != null)
			scanned.remove(chunkKey);
	}
}
