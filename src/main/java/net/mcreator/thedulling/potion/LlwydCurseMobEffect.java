/*
 * Defines a harmful effect coloured 0x9FB6CD that has no behaviour; m_6584_ returns true for any
 * arguments.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker effect; it does nothing by itself.
 */
public class LlwydCurseMobEffect extends MobEffect {
	public LlwydCurseMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x9FB6CD);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
