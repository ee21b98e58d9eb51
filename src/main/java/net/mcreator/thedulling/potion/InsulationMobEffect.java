/*
 * Defines a beneficial effect coloured 0xFF8C00 with only a category and a colour; m_6584_ returns
 * true every time.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker effect; it does nothing by itself.
 */
public class InsulationMobEffect extends MobEffect {
	public InsulationMobEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xFF8C00);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
