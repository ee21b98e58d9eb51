/*
 * A flying hostile mob that hovers, shoots dullshot projectiles at its target and afflicts players
 * who hold its gaze. On the server, each living update keeps gravity off, sometimes nudges the mob
 * upward toward a higher target, damps falling and runs the eye-contact check; that check keeps
 * per-player streak and cooldown maps keyed by UUID. The target goals pick a target that is not
 * blocked or veiled. GazeShootGoal then aims at it, moves (using handleEnragedCombatStrafe when
 * enraged) and fires through shootDullshot on a cooldown taken from currentShootIntervalTicks,
 * while GazeWanderGoal roams only when there is no target. Texture and animation names travel
 * through synced entity data, and two GeckoLib controllers play either a looping idle or a
 * one-shot animation named by animationprocedure.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.particles.ParticleType;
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
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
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

public class GazeEntity extends Monster implements GeoEntity {
	/**
	 * Set to true by shootDullshot after each shot; nothing in this class sets it back to false.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(GazeEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(GazeEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Also written to and read from the "Texture" save key, so the chosen texture survives a
	 * reload.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(GazeEntity.class, EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;

	/**
	 * "empty" means no one-shot animation is requested; any other value is played once by the
	 * procedure controller, which puts it back to "empty" when the animation has finished.
	 */
	public String animationprocedure = "empty";
	private static final double EYE_CONTACT_RANGE = 9.0;
	/**
	 * Minimum dot product between the player's unit look vector and the unit direction to the gaze
	 * head point; 0.985 allows roughly 10 degrees off-centre.
	 */
	private static final double EYE_CONTACT_DOT = 0.985;
	/**
	 * Number of consecutive server updates of qualifying gaze needed before the effects apply.
	 */
	private static final int EYE_CONTACT_TRIGGER_TICKS = 10;
	private static final int NORMAL_EYE_CONTACT_EFFECT_TICKS = 200;
	private static final int ENRAGED_EYE_CONTACT_EFFECT_TICKS = 300;
	/**
	 * Once a proc happens, this cooldown must run out before the next one, even if a fresh 10-tick
	 * streak completes sooner.
	 */
	private static final int EYE_CONTACT_REAPPLY_COOLDOWN_TICKS = 100;
	/**
	 * Streak counts per player; an entry is removed as soon as any check fails or the player
	 * leaves the search box.
	 */
	private final Map<UUID, Integer> eyeContactTicksByPlayer = new HashMap<>();
	private final Map<UUID, Integer> eyeContactCooldownByPlayer = new HashMap<>();
	/**
	 * GazeShootGoal reloads its cooldown with one of these after each shot, so it fires at most
	 * every 28 ticks, or every 18 when enraged.
	 */
	private static final int NORMAL_SHOOT_INTERVAL_TICKS = 28;
	private static final int ENRAGED_SHOOT_INTERVAL_TICKS = 18;
	/**
	 * Together these keep an enraged gaze on a ring 5 to 9 blocks from its target, 2 blocks above
	 * the target's feet, swaying up to 2 blocks to either side.
	 */
	private static final double ENRAGED_STRAFE_HALF_SPAN = 2.0;
	private static final double ENRAGED_STRAFE_SPEED = 0.85;
	private static final double ENRAGED_STRAFE_PHASE_SPEED = 0.08;
	private static final double ENRAGED_STRAFE_MIN_DISTANCE = 5.0;
	private static final double ENRAGED_STRAFE_MAX_DISTANCE = 9.0;
	private static final double ENRAGED_STRAFE_TARGET_HEIGHT = 2.0;

	public GazeEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.GAZE.get(), world);
	}

	public GazeEntity(EntityType<GazeEntity> type, Level world) {
		super(type, world);
		f_21364_ = 45;
		m_21557_(false);
		m_274367_(0.6f);
		// Flying move control with hovering enabled and gravity turned off, so the mob holds
		// altitude instead of dropping between moves.
		this.f_21342_ = new FlyingMoveControl(this, 20, true);
		m_20242_(true);
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		// Flying navigation lets path targets sit in mid-air, as the wander and strafe goals
		// require.
		FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
		nav.m_26440_(false);
		nav.m_7008_(true);
		nav.m_26443_(true);
		return nav;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults must be registered here before setTexture, getTexture or the animation
		// accessors touch the synced data.
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "gaze1");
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
		this.f_21345_.m_25352_(1, new FloatGoal(this));
		// A lower number means higher priority. The shoot goal claims both MOVE and LOOK, so while
		// it runs, wandering at priority 5 and the look goals are held back.
		this.f_21345_.m_25352_(2, new GazeShootGoal(this));
		this.f_21345_.m_25352_(5, new GazeWanderGoal(this));
		this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 32.0F));
		this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
		// Rejects other gazes, entities blocked by NoTargetNamespaceData and veiled mobs. Entities
		// that have the DULL attribute are targeted only when its value is at most 0, so DULL 1.0
		// is ignored; entities without the attribute pass.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, entity -> {
			if (entity == null)
				return false;
			if (entity.m_6095_() == this.m_6095_())
				return false;
			if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity))
				return false;
			if (entity instanceof Mob m && VeilMindControl.isVeiled(m))
				return false;
			if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
				return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
			return true;
		}));
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		this.m_20242_(true);

		if (!this.m_9236_().f_46443_) {
			LivingEntity target = this.m_5448_();
			// While the target is more than half a block higher, there is a 1-in-100 chance each
			// update to add 0.3 upward velocity.
			if (target != null && target.m_6084_() && target.m_20186_() > this.m_20186_() + 0.5 && this.m_217043_().m_188503_(100) == 0) {
				Vec3 velocity = this.m_20184_();
				this.m_20334_(velocity.f_82479_, velocity.f_82480_ + 0.3, velocity.f_82481_);
			}

			Vec3 velocity = this.m_20184_();
			// Downward speed is scaled by 0.6 each update, so -0.5 becomes -0.3, which slows any
			// descent.
			if (velocity.f_82480_ < 0.0) {
				this.m_20334_(velocity.f_82479_, velocity.f_82480_ * 0.6, velocity.f_82481_);
			}

			this.applyEyeContactDebuffs();
		}
	}

	/**
	 * Enragement is checked on every call, so a change takes effect at the next proc or shot.
	 */
	private int currentEyeContactEffectTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_EYE_CONTACT_EFFECT_TICKS : NORMAL_EYE_CONTACT_EFFECT_TICKS;
	}

	private int currentShootIntervalTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_SHOOT_INTERVAL_TICKS : NORMAL_SHOOT_INTERVAL_TICKS;
	}

	/**
	 * Runs every server update. It first ticks cooldowns, then scans players near the mob. A
	 * player builds a streak only while alive, in a normal game mode, within 9 blocks, with no
	 * blocks or entities in the line of sight and looking almost straight at the head point. At 10
	 * streak ticks, and with no cooldown, the player gets both effects, the streak resets and a
	 * 100-tick cooldown starts.
	 */
	private void applyEyeContactDebuffs() {
		Vec3 gazeHeadPoint = new Vec3(this.m_20185_(), this.m_20186_() + 1.4, this.m_20189_());
		this.tickEyeContactCooldowns();
		// Inflating the bounding box can take in players more than 9 blocks from the mob's
		// position, hence the exact squared-distance check against 81 below.
		AABB box = this.m_20191_().m_82400_(EYE_CONTACT_RANGE);
		List<Player> players = this.m_9236_().m_45976_(Player.class, box);
		// Players missing from this set lose both their streak and their cooldown at the end, so a
		// player who leaves and comes back starts with no cooldown.
		Set<UUID> seenThisTick = new HashSet<>();
		MobEffect nyctophobia = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("thedulling", "nyctophobia"));

		for (Player player : players) {
			UUID playerId = player.m_20148_();
			seenThisTick.add(playerId);
			// Dead players and players in the two exempt modes lose their streak and are skipped.
			if (!player.m_6084_() || player.m_7500_() || player.m_5833_()) {
				this.eyeContactTicksByPlayer.remove(playerId);
				continue;
			}

			if (player.m_20280_(this) > EYE_CONTACT_RANGE * EYE_CONTACT_RANGE) {
				this.eyeContactTicksByPlayer.remove(playerId);
				continue;
			}

			Vec3 eye = player.m_146892_();
			Vec3 look = player.m_20154_().m_82541_();
			Vec3 toHead = gazeHeadPoint.m_82546_(eye);
			double dist = toHead.m_82553_();
			// Avoids dividing by a near-zero length when the direction is normalised below.
			if (dist < 0.001) {
				this.eyeContactTicksByPlayer.remove(playerId);
				continue;
			}

			if (!this.hasClearEyeContactRay(player, eye, gazeHeadPoint)) {
				this.eyeContactTicksByPlayer.remove(playerId);
				continue;
			}

			Vec3 dir = toHead.m_82490_(1.0 / dist);
			double dot = look.m_82526_(dir);
			if (dot < EYE_CONTACT_DOT) {
				this.eyeContactTicksByPlayer.remove(playerId);
				continue;
			}

			// The streak keeps counting past 10 while the cooldown is active, so a proc fires on
			// the first update after the cooldown expires if the gaze is still held.
			int contactTicks = this.eyeContactTicksByPlayer.getOrDefault(playerId, 0) + 1;
			this.eyeContactTicksByPlayer.put(playerId, contactTicks);
			if (contactTicks < EYE_CONTACT_TRIGGER_TICKS)
				continue;
			if (this.eyeContactCooldownByPlayer.getOrDefault(playerId, 0) > 0)
				continue;

			int effectDuration = this.currentEyeContactEffectTicks();
			// Both effects use the same duration and amplifier 0; nyctophobia is looked up by
			// registry name and skipped if it is not registered.
			player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, effectDuration, 0, false, true, true));
			if (nyctophobia != null)
				player.m_7292_(new MobEffectInstance(nyctophobia, effectDuration, 0, false, true, true));
			this.spawnEyeContactSuccessParticles(gazeHeadPoint);
			this.eyeContactCooldownByPlayer.put(playerId, EYE_CONTACT_REAPPLY_COOLDOWN_TICKS);
			// After success, require a fresh 10-tick gaze streak before another proc.
			this.eyeContactTicksByPlayer.put(playerId, 0);
		}

		// Prunes players who were not in range this update.
		this.eyeContactTicksByPlayer.keySet().removeIf(uuid -> !seenThisTick.contains(uuid));
		this.eyeContactCooldownByPlayer.keySet().removeIf(uuid -> !seenThisTick.contains(uuid));
	}

	/**
	 * Decrements every cooldown and drops entries that reach 0, so the map only ever holds
	 * positive values. Example: 100 set on a proc is removed 100 calls later.
	 */
	private void tickEyeContactCooldowns() {
		Iterator<Map.Entry<UUID, Integer>> iterator = this.eyeContactCooldownByPlayer.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<UUID, Integer> entry = iterator.next();
			int next = entry.getValue() - 1;
			if (next <= 0) {
				iterator.remove();
			} else {
				entry.setValue(next);
			}
		}
	}

	/**
	 * Returns false if a block collider or a qualifying entity lies between the player's eye and
	 * the head point.
	 */
	private boolean hasClearEyeContactRay(Player player, Vec3 eyeStart, Vec3 gazeHeadPoint) {
		HitResult blockHit = this.m_9236_().m_45547_(new ClipContext(eyeStart, gazeHeadPoint, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, player));
		if (blockHit.m_6662_() != HitResult.Type.MISS) {
			double blockHitDistSqr = blockHit.m_82450_().m_82557_(eyeStart);
			double gazeDistSqr = gazeHeadPoint.m_82557_(eyeStart);
			// The tolerance is in squared units. With the head 5 blocks away (25), a block hit at
			// 4.99 (24.90 + 0.04 < 25) blocks contact, while one at 4.999 (24.99 + 0.04 > 25) does
			// not.
			if (blockHitDistSqr + 0.04 < gazeDistSqr)
				return false;
		}

		Vec3 ray = gazeHeadPoint.m_82546_(eyeStart);
		// The player's box is swept along the ray and grown by 0.35, so entities close to the line
		// are also tested.
		AABB rayBox = player.m_20191_().m_82369_(ray).m_82400_(0.35);
		EntityHitResult entityHit = ProjectileUtil.m_37304_(this.m_9236_(), player, eyeStart, gazeHeadPoint,
				rayBox, entity -> entity != null && entity != player && entity != this && entity.m_6084_()
						&& entity.m_6087_() && !(entity instanceof Projectile) && !entity.m_5833_());
		return entityHit == null;
	}

	private void spawnEyeContactSuccessParticles(Vec3 gazeHeadPoint) {
		if (!(this.m_9236_() instanceof ServerLevel serverLevel))
			return;
		ParticleType<?> particleType = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("thedulling", "eye"));
		// Emits nothing unless the "eye" particle is registered as a simple particle type;
		// otherwise 10 particles with a small spread appear at the head point.
		if (!(particleType instanceof SimpleParticleType eyeParticle))
			return;
		serverLevel.m_8767_(eyeParticle, gazeHeadPoint.f_82479_, gazeHeadPoint.f_82480_, gazeHeadPoint.f_82481_, 10, 0.22, 0.16,
				0.22, 0.025);
	}

	/**
	 * Fires from the mob's eye height toward the target's eye at speed 1.2 with no inaccuracy. It
	 * returns early if the type is unregistered or the eyes are within 0.01 blocks of each other
	 * (squared 1.0E-4), because that direction cannot be normalised. A created entity that is not
	 * a Projectile is never added to the level.
	 */
	private void shootDullshot(LivingEntity target) {
		if (this.m_9236_().f_46443_)
			return;
		EntityType<?> projectileType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thedulling",
				"dullshot"));
		if (projectileType == null)
			return;
		Entity entity = projectileType.m_20615_(this.m_9236_());
		if (entity instanceof Projectile projectile) {
			if (projectile instanceof DullshotEntity dullshot)
				dullshot.setVariant(DullshotEntity.DullshotVariant.FIRE);
			Vec3 from = new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
			Vec3 to = target.m_146892_().m_82546_(from);
			if (to.m_82556_() < 1.0E-4)
				return;
			Vec3 dir = to.m_82541_();
			projectile.m_5602_(this);
			projectile.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
			projectile.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 1.2F, 0.0F);
			this.m_9236_().m_7967_(projectile);
			this.f_19804_.m_135381_(SHOOT, true);
		}
	}

	private void handleEnragedCombatStrafe(LivingEntity target) {
		if (target == null || !target.m_6084_())
			return;
		Vec3 selfPos = this.m_20182_();
		Vec3 targetPos = target.m_20182_();
		// Horizontal direction from the target out to the gaze. If the two share a column, it
		// falls back to the reverse of the look vector, then to +X.
		Vec3 radial = selfPos.m_82546_(targetPos);
		radial = new Vec3(radial.f_82479_, 0.0, radial.f_82481_);
		if (radial.m_82556_() < 1.0E-6) {
			Vec3 look = this.m_20154_();
			radial = new Vec3(-look.f_82479_, 0.0, -look.f_82481_);
		}
		if (radial.m_82556_() < 1.0E-6) {
			radial = new Vec3(1.0, 0.0, 0.0);
		}
		radial = radial.m_82541_();
		// The radial vector rotated 90 degrees in the horizontal plane, used for side-to-side
		// sway.
		Vec3 side = new Vec3(-radial.f_82481_, 0.0, radial.f_82479_);
		double currentDistance = Math.sqrt(Math.max(0.001, this.m_20280_(target)));
		// Keeps the current range but bounds it: a target 12 blocks away pulls the gaze in to 9,
		// and one 3 blocks away pushes it out to 5.
		double desiredDistance = Mth.m_14008_(currentDistance, ENRAGED_STRAFE_MIN_DISTANCE, ENRAGED_STRAFE_MAX_DISTANCE);
		// Adding id*17 offsets the phase so several gazes sway out of step; at 0.08 per tick, one
		// full sway takes about 78 ticks.
		double phase = (this.f_19797_ + this.m_19879_() * 17) * ENRAGED_STRAFE_PHASE_SPEED;
		double sideOffset = Math.sin(phase) * ENRAGED_STRAFE_HALF_SPAN;
		// Hover above the target while strafing.
		double desiredY = target.m_20186_() + ENRAGED_STRAFE_TARGET_HEIGHT;
		// Keeps the hover height at least 2 blocks inside the level's vertical bounds.
		desiredY = Mth.m_14008_(desiredY, this.m_9236_().m_141937_() + 2.0, this.m_9236_().m_151558_() - 2.0);
		Vec3 desired = new Vec3(target.m_20185_(), desiredY, target.m_20189_()).m_82549_(radial.m_82490_(desiredDistance))
				.m_82549_(side.m_82490_(sideOffset));
		this.m_21573_().m_26519_(desired.f_82479_, desired.f_82480_, desired.f_82481_, ENRAGED_STRAFE_SPEED);
	}

	private static class GazeShootGoal extends Goal {
		private final GazeEntity mob;
		private int attackCooldown = 0;
		/**
		 * Net count of updates with the target in sight; it can go negative and is reset when the
		 * goal starts or stops.
		 */
		private int seeTime = 0;

		GazeShootGoal(GazeEntity mob) {
			this.mob = mob;
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			LivingEntity target = this.mob.m_5448_();
			return target != null && target.m_6084_();
		}

		@Override
		public boolean m_8045_() {
			LivingEntity target = this.mob.m_5448_();
			return target != null && target.m_6084_();
		}

		@Override
		public void m_8056_() {
			this.attackCooldown = 0;
			this.seeTime = 0;
		}

		@Override
		public void m_8041_() {
			this.mob.m_21573_().m_26573_();
			this.seeTime = 0;
		}

		@Override
		public void m_8037_() {
			LivingEntity target = this.mob.m_5448_();
			if (target == null || !target.m_6084_()) {
				this.mob.m_6710_(null);
				return;
			}
			this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
			boolean canSee = this.mob.m_21574_().m_148306_(target);
			this.seeTime = canSee ? this.seeTime + 1 : this.seeTime - 1;
			boolean enraged = EnragementManager.isEnraged(this.mob);
			double distanceSqr = this.mob.m_20280_(target);
			// Enraged gazes strafe. Otherwise the mob stops within 2 blocks (squared 4) and only
			// approaches after 5 net ticks of sight.
			if (enraged) {
				this.mob.handleEnragedCombatStrafe(target);
			} else if (distanceSqr < 4.0) {
				this.mob.m_21573_().m_26573_();
			} else if (this.seeTime >= 5) {
				this.mob.m_21573_().m_5624_(target, 1.0);
			}
			// Because starting the goal sets the cooldown to 0, the first shot fires on the first
			// update in which the target is visible.
			if (this.attackCooldown > 0) {
				this.attackCooldown--;
			}
			if (canSee && this.attackCooldown <= 0) {
				this.attackCooldown = this.mob.currentShootIntervalTicks();
				this.mob.shootDullshot(target);
			}
		}
	}

	private static class GazeWanderGoal extends Goal {
		private final GazeEntity mob;
		private int cooldown = 0;

		GazeWanderGoal(GazeEntity mob) {
			this.mob = mob;
			this.m_7021_(EnumSet.of(Flag.MOVE));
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
		public void m_8056_() {
			this.cooldown = 0;
		}

		@Override
		public void m_8041_() {
			this.mob.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_() {
			// Post-decrement means the wait runs down once per update, and a new destination is
			// chosen every 20 to 49 updates.
			if (this.cooldown-- > 0)
				return;
			this.cooldown = 20 + this.mob.m_217043_().m_188503_(30);
			RandomSource random = this.mob.m_217043_();
			// Picks a point up to 8 blocks away horizontally and 4 blocks vertically, with the
			// height clamped inside the level's bounds.
			double dx = this.mob.m_20185_() + (random.m_188500_() * 2.0 - 1.0) * 8.0;
			double dy = this.mob.m_20186_() + (random.m_188500_() * 2.0 - 1.0) * 4.0;
			double dz = this.mob.m_20189_() + (random.m_188500_() * 2.0 - 1.0) * 8.0;
			dy = Mth.m_14008_(dy, this.mob.m_9236_().m_141937_() + 2, this.mob.m_9236_().m_151558_() - 2);
			this.mob.m_21573_().m_26519_(dx, dy, dz, 1.0);
		}
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullgrumble"));
	}

	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage of three specific types and any source whose message id is "inWall" is ignored
		// without harming the mob.
		if (source.m_276093_(DamageTypes.f_268631_))
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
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

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Older saves without the key keep the "gaze1" default.
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Recomputes the mob's dimensions on every base update.
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// A scale of 1 returns the parent dimensions unchanged.
		return super.m_6972_(pose).m_20388_(1f);
	}

	public static void init() {
		// Spawning requires a difficulty other than peaceful, the standard monster spawn check and
		// the generic mob spawn rules.
		SpawnPlacements.m_21754_(ThedullingModEntities.GAZE.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22280_, 0.6);
		builder = builder.m_22268_(Attributes.f_22276_, 20);
		builder = builder.m_22268_(Attributes.f_22284_, 5);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// Loops idle only while no one-shot animation is requested; otherwise it stops so the
		// procedure controller can play.
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	String prevAnim = "empty";
	private PlayState procedurePredicate(AnimationState event) {
		// Starts playback when a requested animation differs from the previous one, or when the
		// controller has stopped with a request still pending. A changed name forces a reset so
		// the new clip starts from the beginning.
		if (!this.animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == software.bernie.geckolib.core.animation.AnimationController.State.STOPPED
				|| !this.animationprocedure.equals(this.prevAnim) && !this.animationprocedure.equals("empty")) {
			if (!this.animationprocedure.equals(this.prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// When the controller reports STOPPED after the clip has played, the request is
			// cleared to "empty" and the idle loop can resume.
			if (event.getController().getAnimationState() == software.bernie.geckolib.core.animation.AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (this.animationprocedure.equals("empty")) {
			this.prevAnim = "empty";
			return PlayState.STOP;
		}
		this.prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// Counts death updates and removes the entity once the count reaches 20.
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
		// Both controllers use a 4-tick transition length.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
