/*
 * A projectile that holds still while it charges, then flies in a straight line, then runs a short
 * detonation phase before removing itself. initFromShooter places it at the shooter, stores the
 * target's UUID and a fallback direction, and zeroes its motion. m_8119_ then waits CHARGE_TICKS,
 * calls launchNow to re-aim through resolveLaunchDirection, and tests each step with
 * wouldOverlapSolidOrLiquid, calling beginDetonation on contact or at MAX_LIFETIME_TICKS. The
 * launched, detonating and detonation-age values live in synced entity data, so
 * getVisualOuterRadius and getVisualAlphaScale read the same phase the server drives.
 */
package net.mcreator.thedulling.entity;

import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.PlayMessages;

import org.jetbrains.annotations.Nullable;

public class QuasarBombEntity extends Projectile {

    /**
     * Half-width of the collision probe in wouldOverlapSolidOrLiquid and the resting visual
     * radius; the 0.5 size from m_6972_ is much smaller, so contact is detected up to 2.5 blocks
     * from the centre on each axis.
     */
    public static final float BASE_RADIUS = 2.5F;
    /**
     * Both this and MAX_LIFETIME_TICKS are compared with f_19797_, so the launched flight window
     * is the 160-step gap between them; at SPEED per step that is up to 56 blocks.
     */
    public static final int CHARGE_TICKS = 40;
    public static final int MAX_LIFETIME_TICKS = 200;
    /**
     * Count of detonation-age increments before removal, and the divisor that maps detonation age
     * to 0..1 for the visuals.
     */
    public static final int DETONATION_TICKS = 10;
    public static final double SPEED = 0.35D;

    /**
     * Held in synced data rather than plain fields so phase changes reach the client; m_8097_
     * registers the defaults and the two tag methods persist them.
     */
    private static final EntityDataAccessor<Boolean> LAUNCHED =
            SynchedEntityData.m_135353_(QuasarBombEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DETONATING =
            SynchedEntityData.m_135353_(QuasarBombEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DETONATION_AGE =
            SynchedEntityData.m_135353_(QuasarBombEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Only the UUID is kept, so launchNow looks the target up again after charging, and it may be
     * gone by then.
     */
    @Nullable
    private UUID targetUUID;

    /**
     * Direction fixed in initFromShooter; resolveLaunchDirection falls back to it when neither
     * target nor owner gives a usable direction.
     */
    private double fallbackDirX = 0.0D;
    private double fallbackDirY = 0.0D;
    private double fallbackDirZ = 1.0D;

    /**
     * The packet is not read; all state arrives through synced data.
     */
    public QuasarBombEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ThedullingModEntities.QUASAR_BOMB.get(), world);
    }

    public QuasarBombEntity(EntityType<? extends QuasarBombEntity> type, Level world) {
        super(type, world);
        this.f_19794_ = false;
    }

    /**
     * Places the bomb at the owner, 0.15 below the m_20188_ height, with the owner's two rotation
     * angles.
     */
    public QuasarBombEntity(Level world, LivingEntity owner) {
        this(ThedullingModEntities.QUASAR_BOMB.get(), world);
        this.m_5602_(owner);
        this.m_7678_(owner.m_20185_(), owner.m_20188_() - 0.15D, owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LAUNCHED, false);
        this.f_19804_.m_135372_(DETONATING, false);
        this.f_19804_.m_135372_(DETONATION_AGE, 0);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(LAUNCHED, tag.m_128471_("Launched"));
        this.f_19804_.m_135381_(DETONATING, tag.m_128471_("Detonating"));
        this.f_19804_.m_135381_(DETONATION_AGE, tag.m_128451_("DetonationAge"));
        // Target is optional; without the key any UUID from before is cleared, so a loaded bomb
        // never keeps a stale target.
        if (tag.m_128403_("Target")) {
            this.targetUUID = tag.m_128342_("Target");
        } else {
            this.targetUUID = null;
        }
        this.fallbackDirX = tag.m_128459_("FallbackDirX");
        this.fallbackDirY = tag.m_128459_("FallbackDirY");
        this.fallbackDirZ = tag.m_128459_("FallbackDirZ");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Launched", this.hasLaunched());
        tag.m_128379_("Detonating", this.isDetonating());
        tag.m_128405_("DetonationAge", this.getDetonationAge());
        if (this.targetUUID != null) {
            tag.m_128362_("Target", this.targetUUID);
        }
        tag.m_128347_("FallbackDirX", this.fallbackDirX);
        tag.m_128347_("FallbackDirY", this.fallbackDirY);
        tag.m_128347_("FallbackDirZ", this.fallbackDirZ);
    }

    /**
     * Must run before charging starts: it sets owner and position, stores target and fallback
     * direction, zeroes motion and plays the cast sound where f_46443_ is false.
     */
    public void initFromShooter(LivingEntity owner, @Nullable LivingEntity target) {
        this.m_5602_(owner);
        this.m_7678_(owner.m_20185_(), owner.m_20188_() - 0.15D, owner.m_20189_(), owner.m_146908_(), owner.m_146909_());

        final Vec3 launchDir;
        if (target != null) {
            this.targetUUID = target.m_20148_();
            launchDir = target.m_146892_().m_82546_(this.m_20182_()).m_82541_();
        } else {
            this.targetUUID = null;
            launchDir = owner.m_20154_().m_82541_();
        }

        // If the target's eye point matches the spawn point, normalizing gives a near-zero vector,
        // so +Z is stored instead.
        Vec3 finalDir = launchDir.m_82556_() < 1.0E-6D
                ? new Vec3(0.0D, 0.0D, 1.0D)
                : launchDir;

        this.fallbackDirX = finalDir.f_82479_;
        this.fallbackDirY = finalDir.f_82480_;
        this.fallbackDirZ = finalDir.f_82481_;

        // Motion stays zero until launchNow, so the bomb hovers at the cast point while charging.
        this.m_20256_(Vec3.f_82478_);

        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(
                    null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ThedullingModSounds.QUASAR_CAST.get(),
                    SoundSource.HOSTILE,
                    2.0F,
                    1.0F
            );
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.hasLaunched() && !this.isDetonating()) {
            this.m_20256_(Vec3.f_82478_);
        }

        // Detonation returns early, so the lifetime check below cannot fire again. Age is counted
        // only where f_46443_ is false and reaches the client through sync; it goes 1, 2, … and
        // removal happens on the update where it hits 10.
        if (this.isDetonating()) {
            this.m_20256_(Vec3.f_82478_);
            this.f_19794_ = true;

            if (!this.m_9236_().f_46443_) {
                int newAge = this.getDetonationAge() + 1;
                this.f_19804_.m_135381_(DETONATION_AGE, newAge);

                if (newAge >= DETONATION_TICKS) {
                    this.m_146870_();
                }
            }
            return;
        }

        // The lifetime limit also covers a bomb still charging, although with 40 against 200
        // launch comes first.
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= MAX_LIFETIME_TICKS) {
            this.beginDetonation();
            return;
        }

        // Only the side where f_46443_ is false launches; the other side waits for the synced
        // LAUNCHED flag and motion.
        if (!this.hasLaunched()) {
            if (!this.m_9236_().f_46443_ && this.f_19797_ >= CHARGE_TICKS) {
                this.launchNow();
            }
            return;
        }

        Vec3 delta = this.m_20184_();

        // The probe uses the predicted next centre, position plus delta, so the bomb detonates
        // before moving into a block or fluid.
        if (!this.m_9236_().f_46443_) {
            if (delta.m_82556_() <= 1.0E-8D) {
                return;
            }

            Vec3 nextCenter = this.m_20182_().m_82549_(delta);
            if (this.wouldOverlapSolidOrLiquid(nextCenter)) {
                this.beginDetonation();
                return;
            }

            this.m_6478_(MoverType.SELF, delta);
            this.m_20101_();
            this.updateRotationFromMotion(delta);
        } else if (delta.m_82556_() > 1.0E-8D) {
            this.m_6478_(MoverType.SELF, delta);
            this.updateRotationFromMotion(delta);
        }
    }

    /**
     * Tries the resolved direction, then the stored fallback, then +Z, so the speed vector is
     * never built from a zero direction; the result has length SPEED, 0.35.
     */
    private void launchNow() {
        Vec3 dir = this.resolveLaunchDirection();
        if (dir.m_82556_() < 1.0E-8D) {
            dir = new Vec3(this.fallbackDirX, this.fallbackDirY, this.fallbackDirZ);
        }
        if (dir.m_82556_() < 1.0E-8D) {
            dir = new Vec3(0.0D, 0.0D, 1.0D);
        }

        dir = dir.m_82541_();
        this.m_20256_(dir.m_82490_(SPEED));
        this.f_19804_.m_135381_(LAUNCHED, true);
        this.f_19794_ = false;
        this.f_19812_ = true;
        this.updateRotationFromMotion(this.m_20184_());
    }

    /**
     * Order of preference: a living target's eye position (other entities: half their height above
     * their position), then the owner's m_20154_ direction, then the stored fallback. Each is used
     * only if its length exceeds the small threshold.
     */
    private Vec3 resolveLaunchDirection() {
        Entity owner = this.m_19749_();
        if (this.m_9236_() instanceof ServerLevel serverLevel && this.targetUUID != null) {
            Entity target = serverLevel.m_8791_(this.targetUUID);
            if (target != null && target.m_6084_()) {
                Vec3 aimPoint = target instanceof LivingEntity living
                        ? living.m_146892_()
                        : target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
                Vec3 dir = aimPoint.m_82546_(this.m_20182_());
                if (dir.m_82556_() > 1.0E-8D) {
                    return dir.m_82541_();
                }
            }
        }

        if (owner instanceof LivingEntity livingOwner) {
            Vec3 dir = livingOwner.m_20154_();
            if (dir.m_82556_() > 1.0E-8D) {
                return dir.m_82541_();
            }
        }

        return new Vec3(this.fallbackDirX, this.fallbackDirY, this.fallbackDirZ).m_82541_();
    }

    /**
     * Builds a 5-block cube around the next centre and scans every block cell it touches. Any
     * fluid counts at once; otherwise a block counts only if its shape, shifted to its cell, meets
     * the cube under BooleanOp.f_82689_.
     */
    private boolean wouldOverlapSolidOrLiquid(Vec3 nextCenter) {
        AABB probeBox = new AABB(
                nextCenter.f_82479_ - BASE_RADIUS, nextCenter.f_82480_ - BASE_RADIUS, nextCenter.f_82481_ - BASE_RADIUS,
                nextCenter.f_82479_ + BASE_RADIUS, nextCenter.f_82480_ + BASE_RADIUS, nextCenter.f_82481_ + BASE_RADIUS
        );
        VoxelShape probeShape = Shapes.m_83064_(probeBox);

        // Flooring both ends covers partly touched cells: centre x = 10.3 gives 7.8..12.8, so
        // cells 7..12, six per axis and up to 216 in all.
        int minX = Mth.m_14107_(probeBox.f_82288_);
        int minY = Mth.m_14107_(probeBox.f_82289_);
        int minZ = Mth.m_14107_(probeBox.f_82290_);
        int maxX = Mth.m_14107_(probeBox.f_82291_);
        int maxY = Mth.m_14107_(probeBox.f_82292_);
        int maxZ = Mth.m_14107_(probeBox.f_82293_);

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    pos.m_122178_(x, y, z);

                    FluidState fluid = this.m_9236_().m_6425_(pos);
                    if (!fluid.m_76178_()) {
                        return true;
                    }

                    BlockState state = this.m_9236_().m_8055_(pos);
                    if (state.m_60795_()) {
                        continue;
                    }

                    VoxelShape shape = state.m_60812_(this.m_9236_(), pos);
                    if (shape.m_83281_()) {
                        continue;
                    }

                    if (Shapes.m_83157_(shape.m_83216_(x, y, z), probeShape, BooleanOp.f_82689_)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Guarded so a second call cannot repeat the explosion and sound.
     */
    private void beginDetonation() {
        if (this.isDetonating()) {
            return;
        }

        this.f_19804_.m_135381_(DETONATING, true);
        this.f_19804_.m_135381_(DETONATION_AGE, 0);
        // Clearing LAUNCHED and motion keeps m_8119_ from moving the bomb; the detonating branch
        // runs first anyway.
        this.f_19804_.m_135381_(LAUNCHED, false);
        this.m_20256_(Vec3.f_82478_);
        this.f_19794_ = true;

        if (!this.m_9236_().f_46443_) {
            // Strength 10 with the owner as the explosion's source entity; the sound's pitch is
            // random in 0.4 to 0.6.
            this.m_9236_().m_254849_(
                    this.m_19749_(),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    10.0F,
                    Level.ExplosionInteraction.MOB
            );

            this.m_9236_().m_6263_(
                    null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12563_,
                    SoundSource.HOSTILE,
                    2.0F,
                    0.4F + this.f_19796_.m_188501_() * 0.2F
            );
        }
    }

    /**
     * Yaw is atan2(x, z) and pitch is minus atan2(y, horizontal), in degrees: motion (0.35, 0, 0)
     * gives yaw 90 and pitch 0. A zero vector leaves rotation as it was; the new values are also
     * copied into f_19859_ and f_19860_.
     */
    private void updateRotationFromMotion(Vec3 motion) {
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        if (horizontal > 1.0E-6D || Math.abs(motion.f_82480_) > 1.0E-6D) {
            this.m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI)));
            this.m_146926_((float) (-(Math.atan2(motion.f_82480_, horizontal) * (180.0D / Math.PI))));
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
    }

    public boolean hasLaunched() {
        return this.f_19804_.m_135370_(LAUNCHED);
    }

    public boolean isDetonating() {
        return this.f_19804_.m_135370_(DETONATING);
    }

    public int getDetonationAge() {
        return this.f_19804_.m_135370_(DETONATION_AGE);
    }

    /**
     * Detonation eases from BASE_RADIUS to 15: halfway, t = 0.5 gives eased 0.875 and radius 2.5 +
     * 0.875 × 12.5 ≈ 13.44.
     */
    public float getVisualOuterRadius(float partialTick) {
        float visualAge = this.f_19797_ + partialTick;
        if (this.isDetonating()) {
            float t = Mth.m_14036_((this.getDetonationAge() + partialTick) / DETONATION_TICKS, 0.0F, 1.0F);
            float eased = easeOutCubic(t);
            return Mth.m_14179_(eased, BASE_RADIUS, 15.0F);
        }

        // While charging, size grows by smoothstep and wobbles with an amplitude that rises with
        // growth: at age 20, grow = 0.5 and amplitude = 0.34 × 0.625 ≈ 0.21. The 0.01 floor keeps
        // age 0 from giving a zero radius.
        if (visualAge < CHARGE_TICKS) {
            float t = visualAge / CHARGE_TICKS;
            float grow = smoothstep(t);
            float pulse = 1.0F + Mth.m_14031_(visualAge * 0.95F) * (0.34F * (0.25F + 0.75F * grow));
            return Math.max(0.01F, BASE_RADIUS * grow * pulse);
        }

        // Once charged, the radius only pulses by ±8% around 2.5.
        float pulse = 1.0F + Mth.m_14031_(visualAge * 0.35F) * 0.08F;
        return BASE_RADIUS * pulse;
    }

    /**
     * Fades by the cube of the remaining detonation fraction (t = 0.5 gives 0.125); while charging
     * it rises from 0.25 to 1.
     */
    public float getVisualAlphaScale(float partialTick) {
        float visualAge = this.f_19797_ + partialTick;
        if (this.isDetonating()) {
            float t = Mth.m_14036_((this.getDetonationAge() + partialTick) / DETONATION_TICKS, 0.0F, 1.0F);
            return (float) Math.pow(1.0F - t, 3.0D);
        }
        if (visualAge < CHARGE_TICKS) {
            float t = visualAge / CHARGE_TICKS;
            return 0.25F + 0.75F * smoothstep(t);
        }
        return 1.0F;
    }

    /**
     * Gives 3t² − 2t³ after clamping: 0.25 maps to 0.15625 and 0.5 to 0.5.
     */
    private static float smoothstep(float t) {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Gives 1 − (1 − t)³ after clamping: 0.5 maps to 0.875.
     */
    private static float easeOutCubic(float t) {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        float inv = 1.0F - t;
        return 1.0F - inv * inv * inv;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The same 0.5 by 0.5 size for every pose.
        return EntityDimensions.m_20395_(0.5f, 0.5f);
    }

    @Override
    public boolean m_6783_(double distance) {
        // Accepts any distance value below 4096 × 4096 = 16,777,216.
        return distance < 4096.0D * 4096.0D;
    }
}
