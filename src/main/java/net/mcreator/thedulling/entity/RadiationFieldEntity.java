/*
 * A stationary area field that grows in, holds and shrinks out over its lifetime, hurting only
 * living entities whose type is in the thedulling:stony tag. Radius and lifetime live in synced
 * data, so m_8119_ and the visual getters on the client work from the same values. Each update
 * zeroes motion; where f_46443_ is false, applyFieldEffects uses getCurrentLogicalRadius, and the
 * entity removes itself once its age reaches the lifetime.
 */
package net.mcreator.thedulling.entity;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class RadiationFieldEntity extends Entity {

    /**
     * Defaults set in m_8097_ are a 4.5 radius and 400 ticks of lifetime.
     */
    private static final EntityDataAccessor<Float> DATA_MAX_RADIUS =
            SynchedEntityData.m_135353_(RadiationFieldEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> DATA_LIFETIME_TICKS =
            SynchedEntityData.m_135353_(RadiationFieldEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Length of both the grow-in and the shrink-out ramps in getFadeScale.
     */
    private static final int FADE_TICKS = 20;

    private static final TagKey<EntityType<?>> STONY_TAG =
            TagKey.m_203882_(Registries.f_256939_,
                    new ResourceLocation("thedulling", "stony"));

    public RadiationFieldEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(ThedullingModEntities.RADIATION_FIELD.get(), level);
    }

    public RadiationFieldEntity(EntityType<? extends RadiationFieldEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_MAX_RADIUS, 4.5F);
        this.f_19804_.m_135372_(DATA_LIFETIME_TICKS, 400);
    }

    /**
     * These settings are reapplied every update so the field stays fixed in place. The removal
     * check runs on both sides.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        this.f_19794_ = true;
        this.m_20242_(true);
        this.m_20256_(Vec3.f_82478_);

        if (!this.m_9236_().f_46443_) {
            this.applyFieldEffects();
        }

        if (this.f_19797_ >= this.getLifetimeTicks()) {
            this.m_146870_();
        }
    }

    /**
     * The search box is the entity's bounding box widened by the radius; the exact distance check
     * then keeps only entities within a sphere around the position. At age 0 the fade scale is 0,
     * so the 0.05 cutoff skips the search.
     */
    private void applyFieldEffects() {
        float radius = this.getCurrentLogicalRadius();
        if (radius <= 0.05F) return;

        AABB box = this.m_20191_().m_82400_(radius);
        List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, box, LivingEntity::m_6084_);

        for (LivingEntity living : entities) {
            if (!living.m_6095_().m_204039_(STONY_TAG)) continue;

            double dist = living.m_20182_().m_82554_(this.m_20182_());
            if (dist > radius) continue;

            // Every stony entity within range gets m_20254_(1) on each update.
            living.m_20254_(1);

            MobEffectInstance slow = living.m_21124_(MobEffects.f_19597_);
            // Reapplied only if missing, weaker than amplifier 1, or at 40 ticks or fewer, so a
            // stony entity inside the field keeps a fresh 100-tick effect without being hit every
            // update.
            if (slow == null || slow.m_19564_() < 1 || slow.m_19557_() <= 40) {
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1, false, true, true));
            }

            MobEffectInstance weak = living.m_21124_(MobEffects.f_19613_);
            if (weak == null || weak.m_19564_() < 0 || weak.m_19557_() <= 40) {
                living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0, false, true, true));
            }
        }
    }

    public float getMaxRadius() {
        return this.f_19804_.m_135370_(DATA_MAX_RADIUS);
    }

    /**
     * Clamped to at least 0.5 so the field never shrinks to nothing.
     */
    public void setMaxRadius(float radius) {
        this.f_19804_.m_135381_(DATA_MAX_RADIUS, Math.max(0.5F, radius));
    }

    public int getLifetimeTicks() {
        return this.f_19804_.m_135370_(DATA_LIFETIME_TICKS);
    }

    /**
     * At least 40 ticks, so the 20-tick grow-in and shrink-out ramps never overlap.
     */
    public void setLifetimeTicks(int ticks) {
        this.f_19804_.m_135381_(DATA_LIFETIME_TICKS, Math.max(FADE_TICKS * 2, ticks));
    }

    public float getOuterVisualRadius(float partialTick) {
        float scale = getFadeScale(this.f_19797_ + partialTick, this.getLifetimeTicks());
        float pulse = 1.0F + 0.045F * Mth.m_14031_((this.f_19797_ + partialTick) * 0.27F)
                + 0.02F * Mth.m_14031_((this.f_19797_ + partialTick) * 0.63F + 1.8F);
        return this.getMaxRadius() * scale * pulse;
    }

    public float getInnerVisualRadius(float partialTick) {
        return Math.max(0.05F, this.getOuterVisualRadius(partialTick) - 0.5F);
    }

    public float getVisualAlpha(float partialTick) {
        return getFadeScale(this.f_19797_ + partialTick, this.getLifetimeTicks());
    }

    /**
     * Same formula as getOuterVisualRadius but uses whole-tick age without partialTick, so effect
     * range only changes between updates; the pulse keeps it within about ±6.5% of the faded
     * radius.
     */
    public float getCurrentLogicalRadius() {
        float scale = getFadeScale(this.f_19797_, this.getLifetimeTicks());
        float pulse = 1.0F + 0.045F * Mth.m_14031_(this.f_19797_ * 0.27F)
                + 0.02F * Mth.m_14031_(this.f_19797_ * 0.63F + 1.8F);
        return this.getMaxRadius() * scale * pulse;
    }

    /**
     * With lifetime 400: age 10 gives t = 0.5 → 0.875, ages 20 through 380 give 1, age 390 gives
     * remaining 0.5 → 0.875, and age 400 gives 0.
     */
    private static float getFadeScale(float age, int lifetime) {
        if (age < FADE_TICKS) {
            return easeOutCubic(Mth.m_14036_(age / FADE_TICKS, 0.0F, 1.0F));
        }
        if (age > lifetime - FADE_TICKS) {
            float remaining = Mth.m_14036_((lifetime - age) / FADE_TICKS, 0.0F, 1.0F);
            return easeOutCubic(remaining);
        }
        return 1.0F;
    }

    /**
     * Does not clamp; both callers clamp t to 0..1 first.
     */
    private static float easeOutCubic(float t) {
        float inv = 1.0F - t;
        return 1.0F - inv * inv * inv;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Values go through the setters, so loaded values are clamped, and a missing key keeps the
        // m_8097_ default.
        if (tag.m_128441_("MaxRadius")) {
            this.setMaxRadius(tag.m_128457_("MaxRadius"));
        }
        if (tag.m_128441_("LifetimeTicks")) {
            this.setLifetimeTicks(tag.m_128451_("LifetimeTicks"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("MaxRadius", this.getMaxRadius());
        tag.m_128405_("LifetimeTicks", this.getLifetimeTicks());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_6051_() {
        return false;
    }

    @Override
    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }

    @Override
    public boolean m_6783_(double distance) {
        // With radius 4.5: (4.5 + 16)² × 8 = 3362, so any distance value below that passes.
        double max = this.getMaxRadius() + 16.0D;
        return distance < max * max * 8.0D;
    }

    @Override
    public AABB m_6921_() {
        // A cube extending radius + 3 from the position on each axis, 7.5 for the default 4.5
        // radius, so it covers the whole field.
        double r = this.getMaxRadius() + 3.0D;
        return new AABB(
                this.m_20185_() - r, this.m_20186_() - r, this.m_20189_() - r,
                this.m_20185_() + r, this.m_20186_() + r, this.m_20189_() + r
        );
    }
}
