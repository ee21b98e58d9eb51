/*
 * A harmful dark red effect that adds no modifiers and overrides no per-tick work.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker: Dulling units see the victim from twice as far, and DullingPointsData doubles the points for killing it.
 */
public class PersecutedMobEffect extends MobEffect {
	public PersecutedMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x8B0000);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
