/*
 * On durations divisible by 20, calls m_20254_(2) on the bearer where m_5776_() is false. The
 * amplifier has no effect on either the period or the argument.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Inferno keeps the bearer burning: each second it is set on fire for 2 seconds.
 */
public class InfernoMobEffect extends MobEffect {
	public InfernoMobEffect() {
		super(MobEffectCategory.HARMFUL, 0xFF4500);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (!entity.m_9236_().m_5776_())
			entity.m_20254_(2);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return duration % 20 == 0;
	}
}
