/*
 * Declares fourteen simple particle types in the thedulling namespace through a deferred registry.
 * ThedullingModParticles later reads each handle with get() to attach a client-side sprite
 * provider, so every type here needs a matching provider to draw anything.
 */
package net.mcreator.thedulling.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThedullingModParticleTypes {
	/**
	 * The suppliers run only when the particle type registry event fires, and get() on a handle
	 * throws before then.
	 */
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "thedulling");
	/**
	 * The boolean is the type's override-limiter flag: true makes the client spawn the particle
	 * even beyond the normal distance cutoff and whatever the particle-amount setting is, while
	 * false leaves it subject to both.
	 */
	public static final RegistryObject<SimpleParticleType> YVXZPARTICLE = REGISTRY.register("yvxzparticle", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> WYRD_PARTICLE = REGISTRY.register("wyrd_particle", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> EYE = REGISTRY.register("eye", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> CONDEMN = REGISTRY.register("condemn", () -> new SimpleParticleType(true));
	/**
	 * BLOOD, PLAGUE_SPORE and BONE_PARTICLE are the three types built with false, so players with
	 * reduced particle settings or at a distance may not see them.
	 */
	public static final RegistryObject<SimpleParticleType> BLOOD = REGISTRY.register("blood", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> PLAGUE_SPORE = REGISTRY.register("plague_spore", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> FROST_WAVE = REGISTRY.register("frost_wave", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> EFFECT = REGISTRY.register("effect", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> BONE_PARTICLE = REGISTRY.register("bone_particle", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> RIPPLE = REGISTRY.register("ripple", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> RUBBLE = REGISTRY.register("rubble", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> CLOCK_PARTICLE = REGISTRY.register("clock_particle", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> ENRAGEMENT = REGISTRY.register("enragement", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> DRIFTERWARP = REGISTRY.register("drifterwarp", () -> new SimpleParticleType(true));
}
