/*
 * Defines a beneficial effect coloured 0x33CC33 with no tick behaviour; m_6584_ returns true for
 * any duration.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker: the Injector's processed genetic code decides whom the bearer hits harder.
 */
public class GeneticStrengthMobEffect extends MobEffect {
	public GeneticStrengthMobEffect() {
		super(MobEffectCategory.BENEFICIAL, 0x33CC33);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
