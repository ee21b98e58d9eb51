/*
 * Drives a hostile, animated monster that fights in melee and leaps at close targets to slam the
 * ground, and that can carry one Gospeler on its back. Each tick, the tick method counts down the
 * jump cooldown, starts a leap when a target is within two blocks, and resolves the landing into a
 * ripple wave, block particles, damage and knockup. When enraged, the leap breaks blocks in its
 * path and the slam covers a wider area. The carried rider is held only as a UUID, resolved on the
 * server each tick, then pinned with its physics locked and snapped behind the body. Two GeckoLib
 * controllers split looping movement animations from one-shot named procedure animations.
 */
package net.mcreator.thedulling.entity;

import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.world.VanityWaveManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BishopEntity extends Monster implements GeoEntity {

   /**
    * Synced data keys, registered with default values in the synched-data setup below; TEXTURE is
    * also written to and read from saved data.
    */
   public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(BishopEntity.class, EntityDataSerializers.f_135035_);
   public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(BishopEntity.class, EntityDataSerializers.f_135030_);
   public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(BishopEntity.class, EntityDataSerializers.f_135030_);
   private static final int NORMAL_SHOCKWAVE_RADIUS = 3;
   private static final int ENRAGED_SHOCKWAVE_RADIUS = 5;
   private static final int ENRAGED_BLOCK_SMASH_LIMIT_PER_TICK = 4;
   /**
    * GeckoLib keeps per-instance animation state here, handed back by getAnimatableInstanceCache.
    */
   private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
   private boolean swinging;
   private boolean lastloop;
   private long lastSwing;
   /**
    * Name of the one-shot animation to play, or "empty" when none; the procedure controller resets
    * it to "empty" once the clip stops.
    */
   public String animationprocedure = "empty";

   // Jump attack
   private int jumpCooldown = 0;
   /**
    * True from leap launch until the entity is back on the ground with at least 8 ticks elapsed;
    * while set, no new leap can start.
    */
   private boolean isJumpingAttack = false;
   private int jumpTicks = 0;

   public static final String BISHOP_GOSPELER_RIDER_TAG = "BishopGospelerRider";
   public double gospelerRiderHeightFactor = 0.6D;
   public double gospelerRiderBackOffset = 0.18D;
   /**
    * Only the rider's UUID is stored, never the entity, so a saved or unloaded rider is looked up
    * again by ID; null means no rider.
    */
   private UUID carriedGospelerUUID = null;

   /**
    * Headroom is probed in 0.5-block steps up to 6.5 blocks, which is 13 offset copies of the
    * bounding box (0.5, 1.0 … 6.5).
    */
   private static final double SLAM_JUMP_CLEARANCE_Y = 6.5D;
   private static final double SLAM_JUMP_CLEARANCE_STEP = 0.5D;
   /**
    * Cooldown in ticks applied when a non-enraged slam is refused for lack of headroom, so the
    * probe reruns every 10 ticks instead of every tick.
    */
   private static final int SLAM_NO_HEADROOM_COOLDOWN = 10;

   public BishopEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(ThedullingModEntities.BISHOP.get(), world);
   }

   public BishopEntity(EntityType<BishopEntity> type, Level world) {
      super(type, world);
      f_21364_ = 18;
      m_21557_(false);
      m_274367_(0.6f);
   }

   @Override
   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(SHOOT, false);
      this.f_19804_.m_135372_(ANIMATION, "undefined");
      this.f_19804_.m_135372_(TEXTURE, "bishopfinal");
   }

   public void setTexture(String texture) {
      this.f_19804_.m_135381_(TEXTURE, texture);
   }

   public String getTexture() {
      return this.f_19804_.m_135370_(TEXTURE);
   }

   /**
    * Returns true only when grounded and the bounding box, lifted by each step from 0.5 to 6.5
    * blocks, collides with nothing at any step; one blocked step refuses the leap.
    */
   private boolean hasJumpHeadroomForSlam() {
      if (!m_20096_()) {
         return false;
      }
      AABB box = m_20191_();
      Level level = m_9236_();
      for (double dy = SLAM_JUMP_CLEARANCE_STEP; dy <= SLAM_JUMP_CLEARANCE_Y; dy += SLAM_JUMP_CLEARANCE_STEP) {
         if (!level.m_45756_(this, box.m_82386_(0.0D, dy, 0.0D))) {
            return false;
         }
      }
      return true;
   }

   @Override
   public Packet<ClientGamePacketListener> m_5654_() {
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   @Override
   protected void m_8099_() {
      super.m_8099_();
      this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false) {
         @Override
         protected double m_6639_(LivingEntity entity) {
            // Melee reach as a squared distance: own width squared plus the target's width, so a
            // width of 2.0 against a 0.6-wide target gives 4.6.
            return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
         }
      });
      this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
      // Target filter: skips its own entity type, entities blocked by namespace data and veiled
      // mobs; entities with the DULL attribute are targeted only when its value is 0 or less, and
      // entities without it are always eligible.
      this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, (entity) -> {
         if (entity == null) return false;
         // Don't attack same entity type
         if (entity.m_6095_() == this.m_6095_()) return false;
         // Skip entities blocked by namespace data
         if (NoTargetNamespaceData.isEntityBlocked(m_9236_(), entity)) return false;
         // Don't attack veiled entities
         if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob)) return false;
         if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
            return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
         return true;
      }));
      this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
      this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
   }

   public boolean hasGospelerRider() {
      return this.carriedGospelerUUID != null;
   }

   /**
    * A rider is accepted only on the server, only while alive and not removed, only in the same
    * level, only if no rider is already held, and only if the rider is not riding anything.
    */
   public boolean canAcceptGospelerRider(GospelerEntity rider) {
      if (rider == null || !rider.m_6084_() || rider.m_213877_()) {
         return false;
      }
      if (this.m_9236_().f_46443_) {
         return false;
      }
      if (rider.m_9236_() != this.m_9236_()) {
         return false;
      }
      if (hasGospelerRider()) {
         return false;
      }
      if (rider.m_20159_() || rider.m_20202_() != null) {
         return false;
      }
      return true;
   }

   /**
    * Stores the UUID first, because snapGospelerRider resolves the rider through it; without that
    * step the snap would find nothing and clear the reference.
    */
   public boolean tryStartCarryingGospeler(GospelerEntity rider) {
      if (!canAcceptGospelerRider(rider)) {
         return false;
      }
      this.carriedGospelerUUID = rider.m_20148_();
      lockGospelerRiderPhysics(rider);
      snapGospelerRider();
      return true;
   }

   /**
    * Resolves only on a ServerLevel; on the client, or if the UUID maps to something other than a
    * Gospeler, it returns null.
    */
   private GospelerEntity getCarriedGospeler() {
      if (this.carriedGospelerUUID == null) {
         return null;
      }
      if (this.m_9236_() instanceof ServerLevel serverLevel) {
         Entity entity = serverLevel.m_8791_(this.carriedGospelerUUID);
         return entity instanceof GospelerEntity gospeler ? gospeler : null;
      }
      return null;
   }

   private void clearGospelerRiderReference() {
      this.carriedGospelerUUID = null;
   }

   /**
    * Turns off the rider's collision physics and gravity, stops its navigation, zeroes motion and
    * fall distance, and marks it for a motion sync, so it can be placed by position each tick
    * without drifting or taking fall damage; the persistent tag marks it as carried.
    */
   private void lockGospelerRiderPhysics(GospelerEntity rider) {
      if (rider == null) {
         return;
      }
      rider.f_19794_ = true;
      rider.m_20242_(true);
      rider.m_21557_(false);
      rider.m_21573_().m_26573_();
      rider.m_20256_(Vec3.f_82478_);
      rider.f_19789_ = 0.0F;
      rider.f_19812_ = true;
      rider.f_19864_ = true;
      rider.getPersistentData().m_128379_(BISHOP_GOSPELER_RIDER_TAG, true);
   }

   /**
    * Undoes the lock, clears the carried tag, and zeroes motion and fall distance so the rider
    * does not keep stale velocity once it is free.
    */
   private void unlockGospelerRiderPhysics(GospelerEntity rider) {
      if (rider == null) {
         return;
      }
      rider.f_19794_ = false;
      rider.m_20242_(false);
      rider.m_21557_(false);
      rider.m_20256_(Vec3.f_82478_);
      rider.f_19789_ = 0.0F;
      rider.f_19812_ = true;
      rider.f_19864_ = true;
      rider.getPersistentData().m_128473_(BISHOP_GOSPELER_RIDER_TAG);
   }

   /**
    * Drops the reference when the rider cannot be resolved, is dead or removed, or has changed
    * level, for example when it is not loaded when this runs after a reload; otherwise the lock is
    * applied again.
    */
   private void validateGospelerRider() {
      if (this.carriedGospelerUUID == null) {
         return;
      }

      GospelerEntity rider = getCarriedGospeler();
      if (rider == null
              || !rider.m_6084_()
              || rider.m_213877_()
              || rider.m_9236_() != this.m_9236_()) {
         clearGospelerRiderReference();
         return;
      }

      lockGospelerRiderPhysics(rider);
   }

   /**
    * Places the rider behind and above the body: at height 2.0 with factor 0.6 it sits 1.2 blocks
    * up, and 0.18 blocks behind along the horizontal facing.
    */
   private void snapGospelerRider() {
      GospelerEntity rider = getCarriedGospeler();
      if (rider == null || !rider.m_6084_() || rider.m_213877_()) {
         clearGospelerRiderReference();
         return;
      }

      Vec3 look = this.m_20154_();
      // Vertical look is dropped so the back offset stays horizontal; a straight up or down look
      // leaves a near-zero vector, so +Z is used instead to avoid normalizing zero.
      Vec3 flatLook = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
      if (flatLook.m_82556_() < 0.000001D) {
         flatLook = new Vec3(0.0D, 0.0D, 1.0D);
      }

      Vec3 back = flatLook.m_82541_().m_82490_(-this.gospelerRiderBackOffset);
      double x = this.m_20185_() + back.f_82479_;
      double y = this.m_20186_() + (double) this.m_20206_() * this.gospelerRiderHeightFactor;
      double z = this.m_20189_() + back.f_82481_;

      lockGospelerRiderPhysics(rider);
      // Body yaw and head yaw are copied from the carrier so the rider faces the same way; the
      // rider's own pitch is kept.
      rider.m_7678_(x, y, z, this.m_146908_(), rider.m_146909_());
      rider.m_5618_(this.f_20883_);
      rider.m_5616_(this.m_6080_());
      rider.m_20256_(Vec3.f_82478_);
      rider.f_19789_ = 0.0F;
      rider.f_19812_ = true;
      rider.f_19864_ = true;
   }

   /**
    * Unlocks the rider if it can still be resolved, and clears the reference either way so a
    * missing rider does not stay attached.
    */
   private void releaseGospelerRider() {
      GospelerEntity rider = getCarriedGospeler();
      if (rider != null) {
         unlockGospelerRiderPhysics(rider);
      }
      clearGospelerRiderReference();
   }

   private void tickGospelerRider() {
      validateGospelerRider();
      if (this.carriedGospelerUUID != null) {
         snapGospelerRider();
      }
   }

   @Override
   public MobType m_6336_() {
      return MobType.f_21640_;
   }

   @Override
   public SoundEvent m_7515_() {
      return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullmoan"));
   }

   @Override
   public void m_7355_(BlockPos pos, BlockState blockIn) {
      this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15f, 1);
   }

   @Override
   public SoundEvent m_7975_(DamageSource ds) {
      return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
   }

   @Override
   public SoundEvent m_5592_() {
      return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
   }

   /**
    * Refuses three damage types and suffocation ("inWall") before any health change; all other
    * damage goes through the normal handling.
    */
   @Override
   public boolean m_6469_(DamageSource source, float amount) {
      // Immune to these damage types
      if (source.m_276093_(DamageTypes.f_268671_))
         return false;
      if (source.m_276093_(DamageTypes.f_268722_))
         return false;
      if (source.m_276093_(DamageTypes.f_268565_))
         return false;
      // Does not take suffocation damage
      if ("inWall".equals(source.m_19385_()))
         return false;
      return super.m_6469_(source, amount);
   }

   // ===== Save/Load =====
   @Override
   public void m_7380_(CompoundTag compound) {
      super.m_7380_(compound);
      compound.m_128359_("Texture", this.getTexture());
      // The UUID key is written only when a rider is held, so on load a missing key restores the
      // "no rider" null state.
      if (this.carriedGospelerUUID != null) {
         compound.m_128362_("CarriedGospelerUUID", this.carriedGospelerUUID);
      }
   }

   @Override
   public void m_7378_(CompoundTag compound) {
      super.m_7378_(compound);
      if (compound.m_128441_("Texture"))
         this.setTexture(compound.m_128461_("Texture"));
      this.carriedGospelerUUID = compound.m_128403_("CarriedGospelerUUID") ? compound.m_128342_("CarriedGospelerUUID") : null;
   }

   // ===== Jump Attack =====
   @Override
   public void m_6075_() {
      // The parent tick runs first so that ground state and motion are current for the leap checks
      // below.
      super.m_6075_();

      // Recomputes the bounding box each tick from the dimensions returned by the size override.
      this.m_6210_();

      boolean enraged = EnragementManager.isEnraged(this);

      if (jumpCooldown > 0)
         jumpCooldown--;

      LivingEntity target = this.m_5448_();
      if (target != null) {
         double distanceSq = this.m_20280_(target);

         // Squared distance 4.0 means within 2 blocks; a leap also needs the ground, no cooldown
         // and no leap already in progress.
         if (distanceSq <= 4.0D && this.m_20096_() && jumpCooldown == 0 && !isJumpingAttack) {
            // Only the non-enraged leap needs headroom, since the enraged leap breaks blocks in
            // its path instead.
            if (!enraged && !hasJumpHeadroomForSlam()) {
               jumpCooldown = SLAM_NO_HEADROOM_COOLDOWN;
               // Leaving early here also skips the rest of this tick's updates.
               return;
            }
            // Sets a vertical speed of 1.0 while keeping horizontal motion, and marks an impulse
            // so the change is sent.
            this.m_20334_(this.m_20184_().f_82479_, 1.0D, this.m_20184_().f_82481_);
            this.f_19812_ = true;
            isJumpingAttack = true;
            jumpTicks = 0;
            // Grunt at volume 2, with the pitch lowered to 0.55 when enraged.
            this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:grunt")), 2, enraged ? 0.55f : 1.0f);
         }
      }

      if (isJumpingAttack) {
         jumpTicks++;

         // Blocks are only broken on the server, on each tick of an enraged leap.
         if (!this.m_9236_().f_46443_ && enraged && this.m_9236_() instanceof ServerLevel serverLevel) {
            smashEnragedLeapObstructions(serverLevel);
         }

         // Requiring 8 ticks keeps the launch tick, when the entity is still on the ground, from
         // counting as a landing.
         if (this.m_20096_() && jumpTicks >= 8) {
            isJumpingAttack = false;
            jumpCooldown = 40;

            BlockPos center = this.m_20183_();
            int radius = currentShockwaveRadius();

            // === Shockwave ===
            if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
               // The wave starts in the block under the feet, where the entity landed; the ring
               // count matches the damage radius.
               BlockPos origin = center.m_7495_();
               VanityWaveManager.Settings settings = VanityWaveManager.Settings.defaults()
                       .maxRing(radius)
                       .stepTicks(1)
                       .findSolidRange(2, 1)
                       .baseUpVel(enraged ? 0.76D : 0.62D)
                       .upVelFalloffPerRing(0.06D)
                       .upVelClamp(0.22D, enraged ? 0.90D : 0.75D)
                       .heightFromVel(1.35f, 0.28f, 0.95f)
                       .anim(1, 3, 1, 7)
                       .transform(0.01f, 1.015f, 2.0f)
                       .viewRange(64.0f);
               VanityWaveManager.start(serverLevel, origin, settings);
            }

            // === Block particles across the area ===
            if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
               // Covers a square of (2r+1)² blocks one layer below: 49 when r is 3, 121 when r is
               // 5; air blocks give no particles.
               for (int dx = -radius; dx <= radius; dx++) {
                  for (int dz = -radius; dz <= radius; dz++) {
                     BlockPos pos = center.m_7918_(dx, -1, dz);
                     BlockState state = serverLevel.m_8055_(pos);
                     if (!state.m_60795_()) {
                        serverLevel.m_8767_(
                              new BlockParticleOption(ParticleTypes.f_123794_, state),
                              pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                              enraged ? 12 : 8,
                              0.2, 0.1, 0.2,
                              0.1
                        );
                     }
                  }
               }
            }

            // Sound effect
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, this.m_5720_(), enraged ? 12.0F : 10.0F, enraged ? 0.75F : 1.0F);

            // Damage nearby entities in radius
            AABB area = new AABB(center).m_82377_(radius, enraged ? 1.5D : 1.0D, radius);
            List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, area, nearby -> nearby != this && nearby.m_6084_());

            for (LivingEntity victim : targets) {
               boolean hasDullAttr = victim.m_21204_().m_22171_(ThedullingModAttributes.DULL.get());
               boolean isDullAligned = hasDullAttr && victim.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0;
               // Entities with a positive DULL attribute are skipped by the slam, matching the
               // target filter.
               if (isDullAligned) continue;

               // === DAMAGE ===
               victim.m_6469_(this.m_269291_().m_269333_(this), 6.0F);
               // === KNOCKUP ===
               victim.m_20334_(victim.m_20184_().f_82479_, enraged ? 1.8D : 1.5D, victim.m_20184_().f_82481_);
            }
         }
      }

      // The rider is updated last, after this tick's movement, so it snaps to the newest position;
      // only the server runs this.
      if (!this.m_9236_().f_46443_) {
         tickGospelerRider();
      }
   }

   /**
    * Enrage is read again here, so a change since the tick began picks the new radius: 3 normally,
    * 5 when enraged.
    */
   private int currentShockwaveRadius() {
      return EnragementManager.isEnraged(this)
              ? ENRAGED_SHOCKWAVE_RADIUS
              : NORMAL_SHOCKWAVE_RADIUS;
   }

   /**
    * Breaks up to 4 blocks per tick in a box around the body, stretched along the current motion;
    * the box bottom is raised 0.15 so the floor under the feet is left alone.
    */
   private void smashEnragedLeapObstructions(ServerLevel serverLevel) {
      AABB box = this.m_20191_();
      Vec3 motion = this.m_20184_();
      AABB smashBox = new AABB(
              box.f_82288_ - 0.08D,
              box.f_82289_ + 0.15D,
              box.f_82290_ - 0.08D,
              box.f_82291_ + 0.08D,
              box.f_82292_ + 0.45D,
              box.f_82293_ + 0.08D
      ).m_82363_(motion.f_82479_, Math.max(0.0D, motion.f_82480_) + 0.35D, motion.f_82481_);

      int minX = Mth.m_14107_(smashBox.f_82288_);
      int minY = Mth.m_14107_(smashBox.f_82289_);
      int minZ = Mth.m_14107_(smashBox.f_82290_);
      int maxX = Mth.m_14107_(smashBox.f_82291_);
      int maxY = Mth.m_14107_(smashBox.f_82292_);
      int maxZ = Mth.m_14107_(smashBox.f_82293_);
      int broken = 0;

      BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
      // The loops go by layer, lowest first, and each loop checks the cap, so once 4 blocks are
      // broken the scan stops.
      for (int y = minY; y <= maxY && broken < ENRAGED_BLOCK_SMASH_LIMIT_PER_TICK; y++) {
         for (int x = minX; x <= maxX && broken < ENRAGED_BLOCK_SMASH_LIMIT_PER_TICK; x++) {
            for (int z = minZ; z <= maxZ && broken < ENRAGED_BLOCK_SMASH_LIMIT_PER_TICK; z++) {
               mutable.m_122178_(x, y, z);
               // An immutable copy is taken, since the mutable position is reused on each step.
               BlockPos pos = mutable.m_7949_();

               if (!canEnragedSmashBlock(serverLevel, pos)) {
                  continue;
               }

               BlockState state = serverLevel.m_8055_(pos);
               // Plays the break effect and sound for this block state before the block is
               // removed; the false argument is the removal flag.
               serverLevel.m_46796_(2001, pos, Block.m_49956_(state));
               serverLevel.m_7471_(pos, false);
               broken++;
            }
         }
      }
   }

   /**
    * Refuses blocks in unloaded chunks, air, blocks that fail the state check, blocks with a block
    * entity, and blocks with negative hardness (unbreakable ones).
    */
   private boolean canEnragedSmashBlock(ServerLevel serverLevel, BlockPos pos) {
      if (!serverLevel.m_46749_(pos)) {
         return false;
      }

      BlockState state = serverLevel.m_8055_(pos);
      if (state.m_60795_()) {
         return false;
      }
      if (!state.m_280555_()) {
         return false;
      }
      if (state.m_155947_() || serverLevel.m_7702_(pos) != null) {
         return false;
      }
      if (state.m_60800_(serverLevel, pos) < 0.0F) {
         return false;
      }
      return true;
   }

   @Override
   public EntityDimensions m_6972_(Pose pose) {
      EntityDimensions dims = super.m_6972_(pose);
      // Scales the base dimensions by 1.0, so they are unchanged.
      return dims.m_20388_(1.0f);
   }

   public static void init() {
      // Spawns on the ground, never on Peaceful, and only where both the monster spawn check and
      // the mob spawn check pass.
      SpawnPlacements.m_21754_(ThedullingModEntities.BISHOP.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
         return world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random);
      });
   }

   public static AttributeSupplier.Builder createAttributes() {
      AttributeSupplier.Builder builder = Mob.m_21552_();
      builder = builder.m_22268_(Attributes.f_22279_, 0.2);
      builder = builder.m_22268_(Attributes.f_22276_, 50);
      builder = builder.m_22268_(Attributes.f_22284_, 10);
      builder = builder.m_22268_(Attributes.f_22281_, 0);
      builder = builder.m_22268_(Attributes.f_22277_, 24);
      builder = builder.m_22268_(Attributes.f_22278_, 6);
      return builder;
   }

   private PlayState movementPredicate(AnimationState event) {
      if (this.animationprocedure.equals("empty")) {
         // Plays walk when moving or when the limb swing is outside -0.15 to 0.15, idle otherwise,
         // and nothing while a procedure animation is set.
         if ((event.isMoving() || !(event.getLimbSwingAmount() > -0.15F) || !(event.getLimbSwingAmount() < 0.15F))) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
         }
         return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
      }
      return PlayState.STOP;
   }

   /**
    * Remembers which procedure played on the last poll, so a changed name restarts the controller
    * instead of blending into the old clip.
    */
   String prevAnim = "empty";

   private PlayState procedurePredicate(AnimationState event) {
      // Plays the named clip when a procedure is set and the controller has stopped, or when the
      // name differs from the last one; when the clip stops, the name resets to "empty", which
      // hands control back to the movement controller.
      if (!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
              || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
         if (!this.animationprocedure.equals(prevAnim))
            event.getController().forceAnimationReset();
         event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
         if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            this.animationprocedure = "empty";
            event.getController().forceAnimationReset();
         }
      } else if (this.animationprocedure.equals("empty")) {
         prevAnim = "empty";
         return PlayState.STOP;
      }
      prevAnim = this.animationprocedure;
      return PlayState.CONTINUE;
   }

   @Override
   protected void m_6153_() {
      // Death-animation counter: the rider is released on the first tick on the server, and the
      // body is removed at tick 20.
      ++this.f_20919_;
      if (this.f_20919_ == 1 && !this.m_9236_().f_46443_) {
         this.releaseGospelerRider();
      }
      if (this.f_20919_ == 20) {
         this.m_142687_(Entity.RemovalReason.KILLED);
         this.m_21226_();
      }
   }

   public String getSyncedAnimation() {
      return this.f_19804_.m_135370_(ANIMATION);
   }

   public void setAnimation(String animation) {
      this.f_19804_.m_135381_(ANIMATION, animation);
   }

   @Override
   public void registerControllers(AnimatableManager.ControllerRegistrar data) {
      // Both controllers blend over 4 ticks; movement owns the loops and procedure owns one-shot
      // clips, and each stops while the other is active.
      data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
      data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
   }

   @Override
   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }
}
