/*
 * Defines a harmful effect that attaches one armour attribute modifier in its constructor and has
 * no tick logic of its own.
 */
package net.mcreator.thedulling.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Armor Crush lowers the bearer's armour by 25% per level while it lasts.
 */
public class ArmorCrushMobEffect extends MobEffect {
	public ArmorCrushMobEffect() {
		super(MobEffectCategory.HARMFUL, 0x00A0A0);
		// MULTIPLY_TOTAL with -0.25 turns armour of 20 into 15 at the first level. The fixed UUID
		// string identifies this modifier on the attribute.
		this.m_19472_(Attributes.f_22284_, "1d7c2f4e-8a3b-4c55-9e21-6b0f3a9d2c71", -0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
