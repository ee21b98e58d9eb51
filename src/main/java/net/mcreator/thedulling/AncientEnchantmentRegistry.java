/*
 * Maps an enchantment to its Omega Altar counterpart, returning a small value pair of the same
 * enchantment and a raised level, or null.
 */
package net.mcreator.thedulling;

import net.minecraft.world.item.enchantment.Enchantment;

/**
 * The Omega Altar's ancient counterparts: an enchantment that has levels (vanilla maximum above 1)
 * becomes the same enchantment two levels past its maximum; single-level enchantments have no
 * ancient counterpart yet.
 */
public final class AncientEnchantmentRegistry {
	private AncientEnchantmentRegistry() {
	}

	public static final class AncientOutput {
		public final Enchantment enchantment;
		public final int level;

		public AncientOutput(Enchantment enchantment, int level) {
			this.enchantment = enchantment;
			this.level = level;
		}
	}

	/** Null when the enchantment has no ancient counterpart. */
	public static AncientOutput getAncientOutput(Enchantment input) {
		// A null input or an m_6586_ value of 1 or less gives null. For example, an m_6586_ value
		// of 5 yields the same enchantment at level 7.
		if (input == null || input.m_6586_() <= 1)
			return null;
		return new AncientOutput(input, input.m_6586_() + 2);
	}
}
