/*
 * Defines a harmful effect coloured 0x7A00CC. Only its category and colour are set, and m_6584_
 * always returns true.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker effect; it does nothing by itself.
 */
public class ChaosDistortionMobEffect extends MobEffect {
	public ChaosDistortionMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x7A00CC);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
