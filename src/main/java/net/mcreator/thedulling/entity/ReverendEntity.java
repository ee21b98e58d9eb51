/*
 * Defines a hostile ranged mob that keeps its target at a distance and fires slag projectiles on a
 * random cooldown. It also side-steps projectiles heading at it and leaves fire blocks on ground
 * it walks over. The per-tick override runs two countdowns (dodge and projectile scan) and the
 * fire trail on the server, while the nested goal handles moving and shooting through the entity's
 * private fire helpers. Enragement is read from EnragementManager on each call: it shortens every
 * cooldown and turns one shot into a three-shot fan. Two GeckoLib controllers choose between
 * walk/idle loops and a one-shot animation named by animationprocedure.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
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

public class ReverendEntity extends Monster implements GeoEntity {
	/**
	 * Set true by fireSlagshotAttack. The goal clears it on ticks when its attack cooldown is
	 * still positive, so it stays true only from a shot until the next counting-down tick.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(ReverendEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(ReverendEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Synced texture name, default "reverend1", also stored in NBT under "Texture".
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(ReverendEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" means no one-shot animation is requested. movementPredicate acts only while it is
	 * "empty", and procedurePredicate plays any other name once, then resets it to "empty".
	 */
	public String animationprocedure = "empty";
	private int dodgeCooldown = 0;
	/**
	 * A scan runs when this is 0 and resets it to 2, so values go 0, 2, 1, 0 and a scan happens
	 * every third server tick.
	 */
	private int projectileScanCooldown = 0;
	private static final int NORMAL_DODGE_COOLDOWN_TICKS = 22;
	private static final int ENRAGED_DODGE_COOLDOWN_TICKS = 11;
	private static final int PROJECTILE_SCAN_INTERVAL = 2;
	private static final double PROJECTILE_SCAN_RADIUS = 6.0;
	/**
	 * Largest perpendicular distance, in blocks, between a projectile's flight line and the mob's
	 * mid-height point that still triggers a dodge.
	 */
	private static final double PROJECTILE_DODGE_LINE_RADIUS = 1.25;
	private static final double DODGE_STRENGTH = 0.85;
	/**
	 * Fire intervals are min plus a random draw bounded by max - min + 1. Normal shots land 30 to
	 * 50 ticks apart and enraged shots 22 to 36.
	 */
	private static final int NORMAL_FIRE_MIN_INTERVAL_TICKS = 30;
	private static final int NORMAL_FIRE_MAX_INTERVAL_TICKS = 50;
	private static final int ENRAGED_FIRE_MIN_INTERVAL_TICKS = 22;
	private static final int ENRAGED_FIRE_MAX_INTERVAL_TICKS = 36;
	private static final float NORMAL_SLAGSHOT_SPEED = 1.35F;
	private static final float ENRAGED_SLAGSHOT_SPEED = 1.25F;
	private static final double SLAGSHOT_DAMAGE = 5;
	private static final int SLAGSHOT_KNOCKBACK = 2;
	/**
	 * Enraged volleys add shots rotated 30 degrees left and right of the aim.
	 */
	private static final double ENRAGED_FAN_HALF_ANGLE_DEGREES = 30.0;
	/**
	 * The last block position the trail logic handled. Staying on the same block skips all further
	 * trail work.
	 */
	private BlockPos lastFirePos = BlockPos.f_121853_;
	private int fireTrailCooldown = 0;

	/**
	 * Delegates to the main constructor with the registered REVEREND type, so both creation paths
	 * build the same entity.
	 */
	public ReverendEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.REVEREND.get(), world);
	}

	public ReverendEntity(EntityType<ReverendEntity> type, Level world) {
		super(type, world);
		f_21364_ = 25;
		m_21557_(false);
		m_274367_(1.6F);
	}

	/**
	 * Gives the three synced fields their defaults after the parent's own fields have been
	 * defined.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "reverend1");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	/**
	 * Uses Forge's spawning packet, which brings the spawn-message constructor above into play.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// The ranged goal takes MOVE and LOOK at priority 1, so it overrides strolling (2) and
		// looking around (5) whenever there is a live target.
		this.f_21345_.m_25352_(1, new ReverendRangedSlagshotGoal(this, 1.05, 12.0));
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
		// Filter for nearest-target picking. Each early false rejects a candidate, and the Dull
		// check runs last.
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, entity -> {
			if (entity == null)
				return false;
			// Mobs of this same type never pick each other as targets.
			if (entity.m_6095_() == this.m_6095_())
				return false;
			if (entity instanceof net.minecraft.world.entity.player.Player player && (player.m_7500_() || player.m_5833_()))
				return false;
			if (net.mcreator.thedulling.NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity))
				return false;
			if (entity instanceof Mob mob && net.mcreator.thedulling.VeilMindControl.isVeiled(mob))
				return false;
			// Dull-aware: only target entities whose dull is not above 0
			if (entity.m_21204_().m_22171_(net.mcreator.thedulling.init.ThedullingModAttributes.DULL.get())) {
				return entity.m_21051_(net.mcreator.thedulling.init.ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
			}
			// If entity has no Dull attribute, allow targeting (e.g. player characters)
			return true;
		}));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * Each sound getter resolves its id through the Forge registry on every call.
	 */
	@Override
	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:prosecutormoan"));
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15f, 1);
	}

	@Override
	public SoundEvent m_7975_(DamageSource damagesource) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	/**
	 * These three sources return false before the parent's damage handling runs, so they never
	 * hurt this mob.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage this mob ignores
		if (source.m_276093_(DamageTypes.f_268631_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if ("inWall".equals(source.m_19385_()))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
	}

	/**
	 * Tags without "Texture" leave the synced default in place.
	 */
	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
	}

	/**
	 * The parent tick runs first, and everything after the f_46443_ check runs only when that
	 * level flag is false. The dodge countdown is lowered before the scan, so a cooldown of 22 set
	 * on a scan tick blocks dodging for the next 21 ticks.
	 */
	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
		if (m_9236_().f_46443_)
			return;
		if (dodgeCooldown > 0)
			dodgeCooldown--;
		if (projectileScanCooldown > 0) {
			projectileScanCooldown--;
		} else {
			projectileScanCooldown = PROJECTILE_SCAN_INTERVAL;
			tryDodgeIncomingProjectiles();
		}
		tickDullfireTrail();
	}

	/**
	 * These helpers re-query enragement on every call, so a change of state applies to the next
	 * cooldown or shot without any stored copy.
	 */
	private int currentDodgeCooldownTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_DODGE_COOLDOWN_TICKS : NORMAL_DODGE_COOLDOWN_TICKS;
	}

	private int currentFireMinIntervalTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_FIRE_MIN_INTERVAL_TICKS : NORMAL_FIRE_MIN_INTERVAL_TICKS;
	}

	private int currentFireMaxIntervalTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_FIRE_MAX_INTERVAL_TICKS : NORMAL_FIRE_MAX_INTERVAL_TICKS;
	}

	private float currentSlagshotSpeed() {
		return EnragementManager.isEnraged(this) ? ENRAGED_SLAGSHOT_SPEED : NORMAL_SLAGSHOT_SPEED;
	}

	/**
	 * Places at most one fire block per new block position. Every exit after the position check
	 * records lastFirePos. Enraged exits set the cooldown to 1, which allows another attempt every
	 * second tick; normal exits set 2, allowing one every third tick.
	 */
	private void tickDullfireTrail() {
		if (fireTrailCooldown > 0) {
			fireTrailCooldown--;
			return;
		}

		if (!m_20096_())
			return;
		if (m_20077_() || m_20071_())
			return;

		BlockPos pos = m_20183_();
		if (pos.equals(lastFirePos))
			return;

		boolean enraged = EnragementManager.isEnraged(this);
		// When not enraged, only a draw of 0 out of 3 continues, so about two of three new
		// positions are passed over.
		if (!enraged && m_217043_().m_188503_(3) != 0) {
			lastFirePos = pos;
			fireTrailCooldown = 2;
			return;
		}

		BlockPos below = pos.m_7495_();
		BlockState belowState = m_9236_().m_8055_(below);
		// Fire needs the block below to pass the UP-face check; otherwise the position is marked
		// handled.
		if (!belowState.m_60783_(m_9236_(), below, Direction.UP)) {
			lastFirePos = pos;
			fireTrailCooldown = enraged ? 1 : 2;
			return;
		}

		BlockState at = m_9236_().m_8055_(pos);
		FluidState fluidAt = m_9236_().m_6425_(pos);
		// Any fluid at the feet position blocks placement.
		if (!fluidAt.m_76178_()) {
			lastFirePos = pos;
			fireTrailCooldown = enraged ? 1 : 2;
			return;
		}

		if (at.m_60795_() || at.m_247087_()) {
			// Update flag 3 is passed with the DULLFIRE default state. It is set only when the
			// current block passes one of the two state checks.
			m_9236_().m_7731_(pos, ThedullingModBlocks.DULLFIRE.get().m_49966_(), 3);
			lastFirePos = pos;
			fireTrailCooldown = enraged ? 1 : 2;
		} else {
			lastFirePos = pos;
			fireTrailCooldown = enraged ? 1 : 2;
		}
	}

	/**
	 * Reacts to the first qualifying projectile in the box and then stops, so one dodge is made
	 * per cooldown.
	 */
	private void tryDodgeIncomingProjectiles() {
		if (dodgeCooldown > 0)
			return;
		if (!m_20096_())
			return;
		if (m_20077_() || m_20071_())
			return;

		// The mob's bounding box grown by 6 blocks on every side.
		AABB box = m_20191_().m_82400_(PROJECTILE_SCAN_RADIUS);
		List<Projectile> nearby = m_9236_().m_45976_(Projectile.class, box);
		for (Projectile projectile : nearby) {
			if (projectile == null || !projectile.m_6084_())
				continue;
			// The mob's own projectile types and anything it fired are ignored, so its own volleys
			// never make it dodge.
			if (projectile.m_6095_() == ThedullingModEntities.DULLSHOT.get())
				continue;
			if (projectile.m_6095_() == ThedullingModEntities.SLAGSHOT.get())
				continue;
			if (projectile.m_19749_() == this)
				continue;

			Vec3 vel = projectile.m_20184_();
			double vel2 = vel.m_82556_();
			// Nearly motionless projectiles are skipped; this also keeps the later division by the
			// speed away from zero.
			if (vel2 < 1.0E-6)
				continue;

			// Vector from the projectile's mid-height to the mob's mid-height. A dot product of 0
			// or less with the velocity means the projectile is not closing in.
			Vec3 toMe = m_20182_().m_82520_(0.0, m_20206_() * 0.5, 0.0).m_82546_(projectile.m_20182_().m_82520_(0.0, projectile.m_20206_() * 0.5, 0.0));
			double dot = vel.m_82526_(toMe);
			if (dot <= 0.0)
				continue;

			Vec3 cross = toMe.m_82537_(vel);
			// Distance from the mob to the flight line is |toMe × vel| / |vel|. For example, with
			// vel (1,0,0) and toMe (4,0,1) the cross product is (0,1,0), so the distance is 1,
			// which is within 1.25, and the mob dodges.
			double distToLine = cross.m_82553_() / Math.sqrt(vel2);
			if (distToLine <= PROJECTILE_DODGE_LINE_RADIUS) {
				performSideDash(vel);
				dodgeCooldown = currentDodgeCooldownTicks();
				break;
			}
		}
	}

	/**
	 * (-vz, 0, vx) is horizontal and perpendicular to the projectile's velocity. For velocity
	 * (1,0,0) it gives (0,0,1), which is scaled to 0.85 and flipped by a coin toss, plus 0.12
	 * upward added to the current motion. A purely vertical projectile gives no lateral vector and
	 * no dash, but the caller still starts the cooldown.
	 */
	private void performSideDash(Vec3 projectileVelocity) {
		Vec3 lateral = new Vec3(-projectileVelocity.f_82481_, 0.0, projectileVelocity.f_82479_);
		if (lateral.m_82556_() < 1.0E-6)
			return;

		lateral = lateral.m_82541_().m_82490_(DODGE_STRENGTH);
		if (m_217043_().m_188499_())
			lateral = lateral.m_82490_(-1.0);

		m_20256_(m_20184_().m_82520_(lateral.f_82479_, 0.12, lateral.f_82481_));
		f_19812_ = true;
	}

	private void fireSlagshotAttack(LivingEntity target) {
		if (target == null || !target.m_6084_())
			return;

		Vec3 from = m_146892_();
		Vec3 to = target.m_146892_().m_82546_(from);
		// Gives up when the target is within 0.01 blocks, since that direction cannot be
		// normalized.
		if (to.m_82556_() < 1.0E-4)
			return;

		Vec3 baseDir = to.m_82541_();
		boolean enraged = EnragementManager.isEnraged(this);
		// Enraged volleys spawn three projectiles at -30, 0 and +30 degrees, yet play the sound
		// only once.
		if (enraged) {
			shootSingleSlagshot(baseDir, -ENRAGED_FAN_HALF_ANGLE_DEGREES);
			shootSingleSlagshot(baseDir, 0.0);
			shootSingleSlagshot(baseDir, ENRAGED_FAN_HALF_ANGLE_DEGREES);
			playSlagshotSound();
		} else {
			shootSingleSlagshot(baseDir, 0.0);
			playSlagshotSound();
		}
		this.f_19804_.m_135381_(SHOOT, true);
	}

		/**
		 * Spawns one projectile 0.35 blocks ahead along the rotated direction and 0.1 lower, with
		 * zero spread. Arrow-type projectiles also get damage 5 and knockback 2 before the
		 * projectile is added to the level.
		 */
		private void shootSingleSlagshot(Vec3 baseDir, double yawOffsetDegrees) {
			if (m_9236_().f_46443_)
				return;

			Entity entityToSpawn = ThedullingModEntities.SLAGSHOT.get().m_20615_(m_9236_());
			// Leaves without spawning when the created entity is not a Projectile.
			if (!(entityToSpawn instanceof Projectile projectile))
				return;

			Vec3 dir = rotateHorizontal(baseDir, Math.toRadians(yawOffsetDegrees));
			Vec3 from = m_146892_().m_82549_(dir.m_82490_(0.35));
			// The owner is set to this mob, which the dodge scan also uses to ignore it.
			projectile.m_5602_(this);
			projectile.m_7678_(from.f_82479_, from.f_82480_ - 0.1, from.f_82481_, m_146908_(), m_146909_());
			projectile.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, currentSlagshotSpeed(), 0.0F);
			if (projectile instanceof AbstractArrow arrow) {
				arrow.m_20225_(true);
				arrow.m_36762_(false);
				arrow.m_36781_(SLAGSHOT_DAMAGE);
				arrow.m_36735_(SLAGSHOT_KNOCKBACK);
			}
			m_9236_().m_7967_(projectile);
		}

	/**
	 * Rotates the x and z parts by the given angle and keeps y. For example, (1,0,0) turned 30
	 * degrees gives about (0.866, 0, 0.5). The input is returned unchanged when the rotated length
	 * squared is below 0.0001.
	 */
	private Vec3 rotateHorizontal(Vec3 dir, double radians) {
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		double x = dir.f_82479_ * cos - dir.f_82481_ * sin;
		double z = dir.f_82479_ * sin + dir.f_82481_ * cos;
		Vec3 rotated = new Vec3(x, dir.f_82480_, z);
		if (rotated.m_82556_() < 1.0E-4)
			return dir;
		return rotated.m_82541_();
	}

	private void playSlagshotSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullshot"));
		if (sound == null)
			return;
		// Pitch is 0.85 plus up to 0.25 from a random float, so it varies slightly from shot to
		// shot.
		m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, SoundSource.HOSTILE, 1.0F, 0.85F + (m_217043_().m_188501_() * 0.25F));
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1f);
	}

	/**
	 * Spawning needs a difficulty other than PEACEFUL and both parent placement checks to pass.
	 */
	public static void init() {
		SpawnPlacements.m_21754_(ThedullingModEntities.REVEREND.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) ->
				(world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.4);
		builder = builder.m_22268_(Attributes.f_22276_, 20);
		builder = builder.m_22268_(Attributes.f_22284_, 8);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(Attributes.f_22278_, 0.2);
		return builder;
	}

	/**
	 * Approaches the target until it is within preferredRange, then stands still and fires
	 * whenever the cooldown allows and the target is visible.
	 */
	private static class ReverendRangedSlagshotGoal extends Goal {
		private final ReverendEntity mob;
		private final double speed;
		private final double preferredRange;
		private int attackCooldown = 0;
		private int repathCooldown = 0;

		ReverendRangedSlagshotGoal(ReverendEntity mob, double speed, double preferredRange) {
			this.mob = mob;
			this.speed = speed;
			this.preferredRange = preferredRange;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			LivingEntity target = mob.m_5448_();
			return target != null && target.m_6084_();
		}

		@Override
		public boolean m_8045_() {
			LivingEntity target = mob.m_5448_();
			return target != null && target.m_6084_();
		}

		/**
		 * Zeroed counters make the first tick path and fire at once.
		 */
		@Override
		public void m_8056_() {
			attackCooldown = 0;
			repathCooldown = 0;
		}

		@Override
		public void m_8041_() {
			mob.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_() {
			LivingEntity target = mob.m_5448_();
			if (target == null)
				return;

			mob.m_21563_().m_24960_(target, 30, 30);
			double distSqr = mob.m_20280_(target);
			double rangeSqr = preferredRange * preferredRange;
			if (distSqr > rangeSqr) {
				// The post-decrement is compared first: after a reset to 10, the checks see 10
				// down to 1 before 0 succeeds, so the path is recomputed every 11 ticks while out
				// of range (beyond 12 blocks, 144 squared).
				if (repathCooldown-- <= 0) {
					repathCooldown = 10;
					mob.m_21573_().m_5624_(target, speed);
				}
			} else {
				mob.m_21573_().m_26573_();
			}

			if (attackCooldown > 0) {
				attackCooldown--;
				// Caps a pending normal cooldown once enragement starts. For example, 49 becomes
				// 48 after the decrement and is then cut to 36.
				if (EnragementManager.isEnraged(mob)) {
					int maxEnragedDelay = mob.currentFireMaxIntervalTicks();
					if (attackCooldown > maxEnragedDelay) {
						attackCooldown = maxEnragedDelay;
					}
				}
			}
			// A cooldown that reaches 0 on this tick fires on this same tick. Without line of
			// sight the goal retries after 8 ticks and leaves SHOOT as it is.
			if (attackCooldown <= 0) {
				if (mob.m_142582_(target)) {
					mob.fireSlagshotAttack(target);
					int min = mob.currentFireMinIntervalTicks();
					int max = mob.currentFireMaxIntervalTicks();
					attackCooldown = min + mob.m_217043_().m_188503_(Math.max(1, max - min + 1));
				} else {
					attackCooldown = 8;
				}
			} else {
				mob.f_19804_.m_135381_(SHOOT, false);
			}
		}
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			// Idle plays only when the controller reports no movement and the limb swing is
			// strictly between -0.15 and 0.15; anything else plays walk.
			if (!((event.isMoving()) || (!(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)))) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
    }

	/**
	 * The procedure name seen on the previous call, used to detect when a new name has been
	 * requested.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Starts the named animation when the controller has stopped, or when the name differs
		// from prevAnim. A changed name forces a reset first, so a new request interrupts the old
		// one. Once stopped, the name returns to "empty".
		if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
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

	/**
	 * Counts death ticks and removes the mob once the count equals 20. The equality test means the
	 * removal branch runs only once.
	 */
	@Override
	protected void m_6153_() {
		++this.f_20919_;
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
		// Both controllers use a 4-tick transition. "movement" handles the loops and "procedure"
		// handles one-shot animations.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
