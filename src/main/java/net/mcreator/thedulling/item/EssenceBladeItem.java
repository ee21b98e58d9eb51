/*
 * A sword item built on an anonymous Tier defined inline. Its durability, speed, damage bonus,
 * level and enchantability come from the numbers below and not from a shared vanilla tier.
 */
package net.mcreator.thedulling.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * A sword; EssenceBladeKillHandler leaves an essence rune where its wielder kills a big enough mob.
 */
public class EssenceBladeItem extends SwordItem {
	public EssenceBladeItem() {
		// SwordItem adds the 3 after the tier to the tier's damage bonus, and it uses -2.4f as the
		// attack speed modifier.
		super(new Tier() {
			public int m_6609_() {
				return 1200;
			}

			public float m_6624_() {
				return 8f;
			}

			public float m_6631_() {
				return 4f;
			}

			public int m_6604_() {
				return 3;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				return Ingredient.m_151265_();
			}
		}, 3, -2.4f, new Item.Properties());
	}
}
