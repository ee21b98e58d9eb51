// Stand-in for Minecraft 1.20.1's AreaEffectCloud: a lingering cloud that applies its effects to living entities inside it.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private LivingEntity owner;
    private float radius = 3.0F, radiusOnUse, radiusPerTick;
    private int duration = 600, waitTime = 20, reapplicationDelay = 20, color;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        m_6034_(x, y, z);
    }

    /** setOwner */
    public void m_19718_(LivingEntity owner) { this.owner = owner; }
    public void setOwner(LivingEntity owner) { m_19718_(owner); }
    /** getOwner */
    public LivingEntity m_19749_() { return owner; }
    /** setRadius */
    public void m_19712_(float radius) { this.radius = radius; }
    public void setRadius(float radius) { m_19712_(radius); }
    /** setRadiusOnUse */
    public void m_19738_(float v) { radiusOnUse = v; }
    /** setWaitTime */
    public void m_19740_(int ticks) { waitTime = ticks; }
    public void setWaitTime(int ticks) { m_19740_(ticks); }
    /** setDuration */
    public void m_19734_(int ticks) { duration = ticks; }
    public void setDuration(int ticks) { m_19734_(ticks); }
    /** setFixedColor */
    public void m_19714_(int color) { this.color = color; }
    public void setRadiusPerTick(float v) { radiusPerTick = v; }
    public void addEffect(MobEffectInstance effect) { effects.add(effect); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (f_19797_ >= waitTime + duration) { m_146870_(); return; }
        if (f_19797_ < waitTime) return;
        if (radiusPerTick != 0.0F) {
            radius += radiusPerTick;
            if (radius < 0.5F) { m_146870_(); return; }
        }
        if (f_19797_ % 5 != 0) return;
        victims.entrySet().removeIf(e -> f_19797_ >= e.getValue());
        if (effects.isEmpty()) return;
        for (LivingEntity le : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(radius))) {
            if (victims.containsKey(le)) continue;
            double dx = le.m_20185_() - m_20185_(), dz = le.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > radius * radius) continue;
            victims.put(le, f_19797_ + reapplicationDelay);
            // Every effect is applied at a quarter of its duration here. Vanilla applies
            // instantaneous effects at once instead and also applies durationOnUse, which this
            // stub does not have.
            for (MobEffectInstance e : effects)
                le.m_147207_(new MobEffectInstance(e.m_19544_(), e.m_19557_() / 4, e.m_19564_(), e.m_19571_(), e.m_19572_()), this);
            if (radiusOnUse != 0.0F) {
                radius += radiusOnUse;
                if (radius < 0.5F) { m_146870_(); return; }
            }
        }
    }

    @Override protected void m_8097_() { }
    /**
     * Only these four keys are read and written. Vanilla also saves age, effects, potion, owner,
     * radius changes and reapplication delay, so those reset on reload here.
     */
    @Override protected void m_7378_(CompoundTag tag) {
        radius = tag.m_128457_("Radius");
        duration = tag.m_128451_("Duration");
        waitTime = tag.m_128451_("WaitTime");
        color = tag.m_128451_("Color");
    }
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Radius", radius);
        tag.m_128405_("Duration", duration);
        tag.m_128405_("WaitTime", waitTime);
        tag.m_128405_("Color", color);
    }
}
