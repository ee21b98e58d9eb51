/*
 * A hostile monster that keeps its distance from its targets and, after a telegraphed windup,
 * summons exploding pillars near up to four victims it can see. The server-only PillarCasterGoal
 * runs every tick. It picks or refreshes a target and then positions the mob: it rides or walks to
 * a bishop, hides behind a shield ally, or holds a distance ring around the target. After that it
 * counts down the cooldown and the windup before casting. Enragement, queried on each call, widens
 * the search radius, shortens the cooldown and pushes the ring outward. The synced CASTING flag
 * lets clients start the "attack" animation, which plays over the idle and walk loops of two
 * GeckoLib controllers.
 */
package net.mcreator.thedulling.entity;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModParticleTypes;
import net.mcreator.thedulling.procedures.ExplodingPillarOnInitialEntitySpawnProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

public class GospelerEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(GospelerEntity.class,
			EntityDataSerializers.f_135035_);
	/**
	 * Synced animation name, read and written in this class only through getSyncedAnimation and
	 * setAnimation; the controllers read animationprocedure instead.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(GospelerEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Synced texture name, defaulting to "gospelerfinal" and persisted under the "Texture" NBT
	 * key.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(GospelerEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * The goal sets this true when a windup starts and false during cooldown, when no victims are
	 * found, and right after a cast; clients read it in m_6075_.
	 */
	public static final EntityDataAccessor<Boolean> CASTING = SynchedEntityData.m_135353_(GospelerEntity.class,
			EntityDataSerializers.f_135035_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Name of the one-shot animation for the "procedure" controller; "empty" means none, which
	 * lets the movement controller play idle or walk. procedurePredicate resets it to "empty" once
	 * the animation stops.
	 */
	public String animationprocedure = "empty";
	/**
	 * Last value procedurePredicate saw, used to detect a new animation name and force a
	 * controller reset.
	 */
	private String prevAnim = "empty";
	/**
	 * Radius in blocks used both to acquire targets and to gather victims; the enraged value is
	 * chosen per call.
	 */
	private static final int NORMAL_ACQUIRE_RADIUS = 16;
	private static final int ENRAGED_ACQUIRE_RADIUS = 26;
	/**
	 * Ticks between casts; at 20 ticks per second, 80 is 4 seconds and 60 is 3.
	 */
	private static final int NORMAL_CAST_COOLDOWN = 80;
	private static final int ENRAGED_CAST_COOLDOWN = 60;
	/**
	 * Telegraph length: the cast fires 20 ticks after CASTING turns true.
	 */
	private static final int TELEGRAPH_TICKS = 20;
	private static final int MAX_PILLARS_PER_CAST = 4;
	/**
	 * Distance band in blocks; inside it the mob stands still, outside it the mob walks to the
	 * nearest edge.
	 */
	private static final double NORMAL_IDEAL_MIN = 10.0;
	private static final double NORMAL_IDEAL_MAX = 14.0;
	private static final double ENRAGED_IDEAL_MIN = 16.0;
	private static final double ENRAGED_IDEAL_MAX = 22.0;
	/**
	 * Closer than this, the mob flees 6 blocks straight away instead of seeking the band.
	 */
	private static final double HARD_BACKOFF = 8.0;
	private static final double MOVE_SPEED = 1.15;

	/**
	 * Client-side constructor used with the Forge spawn packet; it delegates to the registered
	 * entity type.
	 */
	public GospelerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.GOSPELER.get(), world);
	}

	public GospelerEntity(EntityType<GospelerEntity> type, Level world) {
		super(type, world);
		f_21364_ = 12;
		m_21557_(false);
		m_274367_(1.0f);
	}

	@Override
	protected void m_8097_() {
		// The super call registers the inherited synced entries first; the four entries below only
		// set their defaults.
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "gospelerfinal");
		this.f_19804_.m_135372_(CASTING, false);
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// The Forge spawning packet is what lets clients build the entity through the PlayMessages
		// constructor.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21346_.m_25352_(1,
				new NearestAttackableTargetGoal(this, Player.class, true));
		// Secondary targeting of any living entity, checked with interval 10, which rejects its
		// own type, blocked entities, veiled mobs and entities with a positive DULL value.
		this.f_21346_.m_25352_(2,
				new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
						entity -> {
							if (entity == null)
								return false;
							if (entity.m_6095_() == this.m_6095_())
								return false;
							if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity))
								return false;
							if (entity instanceof Mob && VeilMindControl.isVeiled((Mob) entity))
								return false;
							// Entities without the DULL attribute pass; with it, a value of 0
							// passes and 0.5 is rejected.
							if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
								return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
							return true;
						}));
		// Priority 0 and never ending, this goal holds MOVE and LOOK, so the stroll and look goals
		// below cannot claim those flags while it runs.
		this.f_21345_.m_25352_(0, new PillarCasterGoal(this));
		this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1D));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7515_() {
		// Each sound is looked up by registry name on every call.
		return ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:dullmoan"));
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(
				ForgeRegistries.SOUND_EVENTS
						.getValue(new ResourceLocation("thedulling:dullstomp")),
				0.15f, 1f);
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Three damage types and any source whose message id is "inWall" return false before
		// reaching super, so they deal no damage.
		if (source.m_276093_(DamageTypes.f_268585_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if (source.m_276093_(DamageTypes.f_268565_))
			return false;
		if ("inWall".equals(source.m_19385_()))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
		nbt.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		// Saves without the key keep the default texture.
		if (nbt.m_128441_("Texture"))
			this.setTexture(nbt.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
		// Client only: animationprocedure is not synced, so clients start "attack" from the
		// CASTING flag when no one-shot animation is already playing.
		if (this.m_9236_().f_46443_ && this.f_19804_.m_135370_(CASTING) && "empty".equals(animationprocedure))
			animationprocedure = "attack";
	}

	@Override
	protected void m_6153_() {
		// After 20 ticks of dying, the entity is removed with reason KILLED.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	private PlayState movementPredicate(AnimationState event) {
		// While riding a bishop, the mob always idles, whatever its movement.
		if (isRidingBishopBack()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		if (animationprocedure.equals("empty")) {
			// Idle when not moving and the limb swing stays within ±0.15; otherwise walk. A set
			// one-shot animation returns STOP so it plays alone.
			if (!event.isMoving() && (event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	private PlayState procedurePredicate(AnimationState event) {
		// Runs when a name is set and the controller has stopped, or when the name changed. Trace:
		// "attack" is set, differs from prevAnim, so the controller resets and plays it. When it
		// finishes, the STOPPED state re-enters here and the field becomes "empty". The next call
		// takes the else branch and returns STOP.
		if ((!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}

		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// The movement controller blends over 4 ticks; the procedure controller switches
		// instantly.
		data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController(this, "procedure", 0, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Every pose uses the base dimensions scaled by 1.2.
		return super.m_6972_(pose).m_20388_(1.2f);
	}

	public static void init() {
		// Spawns on the ground only outside Peaceful and only when both the Monster and Mob spawn
		// checks pass.
		SpawnPlacements.m_21754_(ThedullingModEntities.GOSPELER.get(), SpawnPlacements.Type.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL
						&& Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the Mob defaults and overrides six attributes with fixed values.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.2D);
		builder = builder.m_22268_(Attributes.f_22276_, 40);
		builder = builder.m_22268_(Attributes.f_22284_, 6);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		builder = builder.m_22268_(Attributes.f_22278_, 0.5);
		return builder;
	}

	// ============================================================
	// Shield-ally hide
	// ============================================================

	public double shieldHideSearchRadius = 18.0;
	/**
	 * Tunable shield-hide settings: allies are searched within 18 blocks of the gospeler and must
	 * be within 20 of the target. The hide point is 2.4 blocks behind the ally, and the mob counts
	 * as arrived within 1.25 blocks.
	 */
	public double shieldHideTargetMaxDistance = 20.0;
	public double shieldHideDistanceBehindAlly = 2.4;
	public double shieldHideArrivalDistance = 1.25;
	public double shieldHideMoveSpeed = 1.05;

	/**
	 * Each helper asks EnragementManager on every call, so a change of state takes effect on the
	 * next tick.
	 */
	private int currentAcquireRadius() {
		return EnragementManager.isEnraged(this) ? ENRAGED_ACQUIRE_RADIUS : NORMAL_ACQUIRE_RADIUS;
	}

	private int currentCastCooldown() {
		return EnragementManager.isEnraged(this) ? ENRAGED_CAST_COOLDOWN : NORMAL_CAST_COOLDOWN;
	}

	private double currentIdealMin() {
		return EnragementManager.isEnraged(this) ? ENRAGED_IDEAL_MIN : NORMAL_IDEAL_MIN;
	}

	private double currentIdealMax() {
		return EnragementManager.isEnraged(this) ? ENRAGED_IDEAL_MAX : NORMAL_IDEAL_MAX;
	}

	/**
	 * A shield is any living instance of the three listed types other than this mob.
	 */
	private boolean isValidShieldAlly(LivingEntity entity) {
		if (entity == null || !entity.m_6084_() || entity == this)
			return false;
		return entity instanceof HulkingAbbotEntity
				|| entity instanceof DullwarkEntity
				|| entity instanceof PraetorianEntity;
	}

	/**
	 * The score adds the squared distance to the hide point and 0.35 times the squared
	 * ally-to-target distance, and the lowest score wins. Example: hide 3 blocks away (9) with the
	 * ally 10 from the target (100) scores 9+35=44. A hide at 5 (25) with the ally at 6 (36)
	 * scores 37.6 and wins.
	 */
	private LivingEntity findBestShieldAlly(LivingEntity target) {
		if (target == null || !target.m_6084_())
			return null;

		// Radii are clamped to at least 1, so zero or negative settings still give a usable
		// search.
		double searchRadius = Math.max(1.0, this.shieldHideSearchRadius);
		double searchRadiusSqr = searchRadius * searchRadius;
		double targetMax = Math.max(1.0, this.shieldHideTargetMaxDistance);
		double targetMaxSqr = targetMax * targetMax;

		// The box query is a cube; the squared-distance checks trim it to spheres around the mob
		// and the target.
		List<LivingEntity> shields = this.m_9236_().m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82400_(searchRadius),
				entity -> isValidShieldAlly(entity)
						&& this.m_20280_(entity) <= searchRadiusSqr
						&& target.m_20280_(entity) <= targetMaxSqr);

		LivingEntity best = null;
		double bestScore = Double.MAX_VALUE;

		for (LivingEntity shield : shields) {
			Vec3 hide = getShieldHidePosition(shield, target);
			double distanceToHide = this.m_20182_().m_82557_(hide);
			double shieldToTarget = shield.m_20280_(target);
			double score = distanceToHide + shieldToTarget * 0.35;

			if (score < bestScore) {
				bestScore = score;
				best = shield;
			}
		}

		return best;
	}

	/**
	 * The hide point lies on the horizontal line from the target through the ally, 2.4 blocks
	 * beyond the ally, at the ally's Y. Example: target at (0,0), ally at (4,0), hide at (6.4,0).
	 */
	private Vec3 getShieldHidePosition(LivingEntity shield, LivingEntity target) {
		Vec3 awayFromTarget = shield.m_20182_().m_82546_(target.m_20182_());
		awayFromTarget = new Vec3(awayFromTarget.f_82479_, 0.0, awayFromTarget.f_82481_);

		if (awayFromTarget.m_82556_() < 1.0E-6) {
			// The ally is horizontally on top of the target, so the direction from the target to
			// this mob is used instead.
			awayFromTarget = this.m_20182_().m_82546_(target.m_20182_());
			awayFromTarget = new Vec3(awayFromTarget.f_82479_, 0.0, awayFromTarget.f_82481_);
		}

		if (awayFromTarget.m_82556_() < 1.0E-6) {
			// The reverse of the mob's look is the next fallback, then +Z.
			Vec3 look = this.m_20154_();
			awayFromTarget = new Vec3(-look.f_82479_, 0.0, -look.f_82481_);
		}

		if (awayFromTarget.m_82556_() < 1.0E-6)
			awayFromTarget = new Vec3(0.0, 0.0, 1.0);

		awayFromTarget = awayFromTarget.m_82541_();

		return new Vec3(
				shield.m_20185_() + awayFromTarget.f_82479_ * this.shieldHideDistanceBehindAlly,
				shield.m_20186_(),
				shield.m_20189_() + awayFromTarget.f_82481_ * this.shieldHideDistanceBehindAlly);
	}

	/**
	 * Returns true whenever an ally exists, even after arrival, so the caller skips distance
	 * keeping entirely while a shield is available.
	 */
	private boolean tryMoveBehindShieldAlly(LivingEntity target) {
		LivingEntity shield = findBestShieldAlly(target);
		if (shield == null)
			return false;

		Vec3 hide = getShieldHidePosition(shield, target);
		double distanceSqr = this.m_20182_().m_82557_(hide);
		double arrivalSqr = this.shieldHideArrivalDistance * this.shieldHideArrivalDistance;

		if (distanceSqr > arrivalSqr)
			this.m_21573_().m_26519_(hide.f_82479_, hide.f_82480_, hide.f_82481_, this.shieldHideMoveSpeed);
		else
			this.m_21573_().m_26573_();

		this.m_21563_().m_24960_(target, 30.0F, 30.0F);
		return true;
	}

	// ============================================================
	// Particle FX (server -> clients)
	// ============================================================

	private void spawnPillarCastEffectParticle() {
		// Server only: one particle 0.9 blocks in front of the mob at 55% of its height, using +Z
		// when the look vector is near zero.
		if (!(this.m_9236_() instanceof ServerLevel serverLevel))
			return;
		Vec3 look = this.m_20154_();
		if (look.m_82556_() < 1.0E-4)
			look = new Vec3(0.0, 0.0, 1.0);
		look = look.m_82541_();
		double px = this.m_20185_() + look.f_82479_ * 0.9;
		double py = this.m_20186_() + this.m_20206_() * 0.55;
		double pz = this.m_20189_() + look.f_82481_ * 0.9;
		serverLevel.m_8767_(ThedullingModParticleTypes.EFFECT.get(), px, py, pz, 1, 0.0, 0.0, 0.0, 0.0);
	}

	// ============================================================
	// Bishop mount
	// ============================================================

	private static final double BISHOP_RIDE_SEARCH_RADIUS = 18.0;
	/**
	 * Bishops are searched within 18 blocks, a carry is requested within 3, and the path is
	 * renewed at most every 8 ticks.
	 */
	private static final double BISHOP_RIDE_PICKUP_RADIUS = 3.0;
	private static final double BISHOP_RIDE_MOVE_SPEED = 1.05;
	private static final int BISHOP_RIDE_REPATH_TICKS = 8;

	/**
	 * Ticks left before the next path request toward a bishop.
	 */
	private int bishopRideRepathCooldown = 0;

	private boolean isRidingBishopBack() {
		// persistent-data flag marking that this gospeler rides a bishop
		return getPersistentData().m_128471_("BishopGospelerRider");
	}

	private BishopEntity findBestRideableBishop() {
		if (this.m_9236_().f_46443_)
			return null;

		double radius = Math.max(1.0, BISHOP_RIDE_SEARCH_RADIUS);
		double radiusSqr = radius * radius;

		List<BishopEntity> bishops = this.m_9236_().m_6443_(
				BishopEntity.class,
				this.m_20191_().m_82400_(radius),
				bishop -> bishop != null
						&& bishop.m_6084_()
						&& !bishop.m_213877_()
						&& this.m_20280_(bishop) <= radiusSqr
						&& bishop.canAcceptGospelerRider(this));

		BishopEntity best = null;
		// Starting bestDist at the search radius keeps bishops beyond it out. With <=, a tie goes
		// to the later bishop in the list.
		double bestDist = radiusSqr;
		for (BishopEntity bishop : bishops) {
			double dist = this.m_20280_(bishop);
			if (dist <= bestDist) {
				best = bishop;
				bestDist = dist;
			}
		}
		return best;
	}

	/**
	 * Returns true while riding (stopped and zeroed), while a bishop is being approached, or once
	 * a carry is requested. It returns false only on the client or when no bishop accepts this
	 * rider, which lets the caller fall through to other movement.
	 */
	private boolean tryMoveToBishopForRide() {
		if (this.m_9236_().f_46443_)
			return false;

		if (isRidingBishopBack()) {
			this.m_21573_().m_26573_();
			this.m_20256_(Vec3.f_82478_);
			this.f_19789_ = 0.0F;
			return true;
		}

		BishopEntity bishop = findBestRideableBishop();
		if (bishop == null)
			return false;

		this.m_21563_().m_24960_(bishop, 20.0F, 20.0F);

		double pickup = Math.max(0.5, BISHOP_RIDE_PICKUP_RADIUS);
		// Within 3 blocks (9 squared), the bishop is asked to start carrying this mob.
		if (this.m_20280_(bishop) <= pickup * pickup) {
			this.m_21573_().m_26573_();
			bishop.tryStartCarryingGospeler(this);
			return true;
		}

		if (bishopRideRepathCooldown > 0) {
			bishopRideRepathCooldown--;
			return true;
		}

		// Example: set to 8, the next 8 calls only decrement and return true, and the 9th issues a
		// new path.
		bishopRideRepathCooldown = Math.max(1, BISHOP_RIDE_REPATH_TICKS);
		this.m_21573_().m_5624_(bishop, BISHOP_RIDE_MOVE_SPEED);
		return true;
	}

	// ============================================================
	// Pillar caster AI
	// ============================================================

	private static class PillarCasterGoal extends Goal {
		private final GospelerEntity mob;
		/**
		 * Ticks before the next windup may begin; counted down only in the tick method.
		 */
		private int cooldown = 0;
		/**
		 * Remaining telegraph ticks; 0 means not telegraphing.
		 */
		private int windup = 0;

		PillarCasterGoal(GospelerEntity mob) {
			this.mob = mob;
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			// This method and the next always return true, so the goal starts at once and never
			// ends.
			return true;
		}

		@Override
		public boolean m_8045_() {
			return true;
		}

		@Override
		public boolean m_6767_() {
			return false;
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public void m_8037_() {
			// Server only. Each tick, spacing runs first, even during cooldown, and the casting
			// state machine runs after it.
			if (mob.m_9236_().f_46443_)
				return;

			LivingEntity target = pickOrRefreshTarget();
			handleSpacing(target);

			// During cooldown, any windup is cancelled and CASTING is cleared on every tick.
			if (cooldown > 0) {
				cooldown--;
				windup = 0;
				mob.m_20088_().m_135381_(CASTING, false);
				return;
			}

			int acquireRadius = mob.currentAcquireRadius();
			// Victims also need line of sight. The box is the mob's block inflated by the radius,
			// a cube, so corner victims can be farther than the radius.
			List<LivingEntity> victims = mob.m_9236_().m_6443_(LivingEntity.class,
					new AABB(mob.m_20183_()).m_82400_(acquireRadius),
					this::isValidVictim);

			if (victims.isEmpty()) {
				windup = 0;
				mob.m_20088_().m_135381_(CASTING, false);
				return;
			}

			// Trace: tick 0 sets windup to 20 and CASTING to true. Ticks 1 to 20 count 19 down to
			// 0, and the cast fires on tick 20. If victims disappear midway, windup drops to 0 and
			// the next sighting restarts the full telegraph.
			if (windup == 0) {
				windup = TELEGRAPH_TICKS;
				mob.animationprocedure = "attack";
				mob.m_20088_().m_135381_(CASTING, true);
			} else {
				windup--;
				if (windup == 0) {
					doCast(victims);
					cooldown = mob.currentCastCooldown();
					mob.m_20088_().m_135381_(CASTING, false);
				}
			}
		}

		/**
		 * Keeps the current target if it is alive, within the radius (compared squared) and still
		 * allowed; otherwise it picks the nearest allowed entity in the cube. When none is found
		 * it returns null and leaves the mob's old target unchanged.
		 */
		private LivingEntity pickOrRefreshTarget() {
			int acquireRadius = mob.currentAcquireRadius();
			LivingEntity cur = mob.m_5448_();
			if (cur != null && cur.m_6084_() && mob.m_20280_(cur) <= (double) acquireRadius * acquireRadius && canAggro(cur))
				return cur;

			List<LivingEntity> near = mob.m_9236_().m_6443_(LivingEntity.class,
					new AABB(mob.m_20183_()).m_82400_(acquireRadius),
					this::canAggro);

			double best = Double.MAX_VALUE;
			LivingEntity bestE = null;
			for (LivingEntity e : near) {
				double d = mob.m_20280_(e);
				if (d < best) {
					best = d;
					bestE = e;
				}
			}
			if (bestE != null)
				mob.m_6710_(bestE);

			return bestE;
		}

		private boolean canAggro(LivingEntity e) {
			if (e == null || e == mob || !e.m_6084_())
				return false;
			if (e instanceof Player p && (p.m_7500_() || p.m_5833_()))
				return false;
			if (NoTargetNamespaceData.isEntityBlocked(mob.m_9236_(), e))
				return false;
			if (e instanceof Mob m && VeilMindControl.isVeiled(m))
				return false;
			// Entities with a DULL value above 0 are spared, matching the target selector's rule.
			if (e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())
					&& e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0.0)
				return false;
			return true;
		}

		private boolean isValidVictim(LivingEntity e) {
			return canAggro(e) && mob.m_142582_(e);
		}

		/**
		 * Order of precedence: riding freezes the mob and faces the target; then the bishop
		 * approach; with no target it stops; then the shield ally; then backing off; then the
		 * distance band.
		 */
		private void handleSpacing(LivingEntity target) {
			if (mob.isRidingBishopBack()) {
				mob.m_21573_().m_26573_();
				mob.m_20256_(Vec3.f_82478_);
				mob.f_19789_ = 0.0F;
				if (target != null && target.m_6084_())
					mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
				return;
			}

			if (mob.tryMoveToBishopForRide())
				return;

			if (target == null) {
				mob.m_21573_().m_26573_();
				return;
			}

			if (mob.tryMoveBehindShieldAlly(target))
				return;

			double dist = mob.m_20270_(target);
			Vec3 toTarget = target.m_20182_().m_82546_(mob.m_20182_());

			// Example: target 5 blocks away, so the destination is 6 blocks directly away
			// horizontally from the mob's current position, at the same Y.
			if (dist < HARD_BACKOFF) {
				Vec3 away = mob.m_20182_().m_82546_(target.m_20182_());
				away = new Vec3(away.f_82479_, 0, away.f_82481_);
				if (away.m_82556_() < 1.0E-6)
					away = new Vec3(0, 0, 1);
				Vec3 dest = mob.m_20182_().m_82549_(away.m_82541_().m_82490_(6.0));
				mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, MOVE_SPEED);
				mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
				return;
			}

			double idealMin = mob.currentIdealMin();
			double idealMax = mob.currentIdealMax();

			// Example, normal band 10–14: a target 20 blocks away clamps to 14, so the mob walks
			// to the point 14 blocks from the target on the line back toward itself. At 9 blocks
			// it clamps to 10. The line includes Y, so the point can be raised or lowered.
			if (dist > idealMax || dist < idealMin) {
				double clamp = Mth.m_14008_(dist, idealMin, idealMax);
				Vec3 dir = toTarget.m_82541_();
				Vec3 ring = target.m_20182_().m_82546_(dir.m_82490_(clamp));
				mob.m_21573_().m_26519_(ring.f_82479_, ring.f_82480_, ring.f_82481_, MOVE_SPEED);
			} else {
				mob.m_21573_().m_26573_();
			}

			mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
		}

		private void doCast(List<LivingEntity> victims) {
			// The shuffle reorders the caller's list, so the first four form a random subset of
			// the victims.
			Collections.shuffle(victims);
			int count = Math.min(MAX_PILLARS_PER_CAST, victims.size());
			// Blocks already claimed in this cast, so two pillars never share a block.
			Set<BlockPos> used = new HashSet<>();

			boolean emittedEffect = false;

			for (int i = 0; i < count; i++) {
				LivingEntity victim = victims.get(i);
				BlockPos pos = choosePillarPosition(victim, used);
				// Failed placements are skipped, so a cast can produce fewer pillars than victims,
				// or none.
				if (pos == null)
					continue;

				Entity pillar = ThedullingModEntities.EXPLODING_PILLAR.get().m_20615_(mob.m_9236_());
				if (pillar == null)
					continue;

				// The pillar is centered on the block horizontally and sits on the block's floor.
				pillar.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0f, 0f);
				mob.m_9236_().m_7967_(pillar);

				// The spawn procedure runs after the pillar is added to the level, at its final
				// position.
				ExplodingPillarOnInitialEntitySpawnProcedure.execute(
						mob.m_9236_(),
						pillar.m_20185_(),
						pillar.m_20186_(),
						pillar.m_20189_(),
						pillar);

				// A single particle per cast, emitted only after the first pillar is placed.
				if (!emittedEffect) {
					mob.spawnPillarCastEffectParticle();
					emittedEffect = true;
				}
			}
		}

		/**
		 * Players get a lead of 2 blocks along their velocity, or along their look when nearly
		 * still. Up to 12 tries pick a random column within ±1 of that point at the victim's feet
		 * Y. Example: a player at x=10.3 moving +x leads to 12.3, so the tried columns are 11 to
		 * 13.
		 */
		private BlockPos choosePillarPosition(LivingEntity victim, Set<BlockPos> used) {
			RandomSource random = mob.m_217043_();

			Vec3 baseCenter = victim.m_20182_();

			if (victim instanceof Player p) {
				Vec3 velocity = p.m_20184_();
				Vec3 dir = (velocity.m_82556_() > 1.0E-4) ? velocity.m_82541_() : p.m_20154_().m_82541_();
				baseCenter = baseCenter.m_82549_(dir.m_82490_(2.0));
			}

			BlockPos victimBlock = victim.m_20183_();
			int baseY = victimBlock.m_123342_();

			for (int tries = 0; tries < 12; tries++) {
				int x = Mth.m_14107_(baseCenter.f_82479_) + random.m_188503_(3) - 1;
				int z = Mth.m_14107_(baseCenter.f_82481_) + random.m_188503_(3) - 1;

				BlockPos start = new BlockPos(x, baseY, z);
				BlockPos feet = findClosestSupportFeet(start, victimBlock);
				if (feet == null)
					continue;

				// A duplicate block counts as a failed try; after 12 failures the method returns
				// null.
				if (used.add(feet))
					return feet;
			}

			return null;
		}

		/**
		 * Scans down up to 16 blocks, never below minY+1, for a feet block with support below and
		 * two clear blocks. The loop breaks at the first match, so the result is the highest valid
		 * spot at or below the start. If there is none, it scans up to 8 blocks above.
		 */
		private BlockPos findClosestSupportFeet(BlockPos start, BlockPos victimBlock) {
			Level level = mob.m_9236_();
			int minY = level.m_141937_();
			int maxY = level.m_151558_();
			int startY = start.m_123342_();

			BlockPos bestFeet = null;
			double bestDistSq = Double.MAX_VALUE;

			for (int y = startY; y >= minY + 1 && (startY - y) <= 16; y--) {
				BlockPos below = new BlockPos(start.m_123341_(), y - 1, start.m_123343_());
				BlockPos feet = new BlockPos(start.m_123341_(), y, start.m_123343_());

				// Only the victim's exact feet block is excluded, which keeps the pillar from
				// spawning inside the victim.
				if (feet.equals(victimBlock))
					continue;

				BlockState belowState = level.m_8055_(below);
				// The supporting block must have a non-empty collision shape.
				if (belowState.m_60812_(level, below).m_83281_())
					continue;

				if (!isSpaceClear(feet))
					continue;

				double dy = (feet.m_123342_() + 0.5) - (victimBlock.m_123342_() + 0.5);
				double distSq = dy * dy;

				if (distSq < bestDistSq) {
					bestDistSq = distSq;
					bestFeet = feet;
				}

				break;
			}

			if (bestFeet != null)
				return bestFeet;

			// The upward scan stops 8 blocks above the start or below the level's top, whichever
			// comes first.
			for (int y = startY + 1; y <= maxY - 1 && (y - startY) <= 8; y++) {
				BlockPos below = new BlockPos(start.m_123341_(), y - 1, start.m_123343_());
				BlockPos feet = new BlockPos(start.m_123341_(), y, start.m_123343_());

				if (feet.equals(victimBlock))
					continue;

				BlockState belowState = level.m_8055_(below);
				if (belowState.m_60812_(level, below).m_83281_())
					continue;

				if (!isSpaceClear(feet))
					continue;

				return feet;
			}

			return null;
		}

		private boolean isSpaceClear(BlockPos feet) {
			Level level = mob.m_9236_();
			// Checks the feet block and the block above it, so a placement needs a clear column
			// two blocks tall.
			for (int i = 0; i < 2; i++) {
				BlockPos pos = feet.m_6630_(i);
				if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_())
					return false;
			}
			return true;
		}
	}
}
