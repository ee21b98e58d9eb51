/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.ThedullingMod;
import net.mcreator.thedulling.enchantment.BaneOfTheChurchEnchantment;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the mod's single enchantment register. BANE_OF_THE_CHURCH can be read through get() only
 * after REGISTRY has run its supplier.
 */
public class ThedullingModEnchantments {
	public static final DeferredRegister<Enchantment> REGISTRY = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, ThedullingMod.MODID);
	/**
	 * The id becomes MODID plus bane_of_the_church. Items store enchantments by id, so renaming it
	 * would orphan enchantments already applied.
	 */
	public static final RegistryObject<Enchantment> BANE_OF_THE_CHURCH = REGISTRY.register("bane_of_the_church", () -> new BaneOfTheChurchEnchantment());
}
