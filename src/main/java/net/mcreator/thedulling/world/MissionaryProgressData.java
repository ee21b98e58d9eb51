/*
 * Keeps per-dimension counts of missionary contributions for the Overworld, Nether and End in one
 * saved record stored with the Overworld, and turns them into probe spawns and prophet promotions.
 * Each addPointAndMaybeSpawn call bumps the count for the source's dimension and retunes that
 * dimension's spawn spacing from the rate seen over the last window. It then spawns probes at the
 * source while the count has passed the next spawn mark. Probes and promotions both pay from the
 * DullingPointsData pool, and both are held back when a spend would fall below the current tier's
 * point requirement or when points should be kept for the next tier. A level tick handler promotes
 * a random, recently contributing, live missionary. Contributor memory and promotion timing live
 * only in memory; counts, thresholds, spawn marks and windows go through the saved tag.
 */
package net.mcreator.thedulling.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thedulling.InfectionStateData;
import net.mcreator.thedulling.entity.MissionaryEntity;
import net.mcreator.thedulling.entity.ProbeEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus so the static onLevelTick handler runs for every level; the
 * instance is shared by all dimensions through get.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MissionaryProgressData extends SavedData {
	/**
	 * Key under which the record is stored in the Overworld's data storage.
	 */
	private static final String DATA_NAME = "thedulling_missionary_progress";

	/**
	 * Ticks per in-game day, used to turn the per-day probe targets into per-tick rates.
	 */
	private static final int DAY_TICKS = 24000;

	// Overworld probe pacing.
	private static final double TARGET_PROBES_PER_DAY = 2.2;
	/**
	 * Bounds for the Overworld spacing, in missionary points between probes; load and every
	 * adjustment clamp into them.
	 */
	private static final int MIN_THRESHOLD = 4;
	private static final int MAX_THRESHOLD = 30;

	// Nether probe pacing.
	private static final int NETHER_THRESHOLD_MULT = 5;
	/**
	 * The Nether and End aim for fewer probes per day and use wider bounds, so each probe there
	 * needs more points at the same contribution rate.
	 */
	private static final double TARGET_PROBES_PER_DAY_NETHER = 0.90;
	private static final int MIN_THRESHOLD_NETHER = 20;
	private static final int MAX_THRESHOLD_NETHER = 150;

	// End probe pacing.
	private static final int END_THRESHOLD_MULT = 7;
	private static final double TARGET_PROBES_PER_DAY_END = 0.55;
	private static final int MIN_THRESHOLD_END = 28;
	private static final int MAX_THRESHOLD_END = 210;

	/**
	 * Length of a measuring window; a threshold is retuned at most once per window and dimension.
	 */
	private static final int WINDOW_TICKS = 2400; // ~2 minutes
	/**
	 * Largest change to a threshold per window, so a burst of points moves the spacing by at most
	 * 2.
	 */
	private static final int MAX_THRESHOLD_STEP_PER_WINDOW = 2;
	/**
	 * Cost taken from DullingPointsData for each spawned probe, separate from the missionary
	 * counts, which are never reduced.
	 */
	private static final int PROBE_POINT_COST = 50;
	/**
	 * Cost of turning a missionary into a prophet, taken from the same DullingPointsData pool as
	 * probe costs.
	 */
	private static final int PROPHET_PROMOTION_POINT_COST = 100;
	/**
	 * onLevelTick only acts on ticks whose level game time is a multiple of this value.
	 */
	private static final int PROPHET_PROMOTION_CHECK_INTERVAL_TICKS = 100;
	/**
	 * A contributor is forgotten once more than this many ticks have passed since its last point.
	 */
	private static final int CONTRIBUTING_MISSIONARY_MEMORY_TICKS = 1200;

	// Overworld progression pool.
	private int missionaryPoints = 0;

	// End progression pool, counted separately from the Overworld pool.
	private int missionaryPointsEnd = 0;

	// Nether progression pool, counted separately from the Overworld pool.
	private int missionaryPointsNether = 0;

	/**
	 * A fresh instance starts at 10 in all three dimensions, which is below the Nether and End
	 * minimums; their first adjustment or a reload raises them to 20 and 28.
	 */
	private int dynamicThreshold = 10;
	private int dynamicThresholdEnd = 10;
	private int dynamicThresholdNether = 10;

	// Point value at which the next probe can spawn in each dimension.
	private int nextSpawnAt = 10;
	private int nextSpawnAtEnd = 10;
	private int nextSpawnAtNether = 10;

	/**
	 * Window start 0 means no window is open yet; the next point opens one at the current time.
	 */
	private long windowStartTick = 0L;
	private int windowPoints = 0;
	private long windowStartTickEnd = 0L;
	private int windowPointsEnd = 0;
	private long windowStartTickNether = 0L;
	private int windowPointsNether = 0;

	// Probes are spawned at the MissionaryEntity that caused the missionary-point
	// increment. Runtime-only contributor memory keeps prophet promotion limited
	// to missionaries that contributed recently.
	private final Map<ResourceLocation, Map<UUID, Long>> recentContributorsByDimension = new HashMap<>();
	/**
	 * Per-dimension time before which tickProphetPromotion skips work; it is not saved, so a
	 * restart allows an immediate check.
	 */
	private final Map<ResourceLocation, Long> nextProphetCheckByDimension = new HashMap<>();

	/**
	 * Whatever level is passed, the record is taken from the Overworld's storage, so every
	 * dimension reads and writes the same instance.
	 */
	public static MissionaryProgressData get(ServerLevel any) {
		// Always store progression in Overworld SavedData.
		if (!any.m_46472_().equals(Level.f_46428_)) {
			// Non-Overworld levels look up the Overworld through the server; if it is missing, the
			// call fails instead of creating a second record.
			ServerLevel ow = any.m_7654_().m_129880_(Level.f_46428_);
			if (ow == null)
				throw new IllegalStateException("Overworld not present while accessing MissionaryProgressData");

			// load is used when stored data exists and the no-argument constructor otherwise.
			return ow.m_8895_().m_164861_(MissionaryProgressData::load, MissionaryProgressData::new, DATA_NAME);
		}

		return any.m_8895_().m_164861_(MissionaryProgressData::load, MissionaryProgressData::new, DATA_NAME);
	}

	/**
	 * Builds an instance from a saved tag, keeping field defaults for any optional key that is
	 * absent.
	 */
	private static MissionaryProgressData load(CompoundTag tag) {
		MissionaryProgressData data = new MissionaryProgressData();

		// The point counts are read without a presence check, unlike every other field.
		data.missionaryPoints = tag.m_128451_("MissionaryPoints");
		data.missionaryPointsEnd = tag.m_128451_("MissionaryPointsEnd");
		data.missionaryPointsNether = tag.m_128451_("MissionaryPointsNether");

		if (tag.m_128441_("DynamicThreshold"))
			data.dynamicThreshold = tag.m_128451_("DynamicThreshold");
		if (tag.m_128441_("DynamicThresholdEnd"))
			data.dynamicThresholdEnd = tag.m_128451_("DynamicThresholdEnd");
		if (tag.m_128441_("DynamicThresholdNether"))
			data.dynamicThresholdNether = tag.m_128451_("DynamicThresholdNether");

		if (tag.m_128441_("NextSpawnAt"))
			data.nextSpawnAt = tag.m_128451_("NextSpawnAt");
		if (tag.m_128441_("NextSpawnAtEnd"))
			data.nextSpawnAtEnd = tag.m_128451_("NextSpawnAtEnd");
		if (tag.m_128441_("NextSpawnAtNether"))
			data.nextSpawnAtNether = tag.m_128451_("NextSpawnAtNether");

		if (tag.m_128441_("WindowStartTick"))
			data.windowStartTick = tag.m_128454_("WindowStartTick");
		if (tag.m_128441_("WindowPoints"))
			data.windowPoints = tag.m_128451_("WindowPoints");
		if (tag.m_128441_("WindowStartTickEnd"))
			data.windowStartTickEnd = tag.m_128454_("WindowStartTickEnd");
		if (tag.m_128441_("WindowPointsEnd"))
			data.windowPointsEnd = tag.m_128451_("WindowPointsEnd");
		if (tag.m_128441_("WindowStartTickNether"))
			data.windowStartTickNether = tag.m_128454_("WindowStartTickNether");
		if (tag.m_128441_("WindowPointsNether"))
			data.windowPointsNether = tag.m_128451_("WindowPointsNether");

		// Backward compatible initialization.
		if (!tag.m_128441_("NextSpawnAt")) {
			// Tags without spawn marks get the next multiple of 10 above the count, e.g. 37 points
			// gives ((37 / 10) + 1) * 10 = 40, so old worlds do not spawn a burst of probes on
			// load.
			data.dynamicThreshold = 10;
			data.nextSpawnAt = ((data.missionaryPoints / 10) + 1) * 10;
		}
		if (!tag.m_128441_("NextSpawnAtEnd")) {
			// The End and Nether marks are computed with 10 before the clamp below raises their
			// thresholds to 28 and 20.
			data.dynamicThresholdEnd = 10;
			data.nextSpawnAtEnd = ((data.missionaryPointsEnd / data.dynamicThresholdEnd) + 1) * data.dynamicThresholdEnd;
		}
		if (!tag.m_128441_("NextSpawnAtNether")) {
			data.dynamicThresholdNether = 10;
			data.nextSpawnAtNether = ((data.missionaryPointsNether / data.dynamicThresholdNether) + 1)
					* data.dynamicThresholdNether;
		}

		// Clamping after all reads keeps thresholds within bounds even for edited or outdated
		// tags.
		data.dynamicThreshold = clampInt(data.dynamicThreshold, MIN_THRESHOLD, MAX_THRESHOLD);
		data.dynamicThresholdEnd = clampInt(data.dynamicThresholdEnd, MIN_THRESHOLD_END, MAX_THRESHOLD_END);
		data.dynamicThresholdNether = clampInt(data.dynamicThresholdNether, MIN_THRESHOLD_NETHER, MAX_THRESHOLD_NETHER);

		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128405_("MissionaryPoints", missionaryPoints);
		tag.m_128405_("MissionaryPointsEnd", missionaryPointsEnd);
		tag.m_128405_("MissionaryPointsNether", missionaryPointsNether);

		tag.m_128405_("DynamicThreshold", dynamicThreshold);
		tag.m_128405_("DynamicThresholdEnd", dynamicThresholdEnd);
		tag.m_128405_("DynamicThresholdNether", dynamicThresholdNether);

		tag.m_128405_("NextSpawnAt", nextSpawnAt);
		tag.m_128405_("NextSpawnAtEnd", nextSpawnAtEnd);
		tag.m_128405_("NextSpawnAtNether", nextSpawnAtNether);

		tag.m_128356_("WindowStartTick", windowStartTick);
		tag.m_128405_("WindowPoints", windowPoints);
		tag.m_128356_("WindowStartTickEnd", windowStartTickEnd);
		tag.m_128405_("WindowPointsEnd", windowPointsEnd);
		tag.m_128356_("WindowStartTickNether", windowStartTickNether);
		tag.m_128405_("WindowPointsNether", windowPointsNether);

		return tag;
	}

	public int getMissionaryPoints() {
		return missionaryPoints;
	}

	public int getMissionaryPointsEnd() {
		return missionaryPointsEnd;
	}

	public int getMissionaryPointsNether() {
		return missionaryPointsNether;
	}

	public int getDynamicThreshold() {
		return dynamicThreshold;
	}

	public int getDynamicThresholdEnd() {
		return dynamicThresholdEnd;
	}

	public int getDynamicThresholdNether() {
		return dynamicThresholdNether;
	}

	// Counts the increment in the dimension where the source entity currently is.
	// Overworld uses the original pool; End/Nether use their own pools.
	public void addPointAndMaybeSpawn(ServerLevel level, Entity source) {
		// Ignored unless the level uses the chunk system; in the Overworld, infection must also be
		// active, a check the Nether and End skip.
		if (level == null || source == null)
			return;
		if (!DullingWorldData.usesChunkSystem(level))
			return;
		if (level.m_46472_().equals(Level.f_46428_) && !InfectionStateData.isInfectionActive(level))
			return;

		ServerLevel overworld = level.m_7654_().m_129880_(Level.f_46428_);
		// Times come from the Overworld clock when it is available, so windows and contributor
		// ages use one clock in every dimension.
		long now = overworld != null ? overworld.m_46467_() : level.m_46467_();
		// The contributor is recorded before any spawn, so it can be promoted even when no probe
		// spawns.
		rememberContributor(level, source, now);
		boolean isNether = level.m_46472_().equals(Level.f_46429_);
		boolean isEnd = level.m_46472_().equals(Level.f_46430_);
		if (isEnd) {
			missionaryPointsEnd += 1;
			windowPointsEnd += 1;
			// The first point opens the window at now, so maybeAdjustThresholdEnd sees elapsed 0
			// and waits a full window before adjusting.
			if (windowStartTickEnd == 0L)
				windowStartTickEnd = now;
			maybeAdjustThresholdEnd(now);
			// One point can pass several marks only if earlier spawns failed; each success moves
			// the mark by the current threshold, e.g. 40 points, mark 40, threshold 28 spawns once
			// and moves the mark to 68.
			while (missionaryPointsEnd >= nextSpawnAtEnd) {
				if (shouldConservePointsForNextTier(level))
					break;
				if (!trySpendAndSpawnProbeAt(level, source))
					break;
				// The mark advances only after a successful spawn, so a blocked or failed spawn is
				// retried on the next point.
				nextSpawnAtEnd += dynamicThresholdEnd;
			}
		} else if (isNether) {
			missionaryPointsNether += 1;
			windowPointsNether += 1;
			if (windowStartTickNether == 0L)
				windowStartTickNether = now;
			maybeAdjustThresholdNether(now);
			while (missionaryPointsNether >= nextSpawnAtNether) {
				if (shouldConservePointsForNextTier(level))
					break;
				if (!trySpendAndSpawnProbeAt(level, source))
					break;
				nextSpawnAtNether += dynamicThresholdNether;
			}
		} else {
			missionaryPoints += 1;
			windowPoints += 1;
			if (windowStartTick == 0L)
				windowStartTick = now;
			maybeAdjustThreshold(now);
			while (missionaryPoints >= nextSpawnAt) {
				if (shouldConservePointsForNextTier(level))
					break;
				if (!trySpendAndSpawnProbeAt(level, source))
					break;
				nextSpawnAt += dynamicThreshold;
			}
		}
		// If a probe could not spawn, the point increment is still saved and
		// probe spawning waits for a later increment.
		this.m_77762_();
	}

	// Ticker: promote one MissionaryEntity chosen from those that recently
	// contributed progression points.
	@SubscribeEvent
	public static void onLevelTick(net.minecraftforge.event.TickEvent.LevelTickEvent event) {
		// Acts once per tick at the END phase and only on server levels.
		if (event.phase != net.minecraftforge.event.TickEvent.Phase.END)
			return;
		if (!(event.level instanceof ServerLevel level))
			return;
		if (!DullingWorldData.usesChunkSystem(level))
			return;
		// Uses the ticking level's own game time, so each dimension is checked on its own 100-tick
		// schedule.
		if (level.m_46467_() % PROPHET_PROMOTION_CHECK_INTERVAL_TICKS != 0L)
			return;

		get(level).tickProphetPromotion(level);
	}

	private void tickProphetPromotion(ServerLevel level) {
		if (level == null)
			return;
		// As in addPointAndMaybeSpawn, only the Overworld needs active infection.
		if (level.m_46472_().equals(Level.f_46428_) && !InfectionStateData.isInfectionActive(level))
			return;

		ResourceLocation dim = level.m_46472_().m_135782_();
		ServerLevel overworld = level.m_7654_().m_129880_(Level.f_46428_);
		long now = overworld != null ? overworld.m_46467_() : level.m_46467_();
		// A dimension never checked before defaults to 0 and is checked immediately.
		long nextCheck = nextProphetCheckByDimension.getOrDefault(dim, 0L);
		if (now < nextCheck)
			return;

		// Avoid checking the same dimension every tick. The chosen missionary must
		// be one that contributed recently, and spending the promotion cost must
		// not drop the point pool below the current tier's requirement.
		nextProphetCheckByDimension.put(dim, now + PROPHET_PROMOTION_CHECK_INTERVAL_TICKS);

		DullingWorldData worldData = DullingWorldData.get(level);
		int currentTier = worldData.getInfectionTier(level);
		// Below tier 1, or when points are being saved or cannot be spent, the method only prunes
		// stale contributors so the map does not grow.
		if (currentTier < 1) {
			pruneDeadOrOldContributors(level, now);
			return;
		}
		if (shouldConservePointsForNextTier(level)) {
			pruneDeadOrOldContributors(level, now);
			return;
		}
		// With a tier requirement of 300 and 390 points, spending 100 would leave 290, so
		// promotion waits.
		if (!canSpendWithoutDroppingCurrentTier(level, PROPHET_PROMOTION_POINT_COST)) {
			pruneDeadOrOldContributors(level, now);
			return;
		}

			ArrayList<MissionaryEntity> candidates = getValidContributorMissionaries(level, now);
			if (candidates.isEmpty())
				return;

			// Picks uniformly among the valid candidates using the level's random source.
			MissionaryEntity chosen = candidates.get(level.f_46441_.m_188503_(candidates.size()));
			if (chosen.transformIntoProphet()) {
				// Points are taken and the missionary forgotten only when transformIntoProphet
				// reports success; otherwise it may be chosen again later.
				DullingPointsData.get(level).removePoints(level, PROPHET_PROMOTION_POINT_COST);
				Map<UUID, Long> contributors = recentContributorsByDimension.get(dim);
				if (contributors != null) {
					contributors.remove(chosen.m_20148_());
					if (contributors.isEmpty())
						recentContributorsByDimension.remove(dim);
				}
			}
	}

	/**
	 * Records only live MissionaryEntity sources, keeping the latest point time per UUID in the
	 * source's dimension.
	 */
	private void rememberContributor(ServerLevel level, Entity source, long now) {
		if (!(source instanceof MissionaryEntity missionary))
			return;
		if (!missionary.m_6084_())
			return;
		ResourceLocation dim = level.m_46472_().m_135782_();
		recentContributorsByDimension.computeIfAbsent(dim, d -> new HashMap<>()).put(missionary.m_20148_(), now);
	}

	/**
	 * Returns the live missionaries in this level that contributed recently, removing expired,
	 * missing or dead entries from the map as it scans.
	 */
	private ArrayList<MissionaryEntity> getValidContributorMissionaries(ServerLevel level, long now) {
		ArrayList<MissionaryEntity> result = new ArrayList<>();
		ResourceLocation dim = level.m_46472_().m_135782_();
		Map<UUID, Long> contributors = recentContributorsByDimension.get(dim);
		if (contributors == null || contributors.isEmpty())
			return result;

			Iterator<Map.Entry<UUID, Long>> it = contributors.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<UUID, Long> entry = it.next();
				// An entry is kept at exactly the memory limit: a point at tick 5000 is still
				// valid at 6200 and dropped at 6201.
				if (now - entry.getValue() > CONTRIBUTING_MISSIONARY_MEMORY_TICKS) {
					it.remove();
					continue;
				}
				// The UUID is resolved only in this level, so a missionary that changed dimension
				// or is unloaded is dropped from this dimension's list.
				Entity entity = level.m_8791_(entry.getKey());
				if (entity instanceof MissionaryEntity missionary && missionary.m_6084_()) {
					result.add(missionary);
				} else {
					it.remove();
				}
			}
		// Empty dimension maps are removed so getValidContributorMissionaries sees null next time.
		if (contributors.isEmpty())
			recentContributorsByDimension.remove(dim);
		return result;
	}

	private void pruneDeadOrOldContributors(ServerLevel level, long now) {
		// The validity scan removes dead, unloaded, or expired contributors.
		getValidContributorMissionaries(level, now);
	}

	/**
	 * Repeats both spend checks because the spawn loop may call it several times, and each spend
	 * lowers the pool.
	 */
	private boolean trySpendAndSpawnProbeAt(ServerLevel level, Entity source) {
		if (shouldConservePointsForNextTier(level)) {
			return false;
		}
		if (!canSpendWithoutDroppingCurrentTier(level, PROBE_POINT_COST)) {
			return false;
		}
		// Spawning happens before the cost is taken, so a failed spawn costs nothing.
		if (!spawnProbeAt(level, source))
			return false;
		DullingPointsData.get(level).removePoints(level, PROBE_POINT_COST);
		DullingWorldData.get(level).getInfectionTier(level);
		return true;
	}

	/**
	 * Fails without spending if the source is gone or dead, or if the probe type cannot create an
	 * entity.
	 */
	private boolean spawnProbeAt(ServerLevel level, Entity source) {
		if (level == null || source == null || !source.m_6084_())
			return false;
		ProbeEntity probe = ThedullingModEntities.PROBE.get().m_20615_(level);
		if (probe == null)
			return false;

		// Spawn at the source entity's position with a random yaw and no motion.
		probe.m_7678_(source.m_20185_(), source.m_20186_(), source.m_20189_(),
				level.f_46441_.m_188501_() * 360.0f, 0.0f);
		// Zero motion places the probe exactly at the source instead of letting it drift.
		probe.m_20334_(0.0, 0.0, 0.0);
		level.m_7967_(probe);
		return true;
	}

	/**
	 * True when the pool covers the cost and what remains still meets the current tier's
	 * requirement; a zero or negative cost always passes.
	 */
	private boolean canSpendWithoutDroppingCurrentTier(ServerLevel level, int cost) {
		if (cost <= 0)
			return true;
		DullingWorldData worldData = DullingWorldData.get(level);
		DullingPointsData pointsData = DullingPointsData.get(level);

		int currentTier = worldData.getInfectionTier(level);
		int currentPoints = pointsData.getPoints(level);
		int requiredForCurrentTier = DullingWorldData.getPointRequirementForTier(currentTier);
			return currentPoints >= cost && currentPoints - cost >= requiredForCurrentTier;
		}

	/**
	 * Tells callers to hold points back when the next tier's chunk requirement is met but its
	 * point requirement is not, or when the target tier is already above the current tier.
	 */
	private boolean shouldConservePointsForNextTier(ServerLevel level) {
		if (level == null)
			return false;
		if (!DullingWorldData.usesChunkSystem(level))
			return false;

		DullingWorldData worldData = DullingWorldData.get(level);
		DullingPointsData pointsData = DullingPointsData.get(level);

		int currentTier = worldData.getInfectionTier(level);
		int tierCap = worldData.getInfectionTierCap(level);
		// At the tier cap there is no next tier to save for.
		if (currentTier >= tierCap)
			return false;

		int nextTier = currentTier + 1;
		int currentChunks = worldData.getTotalDullingChunks(level);
		int requiredChunks = DullingWorldData.getChunkRequirementForTier(nextTier);
		// Without enough chunks for the next tier, points are not reserved, so probes can still
		// spawn.
		if (currentChunks < requiredChunks)
			return false;

		int currentPoints = pointsData.getPoints(level);
		int requiredPoints = DullingWorldData.getPointRequirementForTier(nextTier);
		// Reaching the next tier's point requirement stops the reservation unless the target tier
		// is still ahead of the current one.
		if (currentPoints < requiredPoints)
			return true;

		return worldData.getTargetInfectionTier(level) > currentTier;
	}

	// ====== dynamic threshold logic (shared model) ======

	// Adjust Overworld threshold every ~2 minutes so probes/day stays near
	// TARGET better.
	private void maybeAdjustThreshold(long now) {
		// Runs only once the window has lasted WINDOW_TICKS; until then points just build up in
		// windowPoints.
		long elapsed = now - windowStartTick;
		if (elapsed < WINDOW_TICKS)
			return;

		// Points per tick over the window; max(1, elapsed) prevents dividing by zero.
		double pointsPerTick = (double) windowPoints / Math.max(1, elapsed);
		double desiredProbesPerTick = TARGET_PROBES_PER_DAY / DAY_TICKS;
		// The ideal spacing is points per tick divided by target probes per tick, e.g. 3 points in
		// 2400 ticks is 0.00125 / (2.2 / 24000), about 13.6, which rounds to 14.
		double desired = pointsPerTick / Math.max(1e-9, desiredProbesPerTick);

		int desiredInt = (int) Math.round(desired);
		desiredInt = clampInt(desiredInt, MIN_THRESHOLD, MAX_THRESHOLD);

		// With threshold 10 and desired 14, delta 4 is limited to 2, giving 12; the next window
		// can move it 2 more.
		int delta = desiredInt - dynamicThreshold;
		delta = clampInt(delta, -MAX_THRESHOLD_STEP_PER_WINDOW, MAX_THRESHOLD_STEP_PER_WINDOW);
		dynamicThreshold = clampInt(dynamicThreshold + delta, MIN_THRESHOLD, MAX_THRESHOLD);

		// Opens a new window at the current time so each adjustment uses only fresh points.
		windowStartTick = now;
		windowPoints = 0;
	}

	/**
	 * Same method as maybeAdjustThreshold with End values: 3 points in 2400 ticks gives 0.00125 /
	 * (0.55 / 24000), about 54.5, rounded to 55.
	 */
	private void maybeAdjustThresholdEnd(long now) {
		long elapsed = now - windowStartTickEnd;
		if (elapsed < WINDOW_TICKS)
			return;

		double pointsPerTick = (double) windowPointsEnd / Math.max(1, elapsed);
		double desiredProbesPerTick = TARGET_PROBES_PER_DAY_END / DAY_TICKS;
		double desired = pointsPerTick / Math.max(1e-9, desiredProbesPerTick);

		int desiredInt = (int) Math.round(desired);
		desiredInt = clampInt(desiredInt, MIN_THRESHOLD_END, MAX_THRESHOLD_END);

		int delta = desiredInt - dynamicThresholdEnd;
		delta = clampInt(delta, -MAX_THRESHOLD_STEP_PER_WINDOW, MAX_THRESHOLD_STEP_PER_WINDOW);
		dynamicThresholdEnd = clampInt(dynamicThresholdEnd + delta, MIN_THRESHOLD_END, MAX_THRESHOLD_END);

		windowStartTickEnd = now;
		windowPointsEnd = 0;
	}

	/**
	 * Same method as maybeAdjustThreshold with Nether values: 3 points in 2400 ticks gives about
	 * 33.3, rounded to 33 within the 20..150 bounds.
	 */
	private void maybeAdjustThresholdNether(long now) {
		long elapsed = now - windowStartTickNether;
		if (elapsed < WINDOW_TICKS)
			return;

		double pointsPerTick = (double) windowPointsNether / Math.max(1, elapsed);
		double desiredProbesPerTick = TARGET_PROBES_PER_DAY_NETHER / DAY_TICKS;
		double desired = pointsPerTick / Math.max(1e-9, desiredProbesPerTick);

		int desiredInt = (int) Math.round(desired);
		desiredInt = clampInt(desiredInt, MIN_THRESHOLD_NETHER, MAX_THRESHOLD_NETHER);

		int delta = desiredInt - dynamicThresholdNether;
		delta = clampInt(delta, -MAX_THRESHOLD_STEP_PER_WINDOW, MAX_THRESHOLD_STEP_PER_WINDOW);
		// The final clamp can move a threshold further than the step limit, e.g. a fresh Nether
		// threshold of 10 plus 2 becomes 20.
		dynamicThresholdNether = clampInt(dynamicThresholdNether + delta, MIN_THRESHOLD_NETHER, MAX_THRESHOLD_NETHER);

		windowStartTickNether = now;
		windowPointsNether = 0;
	}

	/**
	 * Limits v to lo..hi, assuming lo is not greater than hi.
	 */
	private static int clampInt(int v, int lo, int hi) {
		return Math.max(lo, Math.min(hi, v));
	}
}
