/*
 * A harmful grey effect whose only work is one speed modifier, tied to a fixed UUID.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * A petrified bearer is turned to stone: its movement speed drops to nothing while it lasts.
 */
public class PetrificationMobEffect extends MobEffect {
	public PetrificationMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x808080);
		// Under MULTIPLY_TOTAL, -1.0 scales the final speed by (1 − 1) = 0, so a base speed of 0.1
		// becomes 0.
		this.m_19472_(Attributes.f_22279_, "9e3b6a12-47d1-4f0c-8b5e-2c6d1a7f4e93", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
