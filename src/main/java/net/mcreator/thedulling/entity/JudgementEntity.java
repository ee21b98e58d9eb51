/*
 * Defines a hostile flying mob with GeckoLib animations that keeps gravity off, hovers inside an
 * air band between floor and ceiling, and attacks with two kinds of projectile. The target goals
 * pick a victim, and a single attack goal then runs every tick: it counts down both cooldown
 * fields, steers toward a swaying orbit point around the target, and fires a nebula charge, a
 * dullshot, or both, once their cooldowns reach zero. With no target, a wander goal picks random
 * hover points in 3D instead. Both goals share the floor/ceiling sampling helpers. Enragement
 * halves the nebula cooldown and switches dullshots to the fire variant.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.VfxWaveManager;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.JudgementEntityDiesProcedure;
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
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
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

public class JudgementEntity extends Monster implements GeoEntity {
	/**
	 * Synced flag set to true by both shooting methods; it is never set back to false anywhere in
	 * this class.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(JudgementEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Synced animation name with default "undefined", read and written only through
	 * getSyncedAnimation/setAnimation. It is independent of the animationprocedure field that the
	 * controllers actually read.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(JudgementEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Synced texture key, defaulting to "judgementfinal", which is also persisted under the
	 * "Texture" tag.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(JudgementEntity.class, EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Name of a one-shot animation for the procedure controller; "empty" means none, and the idle
	 * loop plays while it holds that value.
	 */
	public String animationprocedure = "empty";
	/**
	 * Animation name seen on the previous procedure-controller evaluation, used to detect a newly
	 * requested animation.
	 */
	private String prevAnim = "empty";

	// Cooldowns (ticks)
	private static final int NORMAL_NEBULA_CHARGE_COOLDOWN_TICKS = 80;
	/**
	 * Enraged cadence is half the normal 80 ticks; the attack goal also clamps any longer pending
	 * cooldown down to this value.
	 */
	private static final int ENRAGED_NEBULA_CHARGE_COOLDOWN_TICKS = 40;

	/**
	 * Dullshot cooldown does not depend on enragement; only the projectile variant changes.
	 */
	private static final int DULLSHOT_COOLDOWN_TICKS = 10;

	// Ranges (blocks)
	private static final double SHOT_MAX_RANGE = 32.0;
	private static final double NEBULA_MAX_RANGE = 40.0;
	/**
	 * The preferred orbit distance is the midpoint of this band, (10 + 14) / 2 = 12 blocks.
	 */
	private static final double COMBAT_RANGE_MIN = 10.0;
	private static final double COMBAT_RANGE_MAX = 14.0;

	/**
	 * Altitude above the target's feet is rolled in [3, 6) blocks before being clamped into the
	 * local air band.
	 */
	private static final double COMBAT_ALT_MIN = 3.0;
	private static final double COMBAT_ALT_MAX = 6.0;

	/**
	 * Maximum sideways sway, in blocks, along the tangent of the orbit.
	 */
	private static final double ORBIT_SWAY = 4.0;

	/**
	 * Idle hover height above the sampled floor is rolled in [4, 6) blocks.
	 */
	private static final double HOVER_ALT_MIN = 4.0;
	private static final double HOVER_ALT_MAX = 6.0;

	/**
	 * Idle wander radius is 4 plus up to this value, so points land 4 to 16 blocks away
	 * horizontally.
	 */
	private static final double IDLE_WANDER_RADIUS = 12.0;

	/**
	 * Ticks until the next nebula charge and the next dullshot; both are only decremented inside
	 * the attack goal's tick and are not saved with the entity.
	 */
	int nebulaCd = 0;
	int shotCd = 0;

	/**
	 * Spawn-packet constructor; it ignores the packet and delegates using the registered entity
	 * type.
	 */
	public JudgementEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.JUDGEMENT.get(), world);
	}

	public JudgementEntity(EntityType<JudgementEntity> type, Level world) {
		super(type, world);
		// Assigns 50 to the inherited field f_21364_, then passes false to m_21557_ and 0.6 to
		// m_274367_.
		f_21364_ = 50;
		m_21557_(false);
		m_274367_(0.6f);

		// Use FlyingMoveControl so it doesn't fall to the ground like standard Monsters.
		this.f_21342_ = new FlyingMoveControl(this, 10, true);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Registers the three synced values with their defaults; the accessors must be registered
		// here before any get/set call on them.
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "judgementfinal");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected PathNavigation m_6037_(Level world) {
		// Flying navigation so the entity can truly roam in the air.
		return new FlyingPathNavigation(this, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Single orchestrator goal: Judgement decides whether to orbit, shoot
		// shots, or fire nebula charge based on distance to target.
		this.f_21345_.m_25352_(0, new JudgementAttackGoal());
		this.f_21346_.m_25352_(1,
				new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, entity -> {
					if (entity == null)
						return false;
					// Never attack entities of the same type
					if (entity.m_6095_() == this.m_6095_())
						return false;
					// Respect the global no-targeting data
					if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity))
						return false;
					if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob))
						return false;

					// Non-dull rule for LivingEntity when attribute exists
					if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
						return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
					return true;
				}));
		// Gentle idle hover / wander when there is no target.
		this.f_21345_.m_25352_(2, new HoverWanderGoal());
		// Retaliation targeting runs at a lower priority than the nearest-target selector and does
		// not go through the predicate above.
		this.f_21346_.m_25352_(8, new HurtByTargetGoal(this));
		// The float goal has the lowest priority (10) in this list.
		this.f_21345_.m_25352_(10, new FloatGoal(this));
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
	public SoundEvent m_7975_(DamageSource source) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Immune to these damage types and to suffocation in walls
		if (source.m_276093_(DamageTypes.f_268671_) || source.m_276093_(DamageTypes.f_268722_)
				|| source.m_276093_(DamageTypes.f_268565_)) {
			return false;
		}
		if ("inWall".equals(source.m_19385_()))
			return false;
		// Every other damage source goes through normal handling.
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_6667_(DamageSource damagesource) {
		super.m_6667_(damagesource);
		// The death procedure runs after the superclass death logic and receives the level and
		// current coordinates.
		JudgementEntityDiesProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Reads "Texture" only when the key exists, so a tag without it keeps the default
		// "judgementfinal".
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Calls m_6210_ each time this override runs, then forces no-gravity again.
		this.m_6210_();
		// Always keep gravity off.
		this.m_20242_(true);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Scales the superclass dimensions by 1.5 for every pose.
		return super.m_6972_(pose).m_20388_(1.5f);
	}

	@Override
	protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
		// No fall handling for a flying entity.
	}

	@Override
	public void m_20242_(boolean nogravity) {
		// Force "no gravity"; altitude is controlled manually.
		super.m_20242_(true);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Extra safety so gravity never pulls it into walls/terrain.
		this.m_20242_(true);
	}

	public static void init() {
		// Spawn rules: ground placement using the motion-blocking-no-leaves heightmap; a spawn
		// also requires any difficulty other than peaceful, and both the Monster and the Mob
		// checks must pass.
		SpawnPlacements.m_21754_(ThedullingModEntities.JUDGEMENT.get(), SpawnPlacements.Type.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL
						&& Monster.m_219009_(world, pos, random)
						&& Mob.m_217057_(entityType, world, reason, pos, random)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the Mob defaults; each m_22268_ call sets one attribute's base value, and
		// the builder is handed back for registration.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.4);
		builder = builder.m_22268_(Attributes.f_22276_, 60);
		builder = builder.m_22268_(Attributes.f_22284_, 7);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		builder = builder.m_22268_(Attributes.f_22278_, 0.5);
		builder = builder.m_22268_(Attributes.f_22280_, 0.4);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// The idle loop plays only while no one-shot animation is requested; otherwise this
		// controller stops so the procedure controller takes over.
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	private PlayState procedurePredicate(AnimationState event) {
		// Plays when a requested animation has finished (controller STOPPED) or when the requested
		// name differs from the last one seen. In both cases "empty" must not be the request.
		if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| !(this.animationprocedure.equals(prevAnim)) && !this.animationprocedure.equals("empty")) {
			// A new name forces a reset, so the new clip starts from its beginning instead of
			// blending into the old controller state.
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// If the controller reports STOPPED right after setting the clip, the clip has
			// finished; clearing to "empty" lets the idle loop resume.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (this.animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		// Records the current name so that on the next evaluation an unchanged request is not
		// restarted.
		prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// The death timer advances once per call, and removal happens only when it equals exactly
		// 20.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			// Removes the entity with reason KILLED, then calls m_21226_.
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
		// Both controllers use a 4-tick transition. "movement" handles the idle loop and
		// "procedure" handles one-shot animations.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	// -------------------------------------------------------------------
	// COOLDOWNS & VARIANTS
	// -------------------------------------------------------------------
	private int currentNebulaCooldown() {
		// Example: 80 ticks while calm and 40 while EnragementManager reports enraged; the value
		// is re-evaluated each time a shot resets the cooldown.
		if (EnragementManager.isEnraged(this)) {
			return ENRAGED_NEBULA_CHARGE_COOLDOWN_TICKS;
		}
		return NORMAL_NEBULA_CHARGE_COOLDOWN_TICKS;
	}

	private DullshotEntity.DullshotVariant currentDullshotVariant() {
		// Dullshots turn "fire" when enraged.
		if (EnragementManager.isEnraged(this)) {
			return DullshotEntity.DullshotVariant.FIRE;
		}
		return DullshotEntity.DullshotVariant.NORMAL;
	}

	// -------------------------------------------------------------------
	// TARGET VALIDATION
	// -------------------------------------------------------------------
	private static boolean isNonDull(LivingEntity e) {
		// Treats a missing DULL registration as non-dull, so targets stay valid when the attribute
		// is absent.
		if (ThedullingModAttributes.DULL == null || ThedullingModAttributes.DULL.get() == null)
			return true;
		// Same rule as the targeting predicate: only a DULL value of 0 or less counts as a valid
		// target.
		if (e.m_21204_() != null && e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
			return e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
		return true;
	}

	// -------------------------------------------------------------------
	// NEBULA CHARGE LAUNCH
	// -------------------------------------------------------------------
	private void shootNebulaChargeAt(LivingEntity target) {
		// Spawning is server-only; on a client level nothing is created and the cooldown is still
		// reset by the caller.
		if (!(this.m_9236_() instanceof ServerLevel serverLevel))
			return;

		EntityType<? extends Projectile> type = ThedullingModEntities.NEBULA_CHARGE.get();
		Projectile projectile = type.m_20615_(serverLevel);
		// A null from creating the type aborts silently, with no sound, VFX or SHOOT flag.
		if (projectile == null)
			return;

		Vec3 eye = this.m_146892_();
		// The muzzle sits 0.8 blocks ahead of the eyes along the look vector, so the charge spawns
		// outside the mob's enlarged hitbox.
		Vec3 muzzle = eye.m_82549_(this.m_20154_().m_82490_(0.8));

		projectile.m_7678_(muzzle.f_82479_, muzzle.f_82480_ - 0.1, muzzle.f_82481_, this.m_146908_(), this.m_146909_());
		// Setting the owner before spawning lets the projectile attribute its hits to this mob.
		projectile.m_5602_(this);

		// The aim vector runs from the muzzle to the target's eye height. Example: a target 12
		// blocks east and level gives the direction (1, 0, 0), which is then scaled to a velocity
		// of 0.55 blocks per tick.
		double dx = target.m_20185_() - muzzle.f_82479_;
		double dy = target.m_20188_() - muzzle.f_82480_;
		double dz = target.m_20189_() - muzzle.f_82481_;
		double speed = 0.55;
		Vec3 velocity = new Vec3(dx, dy, dz).m_82541_().m_82490_(speed);
		projectile.m_20256_(velocity);

		serverLevel.m_7967_(projectile);

		// VFX + Sound
		VfxWaveManager.startAirWave(serverLevel, muzzle, 16.0, 45);
		// The laser sound plays at the muzzle on the hostile channel with volume 1.0 and pitch
		// 0.7, and with a null player so every nearby player hears it.
		serverLevel.m_6263_(null, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_,
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:laserpew")), SoundSource.HOSTILE,
				1.0f, 0.7f);

		this.f_19804_.m_135381_(SHOOT, true);
	}

	// -------------------------------------------------------------------
	// DULLSHOT FIRE
	// -------------------------------------------------------------------
	private void shootDullshotAt(LivingEntity target) {
		// Client-side calls return early; only the server spawns dullshots.
		if (this.m_9236_().f_46443_)
			return;

		EntityType<? extends Projectile> type = ThedullingModEntities.DULLSHOT.get();
		Projectile projectile = type.m_20615_(this.m_9236_());
		if (projectile == null)
			return;

		// The variant is chosen before the shot is positioned and spawned, so it is already set
		// when the entity enters the world.
		if (projectile instanceof DullshotEntity dullshot) {
			dullshot.setVariant(currentDullshotVariant());
		}

		Vec3 eye = this.m_146892_();
		// The dullshot spawns 0.1 below the eye point with the mob's current yaw and pitch,
		// without the forward muzzle offset used by the nebula charge.
		projectile.m_7678_(eye.f_82479_, eye.f_82480_ - 0.1, eye.f_82481_, this.m_146908_(), this.m_146909_());

		double dx = target.m_20185_() - eye.f_82479_;
		double dy = target.m_20188_() - eye.f_82480_;
		double dz = target.m_20189_() - eye.f_82481_;
		// Dullshots are slower than nebula charges: 0.45 against 0.55 blocks per tick along the
		// normalized direction.
		double speed = 0.45;
		Vec3 velocity = new Vec3(dx, dy, dz).m_82541_().m_82490_(speed);

		projectile.m_5602_(this);
		projectile.m_20256_(velocity);

		this.m_9236_().m_7967_(projectile);

		this.f_19804_.m_135381_(SHOOT, true);
	}

	// -------------------------------------------------------------------
	// AIR BAND SAMPLING
	// -------------------------------------------------------------------
	/** Finds the first solid block at or below the start height. */
	private int sampleFloorY(int x, int startY, int z) {
		// The scan starts at or above minY + 1 and walks downward. The start block counts, so a
		// solid block at the start height is returned directly; with only air below, the result is
		// the world minimum.
		int minY = this.m_9236_().m_141937_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, Math.max(startY, minY + 1), z);
		while (pos.m_123342_() > minY) {
			if (!this.m_9236_().m_8055_(pos).m_60795_())
				return pos.m_123342_();
			pos.m_122184_(0, -1, 0);
		}
		return minY;
	}

	/** Finds the first solid block at or above the start height. */
	private int sampleCeilingY(int x, int startY, int z) {
		// The mirror of the floor scan: it walks upward from at most maxY - 1 and returns maxY
		// when it finds only air.
		int maxY = this.m_9236_().m_151558_() - 1;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, Math.min(startY, maxY - 1), z);
		while (pos.m_123342_() < maxY) {
			if (!this.m_9236_().m_8055_(pos).m_60795_())
				return pos.m_123342_();
			pos.m_122184_(0, 1, 0);
		}
		return maxY;
	}

	/**
	 * Ensures the requested height fits inside the available air band
	 * between floor and ceiling.
	 */
	private double clampIntoAirBand(double desiredY, int x, int z, int aroundY,
			double floorClear, double ceilClear) {
		// Both scans start at the mob's current height but at the destination column, so the band
		// describes the air around that height at the target point.
		int floor = this.sampleFloorY(x, aroundY, z);
		int ceil = this.sampleCeilingY(x, aroundY, z);
		// Example: floor 64, ceiling 80, clearances 2.5 and 1.8 give a band of 66.5 to 78.2; a
		// desired 90 becomes 78.2 and a desired 70 stays 70.
		double minY = Math.max(this.m_9236_().m_141937_() + 2, floor + floorClear);
		double maxY = Math.min(this.m_9236_().m_151558_() - 2, ceil - ceilClear);
		// When the gap is too narrow, for example a ceiling at 67 giving a maxY of 65.2, the floor
		// side wins and 66.5 is returned.
		if (maxY <= minY)
			return minY;
		return Mth.m_14008_(desiredY, minY, maxY);
	}

	/** Reduce snapping when facing targets. */
	private void softenLookAt(Entity entity) {
		// A maximum of 20 degrees of yaw and pitch change per look update turns the mob gradually
		// instead of snapping.
		this.m_21563_().m_24960_(entity, 20.0f, 20.0f);
	}

	private class JudgementAttackGoal extends Goal {
		JudgementAttackGoal() {
			// Claims the move, look, target and jump flags, so lower-priority goals using any of
			// them cannot run alongside it.
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET, Flag.JUMP));
		}

		@Override
		public boolean m_8036_() {
			LivingEntity target = JudgementEntity.this.m_5448_();
			// Runs only while a living target exists that is not dull; the same test keeps it
			// running.
			return target != null && target.m_6084_() && JudgementEntity.isNonDull(target);
		}

		@Override
		public boolean m_8045_() {
			LivingEntity target = JudgementEntity.this.m_5448_();
			return target != null && target.m_6084_() && JudgementEntity.isNonDull(target);
		}

		@Override
		public boolean m_6767_() {
			// Returns false from m_6767_.
			return false;
		}

		@Override
		public boolean m_183429_() {
			// Update every tick so Judgement keeps maneuvering while flying.
			return true;
		}

		@Override
		public void m_8037_() {
			int currentNebulaCooldown = JudgementEntity.this.currentNebulaCooldown();
			if (EnragementManager.isEnraged(JudgementEntity.this)
					&& JudgementEntity.this.nebulaCd > currentNebulaCooldown) {
				// Example: a cooldown of 70 set while calm becomes 40 as soon as enragement
				// starts, so the faster cadence takes effect immediately.
				JudgementEntity.this.nebulaCd = currentNebulaCooldown;
			}
			// Cooldowns tick down before the target check, so they keep counting even on ticks
			// where the target has just become invalid.
			if (JudgementEntity.this.nebulaCd > 0)
				JudgementEntity.this.nebulaCd--;
			if (JudgementEntity.this.shotCd > 0)
				JudgementEntity.this.shotCd--;

			LivingEntity target = JudgementEntity.this.m_5448_();
			if (target == null || !target.m_6084_())
				return;

			JudgementEntity.this.softenLookAt(target);

			double dist = JudgementEntity.this.m_20270_(target);
			Vec3 selfPos = JudgementEntity.this.m_20182_();
			Vec3 targetPos = target.m_20182_();

			// Preferred orbit around target in radial plane.
			Vec3 horizontalFromTarget = new Vec3(selfPos.f_82479_ - targetPos.f_82479_, 0.0,
					selfPos.f_82481_ - targetPos.f_82481_);
			// When the mob is almost directly above the target, the horizontal offset has no
			// usable direction. A pseudo-angle from the tick count and entity id picks one, so
			// mobs spread apart instead of normalizing a zero vector.
			if (horizontalFromTarget.m_82556_() < 0.0001) {
				double angle = (JudgementEntity.this.f_19797_
						+ JudgementEntity.this.m_19879_() * 31) * 0.23;
				horizontalFromTarget = new Vec3(Math.cos(angle), 0.0, Math.sin(angle));
			}
			Vec3 radialDir = horizontalFromTarget.m_82541_();
			// The tangent is the radial direction rotated 90 degrees in the horizontal plane.
			// Example: a radial of (1, 0, 0) gives a tangent of (0, 0, 1).
			Vec3 tangentDir = new Vec3(-radialDir.f_82481_, 0.0, radialDir.f_82479_);
			double desiredRange = (COMBAT_RANGE_MIN + COMBAT_RANGE_MAX) * 0.5;
			// The phase advances 0.08 per tick, so one full sway cycle takes about 2π / 0.08 ≈ 79
			// ticks; the entity id offsets each mob's phase.
			double orbitPhase = (JudgementEntity.this.f_19797_
					+ JudgementEntity.this.m_19879_() * 13) * 0.08;
			double tangentOffset = Math.sin(orbitPhase) * ORBIT_SWAY;
			// Example: with the mob due east of the target, the offset is (12, 0, s), where s
			// swings between -4 and +4 along the z axis.
			Vec3 desiredOffset = radialDir.m_82490_(desiredRange)
					.m_82549_(tangentDir.m_82490_(tangentOffset));

			// Keep safe altitude band above floor and under ceiling on patrol points.
			double desiredY = targetPos.f_82480_ + COMBAT_ALT_MIN + JudgementEntity.this.m_217043_().m_188500_()
					* (COMBAT_ALT_MAX - COMBAT_ALT_MIN);
			int targetX = Mth.m_14107_(targetPos.f_82479_ + desiredOffset.f_82479_);
			int targetZ = Mth.m_14107_(targetPos.f_82481_ + desiredOffset.f_82481_);
			int aroundY = Mth.m_14107_(JudgementEntity.this.m_20186_());
			double clampedY = JudgementEntity.this.clampIntoAirBand(desiredY, targetX, targetZ, aroundY,
					2.5, 1.8);
			Vec3 moveTo = new Vec3(targetPos.f_82479_ + desiredOffset.f_82479_, clampedY,
					targetPos.f_82481_ + desiredOffset.f_82481_);

			// Speed shaped by distance so it closes in when far and backs off when too
			// close.
			double moveSpeed = dist < COMBAT_RANGE_MIN ? 1.25 : dist > COMBAT_RANGE_MAX ? 1.15 : 0.95;
			JudgementEntity.this.m_21573_().m_26519_(moveTo.f_82479_, moveTo.f_82480_, moveTo.f_82481_,
					moveSpeed);

			// Nebula charge first, shots second.
			if (dist <= NEBULA_MAX_RANGE && JudgementEntity.this.nebulaCd == 0) {
				JudgementEntity.this.shootNebulaChargeAt(target);
				JudgementEntity.this.nebulaCd = JudgementEntity.this.currentNebulaCooldown();
			}

			// Dullshots additionally require line of sight and a range of 32 blocks or less.
			if (dist <= SHOT_MAX_RANGE && JudgementEntity.this.m_142582_(target)
					&& JudgementEntity.this.shotCd == 0) {
				JudgementEntity.this.shootDullshotAt(target);
				JudgementEntity.this.shotCd = DULLSHOT_COOLDOWN_TICKS;
			}
		}

		@Override
		public void m_8041_() {
			// Stops the current path when the goal ends, so the mob does not keep flying to a
			// stale orbit point.
			JudgementEntity.this.m_21573_().m_26573_();
		}
	}

	/**
	 * Gentle idle hover/wander for Judgement. Picks points in 3D so it doesn't
	 * just drift on X/Z.
	 */
	private class HoverWanderGoal extends Goal {
		/**
		 * Current hover destination; null until the first pick.
		 */
		private BlockPos targetPos;

		HoverWanderGoal() {
			// Claims only the move flag, leaving look and targeting to the other goals.
			this.m_7021_(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			// Active only with no target at all, so it never competes with the attack goal for
			// movement.
			return JudgementEntity.this.m_5448_() == null;
		}

		@Override
		public boolean m_8045_() {
			return JudgementEntity.this.m_5448_() == null;
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public void m_8056_() {
			this.pickNewHoverPos();
		}

		@Override
		public void m_8037_() {
			// A new point is chosen when none exists yet, when navigation reports done, or on a
			// 1-in-40 roll each tick, which keeps the idle drift from stalling.
			if (this.targetPos == null || JudgementEntity.this.m_21573_().m_26571_()
					|| JudgementEntity.this.f_19796_.m_188503_(40) == 0) {
				this.pickNewHoverPos();
			}
			if (this.targetPos != null) {
				// Aims at the block's horizontal centre and 0.2 above its base, at speed 1.0.
				JudgementEntity.this.m_21573_().m_26519_(
						this.targetPos.m_123341_() + 0.5,
						this.targetPos.m_123342_() + 0.2,
						this.targetPos.m_123343_() + 0.5,
						1.0);
			}
		}

		private void pickNewHoverPos() {
			RandomSource rng = JudgementEntity.this.m_217043_();
			double angle = rng.m_188500_() * Math.PI * 2.0;
			// Example: a roll of 0.5 gives a radius of 4 + 0.5 × 12 = 10 blocks from the current
			// position.
			double radius = 4.0
					+ rng.m_188500_() * IDLE_WANDER_RADIUS;
			int targetX = (int) Math.round(JudgementEntity.this.m_20185_() + Math.cos(angle) * radius);
			int targetZ = (int) Math.round(JudgementEntity.this.m_20189_() + Math.sin(angle) * radius);
			int aroundY = Mth.m_14107_(JudgementEntity.this.m_20186_());
			// The floor is sampled at the chosen column starting from the current height, and the
			// hover height adds 4 to 6 blocks on top of it.
			double desiredY = JudgementEntity.this.sampleFloorY(targetX, aroundY, targetZ)
					+ (HOVER_ALT_MIN + rng.m_188500_() * (HOVER_ALT_MAX - HOVER_ALT_MIN));
			double clampedY = JudgementEntity.this.clampIntoAirBand(desiredY, targetX, targetZ, aroundY,
					2.0, 2.0);
			int minY = JudgementEntity.this.m_9236_().m_141937_();
			int maxY = JudgementEntity.this.m_9236_().m_151558_() - 1;
			// A final integer clamp keeps the point at least 2 blocks inside the world's vertical
			// limits after rounding.
			int targetY = Mth.m_14045_((int) Math.round(clampedY), minY + 2, maxY - 2);
			this.targetPos = new BlockPos(targetX, targetY, targetZ);
		}
	}
}
