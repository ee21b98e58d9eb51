/*
 * Deals 1 damage to the bearer with ThedullingDamageTypes.condemning, only on the side where
 * m_5776_() is false.
 */
package net.mcreator.thedulling.potion;

import net.mcreator.thedulling.ThedullingDamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Condemnation hurts the bearer with the thedulling:condemning damage type, 1 damage every 40
 * ticks, twice as often per level.
 */
public class CondemnationMobEffect extends MobEffect {
	public CondemnationMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x4B0000);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (!entity.m_9236_().m_5776_())
			entity.m_6469_(ThedullingDamageTypes.condemning(entity.m_9236_()), 1.0F);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		// Amplifier 0 gives an interval of 40, 1 gives 20 and 2 gives 10. From amplifier 6 the
		// shift gives 0, and every call then returns true.
		int interval = 40 >> amplifier;
		return interval <= 0 || duration % interval == 0;
	}
}
