/*
 * Harmful effect with a fixed colour, whose duration check m_6584_ returns true for any duration
 * and amplifier.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class TenebrousCurseMobEffect extends MobEffect {
	public TenebrousCurseMobEffect() {
		super(MobEffectCategory.HARMFUL, -15794176);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
