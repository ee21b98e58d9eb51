// Stand-in for Minecraft 1.20.1's AbstractArrow: flies with gravity, damages what it hits by speed x base damage, sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected boolean f_36703_;
    private BlockPos stuckIn;
    private int inGroundTime;
    private double baseDamage = 2.0D;
    private int knockback;
    private boolean crit;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    protected void m_8097_() {}

    /** getPickupItem */
    protected abstract ItemStack m_7941_();

    /** getBaseDamage */
    public double m_36789_() { return baseDamage; }
    /** setBaseDamage */
    public void m_36781_(double damage) { baseDamage = damage; }
    /** setKnockback */
    public void m_36735_(int knockback) { this.knockback = knockback; }
    /** setCritArrow */
    public void m_36762_(boolean crit) { this.crit = crit; }

    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) {
            if (stuckIn != null && m_9236_().m_8055_(stuckIn).m_60812_(m_9236_(), stuckIn).m_83281_()) {
                f_36703_ = false;
                m_20256_(Vec3.f_82478_);
            } else {
                if (++inGroundTime >= 1200) m_146870_();
                return;
            }
        }
        // No water drag here; in water the game slows arrows by 0.6 instead of 0.99.
        flyStep(0.99D, 0.05D);
    }

    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        double speed = m_20184_().m_82553_();
        int damage = (int) Math.ceil(Math.max(0.0D, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
        if (crit) damage = (int) Math.min((long) damage + f_19796_.m_188503_(damage / 2 + 2), Integer.MAX_VALUE);
        Entity owner = m_19749_();
        DamageSource source = m_269291_().source(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("arrow")), this, owner == null ? this : owner);
        if (target.m_6469_(source, (float) damage)) {
            if (target instanceof LivingEntity living) {
                if (!m_9236_().f_46443_) living.m_21317_(living.m_21234_() + 1);
                Vec3 push = new Vec3(m_20184_().f_82479_, 0.0D, m_20184_().f_82481_);
                if (knockback > 0 && push.m_82556_() > 0.0D) {
                    push = push.m_82541_().m_82490_(knockback * 0.6D);
                    living.m_5997_(push.f_82479_, 0.1D, push.f_82481_);
                }
                m_7761_(living);
            }
            // Always discarded on a hit here; the game lets piercing arrows pass on.
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1D));
            m_146922_(m_146908_() + 180.0F);
            // The game first drops the pickup item here when pickup is allowed.
            if (!m_9236_().f_46443_ && m_20184_().m_82556_() < 1.0E-7D) m_146870_();
        }
    }

    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        Vec3 at = result.m_82450_();
        Vec3 back = m_20184_().m_82541_().m_82490_(0.05D);
        m_6034_(at.f_82479_ - back.f_82479_, at.f_82480_ - back.f_82480_, at.f_82481_ - back.f_82481_);
        m_20256_(Vec3.f_82478_);
        stuckIn = result.m_82425_();
        f_36703_ = true;
        inGroundTime = 0;
        crit = false;
    }

    /** doPostHurtEffects */
    protected void m_7761_(LivingEntity target) {}

    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128379_("crit", crit);
    }

    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        // The stuck block and despawn count are not saved, so a reloaded stuck arrow has a null
        // stuckIn, never frees itself, and despawns 1200 ticks after loading; the game keeps both.
        f_36703_ = tag.m_128471_("inGround");
        crit = tag.m_128471_("crit");
    }
}
