/*
 * A beneficial dark grey effect that adds no modifiers; the tick flag below is its only override.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker effect; it does nothing by itself.
 */
public class ShadowShellMobEffect extends MobEffect {
	public ShadowShellMobEffect() {
		super(MobEffectCategory.BENEFICIAL, 0x303030);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
