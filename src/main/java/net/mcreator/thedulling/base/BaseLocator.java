/*
 * Each player's track maps a packed chunk key to {heat, average y}. The END-phase tick samples
 * every living non-spectator into the saved data of the level that player is in, decaying and
 * pruning all chunks before adding one visit to the current chunk. Every 20th sample of a track
 * calls recomputeAndStoreBase, which runs computeBase; on a change it marks the data dirty and
 * reports a new or far-moved base to BrainObserver. load and m_7176_ mirror each other through a
 * Players compound keyed by UUID text, with Base as three ints and Heat keyed by the chunk key as
 * decimal text.
 */
package net.mcreator.thedulling.base;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.mcreator.thedulling.BrainObserver;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Infers where each player lives, per dimension. Every 100 server ticks each player's chunk gains
 * heat (old heat slowly fades); every 20 samples, and on demand, the base is recomputed as the
 * heat-weighted centre of the hottest 3x3 chunk area, provided that area holds enough heat.
 * Kept in each level's own storage.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BaseLocator extends SavedData {
	private static final String DATA_NAME = "thedulling_base_locator";
	private static final int SAMPLE_INTERVAL_TICKS = 100;
	private static final int RECOMPUTE_EVERY_SAMPLES = 20;
	/**
	 * At 0.998 per sample, heat halves after about 346 samples, roughly 29 minutes of 100-tick
	 * sampling.
	 */
	private static final float DECAY_PER_SAMPLE = 0.998F;
	/**
	 * A single visit decays from 1 to below 0.05 after about 1500 samples and is then dropped.
	 */
	private static final float MIN_HEAT = 0.05F;
	/**
	 * Beyond this many chunks, the coldest chunks are evicted one at a time.
	 */
	private static final int MAX_CHUNKS_PER_PLAYER = 512;
	/** A 3x3 area needs this much heat (about 24 samples, 2 minutes of fresh presence) to count. */
	private static final float MIN_BASE_SIGNAL = 24.0F;

	/**
	 * Each level has its own instance, so a player gets a separate track in every dimension
	 * sampled.
	 */
	private final Map<UUID, Track> tracks = new HashMap<>();

	private static final class Track {
		final Map<Long, float[]> heat = new HashMap<>(); // chunk key -> {heat, average y}
		BlockPos base = null;
		/**
		 * Drives the every-20th recompute; it is not saved, so it restarts at 0 after a load.
		 */
		int samples = 0;
	}

	private static BaseLocator get(ServerLevel level) {
		// Uses load for stored data and the no-argument constructor otherwise, under DATA_NAME.
		return level.m_8895_().m_164861_(BaseLocator::load, BaseLocator::new, DATA_NAME);
	}

	private static BaseLocator load(CompoundTag tag) {
		BaseLocator data = new BaseLocator();
		CompoundTag players = tag.m_128469_("Players");
		for (String key : players.m_128431_()) {
			UUID id;
			// Player keys that are not UUID text are skipped instead of failing the whole load.
			try {
				id = UUID.fromString(key);
			} catch (IllegalArgumentException e) {
				continue;
			}
			CompoundTag p = players.m_128469_(key);
			Track t = new Track();
			int[] base = p.m_128465_("Base");
			// Any Base array not of length 3 leaves the base unset.
			if (base.length == 3)
				t.base = new BlockPos(base[0], base[1], base[2]);
			CompoundTag heat = p.m_128469_("Heat");
			for (String chunk : heat.m_128431_()) {
				// Chunk keys that do not parse as a long are skipped one by one.
				try {
					CompoundTag h = heat.m_128469_(chunk);
					t.heat.put(Long.parseLong(chunk), new float[]{h.m_128457_("H"), h.m_128457_("Y")});
				} catch (NumberFormatException ignored) {
				}
			}
			data.tracks.put(id, t);
		}
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		CompoundTag players = new CompoundTag();
		for (Map.Entry<UUID, Track> entry : tracks.entrySet()) {
			Track t = entry.getValue();
			CompoundTag p = new CompoundTag();
			if (t.base != null)
				p.m_128385_("Base", new int[]{t.base.m_123341_(), t.base.m_123342_(), t.base.m_123343_()});
			CompoundTag heat = new CompoundTag();
			for (Map.Entry<Long, float[]> h : t.heat.entrySet()) {
				CompoundTag c = new CompoundTag();
				c.m_128350_("H", h.getValue()[0]);
				c.m_128350_("Y", h.getValue()[1]);
				heat.m_128365_(Long.toString(h.getKey()), c);
			}
			p.m_128365_("Heat", heat);
			players.m_128365_(entry.getKey().toString(), p);
		}
		tag.m_128365_("Players", players);
		return tag;
	}

	/** The stored base of that player in that level, or null when none has been inferred. */
	public static BlockPos getBaseCenter(ServerLevel level, UUID player) {
		if (level == null || player == null)
			return null;
		Track t = get(level).tracks.get(player);
		return t == null ? null : t.base;
	}

	/** Recomputes the base from the heat gathered so far and stores it (null without a strong signal). */
	public static void recomputeAndStoreBase(ServerLevel level, UUID player) {
		if (level == null || player == null)
			return;
		BaseLocator data = get(level);
		Track t = data.tracks.get(player);
		if (t == null)
			return;
		BlockPos base = computeBase(t);
		// No change means no dirty mark and no report.
		if (Objects.equals(base, t.base))
			return;
		BlockPos old = t.base;
		t.base = base;
		data.m_77762_();
		// Only a first base, or one whose distance value from the old one exceeds 32 * 32, is
		// reported; a null result is stored but never reported.
		if (base != null && (old == null || old.m_123331_(base) > 32 * 32)) {
			ServerPlayer sp = level.m_7654_().m_6846_().m_11259_(player);
			// Falls back to the UUID text when the player is not online.
			String name = sp != null ? sp.m_36316_().getName() : player.toString();
			BrainObserver.observe(level.m_7654_(), name + " nests near " + base.m_123341_() + " " + base.m_123342_() + " " + base.m_123343_() + " in " + level.m_46472_().m_135782_() + ".");
		}
	}

	private static BlockPos computeBase(Track t) {
		// Every stored chunk is tried as the centre of a 3x3 window; neighbours missing from the
		// map add nothing.
		long bestKey = 0L;
		float bestHeat = 0.0F;
		for (Long key : t.heat.keySet()) {
			float area = 0.0F;
			for (int dx = -1; dx <= 1; dx++)
				for (int dz = -1; dz <= 1; dz++) {
					float[] h = t.heat.get(chunkKey(chunkX(key) + dx, chunkZ(key) + dz));
					if (h != null)
						area += h[0];
				}
			// The strict comparison keeps the first window found on a tie, so ties follow the
			// HashMap's iteration order.
			if (area > bestHeat) {
				bestHeat = area;
				bestKey = key;
			}
		}
		// Below 24 the result is null, which makes recomputeAndStoreBase clear any earlier base.
		if (bestHeat < MIN_BASE_SIGNAL)
			return null;
		// Summed in double (a float heat times a block coordinate is exact there) and divided by the same sum.
		double x = 0, y = 0, z = 0, w = 0;
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++) {
				int cx = chunkX(bestKey) + dx, cz = chunkZ(bestKey) + dz;
				float[] h = t.heat.get(chunkKey(cx, cz));
				if (h == null)
					continue;
				double heat = h[0];
				// Each chunk contributes its centre column, cx * 16 + 8, weighted by heat: heat 3
				// in chunk 0 and heat 1 in chunk 1 give x = (3 * 8 + 1 * 24) / 4 = 12.
				x += heat * (cx * 16 + 8);
				y += heat * h[1];
				z += heat * (cz * 16 + 8);
				w += heat;
			}
		// w is at least the winning window's heat, which passed the 24 check, so it is never zero
		// here.
		return BlockPos.m_274561_(x / w, y / w, z / w);
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = event.getServer();
		// Sampling happens only on ticks where m_129921_ is a multiple of 100.
		if (server == null || server.m_129921_() % SAMPLE_INTERVAL_TICKS != 0)
			return;
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			if (player.m_5833_() || !player.m_6084_())
				continue;
			ServerLevel level = player.m_284548_();
			BaseLocator data = get(level);
			// A track is created on the player's first sample in that level.
			Track t = data.tracks.computeIfAbsent(player.m_20148_(), id -> new Track());
			data.sample(t, player.m_20183_());
			if (++t.samples % RECOMPUTE_EVERY_SAMPLES == 0)
				recomputeAndStoreBase(level, player.m_20148_());
		}
	}

	private void sample(Track t, BlockPos pos) {
		// Every chunk decays before the new visit is added, so the current chunk ends at old *
		// 0.998 + 1.
		t.heat.replaceAll((k, h) -> new float[]{h[0] * DECAY_PER_SAMPLE, h[1]});
		t.heat.values().removeIf(h -> h[0] < MIN_HEAT);
		// A new chunk starts at heat 0 with the current y as its average, so the first update
		// yields exactly that y.
		float[] h = t.heat.computeIfAbsent(chunkKey(pos.m_123341_() >> 4, pos.m_123343_() >> 4), k -> new float[]{0.0F, pos.m_123342_()});
		// Running average of the heights seen in this chunk, weighted by heat.
		h[1] = (h[1] * h[0] + pos.m_123342_()) / (h[0] + 1.0F);
		// Heat rises after the average is taken, so the average uses the old weight: heat 1 at y
		// 60, then a visit at y 70, gives (60 * 1 + 70) / 2 = 65 and heat 2.
		h[0] += 1.0F;
		// Each sample adds at most one chunk, so normally a single full scan evicts the one chunk
		// over the cap.
		while (t.heat.size() > MAX_CHUNKS_PER_PLAYER) {
			Long coldest = null;
			for (Map.Entry<Long, float[]> e : t.heat.entrySet())
				if (coldest == null || e.getValue()[0] < t.heat.get(coldest)[0])
					coldest = e.getKey();
			t.heat.remove(coldest);
		}
		// Marks the data dirty on every sample so the decayed heat is saved too.
		this.m_77762_();
	}

	/** Same packing as ChunkPos.m_45588_(). */
	private static long chunkKey(int x, int z) {
		// Masking keeps each int to its own 32 bits, so a negative x does not spill into z: chunk
		// (-1, 2) packs to 0x00000002FFFFFFFF.
		return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
	}

	private static int chunkX(long key) {
		// The cast keeps the low 32 bits, which restores x with its sign.
		return (int) key;
	}

	private static int chunkZ(long key) {
		// The unsigned shift brings z down, and the cast restores its sign.
		return (int) (key >>> 32);
	}
}
