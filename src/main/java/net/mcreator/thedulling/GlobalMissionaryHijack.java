/*
 * Replaces some freshly spawned mobs with a MISSIONARY, or a SALACIAN when the original is
 * aquatic, while the infection is active. Only natural, chunk-generation and structure spawns of
 * mobs from outside this mod qualify; two named dimensions are skipped, and other mods' dimensions
 * only when the modded_missionary_spawns rule is enabled. Each dimension keeps its own
 * DimensionHijackRate: after a minimum gap, each eligible spawn counts as an attempt and succeeds
 * with chance 1 in hijackRoll. That roll is retuned after each hijack and during dry spells so
 * that successes tend to fall between 1400 and 3600 ticks apart.
 */
package net.mcreator.thedulling;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModGameRules;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thedulling")
public class GlobalMissionaryHijack {
	/**
	 * hijackRoll is the N of a 1-in-N chance; it starts at 10 and is always clamped to 4 through
	 * 1000.
	 */
	private static final int INITIAL_HIJACK_ROLL = 10;
	private static final int MIN_HIJACK_ROLL = 4;
	private static final int MAX_HIJACK_ROLL = 1000;
	private static final long MIN_HIJACK_GAP_TICKS = 700L;
	private static final long TOO_FREQUENT_INTERVAL_TICKS = 1400L;
	private static final long TOO_RARE_INTERVAL_TICKS = 3600L;
	private static final long DRY_SPELL_ADJUST_COOLDOWN_TICKS = 600L;
	/**
	 * One rate state per dimension id, created on first use and never removed.
	 */
	private static final Map<ResourceLocation, DimensionHijackRate> RATE_BY_DIMENSION = new HashMap<>();

	/**
	 * Matches the path alone, so a dimension with either path in any namespace is skipped.
	 */
	private static boolean isExcludedDimension(ServerLevel level) {
		ResourceLocation dimId = level.m_46472_().m_135782_();
		String path = dimId.m_135815_();
		return path.equals("lost_interfold") || path.equals("the_heart_of_the_dulling");
	}

	/**
	 * True if this level is registered by a mod other than minecraft / thedulling.
	 * Used to gate the {@code thedulling:modded_missionary_spawns} rule so that mobs
	 * spawning in other mods' dimensions aren't hijacked unless the rule is enabled.
	 */
	private static boolean isOtherModDimension(ServerLevel level) {
		ResourceLocation dimId = level.m_46472_().m_135782_();
		String ns = dimId.m_135827_();
		return !ns.equals("minecraft") && !ns.equals("thedulling");
	}

	/**
	 * True if the original mob is aquatic: its spawn placement type is "in water",
	 * its MobType is WATER, or it is currently in water.
	 */
	private static boolean isAquaticSpawn(ServerLevel level, Mob original) {
		// Any one of the three checks is enough for the mob to count as aquatic.
		SpawnPlacements.Type t =
			SpawnPlacements.m_21752_(original.m_6095_());
		if (t == SpawnPlacements.Type.IN_WATER) return true;
		if (original.m_6336_() == MobType.f_21644_) return true;
		return original.m_20072_();
	}

	private static boolean isValidSpawnReason(MobSpawnType reason) {
		return reason == MobSpawnType.NATURAL
			|| reason == MobSpawnType.CHUNK_GENERATION
			|| reason == MobSpawnType.STRUCTURE;
	}

	private static DimensionHijackRate getRateState(ServerLevel level) {
		ResourceLocation dimId = level.m_46472_().m_135782_();
		return RATE_BY_DIMENSION.computeIfAbsent(dimId, ignored -> new DimensionHijackRate());
	}

	@SubscribeEvent
	public static void onMobFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
		if (!(event.getLevel() instanceof ServerLevel level)) {
			return;
		}
		if (isExcludedDimension(level)) {
			return;
		}
		// Vanilla and thedulling dimensions stay eligible whatever the rule says; only other
		// namespaces depend on it.
		if (!level.m_46469_().m_46207_(ThedullingModGameRules.MODDED_MISSIONARY_SPAWNS)
				&& isOtherModDimension(level)) {
			return;
		}
		if (!InfectionStateData.isInfectionActive(level)) {
			return;
		}

		Mob original = event.getEntity();
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(original.m_6095_());
		// An entity type with no registry key is not treated as this mod's own and can still be
		// replaced.
		if (key != null && "thedulling".equals(key.m_135827_())) {
			return;
		}

		MobSpawnType reason = event.getSpawnType();
		if (!isValidSpawnReason(reason)) {
			return;
		}

		DimensionHijackRate rateState = getRateState(level);
		long now = level.m_46467_();
		// Spawns within the minimum gap after a hijack return here before being recorded, so they
		// do not count as attempts.
		if (!rateState.canAttemptHijack(now)) {
			return;
		}

		// Recording comes before the roll, so failed rolls also advance the attempt count and the
		// dry-spell adjustment.
		rateState.recordEligibleAttempt(now);
		RandomSource random = level.m_213780_();
		// The bounded roll returns 0 through hijackRoll - 1; with a roll of 10 one eligible spawn
		// in ten passes.
		if (random.m_188503_(rateState.getHijackRoll()) != 0) {
			return;
		}

		// Pick the replacement species from the original mob.
		// Aquatic mobs → SALACIAN. Others → MISSIONARY.
		EntityType<? extends Mob> replacementType =
			isAquaticSpawn(level, original)
				? ThedullingModEntities.SALACIAN.get()
				: ThedullingModEntities.MISSIONARY.get();
		Mob replacement = replacementType.m_20615_(level);
		if (replacement == null) {
			return;
		}

		// This block position, taken from the event coordinates, is used only for the difficulty
		// lookup; the replacement itself takes the original's exact coordinates and rotation.
		BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
		replacement.m_7678_(
			original.m_20185_(),
			original.m_20186_(),
			original.m_20189_(),
			original.m_146908_(),
			original.m_146909_()
		);
		// The replacement is finalized with the same spawn reason as the original before it is
		// added to the level.
		replacement.m_6518_(level, level.m_6436_(pos), reason, null, null);
		level.m_7967_(replacement);
		// The original is removed only after the replacement has been added, and the success is
		// recorded last.
		original.m_146870_();
		rateState.recordSuccessfulHijack(now);
	}

	private static class DimensionHijackRate {
		private int hijackRoll = INITIAL_HIJACK_ROLL;
		/**
		 * Long.MIN_VALUE marks "never happened"; callers check for it before subtracting so the
		 * time difference cannot overflow.
		 */
		private long lastHijackGameTime = Long.MIN_VALUE;
		private long lastAdjustmentGameTime = Long.MIN_VALUE;
		private int eligibleAttemptsSinceLastHijack = 0;

		boolean canAttemptHijack(long now) {
			if (lastHijackGameTime == Long.MIN_VALUE) {
				return true;
			}
			return now - lastHijackGameTime >= MIN_HIJACK_GAP_TICKS;
		}

		int getHijackRoll() {
			return hijackRoll;
		}

		/**
		 * Before the first hijack, the roll is lowered once the number of attempts reaches max(30,
		 * roll * 4), at most once every 400 ticks; with a roll of 10 that is 40 attempts. After
		 * that, a dry spell longer than 3600 ticks lowers it at most once every 600 ticks.
		 */
		void recordEligibleAttempt(long now) {
			eligibleAttemptsSinceLastHijack++;
			if (lastHijackGameTime == Long.MIN_VALUE) {
				if (eligibleAttemptsSinceLastHijack >= Math.max(30, hijackRoll * 4)
					&& canAdjust(now, 400L)) {
					makeMoreCommon();
					lastAdjustmentGameTime = now;
					eligibleAttemptsSinceLastHijack = 0;
				}
				return;
			}

			long drySpell = now - lastHijackGameTime;
			if (drySpell > TOO_RARE_INTERVAL_TICKS && canAdjust(now, DRY_SPELL_ADJUST_COOLDOWN_TICKS)) {
				makeMoreCommon();
				lastAdjustmentGameTime = now;
				eligibleAttemptsSinceLastHijack = 0;
			}
		}

		/**
		 * An interval shorter than 1400 ticks raises the roll, one longer than 3600 lowers it, and
		 * one in between moves it one step toward 10. The first success only sets the timestamps.
		 */
		void recordSuccessfulHijack(long now) {
			if (lastHijackGameTime != Long.MIN_VALUE) {
				long interval = now - lastHijackGameTime;
				if (interval < TOO_FREQUENT_INTERVAL_TICKS) {
					makeRarer();
				} else if (interval > TOO_RARE_INTERVAL_TICKS) {
					makeMoreCommon();
				} else if (hijackRoll > INITIAL_HIJACK_ROLL) {
					hijackRoll--;
				} else if (hijackRoll < INITIAL_HIJACK_ROLL) {
					hijackRoll++;
				}
			}

			lastHijackGameTime = now;
			lastAdjustmentGameTime = now;
			eligibleAttemptsSinceLastHijack = 0;
		}

		private boolean canAdjust(long now, long cooldownTicks) {
			return lastAdjustmentGameTime == Long.MIN_VALUE || now - lastAdjustmentGameTime >= cooldownTicks;
		}

		private void makeRarer() {
			// For example 10 becomes ceil(13.5) + 1 = 16.
			hijackRoll = clampRoll((int) Math.ceil(hijackRoll * 1.35D) + 1);
		}

		private void makeMoreCommon() {
			// For example 10 becomes floor(8.2) - 1 = 7, then 7 becomes 4; from 4 the value would
			// be 2 but is clamped back to 4.
			hijackRoll = clampRoll((int) Math.floor(hijackRoll * 0.82D) - 1);
		}

		private int clampRoll(int value) {
			if (value < MIN_HIJACK_ROLL) {
				return MIN_HIJACK_ROLL;
			}
			if (value > MAX_HIJACK_ROLL) {
				return MAX_HIJACK_ROLL;
			}
			return value;
		}
	}
}
