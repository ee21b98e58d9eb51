/*
 * A server-driven lance for a dark volley. It rises from a start point to a hover point over 24
 * steps while turning from upright toward its target, then holds there. At the capture step it
 * locks onto the target's mid-height, and at the throw step it launches at 2.15 blocks per step.
 * Each launched step checks the segment ahead for blocks and then living entities. A hit, coming
 * near the aim or running too long triggers a single impact that explodes, damages the area and
 * shakes nearby screens, then flags clients to play a short outro before removal.
 */
package net.mcreator.thedulling.entity;

import java.util.UUID;

import net.mcreator.thedulling.DullingNetwork;
import net.mcreator.thedulling.KerAttackUtil;
import net.mcreator.thedulling.ScreenShakeS2CPacket;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.PlayMessages;

public class DarkLanceEntity extends Entity {

    /**
     * These four synced values are all that clients read for drawing; the flight state in the
     * fields below stays on the server and in saved data.
     */
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(DarkLanceEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> IMPACTED = SynchedEntityData.m_135353_(DarkLanceEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> OUTRO_TICKS = SynchedEntityData.m_135353_(DarkLanceEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> INDEX = SynchedEntityData.m_135353_(DarkLanceEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Entity types carrying this tag are never chosen as direct-hit victims.
     */
    private static final TagKey<EntityType<?>> STONY_TAG = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("thedulling", "stony")
    );

    /**
     * Compared against squared player distance, so the effective threshold is 72 * 72 = 5184.
     */
    private static final double SCREEN_SHAKE_RANGE = 72.0D;

    /**
     * Kept as UUIDs so they survive save and load; each use resolves them again through the server
     * level.
     */
    private UUID ownerId;
    private UUID targetId;

    /**
     * lockedAim is set in initDarkVolley and refreshed at most once, at the capture step; launch
     * and the proximity detonation both use it.
     */
    private Vec3 startPos = Vec3.f_82478_;
    private Vec3 hoverPos = Vec3.f_82478_;
    private Vec3 lockedAim = Vec3.f_82478_;

    /**
     * localTick counts update steps since init, including the rise and hover phases, so the
     * 145-step lifetime limit includes them.
     */
    private int localTick = 0;
    private int captureTick = 34;
    private int throwTick = 42;
    private boolean capturedAim = false;
    private boolean launched = false;
    /**
     * Stops impact from running twice when several detonation checks succeed in the same step; it
     * is not saved, but a saved IMPACTED flag makes the update skip flight entirely.
     */
    private boolean didImpact = false;

    /**
     * These defaults double as the fallbacks used when saved data lacks the keys.
     */
    private float explosionPower = 3.25F;
    private float directHitDamage = 14.0F;

    /**
     * Used when a client builds the entity from a spawn message; it only delegates to the
     * registered lance type.
     */
    public DarkLanceEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(ThedullingModEntities.DARK_LANCE.get(), level);
    }

    public DarkLanceEntity(EntityType<? extends DarkLanceEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SCALE, 1.0F);
        this.f_19804_.m_135372_(IMPACTED, false);
        this.f_19804_.m_135372_(OUTRO_TICKS, 0);
        this.f_19804_.m_135372_(INDEX, 0);
    }

    /**
     * Must run before the first update, because otherwise the target and owner IDs stay null.
     * Steps are clamped so capture is at least 1 and the throw comes strictly later: passing 0 and
     * 0 gives capture 1 and throw 2. The first aim is the target's position plus half its height,
     * e.g. 0.9 above the feet for a height of 1.8.
     */
    public void initDarkVolley(LivingEntity owner, LivingEntity target, int index, Vec3 start, Vec3 hover, int captureTick, int throwTick) {
        this.ownerId = owner.m_20148_();
        this.targetId = target.m_20148_();
        this.startPos = start;
        this.hoverPos = hover;
        this.lockedAim = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        this.captureTick = Math.max(1, captureTick);
        this.throwTick = Math.max(this.captureTick + 1, throwTick);
        this.f_19804_.m_135381_(SCALE, 1.0F);
        this.f_19804_.m_135381_(IMPACTED, false);
        this.f_19804_.m_135381_(OUTRO_TICKS, 0);
        this.f_19804_.m_135381_(INDEX, index);

        this.m_146884_(start);
        // Starts pointing straight up, which matches the rise phase at t = 0.
        this.updateRotation(new Vec3(0.0D, 1.0D, 0.0D));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All later logic (flight, hits, outro counting) runs only when this flag is false; owner
        // and target lookups also need a ServerLevel.
        if (this.m_9236_().f_46443_) return;

        // After impact only the outro counter advances; clients see it rise through 1 to 4 and the
        // entity is removed on the step it reaches 5.
        if (this.f_19804_.m_135370_(IMPACTED)) {
            int outro = this.f_19804_.m_135370_(OUTRO_TICKS) + 1;
            this.f_19804_.m_135381_(OUTRO_TICKS, outro);
            if (outro >= 5) m_146870_();
            return;
        }

        this.localTick++;

        LivingEntity target = getTarget();

        // Rise phase for steps 1 to 24. Step 6 gives t = smooth(0.25) = 0.15625, so the lance is
        // about 16% of the way to the hover point; step 12 gives 0.5, halfway.
        if (this.localTick <= 24) {
            float t = smooth(this.localTick / 24.0F);
            Vec3 pos = this.startPos.m_165921_(this.hoverPos, t);
            this.m_146884_(pos);

            // Without a living target, the lance faces a point 8 blocks along +Z from the hover
            // point.
            Vec3 aim = target != null && target.m_6084_()
                    ? target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D)
                    : this.hoverPos.m_82520_(0.0D, 0.0D, 8.0D);
            Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
            Vec3 toTarget = aim.m_82546_(pos);
            // Avoids normalizing a near-zero vector when the aim sits on the lance.
            if (toTarget.m_82556_() < 0.000001D) toTarget = up;
            // Blends from straight up to the target direction as t grows; the blend need not be
            // unit length because updateRotation normalizes it.
            Vec3 visual = up.m_165921_(toTarget.m_82541_(), t);
            this.updateRotation(visual);
            return;
        }

        // If the capture step falls inside the rise, capture happens on step 25. If the target is
        // missing or dead then, the aim from initDarkVolley is kept.
        if (!this.capturedAim && this.localTick >= this.captureTick) {
            this.capturedAim = true;
            if (target != null && target.m_6084_()) {
                this.lockedAim = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
            }
        }

        // This runs after the capture check, so when both fire on one step the throw uses the
        // freshly captured aim. The direction is from the hover point to the aim; if the two
        // coincide it falls back to the vector from m_20252_(1.0F).
        if (!this.launched && this.localTick >= this.throwTick) {
            this.launched = true;
            Vec3 dir = this.lockedAim.m_82546_(this.m_20182_());
            if (dir.m_82556_() < 0.000001D) dir = this.m_20252_(1.0F);
            dir = dir.m_82541_();
            this.m_20256_(dir.m_82490_(2.15D));
            this.updateRotation(dir);
        }

        // The lance moves on the same step it is launched; until then it is pinned at the hover
        // point and keeps facing the locked aim.
        if (this.launched) {
            moveProjectile();
        } else {
            this.m_146884_(this.hoverPos);
            Vec3 dir = this.lockedAim.m_82546_(this.m_20182_());
            if (dir.m_82556_() > 0.000001D) this.updateRotation(dir.m_82541_());
        }
    }

    /**
     * The order is block ray, then entity sweep, then moving to the next point, then the proximity
     * and lifetime checks. A block anywhere on the segment wins even if an entity also lies on it.
     */
    private void moveProjectile() {
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        Vec3 old = this.m_20182_();
        Vec3 motion = this.m_20184_();
        // Launch always sets a non-zero velocity, so this only guards against motion that was
        // cleared.
        if (motion.m_82556_() < 0.00000001D) return;

        Vec3 next = old.m_82549_(motion);
        // Traces block collision shapes from the old to the next position, ignoring fluids.
        BlockHitResult blockHit = level.m_45547_(new ClipContext(
                old,
                next,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));

        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            impact(blockHit.m_82450_());
            return;
        }

        LivingEntity entityHit = findEntityHit(old, next);
        if (entityHit != null) {
            // The victim takes the direct-hit damage first, then the explosion is centred on its
            // mid-height.
            entityHit.m_6469_(KerAttackUtil.plasmaDamage(level, this.getOwnerEntity()), this.directHitDamage);
            impact(entityHit.m_20182_().m_82520_(0.0D, entityHit.m_20206_() * 0.5D, 0.0D));
            return;
        }

        this.m_146884_(next);

        // Detonate once the lance comes within one block of the locked aim point.
        if (this.m_20182_().m_82557_(this.lockedAim) < 1.0D) {
            impact(this.lockedAim);
        }

        // Force detonation once the lance has lived too long.
        if (this.localTick > 145) {
            impact(this.m_20182_());
        }
    }

    /**
     * A broad box around the step's segment, grown by 0.85, gathers candidates. Each valid one is
     * tested with its hitbox grown by 0.42, either containing the end point or being crossed by
     * the segment. The first match in list order is returned, not the nearest.
     */
    private LivingEntity findEntityHit(Vec3 old, Vec3 next) {
        AABB scan = new AABB(old, next).m_82400_(0.85D);
        java.util.List<LivingEntity> candidates = this.m_9236_().m_6443_(
                LivingEntity.class,
                scan,
                entity -> entity != null && entity.m_6084_()
        );

        for (LivingEntity entity : candidates) {
            if (!isValidVictim(entity)) continue;
            AABB hitbox = entity.m_20191_().m_82400_(0.42D);
            if (hitbox.m_82390_(next) || hitbox.m_82371_(old, next).isPresent()) return entity;
        }
        return null;
    }

    /**
     * Skips dead entities, the owner, KerEntity instances, stony-tagged types and anything
     * KerAttackUtil counts as a dull ally.
     */
    private boolean isValidVictim(LivingEntity entity) {
        if (entity == null || !entity.m_6084_()) return false;
        Entity owner = this.getOwnerEntity();
        if (entity == owner) return false;
        if (entity instanceof KerEntity) return false;
        if (entity.m_6095_().m_204039_(STONY_TAG)) return false;
        return !KerAttackUtil.isDullAlly(entity);
    }

    /**
     * Falls back to the lance itself when the owner ID is unset or not found, so damage calls
     * always receive an entity.
     */
    private Entity getOwnerEntity() {
        if (this.ownerId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.ownerId);
            if (entity != null) return entity;
        }
        return this;
    }

    /**
     * Returns null when the ID is unset, unresolved or not a living entity; callers then use the
     * stored or fallback aim.
     */
    private LivingEntity getTarget() {
        if (this.targetId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.targetId);
            if (entity instanceof LivingEntity living) return living;
        }
        return null;
    }

    /**
     * Stops the lance at the impact point and syncs IMPACTED with the outro count reset, so the
     * update begins counting toward removal.
     */
    private void impact(Vec3 pos) {
        if (this.didImpact) return;
        this.didImpact = true;

        this.f_19804_.m_135381_(IMPACTED, true);
        this.f_19804_.m_135381_(OUTRO_TICKS, 0);
        this.m_20256_(Vec3.f_82478_);
        this.m_146884_(pos);

        if (this.m_9236_() instanceof ServerLevel level) {
            // Shake lasts 24 ticks at intensity 1.55, then the explosion and area damage use
            // explosionPower and the fixed values 3.25 and 8.0.
            sendShakeNearby(level, pos, 24, 1.55F);
            KerAttackUtil.lanceImpact(level, this.getOwnerEntity(), pos, this.explosionPower, false);
            KerAttackUtil.damageNearby(level, this.getOwnerEntity(), pos, 3.25D, 8.0F);
        }
    }

    /**
     * Sends nothing if the network channel is unset; otherwise each player in this level within 72
     * blocks gets its own packet.
     */
    private static void sendShakeNearby(ServerLevel level, Vec3 pos, int ticks, float intensity) {
        if (DullingNetwork.CHANNEL == null) return;
        double rangeSqr = SCREEN_SHAKE_RANGE * SCREEN_SHAKE_RANGE;
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_) <= rangeSqr) {
                DullingNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new ScreenShakeS2CPacket(ticks, intensity)
                );
            }
        }
    }

    /**
     * Directions shorter than 1e-4 leave the current rotation alone. Yaw comes from the horizontal
     * X/Z components offset by -90 degrees, and pitch from the vertical part against the
     * horizontal length, negated.
     */
    private void updateRotation(Vec3 dir) {
        if (dir.m_82556_() < 0.00000001D) return;
        dir = dir.m_82541_();
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        float yaw = (float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * (180.0D / Math.PI)) - 90.0F;
        float pitch = -(float) (Mth.m_14136_(dir.f_82480_, horizontal) * (180.0D / Math.PI));
        this.m_146922_(yaw);
        this.m_146926_(pitch);
    }

    /**
     * Clamps t to 0..1 and applies 3t² − 2t³, which gives 0, 0.5 and 1 at t = 0, 0.5 and 1, easing
     * in and out at the ends.
     */
    private static float smooth(float t) {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * SCALE is only ever set to 1.0 here or restored from saved data.
     */
    public float getRenderScale() {
        return this.f_19804_.m_135370_(SCALE);
    }

    public boolean isImpactOutro() {
        return this.f_19804_.m_135370_(IMPACTED);
    }

    public int getOutroTicks() {
        return this.f_19804_.m_135370_(OUTRO_TICKS);
    }

    public int getDarkLanceIndex() {
        return this.f_19804_.m_135370_(INDEX);
    }

    /**
     * Explosion power and direct-hit damage fall back to their defaults when absent; the other
     * keys are read as stored.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        this.localTick = tag.m_128451_("LocalTick");
        this.f_19804_.m_135381_(SCALE, tag.m_128457_("Scale"));
        this.f_19804_.m_135381_(IMPACTED, tag.m_128471_("Impacted"));
        this.f_19804_.m_135381_(OUTRO_TICKS, tag.m_128451_("OutroTicks"));
        this.f_19804_.m_135381_(INDEX, tag.m_128451_("Index"));
        this.explosionPower = tag.m_128441_("ExplosionPower") ? tag.m_128457_("ExplosionPower") : 3.25F;
        this.directHitDamage = tag.m_128441_("DirectHitDamage") ? tag.m_128457_("DirectHitDamage") : 14.0F;
        // The volley path, aim, timing and owner/target are kept too, so a reloaded lance resumes its flight.
        this.startPos = getVec(tag, "Start");
        this.hoverPos = getVec(tag, "Hover");
        this.lockedAim = getVec(tag, "Aim");
        this.captureTick = tag.m_128451_("CaptureTick");
        this.throwTick = tag.m_128451_("ThrowTick");
        this.capturedAim = tag.m_128471_("CapturedAim");
        this.launched = tag.m_128471_("Launched");
        this.ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        this.targetId = tag.m_128403_("Target") ? tag.m_128342_("Target") : null;
    }

    /**
     * Each vector is stored as three doubles under the key plus X, Y and Z; getVec reads the same
     * three keys.
     */
    private static void putVec(CompoundTag tag, String key, Vec3 v) {
        tag.m_128347_(key + "X", v.f_82479_);
        tag.m_128347_(key + "Y", v.f_82480_);
        tag.m_128347_(key + "Z", v.f_82481_);
    }

    private static Vec3 getVec(CompoundTag tag, String key) {
        return new Vec3(tag.m_128459_(key + "X"), tag.m_128459_(key + "Y"), tag.m_128459_(key + "Z"));
    }

    /**
     * Key names must match the load method exactly; owner and target are written only when set.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("LocalTick", this.localTick);
        tag.m_128350_("Scale", this.f_19804_.m_135370_(SCALE));
        tag.m_128379_("Impacted", this.f_19804_.m_135370_(IMPACTED));
        tag.m_128405_("OutroTicks", this.f_19804_.m_135370_(OUTRO_TICKS));
        tag.m_128405_("Index", this.f_19804_.m_135370_(INDEX));
        tag.m_128350_("ExplosionPower", this.explosionPower);
        tag.m_128350_("DirectHitDamage", this.directHitDamage);
        putVec(tag, "Start", this.startPos);
        putVec(tag, "Hover", this.hoverPos);
        putVec(tag, "Aim", this.lockedAim);
        tag.m_128405_("CaptureTick", this.captureTick);
        tag.m_128405_("ThrowTick", this.throwTick);
        tag.m_128379_("CapturedAim", this.capturedAim);
        tag.m_128379_("Launched", this.launched);
        if (this.ownerId != null) tag.m_128362_("Owner", this.ownerId);
        if (this.targetId != null) tag.m_128362_("Target", this.targetId);
    }

    /**
     * Uses Forge's spawning packet so clients build the lance through the spawn-message
     * constructor.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
