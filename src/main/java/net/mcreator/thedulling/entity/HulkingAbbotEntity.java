/*
 * Defines a GeckoLib-animated hostile mob whose melee hook shoves its target instead of calling
 * the inherited attack, and which turns back projectiles that hit it on the server instead of
 * taking damage from them. Its main AI goal places it between the current target and the nearest
 * dull ally, walks to a point on the line from the target toward that ally, and shoves the target
 * once it is within reach. Each server tick the entity copies EnragementManager's state into armor
 * and knockback modifiers and slow healing, and the knockback attribute then scales the shove. Two
 * animation controllers share the animationprocedure field, so a named procedure animation plays
 * once while the movement controller stops.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.GoliathBackRideGoal;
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
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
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

public class HulkingAbbotEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(HulkingAbbotEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(HulkingAbbotEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(HulkingAbbotEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Fixed modifier ids let the enrage code check whether its bonus is already applied and remove
	 * exactly that bonus later.
	 */
	private static final UUID ENRAGED_ARMOR_UUID = UUID.fromString("6f11b37a-14f6-4d55-9297-95e10e91374d");
	private static final UUID ENRAGED_KNOCKBACK_UUID = UUID.fromString("775da82b-f6a0-4701-b60e-b2ed1b18293a");
	private static final double ENRAGED_ARMOR_BONUS = 10.0;
	private static final double ENRAGED_ATTACK_KNOCKBACK_BONUS = 3.0;
	private static final int ENRAGED_REGEN_INTERVAL_TICKS = 30;
	private static final float ENRAGED_REGEN_AMOUNT = 1.0F;
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * "empty" is the sentinel meaning no procedure animation is requested; both animation
	 * predicates test for it.
	 */
	public String animationprocedure = "empty";
	private static final int PUSH_COOLDOWN_TICKS = 20;
	/**
	 * Starting at -20 makes the first shove possible at game time 0, since 0 - (-20) = 20 is not
	 * below the 20-tick cooldown.
	 */
	private long lastPushTick = -20;
	/**
	 * Public tuning values read by the bodyguard goal: how far around the target to look for
	 * allies, how far from the target to stand, when to count as arrived, and how often to repath.
	 */
	public double bodyguardAllySearchRadius = 18.0;
	public double bodyguardTargetStandDistance = 2.4;
	public double bodyguardArrivalDistance = 1.25;
	public int bodyguardRepathTicks = 8;

	public HulkingAbbotEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.HULKING_ABBOT.get(), world);
	}

	public HulkingAbbotEntity(EntityType<HulkingAbbotEntity> type, Level world) {
		super(type, world);
		f_21364_ = 60;
		m_21557_(false);
		m_274367_(1.6f);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "hulkingabbot1");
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
		this.f_21345_.m_25352_(1, new HulkingAbbotBodyguardGoal(this, 1.0));
		this.f_21345_.m_25352_(2, new GoliathBackRideGoal(this));
		this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1));
		// Targets any living entity except its own type, entities blocked by
		// NoTargetNamespaceData, veiled mobs, and entities whose DULL attribute is above 0;
		// entities with no DULL attribute at all are valid targets.
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
				entity -> {
					if (entity == null) {
						return false;
					}
					if (entity.m_6095_() == this.m_6095_()) {
						return false;
					}
				if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity)) {
					return false;
				}
				if (entity instanceof Mob mob
					&& VeilMindControl.isVeiled(mob)) {
					return false;
				}
				if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
					return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
				}
				return true;
			}));
		this.f_21346_.m_25352_(4, new HurtByTargetGoal(this, new Class[0]));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:grasper"));
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15f, 1);
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Two damage kinds are ignored outright: the DamageTypes entry checked here, and any
		// source whose message id is "inWall".
		if (source.m_276093_(DamageTypes.f_268722_)) {
			return false;
		}
		if ("inWall".equals(source.m_19385_())) {
			return false;
		}
		// Deflection runs only on the server; on the client, projectile hits fall through to the
		// inherited handling.
		if (!this.m_9236_().f_46443_) {
			Entity direct = source.m_7640_();
			// Projectiles are deflected away from the abbot instead of dealing damage
			if (direct instanceof Projectile projectile) {
				// The new direction points from the abbot out to the projectile; if they overlap,
				// it falls back to the horizontal part of the abbot's m_20154_ vector.
				Vec3 away = projectile.m_20182_().m_82546_(this.m_20182_());
				if (away.m_82556_() < 1.0E-6) {
					away = new Vec3(this.m_20154_().f_82479_, 0.0, this.m_20154_().f_82481_);
				}
				away = away.m_82541_();
				double speed = projectile.m_20184_().m_82553_();
				// Speed is raised to at least 0.6 and never lowered: a projectile moving at 0.3
				// leaves at 0.6, one at 2.0 keeps 2.0.
				double newSpeed = Math.max(0.6, speed);
				// Vertical speed becomes 0.15 plus a fifth of the old one, so a projectile falling
				// at -0.5 leaves rising at 0.05.
				projectile.m_20334_(away.f_82479_ * newSpeed,
					0.15 + projectile.m_20184_().f_82480_ * 0.2,
					away.f_82481_ * newSpeed);
				projectile.f_19812_ = true;
				projectile.m_5602_(this);
				playAbbotBlockSound();
				// Returning false means the projectile hit causes no damage to the abbot.
				return false;
			}
		}
		return super.m_6469_(source, amount);
	}

	@Override
	public boolean m_7327_(Entity target) {
		if (this.m_9236_().f_46443_) {
			return true;
		}
		// Shoves are rate-limited by world game time, so the bodyguard goal can call this every
		// tick and still push at most once per 20 ticks; calls during the cooldown still report
		// true.
		long now = this.m_9236_().m_46467_();
		if (now - lastPushTick < PUSH_COOLDOWN_TICKS) {
			return true;
		}
		lastPushTick = now;
		if (target instanceof LivingEntity living) {
				boolean enraged = EnragementManager.isEnraged(this);
				double knockback = Math.max(0.0, this.m_21133_(Attributes.f_22282_));
				// With a knockback reading of 3.0 (the base from createAttributes), strength is
				// 0.9 + 3.0 * 0.35 = 1.95 with lift 0.25; enraged at a reading of 6.0, it is 1.25
				// + 6.0 * 0.42 = 3.77 with lift 0.95.
				double strength = enraged ? (1.25 + knockback * 0.42) : (0.9 + knockback * 0.35);
				double upward = enraged ? 0.95 : 0.25;
			Vec3 pushDir = new Vec3(living.m_20185_() - this.m_20185_(), 0.0, living.m_20189_() - this.m_20189_());
			// A target standing exactly on the abbot's horizontal position has no direction to
			// push along, so it gets no push, though the sound still plays.
			if (pushDir.m_82556_() > 1.0E-6) {
				pushDir = pushDir.m_82541_();
					living.m_5997_(pushDir.f_82479_ * strength, upward, pushDir.f_82481_ * strength);
					if (enraged) {
						Vec3 velocity = living.m_20184_();
						// When enraged, vertical speed is raised to at least the lift value even
						// if the added push left it lower.
						if (velocity.f_82480_ < upward) {
							living.m_20334_(velocity.f_82479_, upward, velocity.f_82481_);
						}
					}
				living.f_19864_ = true;
			}
			playAbbotBlockSound();
		}
		return true;
	}

	private double getAbbotPushReachSqr(LivingEntity entity) {
		// Compares against squared distance: the abbot's m_20205_ value is squared but the
		// target's is added unsquared, so values of 2.0 and 0.6 give 4.6.
		return this.m_20205_() * this.m_20205_() + entity.m_20205_();
	}

	/**
	 * An ally is any living entity other than the abbot that is a veiled mob, has "dull" in its
	 * m_19880_ collection, or has a DULL attribute above 0; the null checks let entities without
	 * the attribute fall through to false.
	 */
	private boolean isDullAlly(LivingEntity entity) {
		if (entity == null) {
			return false;
		}
		if (!entity.m_6084_()) {
			return false;
		}
		if (entity == this) {
			return false;
		}
			if (entity instanceof Mob mob
				&& VeilMindControl.isVeiled(mob)) {
				return true;
			}
			if (entity.m_19880_().contains("dull")) {
				return true;
			}
		if (entity.m_21204_() != null
				&& ThedullingModAttributes.DULL != null
				&& ThedullingModAttributes.DULL.get() != null
				&& entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
			return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0;
		}
		return false;
	}

	private LivingEntity findClosestDullAllyToTarget(LivingEntity target) {
		if (target == null || !target.m_6084_()) {
			return null;
		}
		// The box is only a coarse query; the filter then keeps entities inside a sphere of the
		// search radius around the target (18 * 18 = 324 squared).
		AABB searchBox = target.m_20191_().m_82400_(bodyguardAllySearchRadius);
		List<LivingEntity> nearby = this.m_9236_().m_6443_(LivingEntity.class, searchBox,
			entity -> entity != this && entity != target && isDullAlly(entity)
				&& target.m_20280_(entity) <= bodyguardAllySearchRadius * bodyguardAllySearchRadius);
		LivingEntity best = null;
		double bestDist = Double.MAX_VALUE;
		// Picks the smallest squared distance to the target; on ties the earlier list entry wins,
		// and an empty list yields null.
		for (LivingEntity candidate : nearby) {
			double dist = target.m_20280_(candidate);
			if (dist < bestDist) {
				bestDist = dist;
				best = candidate;
			}
		}
		return best;
	}

	/**
	 * Returns a point near the target at the target's height, offset along the ground only.
	 */
	private Vec3 getBodyguardPosition(LivingEntity target, LivingEntity ally) {
		Vec3 targetPos = new Vec3(target.m_20185_(), target.m_20186_(), target.m_20189_());
		if (ally == null || !ally.m_6084_()) {
			// With no living ally, it stands 2.4 blocks from the target on the abbot's own side;
			// if that direction is zero it uses the reverse of the target's m_20154_ vector, then
			// +X as a last resort.
			Vec3 fromTargetToSelf = new Vec3(this.m_20185_() - target.m_20185_(), 0.0, this.m_20189_() - target.m_20189_());
			if (fromTargetToSelf.m_82556_() < 1.0E-6) {
				Vec3 look = target.m_20154_();
				fromTargetToSelf = new Vec3(-look.f_82479_, 0.0, -look.f_82481_);
			}
			if (fromTargetToSelf.m_82556_() < 1.0E-6) {
				fromTargetToSelf = new Vec3(1.0, 0.0, 0.0);
			}
			Vec3 dir = fromTargetToSelf.m_82541_();
			return targetPos.m_82549_(dir.m_82490_(bodyguardTargetStandDistance));
		}
		Vec3 targetToAlly = new Vec3(ally.m_20185_() - target.m_20185_(), 0.0, ally.m_20189_() - target.m_20189_());
		// An ally at the target's exact horizontal position gives no direction, so the abbot heads
		// straight for the target.
		if (targetToAlly.m_82556_() < 1.0E-6) {
			return targetPos;
		}
		double distanceToAlly = Math.sqrt(targetToAlly.m_82556_());
		// The stand distance is capped at half the gap and floored at 1.0: an ally 3 blocks away
		// gives min(2.4, 1.5) = 1.5, 10 blocks gives 2.4, and 1.2 blocks gives 0.6 raised to 1.0.
		double standDistance = Math.min(bodyguardTargetStandDistance, distanceToAlly * 0.5);
		standDistance = Math.max(1.0, standDistance);
		Vec3 dir = targetToAlly.m_82541_();
		return targetPos.m_82549_(dir.m_82490_(standDistance));
	}

	/**
	 * Movement and look goal that runs whenever the abbot has a living target; each tick it shoves
	 * if in reach, otherwise moves to the bodyguard point from getBodyguardPosition.
	 */
	private static class HulkingAbbotBodyguardGoal extends Goal {
		private final HulkingAbbotEntity mob;
		private final double speedModifier;
		private int repathCooldown = 0;

		private HulkingAbbotBodyguardGoal(HulkingAbbotEntity mob, double speedModifier) {
			this.mob = mob;
			this.speedModifier = speedModifier;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public boolean m_8036_() {
			LivingEntity target = this.mob.m_5448_();
			return target != null && target.m_6084_();
		}

		@Override
		public boolean m_8045_() {
			return this.m_8036_();
		}

		@Override
		public void m_8056_() {
			this.repathCooldown = 0;
			this.mob.m_21561_(true);
		}

		@Override
		public void m_8041_() {
			// Stopping the goal also clears navigation so the abbot does not keep walking to a
			// stale bodyguard point.
			this.mob.m_21561_(false);
			this.mob.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_() {
			LivingEntity target = this.mob.m_5448_();
			if (target == null || !target.m_6084_()) {
				this.mob.m_21573_().m_26573_();
				return;
			}
			this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
			// Inside push reach it stops moving and shoves; m_7327_'s own cooldown decides whether
			// the shove actually happens this tick.
			if (this.mob.m_20280_(target) <= this.mob.getAbbotPushReachSqr(target)) {
				this.mob.m_21573_().m_26573_();
				this.mob.m_7327_(target);
				return;
			}

			LivingEntity guardedAlly = this.mob.findClosestDullAllyToTarget(target);
			Vec3 desiredPos = this.mob.getBodyguardPosition(target, guardedAlly);
			// Arrival uses squared distance: 1.25 * 1.25 = 1.5625.
			double arrivalSqr = this.mob.bodyguardArrivalDistance * this.mob.bodyguardArrivalDistance;
			if (this.mob.m_20275_(desiredPos.f_82479_, desiredPos.f_82480_, desiredPos.f_82481_) <= arrivalSqr) {
				this.mob.m_21573_().m_26573_();
				return;
			}

			// Repathing happens only while the abbot is out of reach and not yet arrived; with a
			// cooldown of 8 it paths on the first such tick, then every 8th tick after.
			if (this.repathCooldown > 0) {
				--this.repathCooldown;
			}
			if (this.repathCooldown <= 0) {
				// Clamped to at least 1 so a bodyguardRepathTicks of zero or below still allows
				// pathing only once per tick.
				this.repathCooldown = Math.max(1, this.mob.bodyguardRepathTicks);
				this.mob.m_21573_().m_26519_(desiredPos.f_82479_, desiredPos.f_82480_, desiredPos.f_82481_, this.speedModifier);
			}
		}
	}

	private void playAbbotBlockSound() {
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12346_,
				SoundSource.HOSTILE, 1.0F, 0.65F);
	}

	/**
	 * Called every tick, so the modifiers follow EnragementManager's current state; the client
	 * returns early and leaves attributes alone.
	 */
	private void tickEnragementEffects() {
		if (this.m_9236_().f_46443_) {
			return;
		}
		boolean enraged = EnragementManager.isEnraged(this);
		if (enraged) {
			ensureEnragedArmor();
			ensureEnragedKnockback();
			// Heals 1.0 on ticks where the tick counter is a multiple of 30, only while below max
			// health.
			if (this.f_19797_ % ENRAGED_REGEN_INTERVAL_TICKS == 0 && this.m_21223_() < this.m_21233_()) {
				this.m_5634_(ENRAGED_REGEN_AMOUNT);
			}
		} else {
			removeEnragedArmor();
			removeEnragedKnockback();
		}
	}

	private void ensureEnragedArmor() {
		AttributeInstance armor = this.m_21051_(Attributes.f_22284_);
		// The id check stops the same modifier from being added twice while enragement lasts;
		// armor starts at 0 in createAttributes, so only this bonus of 10 adds to it here.
		if (armor != null && armor.m_22111_(ENRAGED_ARMOR_UUID) == null) {
			armor.m_22125_(new AttributeModifier(ENRAGED_ARMOR_UUID, "Hulking Abbot enraged armor",
					ENRAGED_ARMOR_BONUS, AttributeModifier.Operation.ADDITION));
		}
	}

	private void removeEnragedArmor() {
		AttributeInstance armor = this.m_21051_(Attributes.f_22284_);
		if (armor != null && armor.m_22111_(ENRAGED_ARMOR_UUID) != null) {
			armor.m_22120_(ENRAGED_ARMOR_UUID);
		}
	}

	private void ensureEnragedKnockback() {
		AttributeInstance knockback = this.m_21051_(Attributes.f_22282_);
		// Raising this attribute by 3.0 feeds the knockback reading used by the shove formula in
		// m_7327_.
		if (knockback != null && knockback.m_22111_(ENRAGED_KNOCKBACK_UUID) == null) {
			knockback.m_22125_(new AttributeModifier(ENRAGED_KNOCKBACK_UUID,
					"Hulking Abbot enraged attack knockback", ENRAGED_ATTACK_KNOCKBACK_BONUS,
					AttributeModifier.Operation.ADDITION));
		}
	}

	private void removeEnragedKnockback() {
		AttributeInstance knockback = this.m_21051_(Attributes.f_22282_);
		if (knockback != null && knockback.m_22111_(ENRAGED_KNOCKBACK_UUID) != null) {
			knockback.m_22120_(ENRAGED_KNOCKBACK_UUID);
		}
	}

	@Override
        public void m_7380_(CompoundTag compound) {
                super.m_7380_(compound);
                compound.m_128359_("Texture", this.getTexture());
        }

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Older saves without the key keep the default texture "hulkingabbot1" set with the synced
		// data.
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
		// Enragement is updated after the inherited tick logic on every tick.
		tickEnragementEffects();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1.0f);
	}

	public static void init() {
		SpawnPlacements.m_21754_(ThedullingModEntities.HULKING_ABBOT.get(), SpawnPlacements.Type.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL
						&& Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.27);
		builder = builder.m_22268_(Attributes.f_22276_, 50);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 24);
		builder = builder.m_22268_(Attributes.f_22278_, 10);
		// This base value is the knockback reading the shove formula starts from.
		builder = builder.m_22268_(Attributes.f_22282_, 3.0D);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// While the persistent flag "GoliathCombatRider" is set, the idle loop plays regardless of
		// movement or procedure.
		if (this.getPersistentData().m_128471_("GoliathCombatRider")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		if (this.animationprocedure.equals("empty")) {
			// Counts as walking if the state reports movement or the limb swing is at least 0.15
			// in either direction.
			if (event.isMoving() || event.getLimbSwingAmount() <= -0.15F
					|| event.getLimbSwingAmount() >= 0.15F) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		// While a procedure animation is named, this controller stops so the procedure controller
		// plays alone.
		return PlayState.STOP;
	}

	/**
	 * Remembers the procedure seen on the last call so a changed name forces a controller reset.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Plays the named animation when it differs from the last call, or when the controller has
		// stopped while a name is still set.
		if (!this.animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| !this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty")) {
			if (!this.animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Once the controller reports stopped, the field goes back to "empty", handing control
			// back to the movement controller.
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
	protected void m_6153_() { ++this.f_20919_;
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
		// Both controllers use the same transition length of 4; only one plays at a time because
		// of the "empty" checks in the two predicates.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
