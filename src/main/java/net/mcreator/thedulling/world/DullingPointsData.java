/*
 * Keeps a per-dimension counter of dulling points in one SavedData instance, which get always
 * fetches from the overworld's storage. The overworld key uses its own field; other dimensions use
 * map entries. Entries for dimensions DullingWorldData reports as fully owned are dropped on load
 * and save. Accessors clamp at zero and give 0 where DullingWorldData.usesChunkSystem is false,
 * and writes call m_77762_ only when a value changes. A death listener takes points away when an
 * entity with a positive DULL attribute dies. It adds points based on the victim's max health when
 * such an entity kills another, then calls getInfectionTier.
 */
package net.mcreator.thedulling.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DullingPointsData extends SavedData {
	private static final String DATA_NAME = "thedulling_points_data";

	private static final String TAG_OVERWORLD_POINTS = "OverworldPoints";
	private static final String TAG_DIM_POINTS = "DimPoints";

	private static final double MIN_KILL_REWARD_MAX_HP = 10.0D;
	private static final int BASE_KILL_REWARD_POINTS = 10;
	private static final int MIN_DULL_DEATH_LOSS_POINTS = 1;

	private int overworldPoints = 0;
	/**
	 * Invariant: values are positive and no key is the overworld or fully owned; setPoints, load
	 * and save keep it.
	 */
	private final Map<ResourceLocation, Integer> pointsByDimension = new HashMap<>();

	/**
	 * Every dimension shares the instance saved under DATA_NAME, so dimensions are kept apart only
	 * by the map keys.
	 */
	public static DullingPointsData get(ServerLevel level) {
		if (!level.m_46472_().equals(Level.f_46428_)) {
			ServerLevel overworld = level.m_7654_().m_129783_();
			return overworld.m_8895_().m_164861_(DullingPointsData::load, DullingPointsData::new,
					DATA_NAME);
		}

		return level.m_8895_().m_164861_(DullingPointsData::load, DullingPointsData::new, DATA_NAME);
	}

	private static DullingPointsData load(CompoundTag tag) {
		DullingPointsData data = new DullingPointsData();

		// A missing or negative stored value loads as 0.
		data.overworldPoints = Math.max(0, tag.m_128451_(TAG_OVERWORLD_POINTS));

		// Read only when DimPoints is a compound tag (NBT type 10).
		if (tag.m_128425_(TAG_DIM_POINTS, 10)) {
			CompoundTag dimsTag = tag.m_128469_(TAG_DIM_POINTS);

			for (String dimStr : dimsTag.m_128431_()) {
				ResourceLocation dimId;

				// Keys that cannot be parsed are skipped, so one bad entry does not fail the whole
				// load.
				try {
					dimId = new ResourceLocation(dimStr);
				} catch (Exception ignored) {
					continue;
				}

				// Any overworld entry is ignored because the overworld uses overworldPoints.
				if (dimId.equals(Level.f_46428_.m_135782_()))
					continue;

				if (DullingWorldData.isFullyOwnedDimension(dimId))
					continue;

				int points = Math.max(0, dimsTag.m_128451_(dimStr));
				if (points > 0) {
					data.pointsByDimension.put(dimId, points);
				}
			}
		}

		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128405_(TAG_OVERWORLD_POINTS, Math.max(0, overworldPoints));

		CompoundTag dimsTag = new CompoundTag();
		Iterator<Map.Entry<ResourceLocation, Integer>> it = pointsByDimension.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry<ResourceLocation, Integer> entry = it.next();
			ResourceLocation dimId = entry.getKey();
			int points = Math.max(0, entry.getValue());

			if (dimId == null || dimId.equals(Level.f_46428_.m_135782_()) || DullingWorldData.isFullyOwnedDimension(dimId)
					|| points <= 0) {
				it.remove();
				continue;
			}

			dimsTag.m_128405_(dimId.toString(), points);
		}

		tag.m_128365_(TAG_DIM_POINTS, dimsTag);
		return tag;
	}

	/**
	 * Levels outside the chunk system always read 0 and cannot be written.
	 */
	public int getPoints(ServerLevel level) {
		if (!canUsePoints(level))
			return 0;

		ResourceLocation dimId = dimId(level);
		if (dimId.equals(Level.f_46428_.m_135782_())) {
			return Math.max(0, overworldPoints);
		}

		return Math.max(0, pointsByDimension.getOrDefault(dimId, 0));
	}

	public int setPoints(ServerLevel level, int amount) {
		if (!canUsePoints(level))
			return 0;

		int clamped = Math.max(0, amount);
		ResourceLocation dimId = dimId(level);

		if (dimId.equals(Level.f_46428_.m_135782_())) {
			if (overworldPoints != clamped) {
				overworldPoints = clamped;
				m_77762_();
			}
			return overworldPoints;
		}

		int old = pointsByDimension.getOrDefault(dimId, 0);
		// Removing the entry instead of storing 0 keeps every map value positive; a change is
		// marked only if an entry existed.
		if (clamped <= 0) {
			if (pointsByDimension.remove(dimId) != null) {
				m_77762_();
			}
			return 0;
		}

		if (old != clamped) {
			pointsByDimension.put(dimId, clamped);
			m_77762_();
		}

		return clamped;
	}

	public int addPoints(ServerLevel level, int amount) {
		// Zero or negative amounts change nothing and only report the current total.
		if (amount <= 0)
			return getPoints(level);

		int current = getPoints(level);
		// Computed in long so it caps instead of wrapping: 2147483600 + 100 becomes
		// Integer.MAX_VALUE.
		long next = (long) current + amount;
		if (next > Integer.MAX_VALUE)
			next = Integer.MAX_VALUE;

		return setPoints(level, (int) next);
	}

	public int removePoints(ServerLevel level, int amount) {
		if (amount <= 0)
			return getPoints(level);

		int current = getPoints(level);
		// Floors at zero: 5 minus 12 gives 0.
		int next = Math.max(0, current - amount);
		return setPoints(level, next);
	}

	public boolean hasAtLeast(ServerLevel level, int amount) {
		if (amount <= 0)
			return true;

		return getPoints(level) >= amount;
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		// Points change in the dimension where the victim died.
		if (!(event.getEntity().m_9236_() instanceof ServerLevel level))
			return;

		if (!DullingWorldData.usesChunkSystem(level))
			return;

		LivingEntity killed = event.getEntity();
		boolean killedWasDulling = hasPositiveDullAttribute(killed);

		DullingPointsData points = DullingPointsData.get(level);

		// A dull victim always costs points, whoever killed it.
		if (killedWasDulling) {
			int loss = calculateDullDeathPointLoss(getMaxHealth(killed));
			points.removePoints(level, loss);

			DullingWorldData.get(level).getInfectionTier(level);
			return;
		}

		DamageSource source = event.getSource();
		Entity sourceEntity = source.m_7639_();

		// Only deaths whose cause has a living entity behind it pay out, and a self-kill does not
		// count.
		if (!(sourceEntity instanceof LivingEntity killer))
			return;

		if (killer == killed)
			return;

		if (!hasPositiveDullAttribute(killer))
			return;

		double killedMaxHp = getMaxHealth(killed);
		// Victims under 10 max health give no reward.
		if (killedMaxHp < MIN_KILL_REWARD_MAX_HP)
			return;

		int reward = calculateKillRewardPoints(killedMaxHp);

		// A victim carrying PERSECUTED doubles the reward.
		if (hasPersecutedEffect(killed)) {
			reward = doubleRewardSafely(reward);
		}

		if (reward > 0) {
			points.addPoints(level, reward);

			DullingWorldData.get(level).getInfectionTier(level);
		}
	}

	/**
	 * Quadratic in max health above 10: 10 gives x=0 and reward 10; 30 gives x=2 and
	 * floor(10+2+2.4)=14; 110 gives x=10 and 10+10+60=80.
	 */
	public static int calculateKillRewardPoints(double maxHp) {
		if (maxHp < MIN_KILL_REWARD_MAX_HP)
			return 0;

		double x = (maxHp - MIN_KILL_REWARD_MAX_HP) / 10.0D;
		int reward = (int) Math.floor(BASE_KILL_REWARD_POINTS + x + 0.60D * x * x);

		return Math.max(BASE_KILL_REWARD_POINTS, reward);
	}

	/**
	 * Grows with the square root of max health: 20 gives floor(1+4.472×0.65)=3, 100 gives
	 * floor(1+6.5)=7, and 0 is raised to 1, giving 1.
	 */
	public static int calculateDullDeathPointLoss(double maxHp) {
		double hp = Math.max(1.0D, maxHp);
		int loss = (int) Math.floor(MIN_DULL_DEATH_LOSS_POINTS + Math.sqrt(hp) * 0.65D);
		return Math.max(MIN_DULL_DEATH_LOSS_POINTS, loss);
	}

	private static boolean canUsePoints(ServerLevel level) {
		return level != null && DullingWorldData.usesChunkSystem(level);
	}

	private static ResourceLocation dimId(ServerLevel level) {
		return level.m_46472_().m_135782_();
	}

	private static double getMaxHealth(LivingEntity entity) {
		if (entity == null)
			return 0.0D;

		// Negative attribute values count as zero health.
		return Math.max(0.0D, entity.m_21133_(Attributes.f_22276_));
	}

	private static boolean hasPositiveDullAttribute(LivingEntity entity) {
		if (entity == null)
			return false;

		AttributeInstance instance = entity.m_21051_(ThedullingModAttributes.DULL.get());
		// Entities without the DULL attribute count as not dull.
		return instance != null && instance.m_22135_() > 0.0D;
	}

	private static boolean hasPersecutedEffect(LivingEntity entity) {
		return entity != null && entity.m_21023_(ThedullingModMobEffects.PERSECUTED.get());
	}

	private static int doubleRewardSafely(int reward) {
		if (reward <= 0)
			return 0;

		// Anything above half of Integer.MAX_VALUE returns the cap rather than overflowing when
		// doubled.
		if (reward > (Integer.MAX_VALUE / 2))
			return Integer.MAX_VALUE;

		return reward * 2;
	}
}
