/*
 * Defines a harmful effect whose only traits are its category and the colour 0x505050. m_6584_
 * returns true for every duration and amplifier.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker effect (Drywall and the anvil potion give it); it does nothing by itself.
 */
public class AnvilCurseMobEffect extends MobEffect {
	public AnvilCurseMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x505050);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
