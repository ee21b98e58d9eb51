/*
 * A harmful grey status effect that adds no attribute modifiers, so it changes no stats on its
 * own.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker effect; it does nothing by itself.
 */
public class MuffledMobEffect extends MobEffect {
	public MuffledMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x6B6B6B);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
