// Stand-in for Minecraft 1.20.1's DamageSource: a damage type holder with its direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/**
 * Wraps a damage type and its two entities; unlike Minecraft's class, it keeps no source position
 * and has no damage-type tag check.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    /** getEntity: the causing entity */
    public Entity m_7639_() { return causingEntity; }
    /** getDirectEntity */
    public Entity m_7640_() { return directEntity; }
    /** getMsgId */
    public String m_19385_() { return type.m_203334_().msgId(); }
    /** is(ResourceKey) */
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203543_().map(k -> k == key || k.equals(key)).orElse(false); }
    public boolean is(ResourceKey<DamageType> key) { return m_276093_(key); }
    public DamageType type() { return type.m_203334_(); }

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
