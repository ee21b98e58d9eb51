/*
 * Builds a floating DULLSTONE arena gradually over server ticks. start lays out a main cone-shaped
 * island at a fixed height, three satellite islands with edge pillars, and broken bridges between
 * them; it sorts every block position from the center outward and queues the result as one
 * ActiveBuild. onServerTick then advances each queued build once per tick, spreading placements
 * over a fixed 600-tick window and spawning anchorite entities on the satellites partway through.
 * When a build finishes, the beacon position goes to AdapticonBossSequenceManager. The static
 * build list is shared by start, the tick handler and the stop handler.
 */
package net.mcreator.thedulling.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.world.AdapticonBossSequenceManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AdapticonArenaSequenceManager {
	private static final int TOP_Y = 280;
	private static final int MAIN_RADIUS = 16;
	private static final int MAIN_CONE_DEPTH = 40;
	private static final int SATELLITE_RADIUS = 8;
	private static final int SATELLITE_CONE_DEPTH = 20;
	private static final double SATELLITE_DISTANCE = 34.0D;
	/**
	 * Length of the build in ticks. tick divides the remaining blocks across what is left of this
	 * window, so a larger layout places more blocks per tick rather than taking longer.
	 */
	private static final int TOTAL_BUILD_TICKS = 600;
	/**
	 * Age at which the satellite anchorites appear. A build cannot finish before this age, because
	 * completion also waits for the spawn.
	 */
	private static final int ANCHORITE_SPAWN_TICK = 300;
	private static final int SATELLITE_PILLAR_MIN_HEIGHT = 8;
	private static final int SATELLITE_PILLAR_MAX_HEIGHT = 12;

	/**
	 * Queued builds, owned by this class. start clears the list before adding, so at most one
	 * build is active at a time; entries leave it when their tick returns true or when the server
	 * stops.
	 */
	private static final List<ActiveBuild> ACTIVE_BUILDS = new ArrayList<>();

	private AdapticonArenaSequenceManager() {
	}

	public static boolean hasActiveBuild() {
		return !ACTIVE_BUILDS.isEmpty();
	}

	/**
	 * Only accepts the same dimension key that onServerTick uses to fetch the level it ticks; any
	 * other level or a null argument is ignored. Only the x and z of centerTop are used, the arena
	 * is always laid out at TOP_Y, and any build already in progress is dropped.
	 */
	public static void start(ServerLevel level, BlockPos centerTop) {
		if (level == null || !level.m_46472_().equals(Level.f_46428_) || centerTop == null) {
			return;
		}
		ACTIVE_BUILDS.clear();
		int centerX = centerTop.m_123341_();
		int centerZ = centerTop.m_123343_();
		List<BlockPos> satelliteCenters = new ArrayList<>();
		List<BlockPos> placements = generatePlacements(centerX, TOP_Y, centerZ, satelliteCenters);
		ACTIVE_BUILDS.add(new ActiveBuild(centerX, TOP_Y, centerZ, placements, satelliteCenters));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Work happens only in the END phase, so each build advances once per server tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (ACTIVE_BUILDS.isEmpty()) {
			return;
		}
		ServerLevel overworld = event.getServer().m_129880_(Level.f_46428_);
		if (overworld == null) {
			return;
		}

		// An explicit iterator lets finished builds be removed during the loop without a
		// concurrent-modification failure.
		Iterator<ActiveBuild> iterator = ACTIVE_BUILDS.iterator();
		while (iterator.hasNext()) {
			ActiveBuild build = iterator.next();
			if (build.tick(overworld)) {
				iterator.remove();
			}
		}
	}

	/**
	 * Fills satelliteCenters as an output parameter and returns each arena position once, because
	 * every generator adds through addPlacement with the shared seen set.
	 */
	private static List<BlockPos> generatePlacements(int centerX, int topY, int centerZ, List<BlockPos> satelliteCenters) {
		List<BlockPos> placements = new ArrayList<>();
		Set<BlockPos> seen = new HashSet<>();

		generateIslandCone(centerX, topY, centerZ, MAIN_RADIUS, MAIN_CONE_DEPTH, placements, seen);

		// The seed depends only on the center x and z, so the same center always yields the same
		// satellite angles, pillar spacing and pillar heights.
		long seed = ((long) centerX * 341873128712L) ^ ((long) centerZ * 132897987541L) ^ 0xADA071C0BBL;
		Random random = new Random(seed);
		double baseAngle = random.nextDouble() * Math.PI * 2.0D;

		for (int i = 0; i < 3; i++) {
			// Satellites sit 120 degrees apart and 34 blocks out. With baseAngle 0 and center (0,
			// 0), they land at (34, 0), (-17, 29) and (-17, -29) after rounding.
			double angle = baseAngle + i * (Math.PI * 2.0D / 3.0D);
			int sx = centerX + (int) Math.round(Math.cos(angle) * SATELLITE_DISTANCE);
			int sz = centerZ + (int) Math.round(Math.sin(angle) * SATELLITE_DISTANCE);
			BlockPos satelliteCenter = new BlockPos(sx, topY, sz);
			satelliteCenters.add(satelliteCenter);

			generateIslandCone(sx, topY, sz, SATELLITE_RADIUS, SATELLITE_CONE_DEPTH, placements, seen);
			generateSatelliteEdgePillars(sx, topY, sz, placements, seen, random);
			generateFragmentedBridge(centerX, topY, centerZ, sx, sz, placements, seen);
		}

		BlockPos centerTop = new BlockPos(centerX, topY, centerZ);
		// Sorting sets the build order. Positions nearest the center by orderDistanceSq come
		// first, and among equal distances the higher block comes first, so upper layers form
		// before the blocks beneath them.
		placements.sort(Comparator
				.comparingDouble((BlockPos pos) -> orderDistanceSq(centerTop, pos))
				.thenComparing(pos -> -pos.m_123342_()));

		return placements;
	}

	/**
	 * Lays out an island layer by layer from topY down to topY - coneDepth, shrinking the radius
	 * along a 0.68 power curve. For the main island at depth 20, t is 0.5 and rawRadius is about
	 * 16 x 0.624 = 9.99, so radius is 10 and the scan covers -11 to 11.
	 */
	private static void generateIslandCone(int centerX, int topY, int centerZ, int maxRadius, int coneDepth,
			List<BlockPos> placements, Set<BlockPos> seen) {
		for (int depth = 0; depth <= coneDepth; depth++) {
			int y = topY - depth;
			double t = 1.0D - (depth / (double) coneDepth);
			double rawRadius = maxRadius * Math.pow(Math.max(0.0D, t), 0.68D);
			final int radius;
			if (depth == coneDepth) {
				// Taper exactly to one block width at the bottom.
				radius = 0;
			} else {
				// Layers above the tip keep at least radius 1, so a tiny rawRadius near the bottom
				// still scans a 5x5 area.
				radius = Math.max(1, (int) Math.ceil(rawRadius));
			}

			// The scan reaches one block past radius because noise can push edgeRadius up to 0.6
			// beyond rawRadius.
			for (int dx = -radius - 1; dx <= radius + 1; dx++) {
				for (int dz = -radius - 1; dz <= radius + 1; dz++) {
					double dist = Math.sqrt(dx * dx + dz * dz);
					final boolean place;
					if (depth == 0) {
						// No noise on the very top layer.
						place = dist <= maxRadius;
					} else if (radius <= 0) {
						// Exactly one-block cap at the very tip.
						place = (dx == 0 && dz == 0);
					} else {
						double noise = edgeNoise(centerX + dx, y, centerZ + dz);
						double edgeRadius = rawRadius + noise;
						// Positions at least one block inside rawRadius are always placed. The
						// outer ring is kept or dropped by the per-position noise, which gives a
						// ragged edge.
						place = dist <= rawRadius - 1.0D || dist <= edgeRadius;
					}
					if (place) {
						addPlacement(new BlockPos(centerX + dx, y, centerZ + dz), placements, seen);
					}
				}
			}
		}
	}

	private static void generateSatelliteEdgePillars(int centerX, int topY, int centerZ, List<BlockPos> placements,
			Set<BlockPos> seen, Random random) {
		// The start angle is random, and the loop runs until the angle passes a full turn. Each
		// step adds 3 to 4 blocks of arc divided by SATELLITE_RADIUS, which is 0.375 to 0.5
		// radians.
		double angle = random.nextDouble() * Math.PI * 2.0D;
		while (angle < Math.PI * 2.0D + 0.01D) {
			// Pillars stand just outside the satellite rim at radius 8.35, rounded to the nearest
			// block.
			int baseX = centerX + (int) Math.round(Math.cos(angle) * (SATELLITE_RADIUS + 0.35D));
			int baseZ = centerZ + (int) Math.round(Math.sin(angle) * (SATELLITE_RADIUS + 0.35D));
			// nextInt(5) gives heights of 8 to 12 inclusive, counted from one block above topY.
			int height = SATELLITE_PILLAR_MIN_HEIGHT + random.nextInt(SATELLITE_PILLAR_MAX_HEIGHT - SATELLITE_PILLAR_MIN_HEIGHT + 1);

			for (int h = 1; h <= height; h++) {
				addPlacement(new BlockPos(baseX, topY + h, baseZ), placements, seen);
			}
			if (random.nextBoolean()) {
				// Small capstone block on some pillars.
				addPlacement(new BlockPos(baseX, topY + height + 1, baseZ), placements, seen);
			}

			double spacingBlocks = 3.0D + random.nextDouble() * 1.0D;
			angle += spacingBlocks / SATELLITE_RADIUS;
		}
	}

	/**
	 * Places a broken line of blocks along the straight path from the main island's edge to the
	 * satellite's edge. For a satellite 34 blocks away, d runs 17.5, 18.5, ... 24.5, so eight
	 * steps are considered.
	 */
	private static void generateFragmentedBridge(int centerX, int topY, int centerZ, int satelliteX, int satelliteZ,
			List<BlockPos> placements, Set<BlockPos> seen) {
		double vx = satelliteX - centerX;
		double vz = satelliteZ - centerZ;
		double len = Math.sqrt(vx * vx + vz * vz);
		// Guards the division below when the satellite coincides with the center.
		if (len < 0.001D) {
			return;
		}

		double nx = vx / len;
		double nz = vz / len;
		double px = -nz;
		double pz = nx;
		double start = MAIN_RADIUS + 1.5D;
		double end = len - SATELLITE_RADIUS - 1.5D;
		for (double d = start; d <= end; d += 1.0D) {
			int step = (int) Math.round(d);
			// The hash depends only on the endpoints and the rounded step, so the same bridge
			// always gets the same gaps and dips.
			long hash = bridgeHash(centerX, centerZ, satelliteX, satelliteZ, step);
			// floorMod keeps the remainder non-negative for negative hashes. About one step in six
			// is skipped, leaving a gap.
			if (Math.floorMod(hash, 6) == 0) {
				continue;
			}
			int halfWidth = Math.floorMod(hash, 5) == 0 ? 1 : 0; // occasional 3-wide segment.
			for (int w = -halfWidth; w <= halfWidth; w++) {
				int x = (int) Math.round(centerX + nx * d + px * w);
				int z = (int) Math.round(centerZ + nz * d + pz * w);
				int y = topY;
				if (Math.floorMod(hash + (long) (w * 31), 11) == 0) {
					y = topY - 1; // makes bridge uneven / fragmented.
				}
				addPlacement(new BlockPos(x, y, z), placements, seen);
			}
		}
	}

	/**
	 * The first generator to claim a position keeps its slot in the list; later duplicates are
	 * dropped.
	 */
	private static void addPlacement(BlockPos pos, List<BlockPos> placements, Set<BlockPos> seen) {
		if (seen.add(pos)) {
			placements.add(pos);
		}
	}

	// Center-outward ordering; vertical distance counts less than horizontal distance.
	private static double orderDistanceSq(BlockPos centerTop, BlockPos pos) {
		// Example: a block 40 below the center scores 1600 x 0.35 = 560, the same as a top-layer
		// block about 23.7 blocks out horizontally. So the main cone's tip is placed after plateau
		// and bridge blocks within that distance.
		double dx = pos.m_123341_() - centerTop.m_123341_();
		double dy = pos.m_123342_() - (double) centerTop.m_123342_();
		double dz = pos.m_123343_() - centerTop.m_123343_();
		return dx * dx + dz * dz + (dy * dy * 0.35D);
	}

	private static double edgeNoise(int x, int y, int z) {
		// Deterministic per position: the same x, y and z always give the same noise, so
		// rebuilding at one center reproduces the same edges. The mask keeps the low 31 bits, so
		// normalized falls between 0 and 1.
		long n = ((long) x * 73428767L) ^ ((long) y * 912931L) ^ ((long) z * 42317861L);
		n = (n << 13) ^ n;
		long hashed = (n * (n * n * 15731L + 789221L) + 1376312589L) & 0x7fffffffL;
		double normalized = hashed / 2147483647.0D;
		return -0.35D + normalized * 0.95D; // roughly -0.35 .. +0.60
	}

	private static long bridgeHash(int centerX, int centerZ, int satelliteX, int satelliteZ, int step) {
		// Mixes each input in turn with an xor followed by a multiply. The result can be negative,
		// which is why callers use floorMod.
		long n = 1469598103934665603L;
		n ^= centerX;
		n *= 1099511628211L;
		n ^= centerZ;
		n *= 1099511628211L;
		n ^= satelliteX;
		n *= 1099511628211L;
		n ^= satelliteZ;
		n *= 1099511628211L;
		n ^= step;
		n *= 1099511628211L;
		return n;
	}

	/**
	 * Cancels every queued build without placing its remaining blocks or running its finish step.
	 */
	public static void clearActiveBuilds() {
		ACTIVE_BUILDS.clear();
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		// The list is static and outlives a server instance, so clearing it on stop keeps a
		// half-finished build from resuming later.
		clearActiveBuilds();
	}

	/**
	 * Progress state for one arena. The precomputed placement list is consumed in order through
	 * placementIndex, while age counts ticks since the build was queued.
	 */
	private static final class ActiveBuild {
		private final int centerX;
		private final int topY;
		private final int centerZ;
		private final List<BlockPos> placements;
		private final List<BlockPos> satelliteCenters;

		private int age;
		private int placementIndex;
		private boolean spawnedAnchorites;
		private boolean finishedCallbackSent;

		private ActiveBuild(int centerX, int topY, int centerZ, List<BlockPos> placements, List<BlockPos> satelliteCenters) {
			this.centerX = centerX;
			this.topY = topY;
			this.centerZ = centerZ;
			this.placements = placements;
			this.satelliteCenters = satelliteCenters;
		}

		/**
		 * Returns true once the build is complete, which tells onServerTick to remove it.
		 */
		private boolean tick(ServerLevel level) {
			// age is incremented first, so on the first call it is 1 and remainingTicks is 600.
			age++;

			if (!spawnedAnchorites && age >= ANCHORITE_SPAWN_TICK) {
				spawnedAnchorites = true;
				spawnSatelliteAnchorites(level);
			}

			// Keep whole build duration fixed: spread the remaining blocks over the remaining ticks.
			int remainingBlocks = placements.size() - placementIndex;
			if (remainingBlocks > 0) {
				int remainingTicks = Math.max(1, TOTAL_BUILD_TICKS - age + 1);
				// Ceiling division, with a minimum of one block. Example: 6000 blocks at age 1
				// give 6000 / 600 = 10 per tick. After age 600, remainingTicks stays 1, so any
				// leftovers are placed in a single tick.
				int blocksThisTick = Math.max(1, (remainingBlocks + remainingTicks - 1) / remainingTicks);
				for (int i = 0; i < blocksThisTick && placementIndex < placements.size(); i++) {
					BlockPos pos = placements.get(placementIndex++);
					level.m_7731_(pos, ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				}
			}

			// Completion needs all three conditions: every block placed, anchorites spawned, and
			// the full 600 ticks elapsed. The build therefore never ends before tick 600, even if
			// placements run out sooner.
			if (placementIndex >= placements.size() && spawnedAnchorites && age >= TOTAL_BUILD_TICKS) {
				// The flag makes sure the finish step runs at most once for this build.
				if (!finishedCallbackSent) {
					finishedCallbackSent = true;
					placeBeaconAndFinish(level);
				}
				return true;
			}

			return false;
		}

		private void spawnSatelliteAnchorites(ServerLevel level) {
			for (BlockPos center : satelliteCenters) {
				// The satellite center gets DULLSTONE first, so a block exists under the spawn
				// point however far the build has progressed.
				level.m_7731_(center, ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);
				Entity entity = ThedullingModEntities.SEPULCHRE_ANCHORITE.get().m_20615_(level);
				// A null entity is skipped, and the remaining satellites still get theirs.
				if (entity == null) {
					continue;
				}
				// The entity is centred on the block, one block up, with a random yaw from 0 to
				// 360 degrees.
				entity.m_7678_(center.m_123341_() + 0.5D, center.m_123342_() + 1.0D, center.m_123343_() + 0.5D,
						level.f_46441_.m_188501_() * 360.0F, 0.0F);
				level.m_7967_(entity);
			}
		}

		/**
		 * Only the floor block is set here. beaconPos, one block above it, is handed to
		 * AdapticonBossSequenceManager, which takes over from this point.
		 */
		private void placeBeaconAndFinish(ServerLevel level) {
			BlockPos centerFloor = new BlockPos(centerX, topY, centerZ);
			BlockPos beaconPos = new BlockPos(centerX, topY + 1, centerZ);

			// Clean plateau center: one stone block under the beacon, no pillar.
			level.m_7731_(centerFloor, ThedullingModBlocks.DULLSTONE.get().m_49966_(), 3);

			AdapticonBossSequenceManager.onAdapticonArenaFinished(level, beaconPos);
		}
	}
}
