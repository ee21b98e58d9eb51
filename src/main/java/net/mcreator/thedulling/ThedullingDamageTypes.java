/*
 * Declares three damage-type keys in the thedulling namespace and turns any of them into a
 * DamageSource tied to a given level. The keys name entries that must exist as data, since nothing
 * here defines the damage itself. Callers use the three named helpers, which all pass their key to
 * source().
 */
package net.mcreator.thedulling;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

/**
 * Custom damage types using a {@link DamageType} data-pack entry.
 */
public final class ThedullingDamageTypes {
	private ThedullingDamageTypes() {
	}

	/**
	 * Each key's path (radiation, sweeping_storm_radial, condemning) is the only link to its data
	 * entry, so renaming one here or in data breaks the lookup in source().
	 */
	public static final ResourceKey<DamageType> RADIATION =
			ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("thedulling", "radiation"));

	public static final ResourceKey<DamageType> SWEEPING_STORM_RADIAL =
			ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("thedulling", "sweeping_storm_radial"));

	public static final ResourceKey<DamageType> CONDEMNING =
			ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("thedulling", "condemning"));

	/**
	 * Resolves the key against the registry reached from this level on every call and wraps that
	 * entry in a new DamageSource, so no holder is cached across levels or reloads.
	 */
	public static DamageSource source(Level level, ResourceKey<DamageType> key) {
		Registry<DamageType> reg = level.m_9598_().m_175515_(Registries.f_268580_);
		return new DamageSource(reg.m_246971_(key));
	}

	public static DamageSource condemning(Level level) {
		return source(level, CONDEMNING);
	}

	public static DamageSource radiation(Level level) {
		return source(level, RADIATION);
	}

	public static DamageSource sweepingStormRadial(Level level) {
		return source(level, SWEEPING_STORM_RADIAL);
	}
}
