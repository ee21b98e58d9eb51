/*
 * Defines a harmful effect coloured 0x55FF55 with no behaviour of its own; m_6584_ returns true on
 * every call.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker the Catalyzer keeps, hidden, on the target it marks for a forced XP drop.
 */
public class CatalyzingCurseMobEffect extends MobEffect {
	public CatalyzingCurseMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x55FF55);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
