/*
 * Declares the mod's status effects through Forge's deferred registry, keeping one public
 * RegistryObject handle for each effect. Each supplier runs only when Forge fires the mob effect
 * registry event, so no effect class is constructed when this class loads. ThedullingModPotions
 * resolves several of these handles with get() inside its own potion suppliers, so the effects
 * must be registered before any potion that wraps them is built.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.potion.AnvilCurseMobEffect;
import net.mcreator.thedulling.potion.ArmorCrushMobEffect;
import net.mcreator.thedulling.potion.BirchToxinMobEffect;
import net.mcreator.thedulling.potion.BleedingMobEffect;
import net.mcreator.thedulling.potion.CatalyzingCurseMobEffect;
import net.mcreator.thedulling.potion.ChaosDistortionMobEffect;
import net.mcreator.thedulling.potion.CondemnationMobEffect;
import net.mcreator.thedulling.potion.EnchantedMobEffect;
import net.mcreator.thedulling.potion.GeneticStrengthMobEffect;
import net.mcreator.thedulling.potion.GroundedMobEffect;
import net.mcreator.thedulling.potion.HERETICMobEffect;
import net.mcreator.thedulling.potion.InfernoMobEffect;
import net.mcreator.thedulling.potion.InstantManaMobEffect;
import net.mcreator.thedulling.potion.InsulationMobEffect;
import net.mcreator.thedulling.potion.LlwydCurseMobEffect;
import net.mcreator.thedulling.potion.ManaRegenerationMobEffect;
import net.mcreator.thedulling.potion.MindControlledMobEffect;
import net.mcreator.thedulling.potion.MuffledMobEffect;
import net.mcreator.thedulling.potion.NyctophobiaMobEffect;
import net.mcreator.thedulling.potion.PersecutedMobEffect;
import net.mcreator.thedulling.potion.PetrificationMobEffect;
import net.mcreator.thedulling.potion.PsychicAuraMobEffect;
import net.mcreator.thedulling.potion.ReactiveMobEffect;
import net.mcreator.thedulling.potion.ShadowShellMobEffect;
import net.mcreator.thedulling.potion.ShadowcreepMobEffect;
import net.mcreator.thedulling.potion.TenebrousCurseMobEffect;
import net.mcreator.thedulling.potion.TransformationMobEffect;
import net.mcreator.thedulling.potion.VampirismMobEffect;
import net.mcreator.thedulling.potion.VeilcurseMobEffect;
import net.mcreator.thedulling.potion.ViralPlagueMobEffect;
import net.mcreator.thedulling.potion.YVXZCUREMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThedullingModMobEffects {
	/**
	 * The second argument is the namespace, so each entry below gets an id of the form
	 * thedulling:<name>. Nothing here is registered until REGISTRY itself is attached to the mod
	 * event bus, and calling get() on a handle before its registry event has run throws.
	 */
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thedulling");
	/**
	 * Registry names must be lowercase and unique within the namespace, and a repeated name fails
	 * at registration. The supplier builds one effect object, and the registry keeps that single
	 * instance as the effect for the whole game, so every holder of an effect shares it.
	 */
	public static final RegistryObject<MobEffect> YVXZCURE = REGISTRY.register("yvxzcure", () -> new YVXZCUREMobEffect());
	public static final RegistryObject<MobEffect> HERETIC = REGISTRY.register("heretic", () -> new HERETICMobEffect());
	public static final RegistryObject<MobEffect> GROUNDED = REGISTRY.register("grounded", () -> new GroundedMobEffect());
	public static final RegistryObject<MobEffect> PSYCHIC_AURA = REGISTRY.register("psychic_aura", () -> new PsychicAuraMobEffect());
	/**
	 * ARMOR_CRUSH goes into the forbidden concoction potion at amplifier 0 (level I), while the
	 * three vanilla effects beside it use amplifier 1 (level II).
	 */
	public static final RegistryObject<MobEffect> ARMOR_CRUSH = REGISTRY.register("armor_crush", () -> new ArmorCrushMobEffect());
	/**
	 * REACTIVE backs the reactivity potion for 1800 ticks, which is 90 seconds at 20 ticks per
	 * second.
	 */
	public static final RegistryObject<MobEffect> REACTIVE = REGISTRY.register("reactive", () -> new ReactiveMobEffect());
	public static final RegistryObject<MobEffect> CHAOS_DISTORTION = REGISTRY.register("chaos_distortion", () -> new ChaosDistortionMobEffect());
	/**
	 * NYCTOPHOBIA and SHADOWCREEP are bundled into one potion, each lasting 3600 ticks, so
	 * drinking it applies both for the same three minutes.
	 */
	public static final RegistryObject<MobEffect> NYCTOPHOBIA = REGISTRY.register("nyctophobia", () -> new NyctophobiaMobEffect());
	/**
	 * ANVIL_CURSE backs the anvil potion for 1800 ticks at level I.
	 */
	public static final RegistryObject<MobEffect> ANVIL_CURSE = REGISTRY.register("anvil_curse", () -> new AnvilCurseMobEffect());
	public static final RegistryObject<MobEffect> SHADOWCREEP = REGISTRY.register("shadowcreep", () -> new ShadowcreepMobEffect());
	public static final RegistryObject<MobEffect> PETRIFICATION = REGISTRY.register("petrification", () -> new PetrificationMobEffect());
	public static final RegistryObject<MobEffect> MIND_CONTROLLED = REGISTRY.register("mind_controlled", () -> new MindControlledMobEffect());
	public static final RegistryObject<MobEffect> MUFFLED = REGISTRY.register("muffled", () -> new MuffledMobEffect());
	public static final RegistryObject<MobEffect> ENCHANTED = REGISTRY.register("enchanted", () -> new EnchantedMobEffect());
	public static final RegistryObject<MobEffect> VAMPIRISM = REGISTRY.register("vampirism", () -> new VampirismMobEffect());
	/**
	 * INSULATION and SHADOW_SHELL each back a potion lasting 3600 ticks.
	 */
	public static final RegistryObject<MobEffect> INSULATION = REGISTRY.register("insulation", () -> new InsulationMobEffect());
	public static final RegistryObject<MobEffect> SHADOW_SHELL = REGISTRY.register("shadow_shell", () -> new ShadowShellMobEffect());
	public static final RegistryObject<MobEffect> INFERNO = REGISTRY.register("inferno", () -> new InfernoMobEffect());
	public static final RegistryObject<MobEffect> TENEBROUS_CURSE = REGISTRY.register("tenebrous_curse", () -> new TenebrousCurseMobEffect());
	/**
	 * PERSECUTED is paired with CONDEMNATION in the condemnation potion, where both are applied
	 * with their particles hidden.
	 */
	public static final RegistryObject<MobEffect> PERSECUTED = REGISTRY.register("persecuted", () -> new PersecutedMobEffect());
	public static final RegistryObject<MobEffect> GENETIC_STRENGTH = REGISTRY.register("genetic_strength", () -> new GeneticStrengthMobEffect());
	public static final RegistryObject<MobEffect> VEILCURSE = REGISTRY.register("veilcurse", () -> new VeilcurseMobEffect());
	public static final RegistryObject<MobEffect> CONDEMNATION = REGISTRY.register("condemnation", () -> new CondemnationMobEffect());
	public static final RegistryObject<MobEffect> BLEEDING = REGISTRY.register("bleeding", () -> new BleedingMobEffect());
	/**
	 * VIRAL_PLAGUE backs the plague potion, whose 7200 ticks is six minutes, twice the length of
	 * most single-effect potions in ThedullingModPotions.
	 */
	public static final RegistryObject<MobEffect> VIRAL_PLAGUE = REGISTRY.register("viral_plague", () -> new ViralPlagueMobEffect());
	/**
	 * MANA_REGENERATION and INSTANT_MANA each back their own potion with a 3600-tick instance at
	 * amplifier 0.
	 */
	public static final RegistryObject<MobEffect> MANA_REGENERATION = REGISTRY.register("mana_regeneration", () -> new ManaRegenerationMobEffect());
	public static final RegistryObject<MobEffect> INSTANT_MANA = REGISTRY.register("instant_mana", () -> new InstantManaMobEffect());
	public static final RegistryObject<MobEffect> LLWYD_CURSE = REGISTRY.register("llwyd_curse", () -> new LlwydCurseMobEffect());
	public static final RegistryObject<MobEffect> BIRCH_TOXIN = REGISTRY.register("birch_toxin", () -> new BirchToxinMobEffect());
	public static final RegistryObject<MobEffect> TRANSFORMATION = REGISTRY.register("transformation", () -> new TransformationMobEffect());
	public static final RegistryObject<MobEffect> CATALYZING_CURSE = REGISTRY.register("catalyzing_curse", () -> new CatalyzingCurseMobEffect());
}
