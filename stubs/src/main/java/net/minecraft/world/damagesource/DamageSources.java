// Stand-in for Minecraft 1.20.1's DamageSources: builds damage sources from the level's damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Unlike Minecraft, which switches to the player-explosion type when both entities are given, the
 * explosion source here always gets the same type.
 */
public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess registries) { this.types = registries.m_175515_(Registries.f_268580_); }

    /**
     * Makes a new source on every call, where Minecraft caches the entity-free ones such as
     * generic and magic.
     */
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(types.m_246971_(key), direct, causing);
    }

    /** generic */
    public DamageSource m_269264_() { return source(DamageTypes.GENERIC, null, null); }
    /** magic */
    public DamageSource m_269425_() { return source(DamageTypes.MAGIC, null, null); }
    /** indirectMagic(direct, causing) */
    public DamageSource m_269104_(Entity direct, Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.f_268566_, mob, mob); }
    /** sonicBoom */
    public DamageSource m_269285_(Entity attacker) { return source(DamageTypes.SONIC_BOOM, attacker, attacker); }
    /** explosion(direct, causing) */
    public DamageSource m_269036_(Entity direct, Entity causing) { return source(DamageTypes.f_268565_, direct, causing); }
    public DamageSource playerAttack(LivingEntity player) { return source(DamageTypes.f_268464_, player, player); }
    public DamageSource arrow(Entity arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
    public DamageSource fall() { return source(DamageTypes.f_268671_, null, null); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL, null, null); }
    public DamageSource lightningBolt() { return source(DamageTypes.f_268450_, null, null); }
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE, null, null); }
}
