/*
 * A beneficial deep purple effect with no modifiers or per-tick work; its only override asks for
 * tick calls on every tick.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker: while the Stain carries it, the Stain enrages and can die (StainEntity.hasYvxzCure).
 */
public class YVXZCUREMobEffect extends MobEffect {
	public YVXZCUREMobEffect() {
		super(MobEffectCategory.BENEFICIAL, 0x2B0033);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
