/*
 * A flying boss monster whose synced data holds a shoot flag, an animation string, a texture name
 * and an idle-animation name; the texture and idle name are also saved to and restored from NBT.
 * With a live target the orbit goal drives movement, and with no target the wander goal does. Both
 * goals compute a destination, pass it through preferOpenAirPosition and, when isInsideSolidSpace
 * holds, escapeSolidSpace, then hand it to the FlyingMoveControl. Each m_8024_ call updates the
 * boss bar from the health ratio and ticks SkycallerAttackManager. Two GeckoLib controllers play
 * the idle loop while animationprocedure is "empty", and a one-shot named animation otherwise.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;

import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.SkycallerAttackManager;
import net.mcreator.thedulling.ThroughWallsNearestTargetGoal;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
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

public class SkycallerEntity extends Monster implements GeoEntity {
	/**
	 * Each accessor is given its default in m_8097_, and that must happen before any get or set;
	 * the three string accessors share the string serializer.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(SkycallerEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(SkycallerEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(SkycallerEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> IDLE_ANIM = SynchedEntityData.m_135353_(SkycallerEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" is the sentinel for no pending one-shot animation: movementPredicate loops the idle
	 * animation only while it holds, and procedurePredicate writes it back once a one-shot has
	 * stopped; this is a plain field, not synced data.
	 */
	public String animationprocedure = "empty";

	/**
	 * The bar title is read from m_5446_ once, at construction; players are added in m_6457_ and
	 * removed in m_6452_.
	 */
	private final ServerBossEvent bossInfo = new ServerBossEvent(
		this.m_5446_(), BossEvent.BossBarColor.PINK, BossEvent.BossBarOverlay.NOTCHED_12
	);

	private final SkycallerAttackManager attackManager = new SkycallerAttackManager(this);

	public SkycallerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.SKYCALLER.get(), world);
	}

	public SkycallerEntity(EntityType<SkycallerEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 250;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
		// The goals below steer through this controller by calling m_6849_ with a destination and
		// speed, rather than through path navigation.
		this.f_21342_ = new FlyingMoveControl(this, 10, true);
		// m_8107_ sets this flag again on every call, so it stays true even if other code clears
		// it.
		this.f_19794_ = true;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, Boolean.valueOf(false));
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "skycallerfinal2");
		this.f_19804_.m_135372_(IDLE_ANIM, "idle");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public void setIdleAnimationName(String animation) {
		// Null or empty names become "idle", so a value set through this method is never empty;
		// the getter repeats the fallback for values written by other means.
		if (animation == null || animation.isEmpty()) animation = "idle";
		this.f_19804_.m_135381_(IDLE_ANIM, animation);
	}

	public String getIdleAnimationName() {
		String animation = this.f_19804_.m_135370_(IDLE_ANIM);
		return animation == null || animation.isEmpty() ? "idle" : animation;
	}

	public void resetIdleAnimationName() {
		setIdleAnimationName("idle");
	}

	/**
	 * True when m_45756_ fails for the current bounding box; both goals use it to decide whether
	 * to call escapeSolidSpace.
	 */
	public boolean isInsideSolidSpace() {
		return !this.m_9236_().m_45756_(this, this.m_20191_());
	}

	/**
	 * Returns desired unchanged if the bounding box, shifted by desired minus the current
	 * position, passes m_45756_; otherwise it returns the first of ten offset candidates that
	 * passes, or desired if none does. Example: desired (10,70,0) with relativeTo at (0,64,0)
	 * gives outward (10,6,0), flattened to (1,0,0); the tries then begin (10,72.5,0), (10,68.5,0),
	 * (12.5,70,0).
	 */
	public Vec3 preferOpenAirPosition(Vec3 desired, LivingEntity relativeTo) {
		Vec3 current = this.m_20182_();
		if (this.m_9236_().m_45756_(this, this.m_20191_().m_82383_(desired.m_82546_(current)))) {
			return desired;
		}

		Vec3 outward = desired.m_82546_(relativeTo == null ? current : relativeTo.m_20182_());
		// A near-zero direction cannot be normalized to a useful vector, so +Z is used instead and
		// the outward offsets still point somewhere.
		if (outward.m_82556_() < 1.0E-6D) {
			outward = new Vec3(0.0D, 0.0D, 1.0D);
		}
		// The vertical part is dropped before normalizing, so the outward offsets are horizontal
		// with lengths 2.5 or 1.8.
		outward = new Vec3(outward.f_82479_, 0.0D, outward.f_82481_).m_82541_();

		// The order sets the preference: 2.5 up, 1.5 down, then 2.5 outward at level, above and
		// below, then 1.8 back toward relativeTo, then the four horizontal axes.
		Vec3[] offsets = new Vec3[] {
				new Vec3(0.0D, 2.5D, 0.0D),
				new Vec3(0.0D, -1.5D, 0.0D),
				outward.m_82490_(2.5D),
				outward.m_82490_(2.5D).m_82520_(0.0D, 1.5D, 0.0D),
				outward.m_82490_(2.5D).m_82520_(0.0D, -1.5D, 0.0D),
				outward.m_82490_(-1.8D),
				new Vec3(2.5D, 0.0D, 0.0D),
				new Vec3(-2.5D, 0.0D, 0.0D),
				new Vec3(0.0D, 0.0D, 2.5D),
				new Vec3(0.0D, 0.0D, -2.5D)
		};

		for (Vec3 offset : offsets) {
			Vec3 candidate = desired.m_82549_(offset);
			if (this.m_9236_().m_45756_(this, this.m_20191_().m_82383_(candidate.m_82546_(current)))) {
				return candidate;
			}
		}
		return desired;
	}

	/**
	 * Uses a horizontal unit vector pointing from relativeTo to this mob, or +Z. It tries 3 up,
	 * then 3.5 away plus 1.5 up, then 5 away, then fallback. If none passes m_45756_, it returns 3
	 * up even though that spot already failed the check.
	 */
	public Vec3 escapeSolidSpace(LivingEntity relativeTo, Vec3 fallback) {
		Vec3 current = this.m_20182_();
		Vec3 away = relativeTo == null ? new Vec3(0.0D, 0.0D, 1.0D) : current.m_82546_(relativeTo.m_20182_());
		if (away.m_82556_() < 1.0E-6D) {
			away = new Vec3(0.0D, 0.0D, 1.0D);
		}
		away = new Vec3(away.f_82479_, 0.0D, away.f_82481_).m_82541_();

		Vec3[] candidates = new Vec3[] {
				current.m_82520_(0.0D, 3.0D, 0.0D),
				current.m_82549_(away.m_82490_(3.5D)).m_82520_(0.0D, 1.5D, 0.0D),
				current.m_82549_(away.m_82490_(5.0D)),
				fallback
		};

		for (Vec3 candidate : candidates) {
			if (this.m_9236_().m_45756_(this, this.m_20191_().m_82383_(candidate.m_82546_(current)))) {
				return candidate;
			}
		}
		return current.m_82520_(0.0D, 3.0D, 0.0D);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected PathNavigation m_6037_(Level world) {
		return new FlyingPathNavigation(this, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Orbit needs a live target and wander needs a null target, so when the target is set but
		// not alive, neither goal moves the mob.
		this.f_21345_.m_25352_(1, new SkycallerOrbitGoal(this));
		this.f_21345_.m_25352_(3, new SkycallerAirWanderGoal(this, 1.0D));
		// The predicate rejects null, mobs of this same type, entities blocked by
		// NoTargetNamespaceData, veiled mobs, and entities whose dull attribute is positive.
		this.f_21346_.m_25352_(5,
				new ThroughWallsNearestTargetGoal<>(
						this, LivingEntity.class, 10, false, false, entity -> {
					if (entity == null) return false;
					if (entity.m_6095_() == this.m_6095_()) return false;
					if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity)) return false;
					if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob)) return false;
					// Entities that carry the dull attribute are only targeted while it is not positive.
					if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
						return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0.0;
					return true;
				}
				)
		);
		// Priority 4 is checked ahead of the nearest-target goal at 5, so retaliation against an
		// attacker takes precedence.
		this.f_21346_.m_25352_(4, new HurtByTargetGoal(this).m_26044_(new Class[0]));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:skycaller"));
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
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
		// Six damage types, plus any source whose message id is "inWall", return false before the
		// superclass runs, so these sources never reduce health.
		if (source.m_276093_(DamageTypes.f_268631_)) return false;
		if (source.m_276093_(DamageTypes.f_268671_)) return false;
		if (source.m_276093_(DamageTypes.f_268585_)) return false;
		if (source.m_276093_(DamageTypes.f_268722_)) return false;
		if (source.m_276093_(DamageTypes.f_268450_)) return false;
		if (source.m_276093_(DamageTypes.f_268565_)) return false;
		if ("inWall".equals(source.m_19385_())) return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Load overwrites these values only when the key is present, so tags without them keep the
		// defaults from m_8097_; an empty "IdleAnim" turns into "idle" through the setter.
		compound.m_128359_("Texture", getTexture());
		compound.m_128359_("IdleAnim", getIdleAnimationName());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture")) setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_("IdleAnim")) setIdleAnimationName(compound.m_128461_("IdleAnim"));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// A factor of 1.0 leaves the superclass dimensions unchanged; changing this factor
		// rescales the hitbox for every pose.
		return super.m_6972_(pose).m_20388_(1.0f);
	}

	@Override
	public boolean m_6072_() {
		return false;
	}

	@Override
	public void m_6457_(ServerPlayer player) {
		super.m_6457_(player);
		this.bossInfo.m_6543_(player);
	}

	@Override
	public void m_6452_(ServerPlayer player) {
		super.m_6452_(player);
		this.bossInfo.m_6539_(player);
	}

	@Override
	public void m_8024_() {
		super.m_8024_();
		// Keep the boss bar health in sync with the entity's current HP.
		this.bossInfo.m_142711_(this.m_21223_() / this.m_21233_());
		// The attack manager ticks after the bar update, once per m_8024_ call.
		this.attackManager.tick();
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	/**
	 * The empty body skips the superclass handling for this call entirely.
	 */
	@Override
	protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
	}

	@Override
	public void m_20242_(boolean nope) {
		// The superclass always receives true whatever is passed, and m_8107_ calls this again on
		// every step, so the flag cannot be turned off this way.
		super.m_20242_(true);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		this.m_20242_(true);
		this.f_19794_ = true;
	}

	/**
	 * The empty bodies here and below skip the superclass handling of contact with other entities.
	 */
	@Override
	protected void m_7324_(Entity entity) {
	}

	@Override
	public void m_7334_(Entity entity) {
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.5);
		builder = builder.m_22268_(Attributes.f_22276_, 450);
		builder = builder.m_22268_(Attributes.f_22284_, 20);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		builder = builder.m_22268_(Attributes.f_22278_, 1);
		builder = builder.m_22268_(Attributes.f_22280_, 0.5);
		return builder;
	}

	/**
	 * Loops the synced idle name while no one-shot animation is pending, and stops whenever
	 * animationprocedure holds a name.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop(getIdleAnimationName()));
		}
		return PlayState.STOP;
	}

	/**
	 * Holds the name seen on the previous procedurePredicate call, so that a change of name can be
	 * detected and the controller reset.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// The branch is entered when a name is pending and the controller has stopped, or when the
		// name differs from prevAnim. Example: setting "slam" while prevAnim is "empty" forces a
		// reset and plays "slam" once; while it runs, neither branch matches and CONTINUE is
		// returned.
		if (((this.animationprocedure.equals("empty") ? false : true)
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| ((!this.animationprocedure.equals(this.prevAnim)) && (!this.animationprocedure.equals("empty")))) {
			if (!this.animationprocedure.equals(this.prevAnim)) event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// If the controller still reports STOPPED after setAnimation, the name is cleared to
			// "empty" and the controller reset, so movementPredicate resumes the idle loop on its
			// next call.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (this.animationprocedure.equals("empty")) {
			this.prevAnim = "empty";
			return PlayState.STOP;
		}
		this.prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	// Removes the entity after a 20-tick death animation.
	@Override
	protected void m_6153_() {
		++this.f_20919_;
		// The equality test fires exactly once, on the twentieth call.
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	/**
	 * This reads the synced ANIMATION string, whose default is "undefined"; the predicates read
	 * animationprocedure instead.
	 */
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a 10-tick transition; the movement controller handles idle and the
		// procedure controller handles one-shots.
		data.add(new AnimationController[] { new AnimationController(this, "movement", 10, this::movementPredicate) });
		data.add(new AnimationController[] { new AnimationController(this, "procedure", 10, this::procedurePredicate) });
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/**
	 * Holds MOVE and LOOK while the target is alive and circles it. The angle advances 0.095
	 * radians per tick, so one lap takes about 66 ticks (2π/0.095). Direction, bob sign and radius
	 * are re-randomized every 18 to 37 ticks.
	 */
	private static final class SkycallerOrbitGoal extends Goal {
		private final SkycallerEntity mob;
		private static final double ORBIT_RADIUS = 11.5D;
		private static final double ORBIT_ANGULAR_SPEED = 0.095D;
		private static final double PREFERRED_HEIGHT = 5.25D;
		private static final double HEIGHT_STEP = 1.6D;
		private double angle;
		private int orbitDir = 1;
		private int verticalDir = 1;
		private double orbitRadiusOffset = 0.0D;
		private float bobPhase = 0.0F;
		private int retuneTicks = 0;

		SkycallerOrbitGoal(SkycallerEntity mob) {
			this.mob = mob;
			this.m_7021_(java.util.EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			LivingEntity t = this.mob.m_5448_();
			return t != null && t.m_6084_();
		}

		@Override
		public boolean m_8045_() {
			LivingEntity t = this.mob.m_5448_();
			return t != null && t.m_6084_();
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public void m_8056_() {
			// Picks a random start angle in [0, 2π), random orbit and bob directions, and a random
			// bob phase. Zeroing retuneTicks makes the first tick retune at once, and m_26573_ is
			// called on the navigation.
			this.angle = this.mob.m_217043_().m_188500_() * Math.PI * 2.0D;
			this.orbitDir = this.mob.m_217043_().m_188499_() ? 1 : -1;
			this.verticalDir = this.mob.m_217043_().m_188499_() ? 1 : -1;
			this.orbitRadiusOffset = 0.0D;
			this.bobPhase = this.mob.m_217043_().m_188501_() * 6.2831855F;
			this.retuneTicks = 0;
			this.mob.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_() {
			LivingEntity target = this.mob.m_5448_();
			if (target == null) return;

			this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
			if (--this.retuneTicks <= 0) {
				// 18 + nextInt(20) gives 18 to 37 ticks. The orbit direction flips with chance
				// 0.16 and the bob sign with chance 0.2, and the offset falls in [-1.35, 1.35), so
				// the radius ranges from 10.15 to 12.85.
				this.retuneTicks = 18 + this.mob.m_217043_().m_188503_(20);
				if (this.mob.m_217043_().m_188501_() < 0.16F) this.orbitDir *= -1;
				if (this.mob.m_217043_().m_188501_() < 0.2F) this.verticalDir *= -1;
				this.orbitRadiusOffset = (this.mob.m_217043_().m_188500_() * 2.0D - 1.0D) * 1.35D;
			}

			this.angle += ORBIT_ANGULAR_SPEED * (double) this.orbitDir;
			// The bob amplitude is 0.85 blocks, with a period of about 48 ticks (2π/0.13).
			double bob = Math.sin((double) this.mob.f_19797_ * 0.13D + this.bobPhase) * 0.85D * this.verticalDir;

			double radius = ORBIT_RADIUS + this.orbitRadiusOffset;
			double desiredX = target.m_20185_() + Math.cos(this.angle) * radius;
			double desiredZ = target.m_20189_() + Math.sin(this.angle) * radius;

			// Example: a target 1.8 tall adds min(4, 0.81), so the height is 5.25 + 0.81 = 6.06
			// above its feet plus the bob; the 4-block cap applies once the target is about 8.9
			// tall. The clamp keeps the result 3 blocks inside the level's vertical bounds.
			double desiredY = target.m_20186_() + PREFERRED_HEIGHT + Math.min(4.0D, target.m_20206_() * 0.45D) + bob;
			desiredY = Mth.m_14008_(desiredY, this.mob.m_9236_().m_141937_() + 3, this.mob.m_9236_().m_151558_() - 3);

			Vec3 desired = new Vec3(desiredX, desiredY, desiredZ);
			// The open-air adjustment runs first, and escapeSolidSpace then receives its result as
			// the fallback.
			desired = this.mob.preferOpenAirPosition(desired, target);
			if (this.mob.isInsideSolidSpace()) {
				desired = this.mob.escapeSolidSpace(target, desired);
			}
			this.mob.f_21342_.m_6849_(desired.f_82479_, desired.f_82480_, desired.f_82481_, 1.0D);
		}
	}

	/**
	 * Holds MOVE only while there is no target. It picks a new point every 20 to 54 ticks, up to
	 * 18 blocks away on each horizontal axis and between 10 below and 5 above the current height.
	 */
	private static final class SkycallerAirWanderGoal extends Goal {
		private final SkycallerEntity mob;
		private final double speed;
		private int cooldown = 0;

		SkycallerAirWanderGoal(SkycallerEntity mob, double speed) {
			this.mob = mob;
			this.speed = speed;
			this.m_7021_(java.util.EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			return this.mob.m_5448_() == null;
		}

		@Override
		public boolean m_8045_() {
			return this.mob.m_5448_() == null;
		}

		@Override
		public void m_8037_() {
			// The cooldown starts at 0, so the first tick decrements it to -1 and picks a point at
			// once.
			if (--this.cooldown > 0) return;
			this.cooldown = 20 + this.mob.m_217043_().m_188503_(35);

			double x = this.mob.m_20185_() + (this.mob.m_217043_().m_188500_() * 2.0D - 1.0D) * 18.0D;
			double z = this.mob.m_20189_() + (this.mob.m_217043_().m_188500_() * 2.0D - 1.0D) * 18.0D;
			// nextInt(16) - 10 gives an offset from -10 to +5, so points below the mob are chosen
			// more often than points above.
			double y = this.mob.m_20186_() + (this.mob.m_217043_().m_188503_(16) - 10);
			int hx = Mth.m_14107_(x);
			int hz = Mth.m_14107_(z);
			// Keep the wander target at least 4 blocks above the ground column.
			int ground = this.mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, hx, hz);
			// Raising the point to at least 4 above the ground comes before the vertical clamp, so
			// near the top of the level the clamp wins.
			y = Math.max(y, ground + 4.0D);
			y = Mth.m_14008_(y, this.mob.m_9236_().m_141937_() + 3, this.mob.m_9236_().m_151558_() - 3);

			Vec3 desired = new Vec3(x, y, z);
			desired = this.mob.preferOpenAirPosition(desired, null);
			if (this.mob.isInsideSolidSpace()) {
				desired = this.mob.escapeSolidSpace(null, desired);
			}
			this.mob.f_21342_.m_6849_(desired.f_82479_, desired.f_82480_, desired.f_82481_, this.speed);
		}
	}
}
