// Stand-in for Minecraft 1.20.1's Entity: position, rotation, motion, box, synched/persistent data, tags, passengers, save/load.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class Entity {
    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
    }

    private static int nextId = 1;

    private final EntityType<?> type;
    private Level level;
    private int id = nextId++;
    private UUID uuid;
    private CompoundTag persistentData = new CompoundTag();
    private final Set<String> tags = new HashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private boolean onGround, noGravity, silent, invulnerable, invisible, customNameVisible;
    private Component customName;
    private int remainingFireTicks;
    private RemovalReason removalReason;

    protected final SynchedEntityData f_19804_;
    protected final SynchedEntityData entityData;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final RandomSource random = f_19796_;
    public int f_19797_;
    public boolean f_19794_;
    public boolean f_19812_;
    public boolean f_19864_;
    public boolean hurtMarked;
    private float maxUpStep = 0.6F;
    public float f_19789_;
    public float fallDistance; // official name of f_19789_: mirrored in the fall check, a write to it is taken over there
    private float fallMirror;
    public double f_19854_, f_19855_, f_19856_;
    public double f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_;
    public boolean f_19862_, f_19863_;
    public int f_19802_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.dimensions = type.m_20680_();
        this.bb = dimensions.makeBoundingBox(0, 0, 0);
        this.f_19804_ = new SynchedEntityData(this);
        this.entityData = f_19804_;
        this.m_8097_();
    }

    // ---- identity and level
    /** level */
    public Level m_9236_() { return level; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    /** getType */
    public EntityType<?> m_6095_() { return type; }
    /** getId */
    public int m_19879_() { return id; }
    public int getId() { return id; }
    /** setId */
    public void m_20234_(int id) { this.id = id; }
    /** getUUID */
    public UUID m_20148_() { return uuid; }
    public UUID getUUID() { return uuid; }
    /** setUUID */
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    /** getRandom */
    public RandomSource m_217043_() { return f_19796_; }
    public RandomSource getRandom() { return f_19796_; }
    /** damageSources */
    public DamageSources m_269291_() { return level.m_269111_(); }
    public CompoundTag getPersistentData() { return persistentData; }
    /** getEntityData */
    public SynchedEntityData m_20088_() { return f_19804_; }
    /** getTags */
    public Set<String> m_19880_() { return tags; }
    /** addTag */
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
    /** removeTag */
    public boolean m_20137_(String tag) { return tags.remove(tag); }

    // ---- hooks
    /** defineSynchedData */
    protected void m_8097_() { defineSynchedData(); }
    /** onSyncedDataUpdated: a synched value has changed */
    public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> key) {}
    protected void defineSynchedData() { }
    /** readAdditionalSaveData */
    protected void m_7378_(CompoundTag tag) { readAdditionalSaveData(tag); }
    protected void readAdditionalSaveData(CompoundTag tag) { }
    /** addAdditionalSaveData */
    protected void m_7380_(CompoundTag tag) { addAdditionalSaveData(tag); }
    protected void addAdditionalSaveData(CompoundTag tag) { }
    /** getAddEntityPacket */
    public Packet<ClientGamePacketListener> m_5654_() { return getAddEntityPacket(); }
    /**
     * Gives null in this stub, whereas Minecraft's Entity leaves this method abstract and each
     * real entity returns a spawn packet.
     */
    public Packet<ClientGamePacketListener> getAddEntityPacket() { return null; }
    public void onAddedToWorld() { }
    /** startSeenByPlayer */
    public void m_6452_(ServerPlayer player) { }
    /** stopSeenByPlayer */
    public void m_6457_(ServerPlayer player) { }
    /** interact */
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return net.minecraft.world.InteractionResult.PASS; }
    /** awardKillScore */
    public void m_5993_(Entity killed, int score, DamageSource source) { }
    private boolean sprinting;
    /** setSprinting */
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    // ---- position
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /** getY(scale): a height within the box */
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    /** getEyeY */
    public double m_20188_() { return y + m_20192_(); }
    /** getEyeHeight */
    public float m_20192_() { return dimensions.f_20378_ * 0.85F; }
    /** position */
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 position() { return m_20182_(); }
    /** getPosition(partialTick) */
    public Vec3 m_20318_(float partialTick) {
        return new Vec3(Mth.m_14139_(partialTick, f_19854_, x), Mth.m_14139_(partialTick, f_19855_, y), Mth.m_14139_(partialTick, f_19856_, z));
    }
    /** getEyePosition */
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    /** getEyePosition(partialTick) */
    public Vec3 m_20299_(float partialTick) { return m_20318_(partialTick).m_82520_(0, m_20192_(), 0); }
    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }
    /** chunkPosition */
    public ChunkPos m_146902_() { return new ChunkPos(m_20183_()); }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = dimensions.makeBoundingBox(x, y, z);
    }
    /** setPos(Vec3) */
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    /** moveTo(x, y, z, yRot, xRot) */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }
    public void moveTo(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    /** moveTo(x, y, z) */
    public void m_6027_(double x, double y, double z) { moveTo(x, y, z); }
    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        moveTo(x, y, z);
        for (Entity p : passengers) p.positionRider();
    }

    // ---- rotation
    public float m_146908_() { return yRot; }
    /** getDirection: the horizontal direction of the entity's yaw (0 = south, 90 = west) */
    public net.minecraft.core.Direction m_6350_() {
        return switch (Mth.m_14107_(yRot / 90.0 + 0.5) & 3) {
            case 0 -> net.minecraft.core.Direction.SOUTH;
            case 1 -> net.minecraft.core.Direction.WEST;
            case 2 -> net.minecraft.core.Direction.NORTH;
            default -> net.minecraft.core.Direction.EAST;
        };
    }
    public float m_146909_() { return xRot; }
    /** setYRot */
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    /** setXRot */
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = Mth.m_14036_(xRot % 360.0F, -90.0F, 90.0F); }
    /** getYHeadRot */
    public float m_6080_() { return 0.0F; }
    /** setYHeadRot */
    public void m_5616_(float rot) { }
    /** setYBodyRot */
    public void m_5618_(float rot) { m_146922_(rot); }
    /** getViewVector */
    public Vec3 m_20252_(float partialTick) { return m_20171_(xRot, yRot); }
    /** getLookAngle */
    public Vec3 m_20154_() { return m_20252_(1.0F); }
    /** calculateViewVector */
    protected final Vec3 m_20171_(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float f1 = -yRot * ((float) Math.PI / 180F);
        float c1 = Mth.m_14089_(f1), s1 = Mth.m_14031_(f1), c = Mth.m_14089_(f), s = Mth.m_14031_(f);
        return new Vec3(s1 * c, -s, c1 * c);
    }

    // ---- distance
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public double distanceToSqr(Entity e) { return m_20280_(e); }
    public double m_20275_(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    /** distanceTo */
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // ---- motion
    public Vec3 m_20184_() { return deltaMovement; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void m_20256_(Vec3 v) { setDeltaMovement(v); }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { setDeltaMovement(x, y, z); }
    public void setDeltaMovement(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    /** push(x, y, z) */
    public void m_5997_(double x, double y, double z) {
        deltaMovement = deltaMovement.m_82520_(x, y, z);
        f_19812_ = true;
    }
    /** push(Entity): entities shove each other apart */
    public void m_7334_(Entity other) {
        // Unlike Minecraft, this stub pushes entities apart even when either of them has noPhysics
        // set.
        if (m_20365_(other)) return;
        double dx = other.x - x, dz = other.z - z, d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
        dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
        if (!isVehicleOrPassenger() && m_6094_()) m_5997_(-dx, 0, -dz);
        if (!other.isVehicleOrPassenger() && other.m_6094_()) other.m_5997_(dx, 0, dz);
    }
    private boolean isVehicleOrPassenger() { return vehicle != null || !passengers.isEmpty(); }
    /** isPassengerOfSameVehicle */
    public boolean m_20365_(Entity other) { return vehicle != null && vehicle == other.vehicle; }
    /** isNoGravity */
    public boolean m_20068_() { return noGravity; }
    /** setNoGravity */
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    /** onGround */
    public boolean m_20096_() { return onGround; }
    /** setOnGround */
    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    private boolean solidAt(double x, double y, double z) {
        BlockState s = level.m_8055_(BlockPos.m_274561_(x, y, z));
        return s != null && s.m_280296_();
    }

    /** move: moves by the vector, stopping on solid blocks (flat-world collision: feet, body and head columns). */
    public void m_6478_(MoverType type, Vec3 motion) {
        // This stub probes only solid blocks in the entity's own column at a few heights and never
        // climbs by maxUpStep, while Minecraft collides the whole bounding box against block
        // shapes and steps up ledges.
        if (f_19794_) {
            m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
            return;
        }
        double dx = motion.f_82479_, dy = motion.f_82480_, dz = motion.f_82481_;
        double ny = y + dy;
        boolean landed = false, vHit = false;
        if (dy <= 0) {
            for (int by = Mth.m_14107_(y + 1.0E-7) - 1; by >= Mth.m_14107_(ny) - 1 && by + 1 >= ny - 1.0E-7; by--) {
                if (solidAt(x, by + 0.5, z)) { ny = by + 1; landed = true; vHit = dy < 0; break; }
            }
        } else if (solidAt(x, ny + m_20206_(), z)) {
            ny = Math.max(y, Mth.m_14107_(ny + m_20206_()) - m_20206_());
            vHit = true;
        }
        for (int i = 0; i < 4 && solidAt(x, ny + 1.0E-7, z); i++) { ny = Mth.m_14107_(ny + 1.0E-7) + 1; landed = true; }
        double nx = x + dx, nz = z + dz;
        boolean hHit = false;
        if ((dx != 0 || dz != 0) && (solidAt(nx, ny + 0.01, nz) || solidAt(nx, ny + Math.min(1.0, m_20206_() * 0.5), nz))) {
            nx = x;
            nz = z;
            hHit = true;
        }
        double fell = y - ny;
        m_6034_(nx, ny, nz);
        f_19862_ = hHit;
        f_19863_ = vHit;
        onGround = landed;
        if (hHit) deltaMovement = new Vec3(0, deltaMovement.f_82480_, 0);
        if (vHit) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        BlockPos below = m_20183_().m_7495_();
        BlockState belowState = level.m_8055_(below);
        m_7840_(-fell, landed, belowState, below);
        if (landed) belowState.m_60734_().m_141947_(level, below, belowState, this);
        m_20101_();
    }

    /** checkInsideBlocks: each block the bounding box overlaps gets entityInside */
    protected void m_20101_() {
        AABB box = m_20191_();
        for (int bx = Mth.m_14107_(box.f_82288_); bx <= Mth.m_14107_(box.f_82291_ - 1.0E-7); bx++)
            for (int by = Mth.m_14107_(box.f_82289_); by <= Mth.m_14107_(box.f_82292_ - 1.0E-7); by++)
                for (int bz = Mth.m_14107_(box.f_82290_); bz <= Mth.m_14107_(box.f_82293_ - 1.0E-7); bz++) {
                    BlockPos p = new BlockPos(bx, by, bz);
                    level.m_8055_(p).entityInside(level, p, this);
                }
    }

    /** checkFallDamage */
    protected void m_7840_(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (fallDistance != fallMirror) f_19789_ = fallDistance;
        if (onGround) {
            // Calls causeFallDamage directly, while Minecraft passes the fall through the block
            // landed on, which can lessen or cancel it. The base causeFallDamage here also returns
            // false without handing the fall on to passengers, as Minecraft's does.
            if (f_19789_ > 0.0F) m_142535_(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            f_19789_ -= (float) dy;
        }
        fallDistance = fallMirror = f_19789_;
    }

    /** causeFallDamage */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }

    // ---- box and dimensions
    public AABB m_20191_() { return bb; }
    public AABB getBoundingBox() { return bb; }
    /** getBoundingBoxForCulling */
    public AABB m_6921_() { return bb; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public float getBbWidth() { return m_20205_(); }
    public float getBbHeight() { return m_20206_(); }
    /** setMaxUpStep */
    public void m_274367_(float step) { maxUpStep = step; }
    public void setMaxUpStep(float step) { m_274367_(step); }
    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) { return getDimensions(pose); }
    public EntityDimensions getDimensions(Pose pose) { return type.m_20680_(); }
    /** refreshDimensions */
    public void m_6210_() {
        dimensions = m_6972_(pose);
        bb = dimensions.makeBoundingBox(x, y, z);
    }
    /** setPose */
    public void m_20124_(Pose pose) { this.pose = pose; m_6210_(); }

    // ---- state
    /** isAlive */
    public boolean m_6084_() { return !m_213877_(); }
    public boolean isAlive() { return m_6084_(); }
    /** isRemoved */
    public boolean m_213877_() { return removalReason != null; }
    public boolean isRemoved() { return m_213877_(); }
    /** discard */
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    /** remove */
    public void m_142687_(RemovalReason reason) { remove(reason); }
    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        m_20153_();
        if (vehicle != null) m_8127_();
        if (level != null) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this, level));
    }
    /** kill */
    public void kill() { m_142687_(RemovalReason.KILLED); }
    public void m_6074_() { kill(); }
    /** hurt: plain entities take no damage */
    public boolean m_6469_(DamageSource source, float amount) { return hurt(source, amount); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    /** isInvulnerableTo: the invulnerable flag spares all but a creative player's damage */
    public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable && !(source.m_7639_() instanceof net.minecraft.world.entity.player.Player p && p.m_7500_()); }
    /** setSilent */
    public void m_20225_(boolean silent) { this.silent = silent; }
    /** isInvisible */
    public boolean m_20145_() { return invisible; }
    /** setInvisible */
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    /** isSpectator */
    public boolean m_5833_() { return false; }
    public boolean isSpectator() { return m_5833_(); }
    /** isInWater: the block at the entity's feet holds water */
    public boolean m_20069_() { return level != null && level.m_6425_(m_20183_()).m_76152_() == net.minecraft.world.level.material.Fluids.f_76193_; }
    /** isInWaterOrBubble */
    public boolean m_20072_() { return m_20069_(); }
    /** isUnderWater: the block at the entity's eyes holds water */
    public boolean m_5842_() { return level != null && level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z)).m_76152_() == net.minecraft.world.level.material.Fluids.f_76193_; }
    /** isInLava */
    public boolean m_20077_() { return false; }
    /** isInWaterRainOrBubble */
    public boolean m_20071_() { return m_20072_(); }
    /** setSecondsOnFire */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    /** isOnFire */
    public boolean m_6060_() { return remainingFireTicks > 0; }
    /** getPistonPushReaction */
    public net.minecraft.world.level.material.PushReaction m_7752_() { return net.minecraft.world.level.material.PushReaction.NORMAL; }
    /** isPushable */
    public boolean m_6094_() { return false; }
    /** canBeCollidedWith */
    public boolean m_5829_() { return false; }
    /** canCollideWith */
    public boolean m_7337_(Entity other) { return other.m_5829_() && !m_20365_(other); }
    /** isPickable */
    public boolean m_6087_() { return false; }
    /** isAttackable */
    public boolean m_6097_() { return true; }
    /** isPushedByFluid-like flag the mod overrides */
    public boolean m_6051_() { return false; }
    /** canChangeDimensions */
    public boolean m_6072_() { return true; }
    /** shouldRenderAtSqrDistance */
    public boolean m_6783_(double distance) { return distance < 4096.0; }
    /** playSound */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { playSound(sound, volume, pitch); }
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }
    /** playStepSound */
    protected void m_7355_(BlockPos pos, BlockState state) { playStepSound(pos, state); }
    /**
     * Empty in this stub, whereas Minecraft plays the step sound of the block walked on.
     */
    protected void playStepSound(BlockPos pos, BlockState state) { }
    /** sendSystemMessage: only players show it */
    public void m_213846_(Component message) { }
    /** getSoundSource */
    public net.minecraft.sounds.SoundSource m_5720_() { return net.minecraft.sounds.SoundSource.NEUTRAL; }

    // ---- names
    /** getName */
    public Component m_7755_() { return customName != null ? customName : type.m_20676_(); }
    public Component getName() { return m_7755_(); }
    /** getDisplayName */
    public Component m_5446_() { return m_7755_(); }
    /** getCustomName */
    public Component m_7770_() { return customName; }
    /** setCustomName */
    public void m_6593_(Component name) { customName = name; }
    /** hasCustomName */
    public boolean m_8077_() { return customName != null; }
    /** setCustomNameVisible */
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    /** isCustomNameVisible */
    public boolean m_20151_() { return customNameVisible; }

    // ---- passengers
    /** isPassenger */
    public boolean m_20159_() { return vehicle != null; }
    /** getVehicle */
    public Entity m_20202_() { return vehicle; }
    /** isVehicle */
    public boolean m_20160_() { return !passengers.isEmpty(); }
    /** getFirstPassenger */
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    /** startRiding */
    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }
    /** startRiding(vehicle, force) */
    public boolean m_7998_(Entity vehicle, boolean force) {
        // The force flag is ignored here. Minecraft checks canRide and canAddPassenger unless
        // forced and lets Forge cancel the mount through an event, but this stub mounts anything
        // that forms no riding loop.
        if (vehicle == null || vehicle == this.vehicle || vehicle == this) return false;
        for (Entity e = vehicle; e != null; e = e.vehicle) if (e == this) return false;
        if (this.vehicle != null) m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        positionRider();
        return true;
    }
    /** stopRiding */
    public void m_8127_() {
        if (vehicle != null) {
            Entity v = vehicle;
            vehicle = null;
            v.passengers.remove(this);
        }
    }
    /** ejectPassengers */
    public void m_20153_() { for (Entity p : List.copyOf(passengers)) p.m_8127_(); }
    /** getPassengersRidingOffset */
    public double m_6048_() { return m_20206_() * 0.75; }
    /** getMyRidingOffset */
    public double m_6049_() { return 0.0; }
    void positionRider() {
        if (vehicle != null) m_6034_(vehicle.x, vehicle.y + vehicle.m_6048_() + m_6049_(), vehicle.z);
    }

    // ---- ticking
    /** tick */
    public void m_8119_() { tick(); }
    public void tick() { m_6075_(); }

    /** baseTick */
    public void m_6075_() {
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        if (vehicle != null) {
            if (vehicle.m_213877_()) m_8127_();
            else positionRider();
        }
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !level.f_46443_) m_6469_(m_269291_().onFire(), 1.0F);
            remainingFireTicks--;
        }
        f_19797_++;
    }

    // ---- save / load
    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Writes Pos and Motion as X/Y/Z compounds, rotation as separate YRot/XRot floats,
        // CustomName as plain text and Tags as a compound of booleans. Minecraft writes lists for
        // Pos, Motion, Rotation and Tags and JSON for the name, so neither layout loads the other.
        tag.m_128365_("Pos", vec(x, y, z));
        tag.m_128365_("Motion", vec(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        tag.m_128379_("CustomNameVisible", customNameVisible);
        tag.m_128379_("Silent", silent);
        tag.m_128379_("NoGravity", noGravity);
        CompoundTag t = new CompoundTag();
        for (String s : tags) t.m_128379_(s, true);
        tag.m_128365_("Tags", t);
        // Puts the live persistent-data tag in place, while Forge stores a copy, so later changes
        // made through getPersistentData also appear in a tag saved earlier.
        tag.m_128365_("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }

    private static CompoundTag vec(double x, double y, double z) {
        CompoundTag t = new CompoundTag();
        t.m_128347_("X", x);
        t.m_128347_("Y", y);
        t.m_128347_("Z", z);
        return t;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128441_("Pos")) {
            CompoundTag p = tag.m_128469_("Pos");
            m_7678_(p.m_128459_("X"), p.m_128459_("Y"), p.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        }
        if (tag.m_128441_("Motion")) {
            CompoundTag m = tag.m_128469_("Motion");
            m_20334_(m.m_128459_("X"), m.m_128459_("Y"), m.m_128459_("Z"));
        }
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        customNameVisible = tag.m_128471_("CustomNameVisible");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("Tags")) {
            tags.clear();
            tags.addAll(tag.m_128469_("Tags").m_128431_());
        }
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format("%.2f", x) + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
    }
}
