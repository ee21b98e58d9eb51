/*
 * Defines a hostile rolling mob that charges its target with momentum-based steering, rams it for
 * damage that grows with speed while enraged, and can be picked up and thrown by a grasper entity.
 * Shared boolean fields give three states. Carried holds the roller anchored with no AI. Thrown
 * runs its own per-tick flight physics that end in an explosion. Free uses normal AI plus
 * movement-based yaw locking. The server tick first drops a carry whose carrier is gone and then
 * advances thrown flight, while the AI step returns early in either grasper state so the attack
 * goal and facing code only run when free. Two GeckoLib controllers pick looping movement clips or
 * a one-shot procedure clip.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;
import java.util.UUID;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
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

public class RollerEntity extends Monster implements GeoEntity {
	/**
	 * Synced data keys, given their defaults in the define-data step below: SHOOT starts false,
	 * ANIMATION starts "undefined" and TEXTURE starts "roller1".
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(RollerEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(RollerEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(RollerEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Speed floor in blocks per tick, shared by the enrage power formula and the attack goal. At
	 * or below it, roll power and momentum are zero, and the goal never asks for less than this
	 * speed.
	 */
	private static final double ROLLER_MIN_ROLL_SPEED = 0.10D;

	/**
	 * Top speeds the attack goal ramps toward at momentum 1, picked by whether EnragementManager
	 * reports this roller enraged.
	 */
	private static final double NORMAL_MAX_ROLL_SPEED = 0.42D;
	private static final double ENRAGED_MAX_ROLL_SPEED = 0.62D;
	/**
	 * Multipliers reached at full roll power. They scale linearly up from 1, so half power gives
	 * 1.5x damage and 2x knockback.
	 */
	private static final double ENRAGED_DAMAGE_MULTIPLIER_MAX = 2.0D;
	private static final double ENRAGED_KNOCKBACK_MULTIPLIER_MAX = 3.0D;
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	public String animationprocedure = "empty";
	/**
	 * Grasper state. The start methods keep carried and thrown exclusive. The carrier UUID is
	 * rechecked every server tick, and the thrower UUID only spares the thrower from the impact
	 * test.
	 */
	private boolean carriedByGrasper = false;
	private UUID grasperCarrierUUID = null;

	private boolean thrownByGrasper = false;
	private UUID grasperThrowerUUID = null;
	/**
	 * Ticks since the throw began. The impact and stall checks wait until it passes 4, and the
	 * settled check waits until it passes 20.
	 */
	private int grasperThrownTicks = 0;

	public boolean isCarriedByGrasper() {
		return carriedByGrasper;
	}

	public boolean isThrownByGrasper() {
		return thrownByGrasper;
	}

	public UUID getGrasperCarrierUUID() {
		return grasperCarrierUUID;
	}

	/**
	 * Ignored while thrown, so a flying roller cannot be grabbed again mid-flight. Otherwise it
	 * clears the thrown data, drops its target and path, and zeroes velocity and fall distance so
	 * the roller hangs wherever the carrier places it.
	 */
	public void startGrasperCarry(Entity carrier) {
		if (carrier == null || thrownByGrasper)
			return;
		this.carriedByGrasper = true;
		this.grasperCarrierUUID = carrier.m_20148_();
		this.thrownByGrasper = false;
		this.grasperThrowerUUID = null;
		this.grasperThrownTicks = 0;
		this.f_19794_ = true;
		this.m_20242_(true);
		this.m_21557_(true);
		this.m_6710_(null);
		this.m_21573_().m_26573_();
		this.m_20256_(Vec3.f_82478_);
		this.f_19789_ = 0f;
		this.f_19812_ = true;
		this.f_19864_ = true;
	}

	/**
	 * Clears the carry and restores gravity, collisions and AI. Velocity is zeroed, so the roller
	 * falls straight down from where it was held rather than keeping any carried motion.
	 */
	public void stopGrasperCarry() {
		this.carriedByGrasper = false;
		this.grasperCarrierUUID = null;
		this.f_19794_ = false;
		this.m_20242_(false);
		this.m_21557_(false);
		this.m_20256_(Vec3.f_82478_);
		this.f_19789_ = 0f;
		this.f_19812_ = true;
		this.f_19864_ = true;
	}

	/**
	 * Works whether or not the roller is carried. A null thrower is allowed and simply means no
	 * entity is spared by the impact test. The given velocity becomes the launch vector that
	 * tickGrasperThrown then moves along and decays.
	 */
	public void startGrasperThrow(Entity thrower, Vec3 velocity) {
		// Exit carried state cleanly.
		this.carriedByGrasper = false;
		this.grasperCarrierUUID = null;
		this.thrownByGrasper = true;
		this.grasperThrowerUUID = thrower == null ? null : thrower.m_20148_();
		this.grasperThrownTicks = 0;
		// In flight: normal collisions and gravity, no AI.
		this.f_19794_ = false;
		this.m_20242_(false);
		this.m_21557_(true);
		this.m_6710_(null);
		this.m_21573_().m_26573_();
		this.m_6853_(false);
		this.m_20256_(velocity);
		this.f_19812_ = true;
		this.f_19864_ = true;
		this.f_19789_ = 0f;
	}
	/**
	 * One step of thrown flight per server tick: move by the current velocity, test for impact,
	 * then apply drag and gravity for the next tick. It explodes in three cases: nearly still
	 * after 4 ticks (speed under 0.05, since 0.0025 is its square), on impact after 4 ticks, or
	 * below speed 0.1 after 20 ticks.
	 */
	private void tickGrasperThrown() {
		// Server-side only.
		if (this.m_9236_().f_46443_)
			return;
		if (!thrownByGrasper || !this.m_6084_())
			return;

		// The flags are reapplied each tick so that nothing else during flight turns collisions or
		// gravity back on or restarts the AI.
		this.grasperThrownTicks++;
		this.f_19794_ = false;
		this.m_20242_(false);
		this.m_21557_(true);

		Vec3 v = this.m_20184_();
		if (this.grasperThrownTicks > 4 && v.m_82556_() < 0.0025D) {
			explodeNowFromGrasperThrow();
			return;
		}
		// Movement is applied here by hand because the AI step returns early while thrown. Tiny
		// velocities skip the move and leave ending the flight to the stall checks.
		if (v.m_82556_() > 1.0E-6D) {
			this.m_6478_(MoverType.SELF, v);
			this.f_19812_ = true;
			this.f_19864_ = true;
		}

		// The 4-tick grace lets the roller leave the ground and blocks at its launch point before
		// contact counts as an impact.
		if (this.grasperThrownTicks > 4 && this.hasThrownImpact()) {
			explodeNowFromGrasperThrow();
			return;
		}

		// If the move left velocity near zero, the pre-move velocity is reused so a collision does
		// not erase the flight direction.
		Vec3 next = this.m_20184_();
		if (next.m_82556_() < 1.0E-6D) {
			next = v;
		}
		// Gravity of 0.05 is subtracted before drag. Example: in air, (1, 0, 0) becomes (0.98,
		// -0.049, 0); in water the 0.80 drag gives (0.8, -0.04, 0).
		double drag = this.m_20072_() ? 0.80D : 0.98D;
		next = new Vec3(next.f_82479_ * drag, (next.f_82480_ - 0.05D) * drag, next.f_82481_ * drag);
		this.m_20256_(next);

		// If it has basically stopped moving, explode where it landed.
		if (this.grasperThrownTicks > 20 && next.m_82556_() < 0.01D) {
			explodeNowFromGrasperThrow();
			return;
		}
	}
	/**
	 * Counts as an impact when on the ground, after any horizontal or vertical collision, or when
	 * a live entity lies within the bounding box grown by 0.25 blocks per side. That entity must
	 * not be the roller itself, its thrower or a dull ally.
	 */
	private boolean hasThrownImpact() {
		if (this.m_20096_() || this.f_19862_ || this.f_19863_) {
			return true;
		}
		java.util.List<LivingEntity> hits = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(0.25D),
				e -> e != this && e.m_6084_() && !this.isThrower(e) && !this.isDullAlly(e));
		return !hits.isEmpty();
	}
	/**
	 * False when no thrower was recorded, so then any other entity can set off the impact.
	 */
	private boolean isThrower(Entity e) {
		return e != null && this.grasperThrowerUUID != null && this.grasperThrowerUUID.equals(e.m_20148_());
	}
	/**
	 * Veiled mobs are always allies. Otherwise an entity is an ally only if it has the DULL
	 * attribute with a value above zero. The null checks make a missing attribute or registry
	 * entry mean "not an ally".
	 */
	private boolean isDullAlly(LivingEntity e) {
		if (e == null)
			return false;
		if (e instanceof Mob mob && VeilMindControl.isVeiled(mob))
			return true;
		if (e.m_21204_() != null && ThedullingModAttributes.DULL != null
				&& ThedullingModAttributes.DULL.get() != null
				&& e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
			return e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0D;
		}
		return false;
	}
	/**
	 * Does nothing on the client. On the server it clears both grasper flags, creates a power-2
	 * explosion at half body height with this roller as the source, then removes it as killed.
	 */
	private void explodeNowFromGrasperThrow() {
		if (this.m_9236_().f_46443_)
			return;
		this.thrownByGrasper = false;
		this.carriedByGrasper = false;
		this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20227_(0.5D), this.m_20189_(), 2.0F, Level.ExplosionInteraction.MOB);
		this.m_142687_(Entity.RemovalReason.KILLED);
		this.m_21226_();
	}
	/**
	 * Holds the last movement-based facing. The locked yaw is seeded from the current yaw on the
	 * first free AI step.
	 */
	private boolean yawInit = false;
	/**
	 * Squared horizontal threshold of 0.0005, about 0.022 blocks per tick, below which the roller
	 * counts as standing still.
	 */
	private static final double MOVE_EPS_SQR = 1.0E-3D * 0.5D;
	private static final float MAX_TURN_DEG_PER_TICK = 6.0F;
	private int driveIntentTicks = 0;
	/**
	 * The attack goal calls this every tick. The AI step counts it down, so the intent lasts about
	 * two ticks after the goal stops driving.
	 */
	public void markDriveIntent() {
		this.driveIntentTicks = 2;
	}
	/**
	 * The attack goal only strikes when this is true. It looks only at the horizontal part of the
	 * current velocity.
	 */
	private boolean isRollerActuallyMoving() {
		Vec3 v = this.m_20184_();
		return v.m_165925_() > MOVE_EPS_SQR;
	}
	private float lockedYaw = 0f;
	private boolean isRollerMoving() {
		if (driveIntentTicks > 0)
			return true;
		Vec3 v = this.m_20184_();
		return v.m_165925_() > MOVE_EPS_SQR || (this.m_21573_() != null && !this.m_21573_().m_26571_());
	}

	private static float limitYaw(float current, float desired, float maxDelta) {
		float wrapped = Mth.m_14177_(desired - current);
		wrapped = Mth.m_14036_(wrapped, -maxDelta, maxDelta);
		return current + wrapped;
	}


	/**
	 * Client spawn constructor. It ignores the packet contents and builds a roller of the
	 * registered type.
	 */
	public RollerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.ROLLER.get(), world);
	}

	/**
	 * Sets an experience reward of 40, makes sure AI is on, and sets a 4.6 step height so the
	 * roller can climb tall terrain while rolling.
	 */
	public RollerEntity(EntityType<RollerEntity> type, Level world) {
		super(type, world);
		f_21364_ = 40;
		m_21557_(false);
		m_274367_(4.6f);
	}

	/**
	 * Defaults for the synced keys. Only the texture key is also written to and read from saved
	 * data below.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "roller1");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	/**
	 * Uses the Forge spawning packet, which pairs with the packet constructor above on the client.
	 */
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * The boulder attack goal outranks strolling. Hurt-by retaliation (priority 4) is checked
	 * before seeking the nearest valid target (priority 5).
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new RollerBoulderAttackGoal(this, 1.15D, 6.0D));
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
		// Uses a random interval of 10 and requires line of sight. The filter skips other rollers,
		// entities blocked by NoTargetNamespaceData, veiled mobs, and entities whose DULL value is
		// above zero. Unlike isDullAlly, this filter assumes DULL is registered.
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, entity -> {
			if (entity == null)
				return false;
			if (entity.m_6095_() == this.m_6095_()) // don't attack own type
				return false;
			if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity))
				return false;
			if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob))
				return false;
			if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
				return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
			return true;
		}));
		// Retaliation that ignores hits from dull allies. Such an attacker is cleared both as the
		// last attacker and as the target, so the same hit does not trigger retaliation again.
		this.f_21346_.m_25352_(4, new HurtByTargetGoal(this) {
			private boolean isDullAlly(LivingEntity e) {
				if (e == null)
					return false;
				if (e instanceof Mob mob && VeilMindControl.isVeiled(mob))
					return true;
				if (e.m_21204_() != null && ThedullingModAttributes.DULL != null
						&& ThedullingModAttributes.DULL.get() != null
						&& e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
					return e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0D;
				}
				return false;
			}
			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				LivingEntity attacker = this.f_26135_.m_21188_();
				if (attacker != null && isDullAlly(attacker)) {
					this.f_26135_.m_6703_(null);
					this.f_26135_.m_6710_(null);
					return false;
				}
				return true;
			}
			// Repeats the ally check at start. After the normal start has run, nearby mobs are
			// alerted to the new target.
			@Override
			public void m_8056_() {
				LivingEntity attacker = this.f_26135_.m_21188_();
				if (attacker != null && isDullAlly(attacker)) {
					this.f_26135_.m_6703_(null);
					this.f_26135_.m_6710_(null);
					return;
				}
				super.m_8056_();
				this.m_26047_();
			}
		});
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
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:roll")), 0.15f, 1);
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	/**
	 * Two damage types and suffocation (message id "inWall") are refused outright by returning
	 * false. Everything else goes through normal damage handling.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Immune to these damage types.
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;

		if (source.m_276093_(DamageTypes.f_268722_))
			return false;

		// Block suffocation
		if ("inWall".equals(source.m_19385_()))
			return false;

		return super.m_6469_(source, amount);
	}

	/**
	 * Dull allies are never struck. While enraged, damage and knockback against a living target
	 * are computed here instead of by the default attack.
	 */
	@Override
	public boolean m_7327_(Entity entity) {
		// Never attack dull allies (mind-controlled or otherwise)
		if (entity instanceof LivingEntity le && isDullAlly(le)) {
			return false;
		}

		// Enrage: when moving quickly, deal bonus damage and a strong, fling-like knockback.
		if (EnragementManager.isEnraged(this) && entity instanceof LivingEntity target) {
			// Example: enraged at a horizontal speed of 0.36 gives roll power 0.5, so base attack
			// damage 5 becomes 7.5 and the knockback multiplier becomes 2.
			final double rollPower = getEnragedRollPower();
			final double damageMultiplier = 1.0D + ((ENRAGED_DAMAGE_MULTIPLIER_MAX - 1.0D) * rollPower);
			final double knockbackMultiplier = 1.0D + ((ENRAGED_KNOCKBACK_MULTIPLIER_MAX - 1.0D) * rollPower);
			float damage = (float) (this.m_21133_(Attributes.f_22281_) * damageMultiplier);
			boolean hit = target.m_6469_(this.m_269291_().m_269333_(this), damage);
			if (hit) {
				// With the default attack knockback of 1, strength is 0.8 times the multiplier:
				// 0.8 at zero power and 2.4 at full power. The upward lift rises from 0.10 to 0.22
				// over the same range.
				double baseStrength = Math.max(0.0D, this.m_21133_(Attributes.f_22282_));
				double strength = (0.45D + (baseStrength * 0.35D)) * knockbackMultiplier;
				// The push direction first uses the horizontal offset to the target. If the
				// centres overlap it falls back to the roller's horizontal velocity, then to its
				// facing. The push is only applied once a non-zero direction is found.
				Vec3 away = new Vec3(target.m_20185_() - this.m_20185_(), 0.0D, target.m_20189_() - this.m_20189_());
				if (away.m_82556_() < 1.0E-6D) {
					Vec3 velDir = this.m_20184_();
					away = new Vec3(velDir.f_82479_, 0.0D, velDir.f_82481_);
				}
				if (away.m_82556_() < 1.0E-6D) {
					Vec3 look = Vec3.m_82498_(0.0F, this.m_146908_());
					away = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
				}
				if (away.m_82556_() > 1.0E-6D) {
					away = away.m_82541_();
					target.m_5997_(away.f_82479_ * strength, 0.10D + (0.12D * rollPower), away.f_82481_ * strength);
					target.f_19864_ = true;
				}
			}
			return hit;
		}
		return super.m_7327_(entity);
	}
	/**
	 * Maps horizontal speed to a power from 0 to 1. Power is zero when not enraged or at speeds up
	 * to 0.10, then rises linearly to 1 at 0.62 and is clamped above that. Example: 0.36 gives
	 * 0.26 / 0.52 = 0.5. The range check only matters if the two speed constants are made nearly
	 * equal.
	 */
	private double getEnragedRollPower() {
		if (!EnragementManager.isEnraged(this))
			return 0.0D;
		// Use true movement speed (blocks/tick).
		Vec3 v = this.m_20184_();
		double horizontalSpeed = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
		if (horizontalSpeed <= ROLLER_MIN_ROLL_SPEED) {
			return 0.0D;
		}
		double range = ENRAGED_MAX_ROLL_SPEED - ROLLER_MIN_ROLL_SPEED;
		if (range <= 1.0E-4D) {
			return 1.0D;
		}
		return Mth.m_14008_((horizontalSpeed - ROLLER_MIN_ROLL_SPEED) / range, 0.0D, 1.0D);
	}

	/**
	 * UUIDs are written only when set, so the loader's presence test maps a missing key back to
	 * null.
	 */
	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128379_("CarriedByGrasper", this.carriedByGrasper);
		if (this.grasperCarrierUUID != null) {
			compound.m_128362_("GrasperCarrierUUID", this.grasperCarrierUUID);
		}
		compound.m_128379_("ThrownByGrasper", this.thrownByGrasper);
		if (this.grasperThrowerUUID != null) {
			compound.m_128362_("GrasperThrowerUUID", this.grasperThrowerUUID);
		}
		compound.m_128405_("GrasperThrownTicks", this.grasperThrownTicks);
	}

	/**
	 * The texture is restored only if it was saved. The physics, gravity and AI settings for the
	 * saved grasper state are then reapplied. A roller loaded while carried checks its carrier on
	 * the next server tick and drops if that UUID is not found.
	 */
	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		this.carriedByGrasper = compound.m_128471_("CarriedByGrasper");
		this.grasperCarrierUUID = compound.m_128403_("GrasperCarrierUUID") ? compound.m_128342_("GrasperCarrierUUID") : null;
		this.thrownByGrasper = compound.m_128471_("ThrownByGrasper");
		this.grasperThrowerUUID = compound.m_128403_("GrasperThrowerUUID") ? compound.m_128342_("GrasperThrowerUUID") : null;
		this.grasperThrownTicks = compound.m_128451_("GrasperThrownTicks");
		if (this.carriedByGrasper) {
			this.f_19794_ = true;
			this.m_20242_(true);
			this.m_21557_(true);
			this.m_20256_(Vec3.f_82478_);
			this.f_19789_ = 0f;
		} else if (this.thrownByGrasper) {
			this.f_19794_ = false;
			this.m_20242_(false);
			this.m_21557_(true);
		} else {
			this.f_19794_ = false;
		}
	}

	/**
	 * In grasper states this returns before the facing code. The carried state reapplies the
	 * anchor every step, and the thrown state leaves all motion to tickGrasperThrown.
	 */
	@Override
	public void m_8107_() {
		super.m_8107_();
		// Anchor behavior: while carried, prevent pathfinding/physics drift.
		if (this.carriedByGrasper) {
			this.f_19794_ = true;
			this.m_20242_(true);
			this.m_21557_(true);
			this.m_6710_(null);
			this.m_21573_().m_26573_();
			this.m_20256_(Vec3.f_82478_);
			this.f_19789_ = 0f;
			this.f_19864_ = true;
			return;
		}

		// If thrown, don't allow normal Mob AI to try to walk/pathfind.
		if (this.thrownByGrasper) {
			return;
		}

		if (!yawInit) {
			lockedYaw = this.m_146908_();
			yawInit = true;
		}
		// Counts down the drive intent set by the attack goal.
		if (driveIntentTicks > 0) {
			driveIntentTicks--;
		}

		// Facing: body follows the movement direction and holds the last yaw when not moving.
		double dx = this.m_20185_() - this.f_19854_;
		double dz = this.m_20189_() - this.f_19856_;
		double movedSqr = dx * dx + dz * dz;

		if (movedSqr > MOVE_EPS_SQR) {
			// Body faces movement direction
			float moveYaw = (float) (Mth.m_14136_(dz, dx) * (180D / Math.PI)) - 90.0F;
			lockedYaw = moveYaw;
			// The current and previous yaw, body and head values are all set alike, so no turn is
			// interpolated between frames.
			this.m_146922_(moveYaw);
			this.m_5616_(moveYaw);
			this.f_20883_ = moveYaw;
			this.f_20884_ = moveYaw;
			this.f_20886_ = moveYaw;
			this.f_19859_ = moveYaw;
		} else {
			// If basically not moving, don't let target/nav twist us around
			this.m_146922_(lockedYaw);
			this.m_5616_(lockedYaw);
			this.f_20883_ = lockedYaw;
			this.f_20884_ = lockedYaw;
			this.f_20886_ = lockedYaw;
			this.f_19859_ = lockedYaw;
		}
	}

	/**
	 * Refreshes the dimensions every tick. On the server, the carry is released once the carrier
	 * cannot be found, is not a GrasperEntity, is dead or has been removed, and then thrown flight
	 * is advanced.
	 */
	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();


		// Server side: release the carry if the carrier is gone, then run thrown physics.
		if (!this.m_9236_().f_46443_) {

			if (this.carriedByGrasper && this.m_9236_() instanceof ServerLevel sl) {
				Entity carrier = this.grasperCarrierUUID == null ? null : sl.m_8791_(this.grasperCarrierUUID);
				if (!(carrier instanceof GrasperEntity) || !carrier.m_6084_() || carrier.m_213877_()) {
					this.stopGrasperCarry();
				}
			}

			// Thrown physics
			this.tickGrasperThrown();
		}

	}




	/**
	 * Scaling by 1.0 leaves the base size unchanged.
	 */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1.0f);
	}

	public static void init() {
	}

	/**
	 * Builds on the standard mob attributes. The attack damage of 5 and attack knockback of 1 set
	 * here are the values the enraged hit formula reads.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.4);
		builder = builder.m_22268_(Attributes.f_22276_, 20);
		builder = builder.m_22268_(Attributes.f_22284_, 10);
		builder = builder.m_22268_(Attributes.f_22281_, 5);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		builder = builder.m_22268_(Attributes.f_22278_, 0.5);
		builder = builder.m_22268_(Attributes.f_22282_, 1);
		return builder;
	}

	/**
	 * Drives the roller like a boulder. A momentum value from 0 to 1 sets speed between the
	 * minimum and maximum roll speeds. The per-tick turn cap tightens as momentum grows, and sharp
	 * turns bleed momentum. Navigation is stopped every tick and velocity is steered directly.
	 */
	public static class RollerBoulderAttackGoal extends Goal {
		private final RollerEntity mob;
		private final double speed;
		private final double lookAhead; // caps the target prediction
		private LivingEntity target;
		private int attackCooldown = 0;

		/**
		 * A momentum of 0 means crawling at 0.10 blocks per tick; 1 means the full maximum roll
		 * speed.
		 */
		private double momentum01 = 0.0;
		private Vec3 heading = Vec3.f_82478_;

		/**
		 * Samples progress every 8 ticks to detect when the roller is stuck on small obstacles.
		 */
		private Vec3 lastPos = Vec3.f_82478_;
		private int stuckTicks = 0;

		// Feel knobs (tune these)
		private static final double ACCEL_PER_TICK = 0.030;
		private static final double BASE_DRAG = 0.005;
		/**
		 * Example: a capped 10-degree turn costs 0.045, which outweighs the 0.025 gain. Each
		 * degree the desired direction lies beyond the cap costs a further 0.006.
		 */
		private static final double TURN_SCRUB_PER_DEG = 0.0045;
		private static final double EXCESS_TURN_SCRUB_PER_DEG = 0.0060;
		/**
		 * The turn cap interpolates from 22 degrees at momentum 0 down to 4.5 at momentum 1; at
		 * momentum 0.5 it is 13.25.
		 */
		private static final float MAX_TURN_DEG_SLOW = 22.0f;
		private static final float MAX_TURN_DEG_FAST = 4.5f;
		/**
		 * Each tick, the new horizontal velocity is 60% of the current one plus 40% of the desired
		 * one.
		 */
		private static final double VELOCITY_BLEND = 0.40;

		// Prediction clamp
		private static final double PREDICTION_MIN_TICKS = 2.0;
		private static final double PREDICTION_MAX_TICKS = 8.0;

		// Stuck detection (small obstacles)
		private static final int STUCK_CHECK_INTERVAL = 8;
		private static final double STUCK_MOVE_SQR_THRESHOLD = 0.0009;

		/**
		 * Claims the MOVE and LOOK flags, so other movement and look goals do not run alongside
		 * it.
		 */
		public RollerBoulderAttackGoal(RollerEntity mob, double speed, double lookAhead) {
			this.mob = mob;
			this.speed = speed;
			this.lookAhead = lookAhead;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		/**
		 * Starts only with a live target and caches it. Continuation needs the mob's current
		 * target to be alive, and the tick switches the cache over to that target.
		 */
		@Override
		public boolean m_8036_() {
			LivingEntity target = this.mob.m_5448_();
			if (target != null && target.m_6084_()) {
				this.target = target;
				return true;
			}
			return false;
		}

		@Override
		public boolean m_8045_() {
			LivingEntity live = this.mob.m_5448_();
			return this.target != null && live != null && live.m_6084_();
		}

		/**
		 * Runs on every game tick, so each per-tick constant applies once per game tick.
		 */
		@Override
		public boolean m_183429_() {
			return true;
		}

		/**
		 * Seeds momentum from the current speed, so a restart keeps rolling. Example: with the
		 * normal maximum, a speed of 0.26 gives (0.26 - 0.10) / 0.32 = 0.5.
		 */
		@Override
		public void m_8056_() {
			this.attackCooldown = 0;
			this.stuckTicks = 0;
			this.lastPos = this.mob.m_20182_();

			Vec3 v = horizontal(this.mob.m_20184_());
			if (v.m_82556_() > 1.0E-6) {
				this.heading = v.m_82541_();
				double sp = v.m_82553_();
				this.momentum01 = speedToMomentum(sp);
			} else {
				this.heading = flatForwardFromYaw(this.mob.m_146908_());
				this.momentum01 = 0.0;
			}

			this.mob.m_21573_().m_26573_();
		}

		@Override
		public void m_8041_() {
			this.target = null;
			this.mob.m_21573_().m_26573_();
			this.momentum01 *= 0.35;
		}

		@Override
		public void m_8037_() {
			if (this.target == null)
				return;
			// Marking drive intent and stopping navigation every tick keeps pathfinding from
			// competing with the direct velocity control below.
			this.mob.markDriveIntent();
			this.mob.m_21573_().m_26573_();

			if (this.attackCooldown > 0)
				this.attackCooldown--;

			{
				// Follows target switches by adopting the mob's current live target.
				LivingEntity live = this.mob.m_5448_();
				if (live != null && live.m_6084_()) {
					this.target = live;
				}
			}

			Vec3 targetVel = horizontal(this.target.m_20184_());

			// Lead time grows with momentum from 2 to 8 ticks, then is capped by lookAhead (never
			// below 2). With this roller's lookAhead of 6, momentum 0.5 gives a 5-tick lead and
			// momentum 1 gives 6.
			double leadTicks = 2.0 + (6.0 * momentum01);
			leadTicks = Math.min(leadTicks, Math.max(PREDICTION_MIN_TICKS, this.lookAhead));

			// Only the target's horizontal motion is extrapolated; its Y position is kept as is.
			Vec3 predictedTargetPos = new Vec3(
					this.target.m_20185_() + targetVel.f_82479_ * leadTicks,
					this.target.m_20186_(),
					this.target.m_20189_() + targetVel.f_82481_ * leadTicks
			);

			Vec3 toTarget = new Vec3(
					predictedTargetPos.f_82479_ - this.mob.m_20185_(),
					0.0,
					predictedTargetPos.f_82481_ - this.mob.m_20189_()
			);

			// Within 3 blocks (using full 3D distance), prediction is dropped and the roller aims
			// straight at the target's current position.
			double distSqr = this.mob.m_20280_(this.target);
			if (distSqr < 3.0 * 3.0) {
				toTarget = new Vec3(
						this.target.m_20185_() - this.mob.m_20185_(),
						0.0,
						this.target.m_20189_() - this.mob.m_20189_()
				);
			}

			Vec3 desiredDir;
			if (toTarget.m_82556_() > 1.0E-6) {
				desiredDir = toTarget.m_82541_();
			} else {
				desiredDir = heading.m_82556_() > 1.0E-6 ? heading : flatForwardFromYaw(this.mob.m_146908_());
			}

			// The heading follows the real horizontal velocity when moving, so knockback and
			// collisions turn it too. Otherwise the previous heading is kept, or the facing if
			// there is none.
			Vec3 currentVel = this.mob.m_20184_();
			Vec3 currentHoriz = horizontal(currentVel);

			if (currentHoriz.m_82556_() > 1.0E-6) {
				this.heading = currentHoriz.m_82541_();
			} else if (this.heading.m_82556_() < 1.0E-6) {
				this.heading = flatForwardFromYaw(this.mob.m_146908_());
			}

			// Signed angle from the heading to the desired direction, in the same sense as
			// rotateFlat's positive rotation. It is clamped to the turn cap for the current
			// momentum before the heading is rotated.
			double angleDeg = signedAngleDegrees(this.heading, desiredDir);
			float maxTurnTick = lerpF((float) momentum01, MAX_TURN_DEG_SLOW, MAX_TURN_DEG_FAST);

			float applied = (float) Mth.m_14008_(angleDeg, -maxTurnTick, maxTurnTick);
			this.heading = rotateFlat(this.heading, applied);

			if (this.heading.m_82556_() < 1.0E-6) {
				this.heading = desiredDir;
			} else {
				this.heading = this.heading.m_82541_();
			}

			momentum01 += ACCEL_PER_TICK;
			momentum01 -= BASE_DRAG;

			double absAngle = Math.abs(applied);
			double absDesired = Math.abs(angleDeg);
			double excess = Math.max(0.0, absDesired - maxTurnTick);

			momentum01 -= absAngle * TURN_SCRUB_PER_DEG;
			momentum01 -= excess * EXCESS_TURN_SCRUB_PER_DEG;

			// A turn sharper than 45 degrees while within 2 blocks costs an extra 0.06 of
			// momentum.
			if (distSqr < 2.0 * 2.0 && absDesired > 45.0) {
				momentum01 -= 0.06;
			}

			momentum01 = Mth.m_14008_(momentum01, 0.0, 1.0);

			// Example: in the normal state at momentum 0.5 the goal asks for 0.10 + 0.32 * 0.5 =
			// 0.26 blocks per tick along the heading.
			double curMaxSpeed = currentMaxRollSpeed();
			double desiredSpeed = ROLLER_MIN_ROLL_SPEED + ((curMaxSpeed - ROLLER_MIN_ROLL_SPEED) * momentum01);
			Vec3 desiredVel = new Vec3(this.heading.f_82479_ * desiredSpeed, 0.0, this.heading.f_82481_ * desiredSpeed);

			// The blended speed is capped at desiredSpeed, so losing momentum slows the roller at
			// once, while speeding up is limited by the 40% blend. Vertical velocity is carried
			// over unchanged.
			Vec3 newHoriz = currentHoriz.m_82490_(1.0 - VELOCITY_BLEND).m_82549_(desiredVel.m_82490_(VELOCITY_BLEND));
			double len = newHoriz.m_82553_();
			if (len > desiredSpeed && len > 1.0E-6) {
				newHoriz = newHoriz.m_82490_(desiredSpeed / len);
			}

			this.mob.m_20334_(newHoriz.f_82479_, currentVel.f_82480_, newHoriz.f_82481_);
			this.mob.f_19812_ = true;

			if (newHoriz.m_82556_() > 1.0E-6) {
				float yaw = (float) (Mth.m_14136_(newHoriz.f_82481_, newHoriz.f_82479_) * (180D / Math.PI)) - 90.0F;
				this.mob.m_146922_(yaw);
				this.mob.m_5616_(yaw);
				this.mob.f_20883_ = yaw;
			}


			// Strikes only while actually moving and off cooldown, within a reach that grows with
			// both widths. Example: two mobs 1 block wide give (0.85 + 0.85 + 0.5) squared = 4.84,
			// which is 2.2 blocks between positions.
			if (this.attackCooldown == 0 && this.mob.isRollerActuallyMoving()) {
				if (this.mob.m_20280_(this.target) <= getAttackReachSqr(this.target)) {
					Vec3 vBeforeHit = this.mob.m_20184_();
					Vec3 horizBeforeHit = new Vec3(vBeforeHit.f_82479_, 0, vBeforeHit.f_82481_);

					this.mob.m_7327_(this.target);

					// The 12-tick cooldown goes through the goal's tick-delay adjustment, which
					// leaves it at 12 because this goal updates every tick.
					this.attackCooldown = this.m_183277_(12);

					// Any horizontal change the hit caused is overwritten, so the roller rolls on
					// through the target. It keeps at least its pre-hit speed (minimum 0.12) along
					// its heading, and only the vertical part after the hit is kept.
					Vec3 vAfterHit = this.mob.m_20184_();
					double keep = Math.max(horizBeforeHit.m_82553_(), 0.12);

					Vec3 forcedHoriz = this.heading.m_82541_().m_82490_(keep);
					this.mob.m_20334_(forcedHoriz.f_82479_, vAfterHit.f_82480_, forcedHoriz.f_82481_);

					this.mob.f_19812_ = true;
				}
			}

			// Every 8 ticks of the mob's age, the position is compared with the last sample. Two
			// stuck samples in a row, 16 ticks, trigger recovery.
			if (this.mob.f_19797_ % STUCK_CHECK_INTERVAL == 0) {
				Vec3 pos = this.mob.m_20182_();
				double movedSqr = horizontal(pos.m_82546_(this.lastPos)).m_82556_();
				this.lastPos = pos;

				if (movedSqr < STUCK_MOVE_SQR_THRESHOLD) {
					stuckTicks += STUCK_CHECK_INTERVAL;
				} else {
					stuckTicks = 0;
				}

				if (stuckTicks >= STUCK_CHECK_INTERVAL * 2) {
					// Recovery cuts momentum to 45%, veers 35 to 70 degrees left or right at
					// random, and jumps if on the ground.
					momentum01 *= 0.45;

					float angle = this.mob.m_217043_().m_188499_()
							? 35.0f + (this.mob.m_217043_().m_188501_() * 35.0f)
							: -(35.0f + (this.mob.m_217043_().m_188501_() * 35.0f));

					Vec3 baseDir = this.heading.m_82556_() > 1.0E-6 ? this.heading : desiredDir;
					this.heading = rotateFlat(baseDir, angle).m_82541_();

					if (this.mob.m_20096_()) {
						this.mob.m_21569_().m_24901_();
					}

					stuckTicks = 0;
				}
			}
		}

		private double currentMaxRollSpeed() {
			return EnragementManager.isEnraged(this.mob) ? ENRAGED_MAX_ROLL_SPEED : NORMAL_MAX_ROLL_SPEED;
		}

		private double getAttackReachSqr(LivingEntity target) {
			double extra = (this.mob.m_20205_() * 0.85) + (target.m_20205_() * 0.85) + 0.5;
			return extra * extra;
		}

		private static Vec3 horizontal(Vec3 v) {
			return new Vec3(v.f_82479_, 0.0, v.f_82481_);
		}

		/**
		 * Unit horizontal vector for a yaw. It falls back to +X if the direction has no horizontal
		 * part, so callers always get a usable direction.
		 */
		private static Vec3 flatForwardFromYaw(float yawDeg) {
			Vec3 f = Vec3.m_82498_(0.0f, yawDeg);
			Vec3 flat = new Vec3(f.f_82479_, 0.0, f.f_82481_);
			if (flat.m_82556_() < 1.0E-6)
				return new Vec3(1.0, 0.0, 0.0);
			return flat.m_82541_();
		}

		/**
		 * Both inputs are normalized, then atan2 of the 2D cross product and the dot product gives
		 * a signed angle between -180 and 180 degrees.
		 */
		private static double signedAngleDegrees(Vec3 curDir, Vec3 desiredDir) {
			Vec3 a = curDir.m_82541_();
			Vec3 b = desiredDir.m_82541_();

			double dot = a.m_82526_(b);
			dot = Mth.m_14008_(dot, -1.0, 1.0);

			double cross = a.f_82479_ * b.f_82481_ - a.f_82481_ * b.f_82479_;
			double rad = Math.atan2(cross, dot);
			return Math.toDegrees(rad);
		}

		/**
		 * Rotates in the X-Z plane: a positive angle turns +X toward +Z, e.g. (1, 0, 0) by 90
		 * gives (0, 0, 1). The result always has zero Y.
		 */
		private static Vec3 rotateFlat(Vec3 v, float angleDeg) {
			double rad = Math.toRadians(angleDeg);
			double cos = Math.cos(rad);
			double sin = Math.sin(rad);

			double rx = (v.f_82479_ * cos) - (v.f_82481_ * sin);
			double rz = (v.f_82479_ * sin) + (v.f_82481_ * cos);
			return new Vec3(rx, 0.0, rz);
		}

		private static float lerpF(float t, float a, float b) {
			return a + (b - a) * t;
		}

		/**
		 * Inverse of the desired-speed formula used in the tick, clamped to 0..1 using the maximum
		 * speed for the current enrage state.
		 */
		private double speedToMomentum(double speed) {
			double curMaxSpeed = currentMaxRollSpeed();
			if (speed <= ROLLER_MIN_ROLL_SPEED)
				return 0.0;
			if (speed >= curMaxSpeed)
				return 1.0;
			return (speed - ROLLER_MIN_ROLL_SPEED) / (curMaxSpeed - ROLLER_MIN_ROLL_SPEED);
		}
	}

	/**
	 * When no procedure clip is pending, a carried roller idles. Otherwise the roller idles when
	 * not moving and its limb swing is within ±0.15, and loops "roll" in every other case. A
	 * pending procedure clip stops this controller.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			if (this.carriedByGrasper) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("roll"));
		}
		return PlayState.STOP;
	}

	/**
	 * Name of the procedure clip seen on the previous call, used to reset the controller when the
	 * clip changes.
	 */
	String prevAnim = "empty";

	/**
	 * Plays the clip named by animationprocedure once. It resets when the name changes. When the
	 * controller reports stopped, the name returns to "empty" so the movement controller takes
	 * over again.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if (((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) || (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty")))) {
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

	/**
	 * Replaces the default death sequence. A sound plays on the first death tick on the server. At
	 * tick 20 the roller explodes with power 2 on the server and is then removed on both sides.
	 */
	@Override
	protected void m_6153_() {
		++this.f_20919_;
		if (this.f_20919_ == 1 && !this.m_9236_().f_46443_) {
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20227_(0.5), this.m_20189_(), SoundEvents.f_12512_, this.m_5720_(), 1F, 1.2F);
		}
		if (this.f_20919_ == 20) {
			if (!this.m_9236_().f_46443_)
				this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20227_(0.5), this.m_20189_(), (float) 2, Level.ExplosionInteraction.MOB);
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

	/**
	 * Both controllers use a 4-tick transition between clips.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
