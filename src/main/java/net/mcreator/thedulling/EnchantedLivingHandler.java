/*
 * Pairs a flag stored under one persistent-data key with a marker effect. setEnchanted writes or
 * removes both together, while isEnchanted reads only the flag.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Which mobs a Catalyzer has enchanted: a flag in the entity's persistent data (saved with it),
 * shown by the Enchanted marker effect for as long as the flag is set.
 */
public final class EnchantedLivingHandler {
	private static final String TAG_ENCHANTED = "thedulling_enchanted";

	private EnchantedLivingHandler() {
	}

	/**
	 * A null entity reads as not enchanted. The effect is never consulted here, only the flag.
	 */
	public static boolean isEnchanted(LivingEntity entity) {
		return entity != null && entity.getPersistentData().m_128471_(TAG_ENCHANTED);
	}

	public static void setEnchanted(LivingEntity entity, boolean enchanted) {
		if (entity == null)
			return;
		if (enchanted) {
			entity.getPersistentData().m_128379_(TAG_ENCHANTED, true);
			// -1 is an infinite duration.
			entity.m_7292_(new MobEffectInstance(ThedullingModMobEffects.ENCHANTED.get(), -1, 0, false, true));
		} else {
			// Disabling drops the flag and the marker effect in the same call, so the two never
			// drift apart through this class.
			entity.getPersistentData().m_128473_(TAG_ENCHANTED);
			entity.m_21195_(ThedullingModMobEffects.ENCHANTED.get());
		}
	}
}
