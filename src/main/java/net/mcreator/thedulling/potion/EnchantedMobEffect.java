/*
 * Defines a beneficial effect coloured 0xAA00FF that carries no behaviour; m_6584_ returns true
 * for any input.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker effect; enchanted mobs are tracked by EnchantedLivingHandler.
 */
public class EnchantedMobEffect extends MobEffect {
	public EnchantedMobEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xAA00FF);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
