/*
 * Defines a hostile animated mob that fights from range with a charged curse beam. Its attack goal
 * keeps it behind an allied shield mob or inside a 4 to 12 block band around its target. Once the
 * cooldown time stored in nextAttackGameTime has passed, the goal starts a 60-tick telegraph,
 * which the per-tick method m_6075_ counts down while rechecking the target. At zero the shot
 * damages the target, applies HERETIC and schedules the next attack, with enragement shortening
 * cooldowns and strengthening the effect. Two GeckoLib controllers split looping movement
 * animations from one-shot animations named in animationprocedure.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.thedulling.CursebringerBeamVfxManager;
import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.VfxWaveManager;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.mcreator.thedulling.procedures.CursebringerEntityDiesProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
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

public class CursebringerEntity extends Monster implements GeoEntity {
   /**
    * Synced boolean registered with default false in m_8097_; nothing else in this class reads or
    * writes it.
    */
   public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(CursebringerEntity.class, EntityDataSerializers.f_135035_);
   /**
    * Synced copy of the one-shot animation name, written by setAnimation when the curse shot
    * fires.
    */
   public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(CursebringerEntity.class, EntityDataSerializers.f_135030_);
   /**
    * Synced texture key; it is persisted under the "Texture" NBT key, so a changed texture
    * survives a reload.
    */
   public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(CursebringerEntity.class, EntityDataSerializers.f_135030_);
   private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
   /**
    * "empty" means no one-shot animation is active. It becomes "curse" when a shot fires, and
    * procedurePredicate sets it back to "empty" once the controller reports STOPPED.
    */
   public String animationprocedure = "empty";
   /**
    * Value of animationprocedure seen on the previous procedurePredicate call, used to detect a
    * new animation and force a controller reset.
    */
   private String prevAnim = "empty";
   // Game time at which the next attack may begin
   private long nextAttackGameTime = 0L;
   // Telegraph hold
   private int telegraphTicks = 0;
   /**
    * Captured in beginTelegraph; the countdown in m_6075_ validates and fires at this entity, not
    * at whatever m_5448_ returns later.
    */
   private LivingEntity telegraphTarget = null;
   /**
    * Makes the charge sound play on the first countdown tick only; cancelTelegraph and the firing
    * branch both clear it for the next telegraph.
    */
   private boolean telegraphSoundPlayed = false;
   // Desired attack distance band (start firing if target is within this range)
   private static final int DESIRED_MIN_DIST = 4;
   private static final int DESIRED_MAX_DIST = 12;
   // Cooldown values (ticks)
   private static final int NORMAL_ATTACK_COOLDOWN_TICKS = 100;
   private static final int ENRAGED_ATTACK_COOLDOWN_TICKS = 30;
   // Telegraph duration (ticks)
   private static final int TELEGRAPH_TOTAL_TICKS = 60;
   /**
    * HERETIC effect durations in ticks, chosen per shot by currentHereticDurationTicks.
    */
   private static final int NORMAL_HERETIC_DURATION = 100;
   private static final int ENRAGED_HERETIC_DURATION = 200;
   private static final float NORMAL_HERETIC_DAMAGE = 6.0F;
   private static final float ENRAGED_HERETIC_DAMAGE = 9.0F;
   /**
    * Public tuning values for hiding behind allies; findBestShieldAlly raises the search radius
    * and target distance to at least 1.0 before use.
    */
   public double shieldHideSearchRadius = 18.0D;
   public double shieldHideTargetMaxDistance = 20.0D;
   public double shieldHideDistanceBehindAlly = 2.40D;
   public double shieldHideArrivalDistance = 1.25D;
   public double shieldHideMoveSpeed = 1.05D;

   /**
    * Network spawn constructor; it ignores the packet and builds the entity from the registered
    * CURSEBRINGER type.
    */
   public CursebringerEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(ThedullingModEntities.CURSEBRINGER.get(), world);
   }

   public CursebringerEntity(EntityType<CursebringerEntity> type, Level world) {
      super(type, world);
      this.f_21364_ = 100; // XP on death
      this.m_21557_(false);
      this.m_274367_(2.6F);
   }

   /**
    * Registers the three synced values with their defaults, so getters return "empty" and
    * "cursebringerfinal" before anything is set.
    */
   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(SHOOT, false);
      this.f_19804_.m_135372_(ANIMATION, "empty");
      this.f_19804_.m_135372_(TEXTURE, "cursebringerfinal");
   }

   public void setTexture(String texture) {
      this.f_19804_.m_135381_(TEXTURE, texture);
   }

   public String getTexture() {
      return this.f_19804_.m_135370_(TEXTURE);
   }

   public String getSyncedAnimation() {
      return this.f_19804_.m_135370_(ANIMATION);
   }

   public void setAnimation(String animation) {
      this.f_19804_.m_135381_(ANIMATION, animation);
   }

   public Packet<ClientGamePacketListener> m_5654_() {
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   /**
    * Goal priority order matters: the curse attack at 1 outranks strolling and looking around, and
    * because it claims MOVE and LOOK, those goals cannot steer the mob while it runs.
    */
   protected void m_8099_() {
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      this.f_21345_.m_25352_(1, new CursebringerEntity.CurseAttackGoal(this));
      this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0D));
      this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
      this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
      // Target filter for the nearest-target goal: it rejects the same entity type, entities
      // blocked by NoTargetNamespaceData, mobs veiled by VeilMindControl, and any entity whose
      // DULL attribute is present and above zero.
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, (entity) -> {
         if (entity == null) {
            return false;
         }
         // Don't target same entity type.
         if (entity.m_6095_() == this.m_6095_()) {
            return false;
         }
    
         // Don't target blocked entities.
         if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity)) {
            return false;
         }
    
         // Don't target entities being mind controlled by Veil.
         if (entity instanceof Mob m && VeilMindControl.isVeiled(m)) {
            return false;
         }
    
         // Keep dull attribute behaviour.
         if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
            return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0.0D;
         }
         return true;
       }));
   }
 
   /**
    * Treats an entity as dull either by the "dull" string in the set from m_19880_, or, for living
    * entities, by a DULL attribute value above zero; a missing attribute counts as not dull.
    */
   private boolean isDull(Entity entity) {
      if (entity == null)
         return false;
      if (entity.m_19880_().contains("dull"))
         return true;
      if (entity instanceof LivingEntity living) {
         AttributeInstance inst = living.m_21051_(ThedullingModAttributes.DULL.get());
         return inst != null && inst.m_22135_() > 0.0D;
      }
      return false;
   }
 
   /**
    * Common check used before starting and firing a telegraph. Beyond null, self and dull, it
    * rejects candidates failing m_213877_ or m_21224_, and players for whom m_7500_ or m_5833_
    * holds.
    */
   private boolean isValidTarget(LivingEntity candidate) {
      if (candidate == null || candidate.m_213877_() || candidate.m_21224_())
         return false;
      if (candidate == this)
         return false;
      if (isDull(candidate))
         return false;
      if (candidate instanceof Player player) {
         if (player.m_7500_() || player.m_5833_())
            return false;
      }
      return true;
   }
 
   /**
    * Prevents dull targets from being assigned as Curse Bringer's target.
    */
   @Override
   public void m_6710_(LivingEntity target) {
      // A dull target is replaced by null here, so every path that assigns a target goes through
      // the dull filter.
      super.m_6710_(target != null && isDull(target) ? null : target);
   }
 

   public static void init() {
      // Spawning is refused on peaceful difficulty and otherwise requires both the Monster and Mob
      // spawn checks to pass.
      SpawnPlacements.m_21754_((EntityType)ThedullingModEntities.CURSEBRINGER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
              (entityType, world, reason, pos, random) -> world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random));
   }

   public static AttributeSupplier.Builder createAttributes() {
      // Builds the base attribute set with six fixed values on top of the Mob defaults.
      return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25D).m_22268_(Attributes.f_22276_, 50.0D).m_22268_(Attributes.f_22284_, 5.0D).m_22268_(Attributes.f_22281_, 0.0D).m_22268_(Attributes.f_22277_, 32.0D).m_22268_(Attributes.f_22278_, 0.5D);
   }

   public MobType m_6336_() {
      return MobType.f_21640_;
   }

   public SoundEvent m_7515_() {
      // Each sound is looked up by id in the Forge sound registry on every call.
      return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullmoan"));
   }

   public SoundEvent m_7975_(DamageSource source) {
      return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
   }

   public SoundEvent m_5592_() {
      return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
   }

   /**
    * Ignores damage whose direct source is a thrown potion or an area effect cloud, four specific
    * damage types, and any source with message id "inWall"; everything else goes through the
    * normal path.
    */
   public boolean m_6469_(DamageSource source, float amount) {
      if (source.m_7640_() instanceof ThrownPotion || source.m_7640_() instanceof AreaEffectCloud) {
         return false;
      } else if (source.m_276093_(DamageTypes.f_268671_) || source.m_276093_(DamageTypes.f_268722_) || source.m_276093_(DamageTypes.f_268493_) || source.m_276093_(DamageTypes.f_268641_)) {
         return false;
      } else if ("inWall".equals(source.m_19385_())) {
         return false;
      } else {
         return super.m_6469_(source, amount);
      }
   }

   /**
    * The superclass death logic runs first, then the death procedure receives this entity's level
    * and coordinates.
    */
   public void m_6667_(DamageSource source) {
      super.m_6667_(source);
      CursebringerEntityDiesProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
   }

   public void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
      // Persists only the texture; animation and telegraph state are not saved, so a reload starts
      // with no pending telegraph.
      tag.m_128359_("Texture", this.getTexture());
   }

   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      // The key check keeps the "cursebringerfinal" default when an older tag has no texture
      // entry.
      if (tag.m_128441_("Texture")) {
         this.setTexture(tag.m_128461_("Texture"));
      }
   }

   public EntityDimensions m_6972_(Pose pose) {
      // Scaling by 1.0 leaves the pose dimensions unchanged.
      return super.m_6972_(pose).m_20388_(1.0F);
   }

   /**
    * Counts f_20919_ up once per call and removes the entity with reason KILLED on exactly the
    * 20th call, then calls m_21226_.
    */
   protected void m_6153_() {
      this.f_20919_++;
      if (this.f_20919_ == 20) {
         this.m_142687_(Entity.RemovalReason.KILLED);
         this.m_21226_();
      }
   }

   public void m_6075_() {
      super.m_6075_();
      this.m_6210_();
      if (!this.m_9236_().f_46443_) {
         // Clamping runs only on the server, the side where the goal schedules nextAttackGameTime.
         this.clampEnragedCooldown();
       }
      LivingEntity target = this.m_5448_();
      // A target that has become dull since it was chosen is dropped each tick, together with any
      // telegraph aimed at it.
      if (target != null && this.isDull(target)) {
         this.m_6710_(null);
         this.cancelTelegraph();
      }
      // Telegraph pause handling
      if (!this.m_9236_().f_46443_ && this.telegraphTicks > 0) {
         LivingEntity currentTarget = this.telegraphTarget;
         // The pending target is rechecked every countdown tick; if it fails any check, the
         // telegraph is cancelled and the rest of this tick's handling is skipped.
         boolean valid = currentTarget != null && currentTarget.m_6084_()
                 && this.isValidTarget(currentTarget)
                 && this.m_142582_(currentTarget);
         if (!valid) {
            this.cancelTelegraph();
            return;
         }
         if (!this.telegraphSoundPlayed) {
            this.m_9236_().m_5594_(null, this.m_20183_(),
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:cursenew")),
                SoundSource.HOSTILE, 2.0F, 0.5F);
            this.telegraphSoundPlayed = true;
         }
         // With TELEGRAPH_TOTAL_TICKS at 60, the shot fires on the 60th server tick after
         // beginTelegraph, unless it is cancelled first.
         this.telegraphTicks--;
         if (this.telegraphTicks == 0) {
            // Fire the shot and start the animation now
            this.animationprocedure = "curse";
            this.setAnimation("curse");
            this.doCurseShot(currentTarget);
            // The cooldown is taken from the enraged state at firing time; for example, a shot at
            // game time 1000 allows the next one at 1100 normally or 1030 when enraged.
            this.nextAttackGameTime = this.m_9236_().m_46467_() + this.currentAttackCooldownTicks();
            this.telegraphTarget = null;
            this.telegraphSoundPlayed = false;
         }
      }
   }
   /**
    * Caps a pending wait when enragement begins mid-cooldown. For example, a shot at 1000 sets
    * 1100; if the mob is enraged at 1010, the limit is 1040, so the wait drops to 1040.
    */
   private void clampEnragedCooldown() {
      if (!EnragementManager.isEnraged(this)) {
         return;
      }

      long now = this.m_9236_().m_46467_();
      long maxReadyTime = now + ENRAGED_ATTACK_COOLDOWN_TICKS;

      if (this.nextAttackGameTime > maxReadyTime) {
         this.nextAttackGameTime = maxReadyTime;
      }
   }

   private int currentAttackCooldownTicks() {
      return EnragementManager.isEnraged(this) ? ENRAGED_ATTACK_COOLDOWN_TICKS : NORMAL_ATTACK_COOLDOWN_TICKS;
   }

   private int currentHereticDurationTicks() {
      return EnragementManager.isEnraged(this) ? ENRAGED_HERETIC_DURATION : NORMAL_HERETIC_DURATION;
   }

   private float currentHereticDamage() {
      return EnragementManager.isEnraged(this) ? ENRAGED_HERETIC_DAMAGE : NORMAL_HERETIC_DAMAGE;
   }

   /**
    * Stops the charge effect on the server and clears all telegraph state, which lets the goal
    * start a new telegraph on a later tick.
    */
   private void cancelTelegraph() {
      if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel server) {
         CursebringerBeamVfxManager.stopCharge(server, this);
      }
      this.telegraphTicks = 0;
      this.telegraphTarget = null;
      this.telegraphSoundPlayed = false;
   }

   /**
    * Loops "idle" when not moving and the limb swing is at most 0.15, otherwise "walk". It yields
    * with STOP while a one-shot animation is named, so the two controllers never play at once.
    */
   private PlayState movementPredicate(AnimationState<?> event) {
      if ("empty".equals(this.animationprocedure)) {
         if (!event.isMoving() && !(Math.abs(event.getLimbSwingAmount()) > 0.15F))
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
         return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
      }
      return PlayState.STOP;
   }

   /**
    * Plays the named one-shot animation once. A change of name forces a controller reset so the
    * new clip starts from its beginning; when the controller reports STOPPED, the name falls back
    * to "empty" so movement resumes.
    */
   private PlayState procedurePredicate(AnimationState<?> event) {
      if (!"empty".equals(this.animationprocedure) && event.getController().getAnimationState() == AnimationController.State.STOPPED
              || !this.animationprocedure.equals(this.prevAnim) && !"empty".equals(this.animationprocedure)) {
         if (!this.animationprocedure.equals(this.prevAnim))
            event.getController().forceAnimationReset();
         event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
         if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            this.animationprocedure = "empty";
            event.getController().forceAnimationReset();
         }
      } else if ("empty".equals(this.animationprocedure)) {
         this.prevAnim = "empty";
         return PlayState.STOP;
      }
      this.prevAnim = this.animationprocedure;
      return PlayState.CONTINUE;
   }

   public void registerControllers(AnimatableManager.ControllerRegistrar data) {
      // Both controllers use a 4-tick transition between animations.
      data.add(new AnimationController[] { new AnimationController(this, "movement", 4, this::movementPredicate) });
      data.add(new AnimationController[] { new AnimationController(this, "procedure", 4, this::procedurePredicate) });
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }

   /**
    * Does nothing for an invalid target. Otherwise it arms the 60-tick countdown, halts
    * navigation, turns toward the target and starts the beam charge effect for the same duration.
    */
   private void beginTelegraph(LivingEntity target) {
      if (!this.isValidTarget(target)) {
         return;
      }
      this.telegraphTarget = target;
      this.telegraphTicks = TELEGRAPH_TOTAL_TICKS;
      this.telegraphSoundPlayed = false;

      this.m_21573_().m_26573_();
      this.m_21563_().m_24960_(target, 30.0F, 30.0F);

      if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel server) {
         CursebringerBeamVfxManager.startCharge(server, this, TELEGRAPH_TOTAL_TICKS);
      }
   }


   /**
    * Runs only on a server level and rechecks the target. It swaps the charge effect for a fired
    * beam, plays the shot sound, starts an air wave at the target's mid-height, deals the current
    * damage and applies HERETIC at amplifier 0.
    */
   private void doCurseShot(LivingEntity target) {
      if (this.m_9236_() instanceof ServerLevel server) {
         if (!this.isValidTarget(target)) {
            return;
         }
         CursebringerBeamVfxManager.stopCharge(server, this);
         CursebringerBeamVfxManager.fireBeam(server, this, target, 6);
         server.m_6263_(null, this.m_20185_(), this.m_20188_(), this.m_20189_(),
             ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:laserpew")),
             SoundSource.HOSTILE, 1.0F, 0.9F);
         VfxWaveManager.startAirWave(server, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D), 12.0D, 40);
         target.m_6469_(this.m_269291_().m_269425_(), this.currentHereticDamage());
         target.m_7292_(new MobEffectInstance(ThedullingModMobEffects.HERETIC.get(), this.currentHereticDurationTicks(), 0, false, true, true));
      }
   }
   /**
    * Only three ally entity types count as shields, and each must pass m_6084_.
    */
   private boolean isValidShieldAlly(LivingEntity entity) {
      if (entity == null || !entity.m_6084_() || entity == this) {
         return false;
      }

      return entity instanceof HulkingAbbotEntity
              || entity instanceof DullwarkEntity
              || entity instanceof PraetorianEntity;
   }

   /**
    * Returns null when no target or no ally qualifies. Candidates come from the box around this
    * mob grown by the search radius, then pass both squared-distance limits, with defaults of 18
    * from this mob and 20 from the target.
    */
   private LivingEntity findBestShieldAlly(LivingEntity target) {
      if (target == null || !target.m_6084_()) {
         return null;
      }

      double searchRadius = Math.max(1.0D, shieldHideSearchRadius);
      double searchRadiusSqr = searchRadius * searchRadius;
      double targetMax = Math.max(1.0D, shieldHideTargetMaxDistance);
      double targetMaxSqr = targetMax * targetMax;

      List<LivingEntity> shields = this.m_9236_().m_6443_(
              LivingEntity.class,
              this.m_20191_().m_82400_(searchRadius),
              entity -> isValidShieldAlly(entity)
                      && this.m_20280_(entity) <= searchRadiusSqr
                      && target.m_20280_(entity) <= targetMaxSqr
      );

      LivingEntity best = null;
      double bestScore = Double.MAX_VALUE;

      for (LivingEntity shield : shields) {
         Vec3 hide = getShieldHidePosition(shield, target);
         // Both terms are squared distances. For example, a hide spot 3 blocks away scores 9, and
         // a shield 10 blocks from the target adds 100 × 0.35 = 35, for a total of 44; the lowest
         // score wins.
         double distanceToHide = this.m_20182_().m_82557_(hide);
         double shieldToTarget = shield.m_20280_(target);

         // Prefer nearest useful shield, with a tiny preference for one closer to the target.
         double score = distanceToHide + shieldToTarget * 0.35D;

         if (score < bestScore) {
            bestScore = score;
            best = shield;
         }
      }

      return best;
   }

   /**
    * Places the hide spot on the far side of the shield from the target, in the horizontal plane,
    * 2.4 blocks out by default. For example, with the target at x=0,z=0 and the shield at x=3,z=4,
    * the unit direction is (0.6, 0.8) and the spot is x=4.44,z=5.92 at the shield's height.
    */
   private Vec3 getShieldHidePosition(LivingEntity shield, LivingEntity target) {
      Vec3 awayFromTarget = shield.m_20182_().m_82546_(target.m_20182_());
      awayFromTarget = new Vec3(awayFromTarget.f_82479_, 0.0D, awayFromTarget.f_82481_);

      if (awayFromTarget.m_82556_() < 0.000001D) {
         // If the shield is basically standing on the target, hide from my own side instead.
         awayFromTarget = this.m_20182_().m_82546_(target.m_20182_());
         awayFromTarget = new Vec3(awayFromTarget.f_82479_, 0.0D, awayFromTarget.f_82481_);
      }

      if (awayFromTarget.m_82556_() < 0.000001D) {
         // Fallback: use the direction opposite to where I am facing.
         Vec3 look = this.m_20154_();
         awayFromTarget = new Vec3(-look.f_82479_, 0.0D, -look.f_82481_);
      }

      // Final fallback so the normalisation below never divides by a zero length.
      if (awayFromTarget.m_82556_() < 0.000001D) {
         awayFromTarget = new Vec3(0.0D, 0.0D, 1.0D);
      }

      awayFromTarget = awayFromTarget.m_82541_();

      return new Vec3(
              shield.m_20185_() + awayFromTarget.f_82479_ * shieldHideDistanceBehindAlly,
              shield.m_20186_(),
              shield.m_20189_() + awayFromTarget.f_82481_ * shieldHideDistanceBehindAlly
      );
   }

   /**
    * Walks toward the hide spot until within 1.25 blocks, a squared value of 1.5625, then stops.
    * It returns true whenever an ally exists, even if the mob is still on its way.
    */
   private boolean tryMoveBehindShieldAlly(LivingEntity target) {
      LivingEntity shield = findBestShieldAlly(target);
      if (shield == null) {
         return false;
      }

      Vec3 hide = getShieldHidePosition(shield, target);
      double arrivalSqr = shieldHideArrivalDistance * shieldHideArrivalDistance;

      if (this.m_20182_().m_82557_(hide) > arrivalSqr) {
         this.m_21573_().m_26519_(hide.f_82479_, hide.f_82480_, hide.f_82481_, shieldHideMoveSpeed);
      } else {
         this.m_21573_().m_26573_();
      }

      this.m_21563_().m_24960_(target, 30.0F, 30.0F);
      return true;
   }

   /**
    * Repeats the ally search and hide-spot calculation to test arrival with the same 1.25-block
    * threshold.
    */
   private boolean isAtShieldHidePosition(LivingEntity target) {
      LivingEntity shield = findBestShieldAlly(target);
      if (shield == null) {
         return false;
      }

      Vec3 hide = getShieldHidePosition(shield, target);
      double arrivalSqr = shieldHideArrivalDistance * shieldHideArrivalDistance;
      return this.m_20182_().m_82557_(hide) <= arrivalSqr;
   }

   /**
    * Claims MOVE, LOOK and TARGET, so no other goal steers or looks while this one runs; stopping
    * it cancels any pending telegraph.
    */
   private static class CurseAttackGoal extends Goal {
      private final CursebringerEntity mob;

      public CurseAttackGoal(CursebringerEntity mob) {
         this.mob = mob;
         this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.TARGET));
      }

      /**
       * Clears a dull target as a side effect before refusing to start.
       */
      public boolean m_8036_() {
         LivingEntity target = this.mob.m_5448_();
         if (target != null && this.mob.isDull(target)) {
            this.mob.m_6710_(null);
            return false;
         }
         return target != null && this.mob.isValidTarget(target);
      }

      public boolean m_8045_() {
         LivingEntity target = this.mob.m_5448_();
         return target != null && target.m_6084_() && this.mob.isValidTarget(target);
      }

      /**
       * While a telegraph is counting down, this only keeps looking at the target, so the mob
       * holds still until the shot fires or is cancelled.
       */
      public void m_8037_() {
         LivingEntity target = this.mob.m_5448_();
         if (target == null) {
            return;
         }

         this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
         // Movement distances (squared)
         double distanceSqr = this.mob.m_20280_(target);
         double min = DESIRED_MIN_DIST * DESIRED_MIN_DIST;
         double max = DESIRED_MAX_DIST * DESIRED_MAX_DIST;

         if (this.mob.telegraphTicks <= 0) {
            // Prefer fighting from behind Hulking Abbots, Dullwarks, or Praetorians.
            boolean usingShield = this.mob.tryMoveBehindShieldAlly(target);

            if (usingShield) {
               long now = this.mob.m_9236_().m_46467_();

               // Near a shield, the mob may fire either once it is at the hide spot or while the
               // target is within 12 blocks. The early return skips the normal range-keeping
               // below.
               if (this.mob.isAtShieldHidePosition(target) || distanceSqr <= max) {
                  if (now >= this.mob.nextAttackGameTime && this.mob.m_142582_(target)) {
                     this.mob.m_21573_().m_26573_();
                     this.mob.beginTelegraph(target);
                  }
               }
               return;
            }

            // Without a shield, the mob chases beyond 12 blocks at speed 1.1 and backs off inside
            // 4 blocks. For example, at x=2 with the target at x=0, it steps 1.5 blocks directly
            // away, to x=3.5.
            if (distanceSqr > max) {
               this.mob.m_21573_().m_5624_(target, 1.1D);
            } else if (distanceSqr < min) {
               Vec3 away = this.mob.m_20182_().m_82546_(target.m_20182_());
               away = new Vec3(away.f_82479_, 0, away.f_82481_);
               if (away.m_82556_() < 1.0e-6)
                  away = new Vec3(0, 0, 1);
               away = away.m_82541_().m_82490_(1.5D);
               Vec3 dest = this.mob.m_20182_().m_82549_(away);
               this.mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.0D);
            } else {
               // Inside the 4 to 12 band the mob stops, and it starts a telegraph only once the
               // game time has reached nextAttackGameTime and m_142582_ holds for the target.
               this.mob.m_21573_().m_26573_();
               long now = this.mob.m_9236_().m_46467_();
               if (now >= this.mob.nextAttackGameTime && this.mob.m_142582_(target)) {
                  this.mob.beginTelegraph(target);
               }
            }
         }
      }

      public void m_8041_() {
         if (this.mob.telegraphTicks > 0) {
            this.mob.cancelTelegraph();
         }
         this.mob.m_21573_().m_26573_();
      }
   }
}
