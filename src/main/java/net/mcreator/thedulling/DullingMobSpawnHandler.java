package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.world.DullingEvolutionManager;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Hijacks vanilla spawns and replaces them with Dulling mobs based on the world's infection tier.
 *
 * Rules:
 *  - Only natural, chunk-generation and structure spawns are replaced
 *  - Dulling chunks: 50% chance; outside them only in eclipse mode, at 25%
 *  - In active spire chunks, land spawns are replaced with a Ker
 *  - Replacement pool scales with infection tier (capped for natural hijacks)
 *  - Water and submerged spawns can only be replaced by aquatic Dulling mobs
 *  - Higher weights mean more frequent spawns within each tier's pool
 *  - Aquatic hijacks are spaced out: no new one close to a recent one
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DullingMobSpawnHandler {

	private static final boolean DEBUG_SPAWNS = false;
	private static final int MAX_NATURAL_HIJACK_TIER = 3;
	private static final int MAX_DEATH_CONVERSION_TIER = 1;

	/**
	 * Squared distance, so the spacing radius is 9 blocks (9 * 9 = 81), measured in 3D between
	 * block centres. The check uses <=, so a spawn exactly 9 blocks away still counts as nearby.
	 */
	private static final double AQUATIC_HIJACK_SPACING_SQR = 81.0D;
	/**
	 * 20 ticks per second * 60 = 1200 ticks, so a successful aquatic hijack blocks nearby ones for
	 * one minute of game time.
	 */
	private static final long AQUATIC_HIJACK_MEMORY_TICKS = 20L * 60L;

	/**
	 * Keyed by dimension id, so hijacks in one dimension never space out spawns in another. It is
	 * static and not saved, so it is empty after a restart, and a dimension's entry is removed
	 * once all its records expire.
	 */
	private static final Map<ResourceLocation, List<AquaticHijackRecord>> RECENT_AQUATIC_HIJACKS = new HashMap<>();

	private static class AquaticHijackRecord {
		final double x;
		final double y;
		final double z;
		final long gameTime;

		AquaticHijackRecord(double x, double y, double z, long gameTime) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.gameTime = gameTime;
		}
	}

	@SubscribeEvent
	public static void onMobFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
		if (!(event.getLevel() instanceof ServerLevel level))
			return;

		Mob original = event.getEntity();

	// Ambient mobs are never replaced, whatever the chunk or tier.
	MobCategory cat = original.m_6095_().m_20674_();
	if (cat == MobCategory.AMBIENT) return;

	boolean originalWasWaterMob = isWaterCategory(cat);
	boolean fullySubmerged = isFullySubmerged(level, original);

	// Drowned/water-adjacent vanilla mobs are often categorized as CREATURE/MONSTER.
	// If they're submerged, route them through the aquatic replacement pool too.
	boolean useAquaticList = originalWasWaterMob || fullySubmerged;

		// Don't replace our own mobs
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(original.m_6095_());
		// Skips this mod's own entity types so replacements are never replaced again.
		if (key != null && "thedulling".equals(key.m_135827_())) return;

		// Only replace natural / world-gen / structure spawns — never spawners or commands
		MobSpawnType reason = event.getSpawnType();
		if (reason != MobSpawnType.NATURAL
				&& reason != MobSpawnType.CHUNK_GENERATION
				&& reason != MobSpawnType.STRUCTURE) return;

		BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
		DullingWorldData data = DullingWorldData.get(level);
		int tier = data.getInfectionTier(level);

		// Eclipse mode only counts in the Overworld; in other dimensions it is treated as
		// inactive.
		boolean isOverworld = level.m_46472_().equals(Level.f_46428_);
		boolean eclipseModeActive = isOverworld && data.isEclipseModeActive();
		RandomSource random = level.m_213780_();

		ChunkPos chunkPos = new ChunkPos(pos);
		boolean inDullingChunk = data.isChunkDulling(level, chunkPos);

		// Dulling effect is allowed everywhere in eclipse mode,
		// otherwise only applies inside dulling chunks.
		if (!inDullingChunk) {
			if (!eclipseModeActive)
				return;

			// Eclipse mode extends influence outside dulling chunks,
			// but at a much lower chance.
			if (random.m_188503_(4) != 0)
				return;
		} else if (random.m_188499_()) {
			return;
		}

		// Aquatic spawns get an extra 50% chance to stay vanilla.
		if (useAquaticList && random.m_188499_())
			return;

		// If a successful aquatic hijack already happened nearby very recently,
		// do not hijack this one. Force vanilla to spawn it instead.
		// This keeps coastal underwater patches from turning into a solid wall
		// of replacement spawns.
		if (useAquaticList && hasRecentAquaticHijackNearby(level, pos))
			return;

		EntityType<? extends Mob> replacementType;

		// Active spire chunks in the Overworld always yield a Ker for land spawns.
		if (!useAquaticList && isActiveSpireChunk(level, data, chunkPos)) {
			// Picked regardless of infection tier and of Keres' Revenge being unlocked; only the
			// spire conditions matter.
			replacementType = ThedullingModEntities.KER.get();
		} else {
			// Natural hijacks draw at most from the tier 3 pool, however far the infection has
			// spread.
			int naturalHijackTier = Math.min(tier, MAX_NATURAL_HIJACK_TIER);

			// Raid bosses are only allowed for land spawns at infection tier 5+.
			boolean allowRaidBosses = !useAquaticList && tier >= 5;

			replacementType = useAquaticList
					? pickAquaticReplacementForTier(level, naturalHijackTier, random)
					: pickReplacementForTier(level, naturalHijackTier, random, allowRaidBosses, eclipseModeActive);
		}

		// Null means the pool was empty. The aquatic table has nothing below tier 2, so water
		// spawns stay vanilla there.
		if (replacementType == null)
			return;

		// Raid bosses only attempt to spawn if the raid-boss spawn logic allows it.
		if (DullingRaidBossSpawnLogic.isRaidBossType(replacementType)
				&& !DullingRaidBossSpawnLogic.canAffordRaidBossSpawn(level))
			return;

		Mob replacement = replacementType.m_20615_(level);
		if (replacement == null)
			return;

		replacement.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(), original.m_146908_(), original.m_146909_());
		// Reuses the original's spawn type, spawn data and tag so the replacement finalizes in the
		// same context as the mob it replaces.
		replacement.m_6518_(level, level.m_6436_(pos), event.getSpawnType(),
				event.getSpawnData(), event.getSpawnTag());

		// The cost is charged after finalizing but before the replacement is added. If charging
		// fails, the built entity is dropped and the original spawn goes ahead unchanged.
		if (DullingRaidBossSpawnLogic.isRaidBossType(replacementType)
				&& !DullingRaidBossSpawnLogic.chargeRaidBossSpawnCost(level, replacementType))
			return;

		// The replacement is added before the original is discarded, and only after every abort
		// check has passed. An early return leaves the original spawn untouched.
		level.m_7967_(replacement);
		original.m_146870_();

		// Only hijacks that actually added a replacement are recorded, so aborted attempts never
		// block spawns near them.
		if (useAquaticList)
			rememberSuccessfulAquaticHijack(level, pos);

		// Apply boss-specific spawn refinements after the replacement enters the world.
		DullingRaidBossSpawnLogic.applyRaidBossSpawnRefinements(level, replacementType, replacement);

		// Announce raid boss spawns.
		DullingRaidBossSpawnLogic.maybeBroadcastRaidBossSpawn(level, tier, replacementType, replacement);
	}

	/**
	 * When a vanilla mob dies, it may spawn a Dulling mob in its place.
	 * Only applies to mobs with more than 8 max HP
	 * (filters out bats, silverfish, fish, etc.).
	 *
	 * Conversion chance:
	 * - Dulling chunks: 50% chance death converts into a Dulling mob
	 * - Eclipse mode outside Dulling chunks: 25% chance
	 */
	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		// The death is not cancelled: the original still dies and the replacement is spawned in
		// addition, with NATURAL as spawn type and no spawn data or tag.
		if (!(event.getEntity().m_9236_() instanceof ServerLevel level))
			return;

		if (!(event.getEntity() instanceof Mob original))
			return;

		// Don't replace our own mobs
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(original.m_6095_());
		if (key != null && "thedulling".equals(key.m_135827_()))
			return;

		// Ignore small mobs
		double maxHp = original.m_21133_(Attributes.f_22276_);
		// Mobs with exactly 8 max HP are also skipped.
		if (maxHp <= 8.0) return;

		BlockPos pos = original.m_20183_();
		ChunkPos chunkPos = new ChunkPos(pos);
		DullingWorldData data = DullingWorldData.get(level);
		int tier = data.getInfectionTier(level);
		boolean isOverworld = level.m_46472_().equals(Level.f_46428_);
		boolean eclipseModeActive = isOverworld && data.isEclipseModeActive();
		RandomSource random = level.m_213780_();

		boolean inDullingChunk = data.isChunkDulling(level, chunkPos);

		if (!inDullingChunk) {
			if (!eclipseModeActive)
				return;

			if (random.m_188503_(4) != 0)
				return;
		} else if (random.m_188499_()) {
			return;
		}

		// Unlike spawn hijacking, only submersion is checked here, not the mob's category.
		boolean useAquaticList = isFullySubmerged(level, original);

		// The aquatic table only has entries from tier 2, so with this cap at 1 a submerged death
		// always gets null from the aquatic pick and converts into nothing.
		int deathConversionTier = Math.min(tier, MAX_DEATH_CONVERSION_TIER);

		EntityType<? extends Mob> replacementType = useAquaticList
				? pickAquaticReplacementForTier(level, deathConversionTier, random)
				: pickReplacementForTier(level, deathConversionTier, random, false, eclipseModeActive);

		if (replacementType == null)
			return;

		Mob replacement = replacementType.m_20615_(level);
		if (replacement == null)
			return;

		replacement.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(),
				original.m_146908_(), original.m_146909_());
		replacement.m_6518_(level, level.m_6436_(pos),
				MobSpawnType.NATURAL, null, null);
		level.m_7967_(replacement);
	}

	/**
	 * Picks a replacement mob type from the tier-based pool using weighted selection.
	 * Higher weights mean more common.
	 */
	private static EntityType<? extends Mob> pickReplacementForTier(ServerLevel level,
			int tier,
			RandomSource random,
			boolean allowTier5Bosses,
			boolean eclipseModeActive) {
		// Parallel lists: index i of weights belongs to index i of types. Only add() appends,
		// which keeps them aligned.
		List<EntityType<? extends Mob>> types = new ArrayList<>();
		List<Integer> weights = new ArrayList<>();

		// ── TIER 0 — Base infection (trash mobs, common rares included) ──
		if (tier >= 0) {
			add(types, weights, ThedullingModEntities.SHAMBLING.get(), 30);
			add(types, weights, ThedullingModEntities.DULLHOVER.get(), 25);
			add(types, weights, ThedullingModEntities.SHAMBLER.get(), 25);
			add(types, weights, ThedullingModEntities.APOSTLE.get(), 20);
			add(types, weights, ThedullingModEntities.RUNNER.get(), 20);
			add(types, weights, ThedullingModEntities.DRILLER.get(), 20);
			add(types, weights, ThedullingModEntities.WATCHFUL_SHAMBLER.get(), 25);
			// Rare rolls (treated as Tier 0 filler)
			add(types, weights, ThedullingModEntities.DULLGUNNER.get(), 15);
			add(types, weights, ThedullingModEntities.ROLLER.get(), 15);
			add(types, weights, ThedullingModEntities.BUTCHER.get(), 15);
			add(types, weights, ThedullingModEntities.DECEIVER.get(), 20);
			add(types, weights, ThedullingModEntities.MOCKERY.get(), 5);
			add(types, weights, ThedullingModEntities.HOLY_VASSAL.get(), 5);

			// Sculk Disciples only appear once sculk mastery is unlocked
			if (DullingEvolutionManager.isUnlocked(level.m_7654_(), "sculk_mastery"))
				add(types, weights, ThedullingModEntities.SCULK_DISCIPLE.get(), 7);

			// The Gaze only spawns in the Nether
			if (level.m_46472_().equals(Level.f_46429_))
				add(types, weights, ThedullingModEntities.GAZE.get(), 16);
		}

		// ── TIER 1 — Spreading ──
		if (tier >= 1) {
			add(types, weights, ThedullingModEntities.RAMPART.get(), 9);
			add(types, weights, ThedullingModEntities.STALKER.get(), 9);
			add(types, weights, ThedullingModEntities.GRASPER.get(), 8);
			add(types, weights, ThedullingModEntities.DULLCOPTER.get(), 9);
			// Early priests (rarer than copter)
			add(types, weights, ThedullingModEntities.REVEREND.get(), 6);
			add(types, weights, ThedullingModEntities.INJECTOR.get(), 5);
			add(types, weights, ThedullingModEntities.HULKING_ABBOT.get(), 6);

			add(types, weights, ThedullingModEntities.PLAGUER.get(), 5);
			add(types, weights, ThedullingModEntities.CATALYZER.get(), 5);
		}

		// ── TIER 2 — Corruption ──
		if (tier >= 2) {
			add(types, weights, ThedullingModEntities.BISHOP.get(), 6);
			add(types, weights, ThedullingModEntities.GOSPELER.get(), 3);
			add(types, weights, ThedullingModEntities.CHOIR.get(), 5);
			add(types, weights, ThedullingModEntities.CURSEBRINGER.get(), 4);
			add(types, weights, ThedullingModEntities.INQUISITOR.get(), 4);
			add(types, weights, ThedullingModEntities.CONFORMIST.get(), 4);
			add(types, weights, ThedullingModEntities.ROOT_REAPER.get(), 5);
			add(types, weights, ThedullingModEntities.VILLAGE_EATER.get(), 3); // rare harvester
			add(types, weights, ThedullingModEntities.NULLIFIER.get(), 5);
			add(types, weights, ThedullingModEntities.HEXRINGER.get(), 5);
			// Chronomancer is rare
			add(types, weights, ThedullingModEntities.CHRONOMANCER.get(), 2);
		}

		// ── TIER 3 — Severance ──
		if (tier >= 3) {
			add(types, weights, ThedullingModEntities.SUMMONER.get(), 4);
			add(types, weights, ThedullingModEntities.PROSECUTOR.get(), 2);
			add(types, weights, ThedullingModEntities.HARUSPEX.get(), 3);
			add(types, weights, ThedullingModEntities.MYCOFEX.get(), 4);
			add(types, weights, ThedullingModEntities.LEGATUS.get(), 4);
			add(types, weights, ThedullingModEntities.KAISER.get(), 5);
			// Archon is more common than Inquisitor at tier 3
			add(types, weights, ThedullingModEntities.ARCHON.get(), 5);
			add(types, weights, ThedullingModEntities.BLACKGUARD.get(), 3);
		}

		// ── TIER 4 — Desolation ──
		if (tier >= 4) {
			add(types, weights, ThedullingModEntities.SAVANT.get(), 1);
			add(types, weights, ThedullingModEntities.CRUSHER.get(), 3);
			add(types, weights, ThedullingModEntities.PRAETORIAN.get(), 2);
			add(types, weights, ThedullingModEntities.JUDGEMENT.get(), 2);
			add(types, weights, ThedullingModEntities.PREACHER.get(), 2);
			add(types, weights, ThedullingModEntities.NOVACULA.get(), 3);
			add(types, weights, ThedullingModEntities.DULLWARK.get(), 3);
			add(types, weights, ThedullingModEntities.EVISCERATOR.get(), 3);
			add(types, weights, ThedullingModEntities.GOLIATH.get(), 3);
			// The Ker — rare, only once Keres' Revenge is unlocked
			if (isKeresRevengeUnlocked(level))
				add(types, weights, ThedullingModEntities.KER.get(), 2);
		}

		// ── TIER 5 — Collapse ──
		if (tier >= 5) {
			add(types, weights, ThedullingModEntities.BONE_HOARDER.get(), 1);
		}

		// ── TIER 5 RAID BOSS CANDIDATES ──
		// Raid bosses are kept separate from the generic Tier 5 weighted rolls. The caller allows
		// them from the uncapped tier (5+), since natural hijacks pass a tier capped at 3.
		if (allowTier5Bosses)
			DullingRaidBossSpawnLogic.addTier5BossCandidates(level, types, weights, eclipseModeActive);

		// add() drops weights <= 0, so a non-empty list guarantees a positive total for the roll
		// bound below.
		if (types.isEmpty()) return null;

		// Weighted random selection
		int totalWeight = 0;
		for (int w : weights) totalWeight += w;
		// Example with weights 30, 25, 25: roll 40 -> 40 - 30 = 10, then 10 - 25 = -15 < 0, so the
		// second type is picked. Each type wins with probability weight / total.
		int roll = random.m_188503_(totalWeight);
		for (int i = 0; i < types.size(); i++) {
			roll -= weights.get(i);
			if (roll < 0) return types.get(i);
		}
		// Reached only if the roll is not below the total; returns the last type as a fallback.
		return types.get(types.size() - 1);
	}

	/**
	 * Picks from the Tier 0 land filler table, plus raid boss candidates at Tier 5 when allowed.
	 */
	private static EntityType<? extends Mob> pickLandHijackReplacement_Tier0PlusBosses(ServerLevel level, int tier,
			RandomSource random, boolean allowTier5Bosses, boolean eclipseModeActive) {
		List<EntityType<? extends Mob>> types = new ArrayList<>();
		List<Integer> weights = new ArrayList<>();

		fillTier0LandTable(level, types, weights);

		if (tier >= 5 && allowTier5Bosses)
			DullingRaidBossSpawnLogic.addTier5BossCandidates(level, types, weights, eclipseModeActive);

		if (types.isEmpty())
			return null;

		int totalWeight = 0;
		for (int w : weights)
			totalWeight += w;
		int roll = random.m_188503_(totalWeight);
		for (int i = 0; i < types.size(); i++) {
			roll -= weights.get(i);
			if (roll < 0)
				return types.get(i);
		}
		return types.get(types.size() - 1);
	}

	/**
	 * Tier 0 land filler table (the Tier 0 pool without Shambling and Dullhover).
	 */
	private static void fillTier0LandTable(ServerLevel level, List<EntityType<? extends Mob>> types, List<Integer> weights) {
		// Same weights as the Tier 0 block in pickReplacementForTier, minus Shambling and
		// Dullhover.
		add(types, weights, ThedullingModEntities.SHAMBLER.get(), 25);
		add(types, weights, ThedullingModEntities.APOSTLE.get(), 20);
		add(types, weights, ThedullingModEntities.RUNNER.get(), 20);
		add(types, weights, ThedullingModEntities.DRILLER.get(), 20);
		add(types, weights, ThedullingModEntities.WATCHFUL_SHAMBLER.get(), 25);
		// Rare rolls (treated as Tier 0 filler)
		add(types, weights, ThedullingModEntities.DULLGUNNER.get(), 15);
		add(types, weights, ThedullingModEntities.ROLLER.get(), 15);
		add(types, weights, ThedullingModEntities.BUTCHER.get(), 15);
		add(types, weights, ThedullingModEntities.DECEIVER.get(), 20);
		add(types, weights, ThedullingModEntities.MOCKERY.get(), 5);
		add(types, weights, ThedullingModEntities.HOLY_VASSAL.get(), 5);

		// Sculk Disciples only appear once sculk mastery is unlocked
		if (DullingEvolutionManager.isUnlocked(level.m_7654_(), "sculk_mastery"))
			add(types, weights, ThedullingModEntities.SCULK_DISCIPLE.get(), 7);

		// The Gaze only spawns in the Nether
		if (level.m_46472_().equals(Level.f_46429_))
			add(types, weights, ThedullingModEntities.GAZE.get(), 16);
	}

	/**
	 * Fills the land event pool up to the given tier (clamped to 0&ndash;6),
	 * optionally including the Tier 0 filler table.
	 */
	public static void fillLandEventPool(ServerLevel level, int maxTier, boolean includeTier0Filler,
			List<EntityType<? extends Mob>> types, List<Integer> weights) {
		// Clamps to 0..6. Tier 6 adds nothing beyond tier 5, and a negative tier yields only the
		// filler table if includeTier0Filler is set.
		int tier = Math.max(0, Math.min(maxTier, 6));

		if (includeTier0Filler)
			fillTier0LandTable(level, types, weights);

		// These weights are kept apart from pickReplacementForTier. For example, Gospeler is 6
		// here and 3 there, Kaiser is 2 here and 5 there, and Missionary exists only here. Editing
		// one table does not change the other.
		if (tier >= 1) {
			add(types, weights, ThedullingModEntities.RAMPART.get(), 9);
			add(types, weights, ThedullingModEntities.STALKER.get(), 9);
			add(types, weights, ThedullingModEntities.GRASPER.get(), 8);
			add(types, weights, ThedullingModEntities.DULLCOPTER.get(), 9);
			add(types, weights, ThedullingModEntities.REVEREND.get(), 6);
			add(types, weights, ThedullingModEntities.INJECTOR.get(), 5);
			add(types, weights, ThedullingModEntities.HULKING_ABBOT.get(), 6);
			add(types, weights, ThedullingModEntities.PLAGUER.get(), 5);
			add(types, weights, ThedullingModEntities.CATALYZER.get(), 5);
		}
		if (tier >= 2) {
			add(types, weights, ThedullingModEntities.BISHOP.get(), 6);
			add(types, weights, ThedullingModEntities.GOSPELER.get(), 6);
			add(types, weights, ThedullingModEntities.CHOIR.get(), 5);
			add(types, weights, ThedullingModEntities.CURSEBRINGER.get(), 3);
			add(types, weights, ThedullingModEntities.INQUISITOR.get(), 3);
			add(types, weights, ThedullingModEntities.CONFORMIST.get(), 4);
			add(types, weights, ThedullingModEntities.ROOT_REAPER.get(), 5);
			add(types, weights, ThedullingModEntities.VILLAGE_EATER.get(), 5);
			add(types, weights, ThedullingModEntities.NULLIFIER.get(), 5);
			add(types, weights, ThedullingModEntities.HEXRINGER.get(), 5);
			add(types, weights, ThedullingModEntities.CHRONOMANCER.get(), 2);
		}
		if (tier >= 3) {
			add(types, weights, ThedullingModEntities.SUMMONER.get(), 4);
			add(types, weights, ThedullingModEntities.PROSECUTOR.get(), 2);
			add(types, weights, ThedullingModEntities.HARUSPEX.get(), 3);
			add(types, weights, ThedullingModEntities.MYCOFEX.get(), 4);
			add(types, weights, ThedullingModEntities.LEGATUS.get(), 4);
			add(types, weights, ThedullingModEntities.MISSIONARY.get(), 10);
			add(types, weights, ThedullingModEntities.KAISER.get(), 2);
			add(types, weights, ThedullingModEntities.ARCHON.get(), 2);
			add(types, weights, ThedullingModEntities.BLACKGUARD.get(), 3);
		}
		if (tier >= 4) {
			add(types, weights, ThedullingModEntities.SAVANT.get(), 1);
			add(types, weights, ThedullingModEntities.CRUSHER.get(), 3);
			add(types, weights, ThedullingModEntities.PRAETORIAN.get(), 2);
			add(types, weights, ThedullingModEntities.JUDGEMENT.get(), 2);
			add(types, weights, ThedullingModEntities.PREACHER.get(), 2);
			add(types, weights, ThedullingModEntities.NOVACULA.get(), 3);
			add(types, weights, ThedullingModEntities.DULLWARK.get(), 3);
			add(types, weights, ThedullingModEntities.EVISCERATOR.get(), 3);
			add(types, weights, ThedullingModEntities.GOLIATH.get(), 3);
			if (isKeresRevengeUnlocked(level))
				add(types, weights, ThedullingModEntities.KER.get(), 2);
		}
		if (tier >= 5)
			add(types, weights, ThedullingModEntities.BONE_HOARDER.get(), 1);
	}

	/**
	 * Ker's natural-spawn tables gate on Keres' Revenge being unlocked in the world data.
	 */
	private static boolean isKeresRevengeUnlocked(ServerLevel level) {
		return DullingWorldData.get(level).isKeresRevengeUnlocked(level);
	}

	// ─── Aquatic / submerged spawn pacing ───────────────────────────────────

	private static boolean hasRecentAquaticHijackNearby(ServerLevel level, BlockPos pos) {
		ResourceLocation dim = level.m_46472_().m_135782_();
		List<AquaticHijackRecord> records = RECENT_AQUATIC_HIJACKS.get(dim);
		if (records == null || records.isEmpty())
			return false;

		long now = level.m_46467_();
		// Records older than 1200 ticks are pruned only here and in
		// rememberSuccessfulAquaticHijack, so stale entries stay in the map until the next aquatic
		// check in that dimension. The test is strictly greater, so a record exactly 1200 ticks
		// old still blocks.
		records.removeIf(record -> now - record.gameTime > AQUATIC_HIJACK_MEMORY_TICKS);

		if (records.isEmpty()) {
			RECENT_AQUATIC_HIJACKS.remove(dim);
			return false;
		}

		// Both probe and stored points use block centres (+0.5), so distances compare like for
		// like.
		double x = pos.m_123341_() + 0.5D;
		double y = pos.m_123342_() + 0.5D;
		double z = pos.m_123343_() + 0.5D;

		for (AquaticHijackRecord record : records) {
			double dx = record.x - x;
			double dy = record.y - y;
			double dz = record.z - z;

			if (dx * dx + dy * dy + dz * dz <= AQUATIC_HIJACK_SPACING_SQR)
				return true;
		}

		return false;
	}

	private static void rememberSuccessfulAquaticHijack(ServerLevel level, BlockPos pos) {
		ResourceLocation dim = level.m_46472_().m_135782_();
		long now = level.m_46467_();
		List<AquaticHijackRecord> records = RECENT_AQUATIC_HIJACKS.computeIfAbsent(dim, key -> new ArrayList<>());
		records.removeIf(record -> now - record.gameTime > AQUATIC_HIJACK_MEMORY_TICKS);
		records.add(new AquaticHijackRecord(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, now));
	}

	// ─── Aquatic / submerged replacement table ─────────────────────────────

	private static EntityType<? extends Mob> pickAquaticReplacementForTier(ServerLevel level, int tier, RandomSource random) {
		List<EntityType<? extends Mob>> types = new ArrayList<>();
		List<Integer> weights = new ArrayList<>();

		// The aquatic table only distinguishes tier >= 2, so capping at 4 does not change the
		// result for higher tiers.
		tier = Math.min(tier, 4);

		fillAquaticTable(level, tier, types, weights);

		if (types.isEmpty())
			return null;

		int totalWeight = 0;
		for (int w : weights)
			totalWeight += w;

		int roll = random.m_188503_(totalWeight);
		for (int i = 0; i < types.size(); i++) {
			roll -= weights.get(i);
			if (roll < 0)
				return types.get(i);
		}

		return types.get(types.size() - 1);
	}

	private static void fillAquaticTable(ServerLevel level, int tier, List<EntityType<? extends Mob>> types, List<Integer> weights) {
		if (tier >= 2)
			add(types, weights, ThedullingModEntities.SALACIAN.get(), 5);
	}

	public static boolean isAquaticReplacementType(ServerLevel level, EntityType<?> type) {
		List<EntityType<? extends Mob>> types = new ArrayList<>();
		List<Integer> weights = new ArrayList<>();

		// Tier 4 includes every aquatic entry, so the answer does not depend on the current
		// infection tier.
		fillAquaticTable(level, 4, types, weights);

		for (EntityType<? extends Mob> t : types) {
			// Compares by instance, relying on each registered entity type existing once.
			if (t == type)
				return true;
		}

		return false;
	}

	private static boolean isFullySubmerged(ServerLevel level, LivingEntity e) {
		BlockPos feet = e.m_20183_();
		// Both the feet block and the eye-height block are checked, so a mob with only its head or
		// only its feet in fluid does not count as submerged.
		BlockPos eyes = BlockPos.m_274561_(e.m_20185_(), e.m_20188_(), e.m_20189_());
		return !level.m_6425_(feet).m_76178_() && !level.m_6425_(eyes).m_76178_();
	}

	private static boolean isActiveSpireChunk(ServerLevel level, DullingWorldData data, ChunkPos pos) {
		// All five conditions must hold, and the chunk must match the stored spire chunk key
		// exactly. Any other chunk never forces a Ker.
		return level.m_46472_().equals(Level.f_46428_)
				&& data.isSpireChunkSelected()
				&& data.isSpireActive()
				&& data.isSpireBeaconActive()
				&& data.getSpireChunkKey() == pos.m_45588_();
	}

	/**
	 * Only these categories count as water mobs. Submerged mobs of other categories are routed to
	 * the aquatic pool through isFullySubmerged instead.
	 */
	private static boolean isWaterCategory(MobCategory cat) {
		return cat == MobCategory.WATER_CREATURE
				|| cat == MobCategory.WATER_AMBIENT
				|| cat == MobCategory.UNDERGROUND_WATER_CREATURE
				|| cat == MobCategory.AXOLOTLS;
	}

	/**
	 * Picks a weighted replacement from the aquatic-only pool.
	 */
	public static EntityType<? extends Mob> pickAquaticReplacementForTier0to4(ServerLevel level, int tier, RandomSource random) {
		tier = Math.min(tier, 4);
		return pickAquaticReplacementForTier(level, tier, random);
	}

	private static void add(List<EntityType<? extends Mob>> types, List<Integer> weights,
			EntityType<? extends Mob> type, int weight) {
		// Null types and non-positive weights are dropped, so every stored weight is positive.
		if (type != null && weight > 0) {
			types.add(type);
			weights.add(weight);
		}
	}

	/**
	 * Public entry point so other systems can reuse the land replacement
	 * pool and weighting, capped at tier 4 and without raid bosses.
	 */
	public static EntityType<? extends Mob> pickReplacementForTier0to4(ServerLevel level, int tier,
			RandomSource random) {
		// Raid bosses are excluded and eclipse mode is passed as false, so callers never get tier
		// 5 boss candidates.
		tier = Math.min(tier, 4);
		return pickReplacementForTier(level, tier, random, false, false);
	}
}
