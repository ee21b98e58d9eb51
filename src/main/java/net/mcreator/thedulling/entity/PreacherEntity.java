/*
 * Drives a hostile monster that melee-attacks living targets and turns the loose ground around
 * them into Dullfire, with GeckoLib animations and a synced texture. Each server tick first counts
 * down the pending Dullfire map and the enraged slagshot cooldown, then schedules a new Dullfire
 * pulse when a live target exists and the interval has elapsed. A pulse queues positions in
 * pendingDullfire, each with a short countdown during which particles mark the spot, and the
 * countdown turns it into a Dullfire block. While EnragementManager reports it enraged, pulses
 * come faster and it also fires a three-shot slagshot fan. A successful melee hit spawns a Veil
 * and drops the current target.
 */
package net.mcreator.thedulling.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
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
import net.minecraft.world.InteractionHand;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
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

public class PreacherEntity extends Monster implements GeoEntity {
	/**
	 * Synced values that client-side rendering and animation code can read; their defaults are set
	 * in the synced-data setup method below.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(PreacherEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(PreacherEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(PreacherEntity.class,
			EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for the procedure controller to play; "empty" means none is
	 * requested and lets the movement controller run walk or idle.
	 */
	public String animationprocedure = "empty";

	// Dullfire: periodically scorches loose ground near the target into Dullfire.
	// Runs server-side only.
	private static final int DULLFIRE_RANGE = 16;
	private static final int NORMAL_DULLFIRE_INTERVAL_TICKS = 80;
	private static final int ENRAGED_DULLFIRE_INTERVAL_TICKS = 45;
	/**
	 * Game time of the next Dullfire pulse; starting at 0 means the first pulse fires on the first
	 * tick that has a live target.
	 */
	private long nextDullfireTick = 0L;
	private static final int DULLFIRE_TELEGRAPH_TICKS = 10;
	private static final int DULLFIRE_TELEGRAPH_PARTICLES_PER_TICK = 2;
	/**
	 * Queued Dullfire positions mapped to their remaining telegraph ticks, shared by the
	 * scheduling methods and tickPendingDullfire; keys are immutable copies so they stay valid as
	 * map keys.
	 */
	private final Map<BlockPos, Integer> pendingDullfire = new HashMap<>();

	// Enragement: the Preacher fires a small fan of three slagshots, reusing the
	// existing slagshot projectile.
	private static final int ENRAGED_SLAGSHOT_MIN_INTERVAL_TICKS = 30;
	private static final int ENRAGED_SLAGSHOT_MAX_INTERVAL_TICKS = 40;
	private static final double ENRAGED_SLAGSHOT_FAN_HALF_ANGLE_DEGREES = 30.0D;
	private static final float ENRAGED_SLAGSHOT_SPEED = 1.25F;
	private static final double ENRAGED_SLAGSHOT_DAMAGE = 5.0D;
	private static final int ENRAGED_SLAGSHOT_KNOCKBACK = 2;
	/**
	 * Ticks until the next enraged fan; it is written to and read from the save data, and a
	 * missing key reads as 0.
	 */
	private int enragedSlagshotCooldown = 0;

	/**
	 * Used when the client builds the entity from a spawn packet; it delegates with the registered
	 * Preacher type.
	 */
	public PreacherEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.PREACHER.get(), world);
	}

	public PreacherEntity(EntityType<PreacherEntity> type, Level world) {
		super(type, world);
		f_21364_ = 90;
		m_21557_(false);
		m_274367_(2.6f);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "preacher2");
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

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// The melee goal's reach check is overridden to return a fixed 4.0 whatever the entity's
		// size.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				return 4.0;
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
		// Target filter: skips other Preachers, creative or spectator players, entities blocked by
		// NoTargetNamespaceData and veiled mobs.
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
				entity -> {
					if (entity == null)
						return false;
					if (entity.m_6095_() == this.m_6095_())
						return false;
					if (entity instanceof Player player
							&& (player.m_7500_() || player.m_5833_())) {
						return false;
					}
					if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity)) {
						return false;
					}
					if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob)) {
						return false;
					}
					// An entity that has the DULL attribute is a target only while its value is 0
					// or below; entities without the attribute pass.
					if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
						return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
					}
					return true;
				}));
		this.f_21346_.m_25352_(4, new HurtByTargetGoal(this));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:prosecutormoan"));
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15f, 1);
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
	public boolean m_6469_(DamageSource source, float amount) {
		// Three damage types and the "inWall" message id deal no damage; every other source goes
		// through the normal hurt logic.
		if (source.m_276093_(DamageTypes.f_268631_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if (source.m_276093_(DamageTypes.f_268450_))
			return false;
		if ("inWall".equals(source.m_19385_()))
			return false;

		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		// Saving the cooldown keeps the enraged fan's cadence across a reload instead of firing at
		// once.
		compound.m_128405_("EnragedSlagshotCooldown", this.enragedSlagshotCooldown);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// The texture is restored only when present, so older saves keep the default "preacher2".
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		this.enragedSlagshotCooldown = compound.m_128451_("EnragedSlagshotCooldown");
	}

	@Override
	public boolean m_7327_(Entity entity) {
		boolean hit = super.m_7327_(entity);
		// Veil spawning runs only on the server and only when the hit landed; the Veil takes the
		// Preacher's position and rotation.
		if (hit && !this.m_9236_().f_46443_) {
			VeilEntity veil = ThedullingModEntities.VEIL.get().m_20615_(this.m_9236_());
			if (veil != null) {
				veil.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
				this.m_9236_().m_7967_(veil);
			}

			// After a successful hit, clears the current target and stops active pathing.
			this.m_6710_(null);
			this.m_21573_().m_26573_();
		}
		return hit;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Dimensions are refreshed every tick, before the client-side early return.
		this.m_6210_();
		if (this.m_9236_().f_46443_)
			return;
		if (this.m_9236_() instanceof ServerLevel server) {
			// Pending Dullfire and the slagshot fan are ticked before the target check, so queued
			// blocks still ignite after the target is lost. They also run before a new pulse is
			// queued, so a fresh entry is not decremented until the following tick.
			tickPendingDullfire(server);
			tickEnragedSlagshotFan();
			LivingEntity target = this.m_5448_();
			if (target == null || !target.m_6084_())
				return;
			long now = this.m_9236_().m_46467_();
			int currentDullfireInterval = currentDullfireIntervalTicks();
			// Apply the shorter enraged interval immediately, so a pulse scheduled on the
			// slow cadence does not delay Dullfire while the Preacher is enraged.
			if (EnragementManager.isEnraged(this) && this.nextDullfireTick > now + currentDullfireInterval) {
				this.nextDullfireTick = now + currentDullfireInterval;
			}
			if (now >= this.nextDullfireTick) {
				placeDullfirePulse();
				this.nextDullfireTick = now + currentDullfireInterval;
			}
		}
	}

	private int currentDullfireIntervalTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_DULLFIRE_INTERVAL_TICKS : NORMAL_DULLFIRE_INTERVAL_TICKS;
	}

	// Fires the enraged Preacher shot as a three-bolt spread (-30°, center, +30°).
	private void tickEnragedSlagshotFan() {
		// Resetting to 0 when not enraged lets the first fan fire as soon as enragement starts, if
		// the target is valid and visible.
		if (!EnragementManager.isEnraged(this)) {
			this.enragedSlagshotCooldown = 0;
			return;
		}
		if (this.enragedSlagshotCooldown > 0) {
			this.enragedSlagshotCooldown--;
			return;
		}
		LivingEntity target = this.m_5448_();
		// Short retry delays (5 ticks for an invalid target, 8 without line of sight) re-check
		// soon without testing every tick.
		if (target == null || !target.m_6084_() || !isValidPreacherVictim(target)) {
			this.enragedSlagshotCooldown = 5;
			return;
		}
		if (!this.m_142582_(target)) {
			this.enragedSlagshotCooldown = 8;
			return;
		}
		fireEnragedSlagshotFan(target);
		// nextInt(40 - 30 + 1) gives 0 to 10, so the next fan comes 30 to 40 ticks later.
		this.enragedSlagshotCooldown = ENRAGED_SLAGSHOT_MIN_INTERVAL_TICKS
				+ this.m_217043_().m_188503_(ENRAGED_SLAGSHOT_MAX_INTERVAL_TICKS - ENRAGED_SLAGSHOT_MIN_INTERVAL_TICKS + 1);
	}

	private void fireEnragedSlagshotFan(LivingEntity target) {
		Vec3 from = this.m_146892_();
		// Aims from the Preacher's eye to the target's eye; a squared length below 1.0e-4 (closer
		// than 0.01 blocks) has no usable direction, so nothing is fired.
		Vec3 to = target.m_146892_().m_82546_(from);
		if (to.m_82556_() < 1.0e-4D)
			return;
		Vec3 baseDir = to.m_82541_();
		// Fires three slagshots in one burst.
		shootSingleSlagshot(baseDir, -ENRAGED_SLAGSHOT_FAN_HALF_ANGLE_DEGREES);
		shootSingleSlagshot(baseDir, 0.0D);
		shootSingleSlagshot(baseDir, ENRAGED_SLAGSHOT_FAN_HALF_ANGLE_DEGREES);
		playSlagshotSound();
		// SHOOT is set in the synced data, and the main-hand swing raises the attack progress that
		// attackingPredicate watches.
		this.f_19804_.m_135381_(SHOOT, true);
		this.m_21011_(InteractionHand.MAIN_HAND, true);
	}

	private void shootSingleSlagshot(Vec3 baseDir, double yawOffsetDegrees) {
		if (this.m_9236_().f_46443_)
			return;
		Entity entity = ThedullingModEntities.SLAGSHOT.get().m_20615_(this.m_9236_());
		if (!(entity instanceof Projectile projectile))
			return;
		// Spread comes only from this yaw rotation, because the projectile is shot with zero
		// inaccuracy.
		Vec3 dir = rotateHorizontal(baseDir, Math.toRadians(yawOffsetDegrees));
		// Spawns 0.35 blocks ahead of the eye along the shot direction, then 0.1 lower.
		Vec3 from = this.m_146892_().m_82549_(dir.m_82490_(0.35D));
		projectile.m_5602_(this);
		projectile.m_7678_(from.f_82479_, from.f_82480_ - 0.1D, from.f_82481_, this.m_146908_(), this.m_146909_());
		projectile.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, ENRAGED_SLAGSHOT_SPEED, 0.0F);
		// Arrow-type slagshots fly without gravity, are never critical, and carry fixed damage 5
		// and knockback 2.
		if (projectile instanceof AbstractArrow arrow) {
			arrow.m_20225_(true);
			arrow.m_36762_(false);
			arrow.m_36781_(ENRAGED_SLAGSHOT_DAMAGE);
			arrow.m_36735_(ENRAGED_SLAGSHOT_KNOCKBACK);
		}
		this.m_9236_().m_7967_(projectile);
	}

	private Vec3 rotateHorizontal(Vec3 dir, double radians) {
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		// Rotation about the vertical axis, keeping y. Example: (0, 0, 1) rotated by +30 degrees
		// gives x = -0.5 and z ≈ 0.866.
		double x = dir.f_82479_ * cos - dir.f_82481_ * sin;
		double z = dir.f_82479_ * sin + dir.f_82481_ * cos;
		Vec3 rotated = new Vec3(x, dir.f_82480_, z);
		if (rotated.m_82556_() < 1.0e-4D)
			return dir;
		return rotated.m_82541_();
	}

	private void playSlagshotSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:dullshot"));
		// A sound missing from the registry is skipped rather than played.
		if (sound == null)
			return;
		// Pitch is 0.78 plus up to 0.2 at random, so it falls between 0.78 and 0.98.
		this.m_9236_().m_6263_((net.minecraft.world.entity.player.Player) null,
				this.m_20185_(), this.m_20186_(), this.m_20189_(), sound,
				SoundSource.HOSTILE, 1.0F,
				0.78F + this.m_217043_().m_188501_() * 0.2F);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		EntityDimensions ret = super.m_6972_(pose);
		// Scaling by 1 keeps the parent's dimensions unchanged.
		return ret.m_20388_(1f);
	}

	public static void init() {
		// Ground spawns are allowed only off Peaceful, where the monster darkness check and the
		// generic mob spawn rules both pass.
		SpawnPlacements.m_21754_(ThedullingModEntities.PREACHER.get(), SpawnPlacements.Type.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL
						&& Monster.m_219009_(world, pos, random)
						&& Mob.m_217057_(entityType, world, reason, pos, random)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 95);
		builder = builder.m_22268_(Attributes.f_22284_, 9);
		builder = builder.m_22268_(Attributes.f_22281_, 9);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		builder = builder.m_22268_(Attributes.f_22278_, 4);
		builder = builder.m_22268_(Attributes.f_22282_, 4);
		return builder;
	}

	/**
	 * Shared by the target check of the fan, the Dullfire pulse and the entity search around the
	 * Preacher; it also rejects dead entities, the Preacher itself and any Veil.
	 */
	private boolean isValidPreacherVictim(LivingEntity entity) {
		if (entity == null || !entity.m_6084_())
			return false;
		if (entity == this)
			return false;
		// Creative and spectator players are ignored.
		if (entity instanceof Player player && (player.m_7500_() || player.m_5833_()))
			return false;
		// Veils never receive Dullfire.
		if (entity instanceof VeilEntity)
			return false;
		if (entity instanceof Mob mob && VeilMindControl.isVeiled(mob))
			return false;
		// Same DULL rule as the target filter: only a value of 0 or below counts as a victim.
		if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
			return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
		}
		return true;
	}

	private void placeDullfirePulse() {
		if (this.m_9236_() instanceof ServerLevel server) {
			LivingEntity target = this.m_5448_();
			// The target is checked again here because the pulse can run when it is no longer
			// valid for Dullfire.
			boolean hasTarget = target != null && target.m_6084_();
			// Always scorch the blocks around the target first.
			if (hasTarget && isValidPreacherVictim(target)) {
				schedulePlusSignOnTarget(server, target);
			}

			// Also scorch the ground beneath other valid victims in range, except the
			// target itself.
			List<LivingEntity> nearby = server.m_6443_(
					LivingEntity.class,
					this.m_20191_().m_82400_(DULLFIRE_RANGE),
					this::isValidPreacherVictim);
			if (!nearby.isEmpty()) {
				for (LivingEntity living : nearby) {
					if (hasTarget && living == target)
						continue;
					BlockPos pos = living.m_20183_();
					BlockState stateAt = server.m_8055_(pos);
					// Only a replaceable block at the entity's feet is queued; there is no slope
					// fallback here, unlike the plus pattern.
					if (!stateAt.m_247087_())
						continue;
					// putIfAbsent keeps a countdown already running at that position, so repeated
					// pulses do not delay its ignition.
					pendingDullfire.putIfAbsent(pos.m_7949_(), DULLFIRE_TELEGRAPH_TICKS);
				}
			}

			// When the target is more than 12 blocks away and moving away, Dullfire is
			// also placed at the Preacher's own feet, using the normal telegraph delay.
			if (hasTarget) {
				double distSqr = this.m_20280_(target);
				// Compares squared distance with 144 to avoid a square root. Example: a target 13
				// blocks away gives 169, which passes.
				if (distSqr > 12.0D * 12.0D && isTargetMovingAway(target)) {
					BlockPos selfPos = this.m_20183_();
					if (server.m_8055_(selfPos).m_247087_()) {
						pendingDullfire.putIfAbsent(selfPos.m_7949_(), DULLFIRE_TELEGRAPH_TICKS);
					}
				}
			}
		}
	}

	// Schedules a plus-shaped Dullfire pattern centered on the target.
	// The side arms may step one block up or down to follow uneven terrain, but only
	// on blocks that can be replaced.
	private void schedulePlusSignOnTarget(ServerLevel server, LivingEntity target) {
		// Queues the target's own block plus one block in each horizontal direction, five cells in
		// total when all are replaceable.
		BlockPos center = target.m_20183_();
		tryScheduleAt(server, center);
		tryScheduleOffsetWithSlope(server, center.m_122012_());
		tryScheduleOffsetWithSlope(server, center.m_122019_());
		tryScheduleOffsetWithSlope(server, center.m_122029_());
		tryScheduleOffsetWithSlope(server, center.m_122024_());
	}

	// Allows hillsides: if the horizontal offset is not directly replaceable, tries
	// the block above first, then the block below.
	private void tryScheduleOffsetWithSlope(ServerLevel server, BlockPos pos) {
		if (tryScheduleAt(server, pos))
			return;
		if (tryScheduleAt(server, pos.m_7494_()))
			return;
		// The block below is the last option; if none of the three is replaceable, that arm is
		// skipped.
		tryScheduleAt(server, pos.m_7495_());
	}

	// Adds a pending Dullfire placement at the given position.
	// Rules:
	// - The chunk must be loaded.
	// - The block must be replaceable.
	private boolean tryScheduleAt(ServerLevel server, BlockPos pos) {
		// The loaded check comes first, so reading the block state never touches an unloaded
		// chunk.
		if (!server.m_46749_(pos))
			return false;
		BlockState stateAt = server.m_8055_(pos);
		if (!stateAt.m_247087_())
			return false;
		// Keeps an already pending placement at the same position.
		pendingDullfire.putIfAbsent(pos.m_7949_(), DULLFIRE_TELEGRAPH_TICKS);
		return true;
	}

	// Returns true if the target is actually running away, meaning its horizontal
	// velocity points in the same general direction as the vector from the Preacher
	// to the target.
	private boolean isTargetMovingAway(LivingEntity target) {
		Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_());
		Vec3 targetVelocity = target.m_20184_();
		// Horizontal component only: gravity and jumps must not mask the result.
		toTarget = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_);
		targetVelocity = new Vec3(targetVelocity.f_82479_, 0, targetVelocity.f_82481_);
		double toLenSqr = toTarget.m_82556_();
		double velocityLenSqr = targetVelocity.m_82556_();
		// A target standing still, or standing at the Preacher's horizontal position, counts as
		// not moving away.
		if (toLenSqr < 1.0e-6D || velocityLenSqr < 1.0e-6D)
			return false;
		Vec3 toNormal = toTarget.m_82541_();
		Vec3 velocityNormal = targetVelocity.m_82541_();
		double dot = toNormal.m_82526_(velocityNormal);
		// >0.35 means moving broadly away (within about 70 degrees of straight away).
		return dot > 0.35;
	}

	// Counts down pending Dullfire placements, showing telegraph particles until
	// they ignite.
	private void tickPendingDullfire(ServerLevel server) {
		if (pendingDullfire.isEmpty())
			return;
		// The particle type is looked up once per call; when it is missing, the countdown still
		// runs without particles.
		SimpleParticleType effectParticle = (SimpleParticleType) ForgeRegistries.PARTICLE_TYPES
				.getValue(new ResourceLocation("thedulling", "effect"));
		Iterator<Map.Entry<BlockPos, Integer>> iterator = pendingDullfire.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<BlockPos, Integer> entry = iterator.next();
			BlockPos pos = entry.getKey();
			int ticksLeft = entry.getValue();
			// Chunk unloaded -> drop.
			if (!server.m_46749_(pos)) {
				iterator.remove();
				continue;
			}
			// Telegraph particles on the block that will become Dullfire.
			if (effectParticle != null) {
				double x = pos.m_123341_() + 0.5;
				double y = pos.m_123342_() + 0.1;
				double z = pos.m_123343_() + 0.5;
				server.m_8767_(effectParticle, x, y, z,
						DULLFIRE_TELEGRAPH_PARTICLES_PER_TICK,
						0.25, 0.25, 0.25, 0.0);
			}
			// The decrement comes after the particles, so an entry starting at 10 shows particles
			// on 10 ticks and ignites on the tenth.
			ticksLeft--;
			if (ticksLeft <= 0) {
				BlockState stateAt = server.m_8055_(pos);
				// The block is checked again at ignition, because it may have changed during the
				// telegraph; if it is no longer replaceable, the entry is dropped without placing
				// anything.
				if (stateAt.m_247087_()) {
					// Flag 3 asks for a block update and sends the change to clients.
					server.m_7731_(pos, ThedullingModBlocks.DULLFIRE.get().m_49966_(), 3);
					// Ignition sound, played at the Preacher.
					SoundEvent sound = ForgeRegistries.SOUND_EVENTS
							.getValue(new ResourceLocation("thedulling:flames"));
					if (sound != null) {
						server.m_5594_(null,
								this.m_20183_(),
								sound,
								SoundSource.HOSTILE,
								1.0F,
								0.92F + this.m_217043_().m_188501_() * 0.16F);
					}
				}
				iterator.remove();
			} else {
				// Entries still counting are written back in place; removal goes through the
				// iterator so the map can change while it is being iterated.
				entry.setValue(ticksLeft);
			}
		}
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			// Walks when GeckoLib reports movement or the limb swing is outside -0.15 to 0.15;
			// otherwise idles.
			if (event.isMoving() || !(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		// Stopping while a procedure animation is requested leaves that animation unmixed with
		// walk or idle.
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// The swing flag is latched when the attack progress first rises above 0 and lasts 5 game
		// ticks from then.
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 5L <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		// The attack animation restarts only after the controller has stopped, so it is not cut
		// off halfway through.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	/**
	 * The procedure name seen on the previous call, used to spot a newly requested animation.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		if ((!this.animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| (!this.animationprocedure.equals(prevAnim)
						&& !this.animationprocedure.equals("empty"))) {
			// A changed name forces a reset, so a new request starts from its first frame instead
			// of blending from the old one.
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Once the one-shot animation has stopped, the request is cleared back to "empty",
			// which hands control back to the movement controller.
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
		// Counts ticks after death and removes the entity at 20.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	/**
	 * Reads the synced ANIMATION value, not the local animationprocedure field.
	 */
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Registers three controllers (movement, attacking and procedure), with transition lengths
		// of 4, 2 and 4 ticks.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 2, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
