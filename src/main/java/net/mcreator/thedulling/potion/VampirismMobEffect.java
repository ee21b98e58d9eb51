/*
 * A beneficial red effect with no modifiers and no per-tick work, so carrying it changes no stats.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker: VampirismEffectHandler heals a killer that carries it.
 */
public class VampirismMobEffect extends MobEffect {
	public VampirismMobEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xAA0000);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
