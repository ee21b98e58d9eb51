/*
 * Registers brewable potion types, each wrapping one or more effect instances that are applied
 * when the potion is consumed. Mod effects come from ThedullingModMobEffects through get() inside
 * each supplier, so the effect registry must be filled before this one runs. Every instance uses
 * the constructor (effect, duration in ticks, amplifier, ambient, visible), and amplifier 0 means
 * level I.
 */
package net.mcreator.thedulling.init;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThedullingModPotions {
	public static final DeferredRegister<Potion> REGISTRY = DeferredRegister.create(ForgeRegistries.POTIONS, "thedulling");
	/**
	 * 1800 ticks at 20 ticks per second is 90 seconds. Passing false then true makes the effect
	 * non-ambient and shows its particles.
	 */
	public static final RegistryObject<Potion> REACTIVITY = REGISTRY.register("reactivity", () -> new Potion(new MobEffectInstance(ThedullingModMobEffects.REACTIVE.get(), 1800, 0, false, true)));
	public static final RegistryObject<Potion> ANVIL = REGISTRY.register("anvil", () -> new Potion(new MobEffectInstance(ThedullingModMobEffects.ANVIL_CURSE.get(), 1800, 0, false, true)));
	/**
	 * 3600 ticks gives three minutes of the effect at level I.
	 */
	public static final RegistryObject<Potion> INSULATION_POTION = REGISTRY.register("insulation_potion", () -> new Potion(new MobEffectInstance(ThedullingModMobEffects.INSULATION.get(), 3600, 0, false, true)));
	/**
	 * A potion may hold several instances, and all of them are applied together when it is drunk,
	 * here two effects for 3600 ticks each.
	 */
	public static final RegistryObject<Potion> NYCTOPHOBIA_POTION = REGISTRY.register("nyctophobia_potion",
			() -> new Potion(new MobEffectInstance(ThedullingModMobEffects.NYCTOPHOBIA.get(), 3600, 0, false, true), new MobEffectInstance(ThedullingModMobEffects.SHADOWCREEP.get(), 3600, 0, false, true)));
	public static final RegistryObject<Potion> SHADOW_SHELL_POTION = REGISTRY.register("shadow_shell_potion", () -> new Potion(new MobEffectInstance(ThedullingModMobEffects.SHADOW_SHELL.get(), 3600, 0, false, true)));
	/**
	 * Four vanilla effects, each at amplifier 1 (level II) for 7200 ticks, which is six minutes.
	 */
	public static final RegistryObject<Potion> FABLED_CONCOCTION = REGISTRY.register("fabled_concoction",
			() -> new Potion(new MobEffectInstance(MobEffects.f_19606_, 7200, 1, false, true), new MobEffectInstance(MobEffects.f_19607_, 7200, 1, false, true), new MobEffectInstance(MobEffects.f_19617_, 7200, 1, false, true),
					new MobEffectInstance(MobEffects.f_19621_, 7200, 1, false, true)));
	/**
	 * Three vanilla effects at level II sit alongside the mod's ARMOR_CRUSH at level I, all
	 * lasting 7200 ticks.
	 */
	public static final RegistryObject<Potion> FORBIDDEN_CONCOCTION = REGISTRY.register("forbidden_concoction",
			() -> new Potion(new MobEffectInstance(MobEffects.f_19613_, 7200, 1, false, true), new MobEffectInstance(MobEffects.f_19597_, 7200, 1, false, true),
					new MobEffectInstance(ThedullingModMobEffects.ARMOR_CRUSH.get(), 7200, 0, false, true), new MobEffectInstance(MobEffects.f_19590_, 7200, 1, false, true)));
	/**
	 * This is the one potion built with visible false for both instances, so neither effect shows
	 * its particles.
	 */
	public static final RegistryObject<Potion> CONDEMNATION_POTION = REGISTRY.register("condemnation_potion",
			() -> new Potion(new MobEffectInstance(ThedullingModMobEffects.CONDEMNATION.get(), 3600, 0, false, false), new MobEffectInstance(ThedullingModMobEffects.PERSECUTED.get(), 3600, 0, false, false)));
	public static final RegistryObject<Potion> PLAGUE = REGISTRY.register("plague", () -> new Potion(new MobEffectInstance(ThedullingModMobEffects.VIRAL_PLAGUE.get(), 7200, 0, false, true)));
	public static final RegistryObject<Potion> MANA_REGENERATION_POTION = REGISTRY.register("mana_regeneration_potion", () -> new Potion(new MobEffectInstance(ThedullingModMobEffects.MANA_REGENERATION.get(), 3600, 0, false, true)));
	public static final RegistryObject<Potion> INSTANT_MANA_POTION = REGISTRY.register("instant_mana_potion", () -> new Potion(new MobEffectInstance(ThedullingModMobEffects.INSTANT_MANA.get(), 3600, 0, false, true)));
}
