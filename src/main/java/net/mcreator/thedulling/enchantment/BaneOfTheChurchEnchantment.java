/*
 * Defines an uncommon weapon enchantment that works only from the main-hand slot. The constructor
 * fixes rarity, category and slot, and the override caps the level at 5.
 */
package net.mcreator.thedulling.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * A weapon enchantment up to level V; BaneOfTheChurchEvents raises melee damage to dull targets
 * by 15% per level.
 */
public class BaneOfTheChurchEnchantment extends Enchantment {
	public BaneOfTheChurchEnchantment() {
		super(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
	}

	@Override
	public int m_6586_() {
		return 5;
	}
}
