/*
 * Defines a harmful effect coloured 0x6A0DAD with no tick logic; m_6584_ returns true for every
 * duration and amplifier.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker effect; the mind control itself is done by VeilMindControl.
 */
public class MindControlledMobEffect extends MobEffect {
	public MindControlledMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x6A0DAD);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
