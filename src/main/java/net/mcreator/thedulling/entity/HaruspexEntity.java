/*
 * A hostile flying mob that holds itself 3 to 6 blocks above the terrain beneath it, dashes at
 * distant visible targets, and can lift a specially tagged Dull ally and ferry it to its current
 * target before dropping it. On the server each tick, m_8107_ first runs the carry logic, and only
 * when nothing is carried does it apply the height correction and try a dash.
 * HaruspexPickupPassengerGoal finds and reaches a candidate, and startCarryingPassenger records
 * it. The passenger is held only as carriedPassengerUUID, plus a synced flag that the animation
 * controllers read. HaruspexFlightControl turns every navigation target into blended velocity
 * using the same terrain band, and findGroundTopYBelow is the single terrain probe that all height
 * logic shares.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.EnragementAttributeHelper;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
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

/**
 * Gravity is pinned off in three places (m_20242_ override, m_8107_ and the flight control), so
 * vertical motion comes only from the velocity these methods set.
 */
public class HaruspexEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(HaruspexEntity.class,
			EntityDataSerializers.f_135035_);

	/**
	 * Synced string with default "undefined", read and written only through getSyncedAnimation and
	 * setAnimation; the procedure controller plays animationprocedure instead, not this value.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(HaruspexEntity.class,
			EntityDataSerializers.f_135030_);

	/**
	 * Synced texture key with default "haruspex1"; it is saved under the NBT key "Texture" and
	 * restored from it.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(HaruspexEntity.class,
			EntityDataSerializers.f_135030_);

	/**
	 * Set true in startCarryingPassenger and false only in clearCarriedPassengerReference;
	 * movementPredicate reads it to choose the carry idle loop.
	 */
	public static final EntityDataAccessor<Boolean> CARRYING_PASSENGER = SynchedEntityData.m_135353_(HaruspexEntity.class,
			EntityDataSerializers.f_135035_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * swinging latches when the attack swing starts, and lastSwing records the game time so the
	 * latch clears 7 ticks later in attackingPredicate.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" means no scripted animation is queued; any other value is played once by
	 * procedurePredicate and then reset to "empty".
	 */
	public String animationprocedure = "empty";

	// ===== Stalk / dash =====
	private static final int DASH_COOLDOWN_TICKS = 120;
	/**
	 * Squared distance, so a dash needs the target at least 6 blocks away.
	 */
	private static final double DASH_MIN_DIST_SQR = 36.0;
	/**
	 * Magnitude of the velocity written directly by a dash. The flight control's drag then decays
	 * it by 0.92 per tick, e.g. 1.45, then 1.334, then 1.227.
	 */
	private static final double DASH_SPEED = 1.45;
	/**
	 * Game time before which no dash is allowed. It starts at 0 so the first eligible tick can
	 * dash, and it is not saved, so it resets on reload.
	 */
	private long nextDashAllowedGameTime = 0L;

	// Ground-hug flight: Haruspexes should drift between 3 and 6 blocks over terrain.
	// They cannot sink into hills, and they cannot float above 6 blocks over a hill/slope.
	public static final String HARUSPEX_CARRIED_PASSENGER_TAG = "HaruspexCarriedPassenger";
	/**
	 * A mob qualifies for carrying if its type is in this entity-type tag, or if it has the
	 * scoreboard tag of the same name.
	 */
	private static final net.minecraft.tags.TagKey<net.minecraft.world.entity.EntityType<?>> HARUSPEX_PASSENGER_TYPE_TAG =
			net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.f_256939_,
					new net.minecraft.resources.ResourceLocation("thedulling", "haruspex_passenger"));
	/**
	 * Used both to inflate the search box and as the starting squared-distance cap, so mobs in the
	 * box corners beyond 18 blocks are not picked.
	 */
	private static final double PASSENGER_SEARCH_RADIUS = 18.0;
	/**
	 * Compared squared (5.0625) against horizontalDistanceSqrTo; height is checked separately in
	 * the goal.
	 */
	private static final double PASSENGER_PICKUP_HORIZONTAL_RADIUS = 2.25;
	private static final double PASSENGER_TARGET_DROP_RANGE = 7.0;
	/**
	 * Squared value (49) is compared against the full 3D squared distance to the target.
	 */
	private static final double PASSENGER_TARGET_DROP_RANGE_SQR = PASSENGER_TARGET_DROP_RANGE * PASSENGER_TARGET_DROP_RANGE;
	private static final double PASSENGER_GROUND_CLEARANCE = 2.0; // minimum gap between the carried mob's feet and the terrain
	/**
	 * Speed modifier for navigation; HaruspexFlightControl multiplies it by the speed attribute,
	 * e.g. 0.3 * 1.2 = 0.36 per tick.
	 */
	private static final double PASSENGER_CARRY_SPEED = 1.20;
	private static final int PASSENGER_REPATH_TICKS = 20;
	/**
	 * The band is relative to the top face returned by findGroundTopYBelow: with ground at 64, the
	 * allowed feet Y is 67 to 70.
	 */
	private static final double GROUND_HUG_MIN_HEIGHT = 3.0;
	private static final double GROUND_HUG_MAX_HEIGHT = 6.0;
	private static final double GROUND_HUG_TARGET_HEIGHT = 4.75;
	/**
	 * Terrain scans start this far above the mob, so an overhang within that span is found before
	 * the floor below it.
	 */
	private static final double GROUND_HUG_SCAN_ABOVE = 18.0;
	private static final double GROUND_HUG_DOWN_PULL = 0.18;
	private static final double GROUND_HUG_UP_PULL = 0.10;
	/**
	 * Sole record of the carried mob; null means not carrying. It is resolved through the server
	 * level on each use rather than held as an entity reference, and it is saved to NBT.
	 */
	private UUID carriedPassengerUUID = null;

	/**
	 * Client-side spawn constructor; it ignores the packet contents and builds the entity from the
	 * registered type.
	 */
	public HaruspexEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.HARUSPEX.get(), world);
	}

	public HaruspexEntity(EntityType<HaruspexEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.6f);
		// Replaces the default move control, so every move target that navigation sets is turned
		// into velocity by HaruspexFlightControl.m_8126_.
		this.f_21342_ = new HaruspexFlightControl(this);
	}

	@Override
	protected void m_8097_() {
		// Synced keys must be registered here, each with its default, before any get or set on
		// them.
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "haruspex1");
		this.f_19804_.m_135372_(CARRYING_PASSENGER, false);
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	// FLYING: hovering creatures need flying pathing, but actual movement is overridden in HaruspexFlightControl
	// so they do not get squashed into the ground by normal mob walking physics.
	@Override
	protected PathNavigation m_6037_(Level world) {
		return new FlyingPathNavigation(this, world);
	}

	/**
	 * Lower numbers win in each selector. The pickup goal outranks melee but refuses to start
	 * while any target is set, so attacks take over as soon as one exists.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new HaruspexPickupPassengerGoal(this));
		// The overridden reach check returns a fixed 4 for every target instead of a size-based
		// value.
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.5, false) {
			@Override
			protected double m_6639_(LivingEntity entity) { return 4; }
		});
		// Wander to a random point within 16 blocks, at ground-hug height over that spot.
		this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1, 20) {
			@Override
			protected Vec3 m_7037_() {
				RandomSource random = HaruspexEntity.this.m_217043_();
				// Offsets are uniform in ±16: a random float of 0.75 gives (0.5) * 16 = +8 blocks
				// on that axis.
				double dir_x = HaruspexEntity.this.m_20185_() + ((random.m_188501_() * 2 - 1) * 16);
				double dir_z = HaruspexEntity.this.m_20189_() + ((random.m_188501_() * 2 - 1) * 16);
				// The current Y is passed as the fallback, so over a column with no solid block
				// the stroll keeps its present height.
				double dir_y = getRandomGroundHugY(dir_x, HaruspexEntity.this.m_20186_(), dir_z, random);
				return new Vec3(dir_x, dir_y, dir_z);
			}
		});
		// Attacks any living entity except its own type, namespace-blocked entities and Veiled
		// mobs. Entities with the DULL attribute are eligible only when its value is 0 or less;
		// those without it are always eligible.
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, e -> {
			if (e == null) return false;
			if (e.m_6095_() == m_6095_()) return false; // Haruspexes do not stalk Haruspexes
			if (NoTargetNamespaceData.isEntityBlocked(m_9236_(), e)) return false;
			if (e instanceof Mob m && VeilMindControl.isVeiled(m)) return false;
			if (e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
				return e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0.0;
			}
			return true;
		}));
		// Retaliation is at priority 4, so it is checked before the nearest-target scan at 5.
		this.f_21346_.m_25352_(4, (new HurtByTargetGoal(this)));
		this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(7, new FloatGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7515_() {
		// Each call looks the sound up by id in the Forge registry rather than caching it.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:haruspexscreech"));
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	/**
	 * Together with the empty m_7840_ override, fall handling is disabled because terrain-hugging
	 * moves produce falls that are not real.
	 */
	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// The four listed damage types, plus any source whose message id is "inWall", are rejected
		// before super sees them, so they never reach health.
		if (source.m_276093_(DamageTypes.f_268631_)) return false;
		if (source.m_276093_(DamageTypes.f_268671_)) return false;
		if (source.m_276093_(DamageTypes.f_268722_)) return false;
		if (source.m_276093_(DamageTypes.f_268450_)) return false;
		if ("inWall".equals(source.m_19385_())) return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// Texture is always written; the passenger UUID only while carrying, so an absent key on
		// load means not carrying.
		compound.m_128359_("Texture", this.getTexture());
		if (this.carriedPassengerUUID != null) compound.m_128362_("HaruspexCarriedPassengerUUID", this.carriedPassengerUUID);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		// Loading without the UUID key clears any current carry reference instead of keeping it.
		this.carriedPassengerUUID = compound.m_128403_("HaruspexCarriedPassengerUUID")
				? compound.m_128342_("HaruspexCarriedPassengerUUID") : null;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Reapplied every call, so the fodder melee boost tracks whatever state
		// EnragementAttributeHelper checks each tick.
		EnragementAttributeHelper.applyFodderMeleeBoost(this);
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Scaling by 1 leaves the size identical to super's.
		return super.m_6972_(pose).m_20388_((float) 1);
	}

	@Override
	protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
		// No fall damage, hills + flying terrain hugging both cause fake falls.
	}

	// Gravity always stays off, whatever value is requested.
	@Override
	public void m_20242_(boolean ignored) {
		super.m_20242_(true);
	}

	@Override
	public void m_8107_() {
		// Order matters: tickCarriedPassenger may drop or clear the passenger, and the checks
		// after it see the updated state. So on the tick a drop happens, height correction and a
		// dash can already run. Clients only keep gravity off.
		super.m_8107_();
		m_20242_(true);
		if (!this.m_9236_().f_46443_) {
			tickCarriedPassenger();
			if (!hasCarriedPassenger())
				applyGroundHugCorrection(); // This stops both "gliding under hills" and "floating over slopes".
			if (!hasCarriedPassenger() && this.m_5448_() != null)
				tryDashAtTarget();
		}
	}

	/**
	 * Empty hook; calling it has no effect.
	 */
	public static void init() {
	}

	@Override
	public boolean m_7327_(Entity entity) {
		// A successful hit, on the server and on a random check, places the DULLGEL default state
		// at the struck entity's block position with flag 3. This only happens if that block
		// passes one of the three replaceability tests.
		boolean hit = super.m_7327_(entity);
		if (hit && !this.m_9236_().f_46443_ && entity != null) {
			if (this.f_19796_.m_188499_()) {
				BlockPos p = entity.m_20183_();
				BlockState at = this.m_9236_().m_8055_(p);
				boolean replaceable = at.m_60795_() || at.m_247087_() || at.m_60819_().m_76170_();
				if (replaceable) {
					this.m_9236_().m_7731_(p, ThedullingModBlocks.DULLGEL.get().m_49966_(), 3);
				}
			}
		}
		return hit;
	}

	private boolean hasCarriedPassenger() {
		return this.carriedPassengerUUID != null;
	}

	/**
	 * Returns null on the client, when the UUID no longer resolves in this level, or when it
	 * resolves to a non-living entity.
	 */
	private LivingEntity getCarriedPassenger() {
		if (this.carriedPassengerUUID == null) return null;
		if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return null;
		Entity entity = serverLevel.m_8791_(this.carriedPassengerUUID);
		return entity instanceof LivingEntity living ? living : null;
	}

	/**
	 * The only place the synced carry flag is set false, so every path that ends a carry must go
	 * through here.
	 */
	private void clearCarriedPassengerReference() {
		this.carriedPassengerUUID = null;
		this.f_19804_.m_135381_(CARRYING_PASSENGER, false);
	}

	private boolean hasHaruspexPassengerTag(LivingEntity entity) {
		if (entity == null || entity.m_6095_() == null) return false;
		// A valid passenger must be deliberately tagged: thedulling:haruspex_passenger as EntityType tag or scoreboard tag.
		return entity.m_6095_().m_204039_(HARUSPEX_PASSENGER_TYPE_TAG)
				|| entity.m_19880_().contains("thedulling:haruspex_passenger");
	}

	/**
	 * Checked in order: Veiled mob, "dull" scoreboard tag, then DULL attribute above 0. This is
	 * the opposite of the targeting filter, where a value of 0 or less makes an entity a target.
	 */
	private boolean isDullAllyForCarry(LivingEntity entity) {
		if (entity == null || !entity.m_6084_() || entity == this) return false;
		// A passenger must be either Veiled or clearly part of the Dull faction.
		if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob)) return true;
		if (entity.m_19880_().contains("dull")) return true;
		if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
			return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0.0;
		}
		return false;
	}

	private boolean canCarryPassengerCandidate(LivingEntity entity) {
		// The order lets cheap rejections run first. The persistent tag written by
		// lockPassengerPhysics stops two Haruspexes from holding the same mob. Because
		// hasCarriedPassenger is checked, this must run before carriedPassengerUUID is set.
		if (entity == null || !entity.m_6084_() || entity.m_213877_()) return false;
		if (hasCarriedPassenger()) return false;
		if (entity == this) return false;
		if (entity.m_20159_() || entity.m_20202_() != null) return false;
		if (entity.getPersistentData().m_128471_(HARUSPEX_CARRIED_PASSENGER_TAG)) return false;
		// Double test: no random Veiled mob is valid by default. It must have the Haruspex passenger tag first.
		if (!hasHaruspexPassengerTag(entity)) return false;
		return isDullAllyForCarry(entity);
	}

	private LivingEntity findBestCarryPassenger(double radius) {
		if (this.m_9236_().f_46443_ || hasCarriedPassenger()) return null;
		// A radius below 1 is raised to 1. Ties use <=, so among equally distant candidates the
		// last one in the list wins.
		double r = Math.max(1.0, radius);
		double bestDist = r * r;
		LivingEntity best = null;
		AABB box = this.m_20191_().m_82400_(r);

		List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class, box, this::canCarryPassengerCandidate);
		for (LivingEntity candidate : candidates) {
			double dist = this.m_20280_(candidate);
			if (dist <= bestDist) {
				bestDist = dist;
				best = candidate;
			}
		}
		return best;
	}

	private void startCarryingPassenger(LivingEntity passenger) {
		// The UUID must be set before snapCarriedPassenger, which resolves the passenger through
		// it. If the candidate fails the check, no state changes.
		if (!canCarryPassengerCandidate(passenger)) return;
		this.carriedPassengerUUID = passenger.m_20148_();
		this.f_19804_.m_135381_(CARRYING_PASSENGER, true);
		this.lockPassengerPhysics(passenger);
		this.snapCarriedPassenger();
	}

	/**
	 * Runs every tick through validateCarriedPassenger and snapCarriedPassenger, so anything that
	 * re-sets the passenger's flags, velocity or mob target is overridden on the next tick. The
	 * persistent tag marks it as held.
	 */
	private void lockPassengerPhysics(LivingEntity passenger) {
		if (passenger == null) return;
		passenger.f_19794_ = true;
		passenger.m_20242_(true);
		passenger.m_20256_(Vec3.f_82478_);
		passenger.f_19789_ = 0.0f;
		passenger.f_19812_ = true;
		passenger.f_19864_ = true;
		passenger.getPersistentData().m_128379_(HARUSPEX_CARRIED_PASSENGER_TAG, true);
		if (passenger instanceof Mob mob) {
			mob.m_21557_(true);
			mob.m_6710_(null);
			mob.m_6703_(null);
			mob.m_21561_(false);
			mob.m_21573_().m_26573_();
		}
	}

	/**
	 * Reverses the lock and removes the held tag so the mob can be picked up again. The mob's
	 * target is left for releaseCarriedPassenger to set.
	 */
	private void unlockPassengerPhysics(LivingEntity passenger) {
		if (passenger == null) return;
		passenger.f_19794_ = false;
		passenger.m_20242_(false);
		passenger.m_20256_(Vec3.f_82478_);
		passenger.f_19789_ = 0.0f;
		passenger.f_19812_ = true;
		passenger.f_19864_ = true;
		passenger.getPersistentData().m_128473_(HARUSPEX_CARRIED_PASSENGER_TAG);
		if (passenger instanceof Mob mob) {
			mob.m_21557_(false);
		}
	}

	/**
	 * A vanished, dead, removed or other-level passenger is cleared without unlocking, since it
	 * can no longer be reached. A passenger that loses its passenger tag is released and unlocked.
	 */
	private void validateCarriedPassenger() {
		if (!hasCarriedPassenger()) return;
		LivingEntity passenger = getCarriedPassenger();
		if (passenger == null || !passenger.m_6084_() || passenger.m_213877_() || passenger.m_9236_() != this.m_9236_()) {
			clearCarriedPassengerReference();
			return;
		}
		// If another system stripped the Haruspex passenger type/tag, release it immediately.
		if (!hasHaruspexPassengerTag(passenger)) {
			releaseCarriedPassenger(null);
			return;
		}
		lockPassengerPhysics(passenger);
	}

	/**
	 * Clearance is enforced first because it may raise the Haruspex, and the passenger is placed
	 * after that. Its head sits at the Haruspex's feet: Haruspex at y=70 with a 1.95-tall
	 * passenger puts the passenger's feet at 68.05.
	 */
	private void snapCarriedPassenger() {
		LivingEntity passenger = getCarriedPassenger();
		if (passenger == null || !passenger.m_6084_() || passenger.m_213877_()) {
			clearCarriedPassengerReference();
			return;
		}
		lockPassengerPhysics(passenger);
		// The carried mob hangs below the Haruspex; its feet are kept PASSENGER_GROUND_CLEARANCE above the terrain.
		enforceCarryGroundClearance(passenger);
		double x = this.m_20185_();
		double y = this.m_20186_() - passenger.m_20206_();
		double z = this.m_20189_();
		passenger.m_7678_(x, y, z, this.m_146908_(), passenger.m_146909_());
		passenger.m_20256_(Vec3.f_82478_);
		passenger.f_19789_ = 0.0f;
		passenger.f_19812_ = true;
		passenger.f_19864_ = true;
		if (passenger instanceof Mob mob) {
			// Copies the Haruspex body yaw and head rotation so the carried mob faces the same
			// way.
			mob.m_5618_(this.f_20883_);
			mob.m_5616_(this.m_6080_());
		}
	}

	/**
	 * Always clears the reference, even when the passenger cannot be resolved. A living target
	 * gives a Mob passenger that target and a small push toward it: 0.25 horizontally and 0.08 up.
	 */
	private void releaseCarriedPassenger(LivingEntity assistTarget) {
		LivingEntity passenger = getCarriedPassenger();
		if (passenger != null) {
			unlockPassengerPhysics(passenger);
			if (assistTarget != null && assistTarget.m_6084_() && passenger instanceof Mob mob) {
				mob.m_6710_(assistTarget);
				mob.m_6703_(assistTarget);
				mob.m_21561_(true);
				Vec3 dir = assistTarget.m_20182_().m_82546_(this.m_20182_());
				dir = new Vec3(dir.f_82479_, 0.0, dir.f_82481_);
				// If the target is straight above or below, the flattened look vector is used. If
				// that is also vertical, +X is used, so normalizing never divides by zero.
				if (dir.m_82556_() < 1.0E-6) {
					dir = this.m_20154_();
					dir = new Vec3(dir.f_82479_, 0.0, dir.f_82481_);
				}
				if (dir.m_82556_() < 1.0E-6) dir = new Vec3(1.0, 0.0, 0.0);
				dir = dir.m_82541_();
				passenger.m_20334_(dir.f_82479_ * 0.25, 0.08, dir.f_82481_ * 0.25);
				passenger.f_19864_ = true;
				passenger.f_19812_ = true;
			}
		}
		clearCarriedPassengerReference();
	}

	/**
	 * With a live target, the Haruspex steers toward it and drops the passenger once within 7
	 * blocks of the target, skipping the snap on that tick. Without a target, it only hovers
	 * holding the passenger, because the pickup goal will not start while carrying.
	 */
	private void tickCarriedPassenger() {
		validateCarriedPassenger();
		if (!hasCarriedPassenger()) return;
		LivingEntity passenger = getCarriedPassenger();
		if (passenger == null) {
			clearCarriedPassengerReference();
			return;
		}

		LivingEntity target = this.m_5448_();
		if (target != null && target.m_6084_()) {
			flyCarriedPassengerTowardTarget(passenger, target);
			if (this.m_20280_(target) <= PASSENGER_TARGET_DROP_RANGE_SQR) {
				releaseCarriedPassenger(target);
				return;
			}
		}
		snapCarriedPassenger();
	}

	private void flyCarriedPassengerTowardTarget(LivingEntity passenger, LivingEntity target) {
		if (passenger == null || target == null) return;
		double wantedX = target.m_20185_();
		double wantedZ = target.m_20189_();
		// Aims at the target's X and Z, at three quarters of its height, raised as needed so the
		// passenger keeps clearance there.
		double wantedY = getSafeCarrierYForPassengerAt(passenger, wantedX, target.m_20186_() + target.m_20206_() * 0.75, wantedZ);
		this.m_21573_().m_26519_(wantedX, wantedY, wantedZ, PASSENGER_CARRY_SPEED);
		this.m_21563_().m_24960_(target, 30.0F, 30.0F);
	}

	/**
	 * The scan starts at least 8 blocks above both the wanted point and the Haruspex. Example:
	 * ground top 64 and a 2-tall passenger give a minimum of 64 + 2 + 2 = 68, so a fallback of
	 * 66.35 returns 68. With no ground found, the fallback is returned unchanged.
	 */
	private double getSafeCarrierYForPassengerAt(LivingEntity passenger, double x, double fallbackY, double z) {
		double groundTop = findGroundTopYBelow(x, Math.max(fallbackY + passenger.m_20206_() + 8.0, this.m_20186_() + 8.0), z);
		if (Double.isNaN(groundTop)) return fallbackY;
		// The passenger's bottom must stay above the terrain. The Haruspex is its parent, so it rides higher.
		return Math.max(fallbackY, groundTop + PASSENGER_GROUND_CLEARANCE + passenger.m_20206_());
	}

	private void enforceCarryGroundClearance(LivingEntity passenger) {
		if (passenger == null) return;
		double minCarrierY = getSafeCarrierYForPassengerAt(passenger, this.m_20185_(), this.m_20186_(), this.m_20189_());
		if (this.m_20186_() < minCarrierY) {
			this.m_7678_(this.m_20185_(), minCarrierY, this.m_20189_(), this.m_146908_(), this.m_146909_());
			Vec3 v = this.m_20184_();
			// Only downward speed is cancelled after the lift, so horizontal motion and any climb
			// continue.
			if (v.f_82480_ < 0.0) this.m_20334_(v.f_82479_, 0.0, v.f_82481_);
			this.f_19812_ = true;
		}
	}

	/**
	 * Example: ground top 64 gives 68.75, the middle of the 67 to 70 band; with no ground in the
	 * column, the fallback Y is returned.
	 */
	private double getGroundHugTargetY(double x, double fallbackY, double z) {
		double scanFromY = Math.max(fallbackY + GROUND_HUG_SCAN_ABOVE, this.m_20186_() + GROUND_HUG_SCAN_ABOVE);
		double groundTop = findGroundTopYBelow(x, scanFromY, z);
		if (Double.isNaN(groundTop)) return fallbackY;
		return groundTop + GROUND_HUG_TARGET_HEIGHT;
	}

	private double getRandomGroundHugY(double x, double fallbackY, double z, RandomSource random) {
		double scanFromY = Math.max(fallbackY + GROUND_HUG_SCAN_ABOVE, this.m_20186_() + GROUND_HUG_SCAN_ABOVE);
		double groundTop = findGroundTopYBelow(x, scanFromY, z);
		if (Double.isNaN(groundTop)) return fallbackY;
		// The random fraction spreads the height over the 3-block band: 0.5 gives 3 + 1.5 = 4.5
		// above the ground top.
		double height = GROUND_HUG_MIN_HEIGHT + (random.m_188500_() * (GROUND_HUG_MAX_HEIGHT - GROUND_HUG_MIN_HEIGHT));
		return groundTop + height;
	}

	/**
	 * Nudges velocity rather than teleporting, and does nothing inside the band. Example: ground
	 * 64 and y=72 give an excess of 2 and a pull of min(0.35, 0.18 + 0.07) = 0.25. At y=65 the
	 * shortage is 2 and the pull is 0.10 + 0.05 = 0.15.
	 */
	private void applyGroundHugCorrection() {
		if (this.m_9236_().f_46443_) return;
		if (hasCarriedPassenger()) return;
		double groundTop = findGroundTopYBelow(this.m_20185_(), this.m_20186_() + GROUND_HUG_SCAN_ABOVE, this.m_20189_());
		if (Double.isNaN(groundTop)) return;

		double minY = groundTop + GROUND_HUG_MIN_HEIGHT;
		double maxY = groundTop + GROUND_HUG_MAX_HEIGHT;
		Vec3 v = this.m_20184_();

		if (this.m_20186_() > maxY) {
			// Over hills: if a slope rises under it and it is above 6 blocks of clearance, suck it back down.
			double excess = this.m_20186_() - maxY;
			double pull = Math.min(0.35, GROUND_HUG_DOWN_PULL + excess * 0.035);
			this.m_20334_(v.f_82479_, Math.max(v.f_82480_ - pull, -0.42), v.f_82481_);
			this.f_19812_ = true;
		} else if (this.m_20186_() < minY) {
			// Under hills: force it back above so it never clips/floats inside terrain.
			double shortage = minY - this.m_20186_();
			double pull = Math.min(0.25, GROUND_HUG_UP_PULL + shortage * 0.025);
			this.m_20334_(v.f_82479_, Math.min(v.f_82480_ + pull, 0.30), v.f_82481_);
			this.f_19812_ = true;
		}
	}

	/**
	 * Scans one column at the floored X and Z. The start is clamped into the level's build range,
	 * and the scan walks down to the lowest build Y. It returns the top face (y + 1) of the first
	 * block with a non-empty collision shape, so a block at 63 gives 64.0, or NaN if none exists.
	 */
	private double findGroundTopYBelow(double x, double fromY, double z) {
		int bx = Mth.m_14107_(x);
		int bz = Mth.m_14107_(z);
		int startY = Mth.m_14045_(Mth.m_14107_(fromY), this.m_9236_().m_141937_(), this.m_9236_().m_151558_() - 1);
		for (int y = startY; y >= this.m_9236_().m_141937_(); y--) {
			BlockPos pos = new BlockPos(bx, y, bz);
			BlockState state = this.m_9236_().m_8055_(pos);
			if (!state.m_60812_(this.m_9236_(), pos).m_83281_()) {
				return y + 1.0;
			}
		}
		return Double.NaN;
	}

	/**
	 * A null entity gives Double.MAX_VALUE, so any range test against it fails.
	 */
	private double horizontalDistanceSqrTo(Entity entity) {
		if (entity == null) return Double.MAX_VALUE;
		double dx = this.m_20185_() - entity.m_20185_();
		double dz = this.m_20189_() - entity.m_20189_();
		return dx * dx + dz * dz;
	}

	// === Dash ===
	private void tryDashAtTarget() {
		if (this.m_9236_().f_46443_) return;
		LivingEntity tgt = this.m_5448_();
		if (tgt == null || !tgt.m_6084_())
			return;
		long now = this.m_9236_().m_46467_();
		if (now < nextDashAllowedGameTime)
			return;
		if (this.m_20280_(tgt) < DASH_MIN_DIST_SQR)
			return;
		if (!this.m_142582_(tgt))
			return;
		nextDashAllowedGameTime = now + DASH_COOLDOWN_TICKS;
		this.m_21573_().m_26573_();
		Vec3 from = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);
		Vec3 to = tgt.m_20182_().m_82520_(0, tgt.m_20206_() * 0.5, 0);
		Vec3 dir = to.m_82546_(from);
		if (dir.m_82556_() < 1.0E-6)
			return;
		dir = dir.m_82541_();
		RandomSource r = this.m_217043_();
		// Deviation is 5 degrees plus up to 5 more, with a random sign, so a dash veers 5 to 10
		// degrees to either side of the target.
		float deg = 5.0f + r.m_188501_() * 5.0f;
		if (r.m_188499_())
			deg = -deg;
		float rad = deg * (float) (Math.PI / 180.0);
		float cos = Mth.m_14089_(rad);
		float sin = Mth.m_14031_(rad);
		// Rotates only in the horizontal plane, keeping the vertical part, then renormalizes
		// before scaling to DASH_SPEED.
		dir = new Vec3(dir.f_82479_ * cos - dir.f_82481_ * sin, dir.f_82480_, dir.f_82479_ * sin + dir.f_82481_ * cos).m_82541_();
		Vec3 dash = dir.m_82490_(DASH_SPEED);
		this.m_20256_(dash);
		this.f_19812_ = true;
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 20);
		builder = builder.m_22268_(Attributes.f_22284_, 6);
		builder = builder.m_22268_(Attributes.f_22281_, 5);
		builder = builder.m_22268_(Attributes.f_22277_, 48);
		// The f_22280_ value 0.3 is the base speed that HaruspexFlightControl reads, with a floor
		// of 0.05.
		builder = builder.m_22268_(Attributes.f_22280_, 0.3);
		return builder;
	}

	// FLYING: smoothly rotate toward motion/target so the body faces where it is flying.
	private static float approachAngle(float current, float target, float maxDelta) {
		float delta = Mth.m_14177_(target - current);
		if (delta > maxDelta) delta = maxDelta;
		if (delta < -maxDelta) delta = -maxDelta;
		return current + delta;
	}

	// Flies to a nearby tagged Dull ally while idle and picks it up once hovering right above it.
	private static class HaruspexPickupPassengerGoal extends Goal {
		private final HaruspexEntity mob;
		private LivingEntity passenger;
		private int repathCooldown = 0;

		private HaruspexPickupPassengerGoal(HaruspexEntity mob) {
			this.mob = mob;
			// Claims movement and looking, so lower-priority strolling and looking cannot run
			// while it is active.
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			// Refuses while carrying or targeting, and stores the nearest candidate for m_8037_.
			if (mob.hasCarriedPassenger()) return false;
			if (mob.m_5448_() != null) return false;
			passenger = mob.findBestCarryPassenger(PASSENGER_SEARCH_RADIUS);
			return passenger != null;
		}

		@Override
		public boolean m_8045_() {
			if (mob.hasCarriedPassenger()) return false;
			if (mob.m_5448_() != null) return false;
			// If the chosen mob became invalid, a fresh search replaces it; the goal ends only
			// when no candidate remains.
			if (!mob.canCarryPassengerCandidate(passenger))
				passenger = mob.findBestCarryPassenger(PASSENGER_SEARCH_RADIUS);
			return passenger != null;
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public void m_8056_() {
			// A cooldown of 0 makes the first tick path immediately.
			repathCooldown = 0;
		}

		@Override
		public void m_8041_() {
			passenger = null;
			repathCooldown = 0;
			mob.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_() {
			if (passenger == null) return;
			mob.m_21563_().m_24960_(passenger, 20.0F, 20.0F);
			double pickup = PASSENGER_PICKUP_HORIZONTAL_RADIUS;
			// Example: a 2-tall passenger with feet at 64 gives a fallback of 68. Ground at 64
			// requires 64 + 2 + 2 = 68, so the Haruspex aims to hover with its feet at 68.
			double wantedY = mob.getSafeCarrierYForPassengerAt(passenger, passenger.m_20185_(),
					passenger.m_20186_() + passenger.m_20206_() + PASSENGER_GROUND_CLEARANCE, passenger.m_20189_());
			// Pickup needs 2.25 blocks horizontally and within 2 blocks of the wanted height.
			// Afterwards hasCarriedPassenger makes m_8045_ end the goal.
			if (mob.horizontalDistanceSqrTo(passenger) <= pickup * pickup && Math.abs(mob.m_20186_() - wantedY) <= 2.0) {
				mob.m_21573_().m_26573_();
				mob.startCarryingPassenger(passenger);
				passenger = null;
				return;
			}
			if (repathCooldown > 0) {
				repathCooldown--;
				return;
			}
			// Repaths only every 20 ticks, so a moving passenger is followed in steps rather than
			// each tick.
			repathCooldown = PASSENGER_REPATH_TICKS;
			mob.m_21573_().m_26519_(passenger.m_20185_(), wantedY, passenger.m_20189_(), PASSENGER_CARRY_SPEED);
		}
	}

	// FLYING: custom flying move control.
	// Uses regular 3D velocity, so the Haruspex can naturally rise/fall over slopes.
	static class HaruspexFlightControl extends MoveControl {
		private final HaruspexEntity mob;
		private static final double ACCEL = 0.16;
		private static final double DRAG = 0.92;
		private static final float TURN_RATE = 10.0f;

		HaruspexFlightControl(HaruspexEntity mob) {
			super(mob);
			this.mob = mob;
		}

		@Override
		public void m_8126_() {
			mob.m_20242_(true);
			// Without a pending move, all three velocity axes decay by 0.92 per tick, which is
			// also what slows a dash.
			if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
				// FLYING: with stand still / no path, gradually let it settle.
				Vec3 v = mob.m_20184_();
				mob.m_20334_(v.f_82479_ * DRAG, v.f_82480_ * DRAG, v.f_82481_ * DRAG);
				return;
			}
			// Each move target is consumed once, so movement continues only while navigation keeps
			// setting it.
			this.f_24981_ = MoveControl.Operation.WAIT;

			Vec3 pos = mob.m_20182_();
			Vec3 to = new Vec3(this.f_24975_ - pos.f_82479_, this.f_24976_ - pos.f_82480_, this.f_24977_ - pos.f_82481_);
			double dist = to.m_82553_();
			if (dist < 1.0E-4) return;

			Vec3 dir = to.m_82490_(1.0 / dist);
			double base = Math.max(0.05, mob.m_21133_(Attributes.f_22280_));
			// Example: base 0.3 times modifier 1.2 gives a desired speed of 0.36 per tick toward
			// the target.
			double speed = base * this.f_24978_;
			Vec3 desiredVel = dir.m_82490_(speed);

			// After path-to-wantedY, still correct against terrain, but smoothly.
			if (!mob.hasCarriedPassenger()) {
				// Skipped while carrying because enforceCarryGroundClearance handles height then.
				// The downward pull here is allowed up to 0.45, stronger than the 0.35 in
				// applyGroundHugCorrection.
				double groundTop = mob.findGroundTopYBelow(mob.m_20185_(), mob.m_20186_() + GROUND_HUG_SCAN_ABOVE, mob.m_20189_());
				if (!Double.isNaN(groundTop)) {
					double maxY = groundTop + GROUND_HUG_MAX_HEIGHT;
					double minY = groundTop + GROUND_HUG_MIN_HEIGHT;
					if (mob.m_20186_() > maxY) {
						double excess = mob.m_20186_() - maxY;
						desiredVel = new Vec3(desiredVel.f_82479_, desiredVel.f_82480_ - Math.min(0.45, GROUND_HUG_DOWN_PULL + excess * 0.04), desiredVel.f_82481_);
					} else if (mob.m_20186_() < minY) {
						double shortage = minY - mob.m_20186_();
						desiredVel = new Vec3(desiredVel.f_82479_, desiredVel.f_82480_ + Math.min(0.25, GROUND_HUG_UP_PULL + shortage * 0.025), desiredVel.f_82481_);
					}
				}
			}

			Vec3 currentVel = mob.m_20184_();
			// Moves 16% of the way to the desired velocity each tick: from rest toward 0.36 gives
			// 0.0576, then about 0.106.
			Vec3 newVel = currentVel.m_82549_(desiredVel.m_82546_(currentVel).m_82490_(ACCEL));
			// Vertical speed is clamped to -0.42..0.35 after blending, whatever the ground-hug
			// pulls asked for.
			newVel = new Vec3(newVel.f_82479_, Mth.m_14008_(newVel.f_82480_, -0.42, 0.35), newVel.f_82481_);
			mob.m_20256_(newVel);
			mob.f_19812_ = true;

			// Turn the body toward the direction of motion.
			if (newVel.m_82556_() > 1.0E-4) {
				// Converts the horizontal velocity to a yaw via atan2 minus 90 degrees, then turns
				// at most 10 degrees per tick and matches the body yaw.
				float desiredYaw = (float) (Mth.m_14136_(newVel.f_82481_, newVel.f_82479_) * (180.0 / Math.PI)) - 90.0f;
				float newYaw = approachAngle(mob.m_146908_(), desiredYaw, TURN_RATE);
				mob.m_146922_(newYaw);
				mob.f_20883_ = newYaw;
			}

		}
	}

	/**
	 * Idle loops play only while no scripted animation is queued, and the synced carry flag
	 * chooses "idlecarry" over "idle".
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			if (this.f_19804_.m_135370_(CARRYING_PASSENGER)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idlecarry"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// The latch starts when the swing progress is above 0 and clears 7 game ticks later.
		// "attack" is replayed only once the controller has stopped, so one swing cannot restart
		// it mid-play.
		if ((this.m_21324_(event.getPartialTick())) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	/**
	 * Last animationprocedure seen by procedurePredicate, used to detect a newly requested
	 * animation.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Fires when a queued animation's controller has stopped, or when the request changed. A
		// changed request forces a reset, so switching animations restarts from the beginning.
		if ((!(this.animationprocedure.equals("empty"))
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| ((!this.animationprocedure.equals(prevAnim)) && (!this.animationprocedure.equals("empty")))) {
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// If the controller is still stopped right after setting, the request is cleared so it
			// is not retried forever.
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
		// Server-side release on the first death tick frees the passenger before removal at tick
		// 20.
		++this.f_20919_;
		// On death, drop any carried passenger.
		if (this.f_20919_ == 1 && !this.m_9236_().f_46443_) {
			this.releaseCarriedPassenger(null);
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
		// Each of the three controllers blends over 4 ticks. They run independently, so idle,
		// attack and scripted animations can layer.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

}
