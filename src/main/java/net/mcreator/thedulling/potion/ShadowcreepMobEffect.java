/*
 * Harmful effect with a fixed colour and no cure items, whose duration check always returns false;
 * it overrides no per-tick method of its own.
 */
package net.mcreator.thedulling.potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

public class ShadowcreepMobEffect extends MobEffect {
	public ShadowcreepMobEffect() {
		super(MobEffectCategory.HARMFUL, 475468);
	}

	@Override
	public List<ItemStack> getCurativeItems() {
		return new ArrayList<>();
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return false;
	}

}
