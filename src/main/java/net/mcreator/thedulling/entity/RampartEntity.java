/*
 * A monster that, once it holds a target accepted by isValidRampartEnemy, fires dullshots on a
 * cooldown and summons a minion every 120 ticks through RampartTurretAttackGoal. It also marks
 * enemies with the Persecuted effect. Enragement, queried from EnragementManager on each use,
 * shortens the shot cooldown from 40 to 25 ticks, switches shots to the CURSE variant and turns
 * one-time marking into a 16-block pulse every 40 ticks. A carrier can hold it by UUID, and that
 * link is rechecked on every server tick. Texture, animation name and a shooting flag live in
 * synced entity data, and two GeckoLib controllers drive the idle loop and named one-shot
 * animations.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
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

public class RampartEntity extends Monster implements GeoEntity {
	/**
	 * Set true on the tick a shot is spawned and false on every goal tick that is still cooling
	 * down, so it is true only for firing ticks.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(RampartEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(RampartEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(RampartEntity.class,
			EntityDataSerializers.f_135030_);
	private static final int NORMAL_DULLSHOT_COOLDOWN_TICKS = 40;
	private static final int ENRAGED_DULLSHOT_COOLDOWN_TICKS = 25;
	private static final int SUMMON_COOLDOWN_TICKS = 120;
	private static final double ENRAGED_PERSECUTED_RADIUS = 16.0D;
	private static final int ENRAGED_PERSECUTED_PULSE_TICKS = 40;
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for procedurePredicate to play; "empty" means none, which lets
	 * movementPredicate loop "idle".
	 */
	public String animationprocedure = "empty";
	private boolean carriedByHeavyCarrier = false;
	private UUID heavyCarrierUUID = null;
	/**
	 * Entity id of the last target marked by applyPersecutedToTargetOnce; -1 means none, and the
	 * attack goal resets it when it stops so the next aggro marks again.
	 */
	private int lastPersecutedTargetId = -1;
	/**
	 * Game time at or after which the next enraged pulse may run; it is saved to NBT so a reload
	 * does not let a pulse fire early.
	 */
	private long nextEnragedPersecutedPulseTick = 0L;

	public RampartEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.RAMPART.get(), world);
	}

	public RampartEntity(EntityType<RampartEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0;
		this.m_21557_(false);
		this.m_274367_(0.6f);
		this.m_21530_();
	}

	public boolean isCarriedByHeavyCarrier() {
		return this.carriedByHeavyCarrier;
	}

	public UUID getHeavyCarrierUUID() {
		return this.heavyCarrierUUID;
	}

	/**
	 * A null carrier is ignored and leaves any current carry unchanged. The state set here is
	 * reapplied on each server tick by tickHeavyCarrierValidation for as long as the carrier stays
	 * valid.
	 */
	public void startHeavyCarrierCarry(Entity carrier) {
		if (carrier == null) return;
		this.carriedByHeavyCarrier = true;
		this.heavyCarrierUUID = carrier.m_20148_();
		this.m_20242_(true);
		this.m_21573_().m_26573_();
		this.m_20256_(Vec3.f_82478_);
		this.f_19789_ = 0.0f;
	}

	public void stopHeavyCarrierCarry() {
		this.carriedByHeavyCarrier = false;
		this.heavyCarrierUUID = null;
		this.m_20242_(false);
		this.m_20256_(Vec3.f_82478_);
		this.f_19789_ = 0.0f;
	}

	/**
	 * Runs on the server only. A null UUID gives a null carrier, which fails both instanceof
	 * checks, so the short-circuit ends the carry before carrier.m_6084_() could be called on
	 * null. A carrier that is not a DullwarkEntity or PraetorianEntity, or that fails either
	 * liveness check, also ends the carry.
	 */
	private void tickHeavyCarrierValidation() {
		if (!this.carriedByHeavyCarrier) return;
		if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

		Entity carrier = this.heavyCarrierUUID == null ? null : serverLevel.m_8791_(this.heavyCarrierUUID);
		boolean validCarrier =
				carrier instanceof DullwarkEntity || carrier instanceof PraetorianEntity;
		if (!validCarrier || !carrier.m_6084_() || carrier.m_213877_()) {
			this.stopHeavyCarrierCarry();
			return;
		}

		// Reapplied on every tick because other movement logic could otherwise undo the carried
		// state between ticks.
		this.m_20242_(true);
		this.m_21573_().m_26573_();
		this.m_20256_(Vec3.f_82478_);
		this.f_19789_ = 0.0f;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults for the synced entries. "rampart2" is the texture kept when saved data has no
		// "Texture" key.
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "rampart2");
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
		// The turret goal runs at priority 0, ahead of the look-around goal at 3. Among the target
		// goals, retaliation at 1 wins over the nearest-enemy search at 2, which uses the same
		// filter as the turret goal.
		this.f_21345_.m_25352_(0, new RampartTurretAttackGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
				entity -> isValidRampartEnemy(entity)));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	public SoundEvent m_7515_() {
		// Each sound lookup builds a new ResourceLocation and queries the Forge registry on every
		// call.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullmoan"));
	}

	public SoundEvent m_7975_(DamageSource damageSource) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_276093_(DamageTypes.f_268631_)) {
			return false;
		}
		if (source.m_276093_(DamageTypes.f_268671_)) {
			return false;
		}
		if (source.m_276093_(DamageTypes.f_268722_)) {
			return false;
		}
		if (source.m_276093_(DamageTypes.f_268450_)) {
			return false;
		}
		if ("inWall".equals(source.m_19385_())) {
			return false;
		}
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128379_("CarriedByHeavyCarrier", this.carriedByHeavyCarrier);
		// The UUID key is written only when set, and loading treats a missing key as null.
		if (this.heavyCarrierUUID != null) {
			compound.m_128362_("HeavyCarrierUUID", this.heavyCarrierUUID);
		}
		compound.m_128356_("NextEnragedPersecutedPulseTick", this.nextEnragedPersecutedPulseTick);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture")) {
			this.setTexture(compound.m_128461_("Texture"));
		}
		this.carriedByHeavyCarrier = compound.m_128471_("CarriedByHeavyCarrier");
		this.heavyCarrierUUID = compound.m_128403_("HeavyCarrierUUID") ? compound.m_128342_("HeavyCarrierUUID") : null;
		this.nextEnragedPersecutedPulseTick = compound.m_128454_("NextEnragedPersecutedPulseTick");
		if (this.carriedByHeavyCarrier) {
			this.m_20242_(true);
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
		if (!this.m_9236_().f_46443_) {
			this.tickHeavyCarrierValidation();
		}
	}

	/**
	 * Enragement is read on each call, so a mob that becomes enraged mid-fight picks up the
	 * shorter 25-tick cooldown on the next shot.
	 */
	private int currentDullshotCooldownTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_DULLSHOT_COOLDOWN_TICKS
				: NORMAL_DULLSHOT_COOLDOWN_TICKS;
	}

	private DullshotEntity.DullshotVariant currentDullshotVariant() {
		return EnragementManager.isEnraged(this)
				? DullshotEntity.DullshotVariant.CURSE
				: DullshotEntity.DullshotVariant.NORMAL;
	}

	/**
	 * Turret behaviour bound to a single cached target. Both cooldowns start at 0, so the goal's
	 * first tick both fires and summons. It claims only the LOOK flag.
	 */
	static class RampartTurretAttackGoal extends Goal {
		private final RampartEntity mob;
		private LivingEntity cachedTarget;
		private int dullshotCooldown = 0;
		private int summonCooldown = 0;

		RampartTurretAttackGoal(RampartEntity mob) {
			this.mob = mob;
			this.m_7021_(EnumSet.of(Flag.LOOK));
		}

		private boolean isValidTarget(LivingEntity target) {
			return target != null
					&& target.m_6084_()
					&& target.m_9236_() == this.mob.m_9236_()
					&& this.mob.isValidRampartEnemy(target);
		}

		@Override
		public boolean m_8036_() {
			// Starts only when the mob's current target passes isValidTarget. That target is
			// cached so later ticks can detect a switch.
			LivingEntity target = this.mob.m_5448_();
			if (!this.isValidTarget(target)) {
				return false;
			}
			this.cachedTarget = target;
			return true;
		}

		@Override
		public boolean m_8045_() {
			LivingEntity target = this.mob.m_5448_();
			// Stops as soon as the target becomes invalid or differs from the cached one, so a new
			// target restarts the goal and resets both cooldowns.
			return this.isValidTarget(target) && target == this.cachedTarget;
		}

		@Override
		public boolean m_6767_() {
			return true;
		}

		@Override
		public void m_8056_() {
			this.dullshotCooldown = 0;
			this.summonCooldown = 0;
			this.mob.m_21561_(true);
			// Runs after cachedTarget is set by the start check, so the target handed to
			// applyPersecutedOnAggro is the one just accepted.
			this.mob.applyPersecutedOnAggro(this.cachedTarget);
		}

		@Override
		public void m_8041_() {
			this.mob.m_21561_(false);
			this.cachedTarget = null;
			// Clearing this lets the same target be marked again on the next aggro.
			this.mob.lastPersecutedTargetId = -1;
			if (this.mob.m_5448_() != null && !this.mob.m_5448_().m_6084_()) {
				this.mob.m_6710_(null);
			}
		}

		@Override
		public void m_8037_() {
			LivingEntity target = this.mob.m_5448_();
			// Double-checks the target in case it changed within the same tick, and clears it
			// instead of firing at a stale one.
			if (!this.isValidTarget(target) || target != this.cachedTarget) {
				this.mob.m_6710_(null);
				this.mob.m_21561_(false);
				return;
			}

			this.mob.m_21561_(true);
			this.mob.m_21563_().m_24960_(target, 30.0f, 30.0f);

			if (this.dullshotCooldown > 0) {
				--this.dullshotCooldown;
				// Caps a long leftover cooldown when enraged. Example: a shot fired while calm
				// sets 40; the mob enrages with 39 left; this tick decrements to 38, which exceeds
				// 25, so it becomes 25.
				if (EnragementManager.isEnraged(this.mob)
						&& this.dullshotCooldown > this.mob.currentDullshotCooldownTicks()) {
					this.dullshotCooldown = this.mob.currentDullshotCooldownTicks();
				}
			}
			if (this.summonCooldown > 0) {
				--this.summonCooldown;
			}

			// The pulse runs before firing and holds its own 40-tick game-time timer, separate
			// from the goal's cooldowns.
			this.mob.tickEnragedPersecutedPulse(target);

			if (this.dullshotCooldown <= 0) {
				this.mob.fireRampartDullshot(target);
				this.dullshotCooldown = this.mob.currentDullshotCooldownTicks();
			} else {
				this.mob.f_19804_.m_135381_(SHOOT, false);
			}

			if (this.summonCooldown <= 0) {
				this.mob.summonRampartMinion(target);
				this.summonCooldown = SUMMON_COOLDOWN_TICKS;
			}
		}
	}

	private void fireRampartDullshot(LivingEntity target) {
		if (target == null || !target.m_6084_()) {
			return;
		}

		// Spawning happens only on a ServerLevel. If the created entity is a DullshotEntity it
		// also gets the enraged-dependent variant; any other Projectile is launched the same way
		// without a variant. Any other result spawns nothing and leaves SHOOT unchanged.
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			Entity proj = ThedullingModEntities.DULLSHOT.get().m_20615_(serverLevel);
			if (proj instanceof DullshotEntity dullshot) {
				double px = this.m_20185_();
				// The shot starts 0.1 below the height given by m_20188_. It is aimed along the
				// difference to the target point from m_20227_(1/3), with 1.6 and 0.5 passed to
				// m_6686_.
				double py = this.m_20188_() - 0.1D;
				double pz = this.m_20189_();

				dullshot.setVariant(this.currentDullshotVariant());
				dullshot.m_5602_(this);
				dullshot.m_6034_(px, py, pz);

				double dx = target.m_20185_() - px;
				double dy = target.m_20227_(1.0D / 3.0D) - py;
				double dz = target.m_20189_() - pz;
				dullshot.m_6686_(dx, dy, dz, 1.6F, 0.5F);

				serverLevel.m_7967_(dullshot);
				this.f_19804_.m_135381_(SHOOT, true);
			} else if (proj instanceof Projectile projectile) {
				double px = this.m_20185_();
				double py = this.m_20188_() - 0.1D;
				double pz = this.m_20189_();

				projectile.m_5602_(this);
				projectile.m_6034_(px, py, pz);

				double dx = target.m_20185_() - px;
				double dy = target.m_20227_(1.0D / 3.0D) - py;
				double dz = target.m_20189_() - pz;
				projectile.m_6686_(dx, dy, dz, 1.6F, 0.5F);

				serverLevel.m_7967_(projectile);
				this.f_19804_.m_135381_(SHOOT, true);
			}
		}
	}

	private void summonRampartMinion(LivingEntity target) {
		if (target == null || !target.m_6084_()) {
			return;
		}

		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			boolean targetIsPlayer = target instanceof Player;
			// Players get a DULLHOVER and every other target gets a VEIL.
			EntityType<?> summonType = targetIsPlayer
					? ThedullingModEntities.DULLHOVER.get()
					: ThedullingModEntities.VEIL.get();

			Entity summon = summonType.m_20615_(serverLevel);
			if (summon == null) {
				return;
			}

			// Each offset is (r - 0.5) * 2 with r in [0, 1), so it falls in [-1, 1). Example: r =
			// 0.75 gives +0.5 blocks.
			double sx = this.m_20185_() + (this.m_217043_().m_188500_() - 0.5D) * 2.0D;
			double sy = this.m_20186_();
			double sz = this.m_20189_() + (this.m_217043_().m_188500_() - 0.5D) * 2.0D;
			summon.m_7678_(sx, sy, sz, this.m_146908_(), 0.0F);

			// Only Mob summons are finalized as MOB_SUMMONED and pointed at the target. Non-Mob
			// entities are only positioned and added.
			if (summon instanceof Mob summonedMob) {
				summonedMob.m_6518_(serverLevel, serverLevel.m_6436_(summonedMob.m_20183_()), MobSpawnType.MOB_SUMMONED,
						null, null);
				summonedMob.m_6710_(target);
			}

			// Enragement is passed on only when the summon was actually added, the target is a
			// player and this mob is currently enraged.
			if (serverLevel.m_7967_(summon)
					&& targetIsPlayer
					&& EnragementManager.isEnraged(this)
					&& summon instanceof LivingEntity livingSummon) {
				EnragementManager.start(livingSummon);
			}
		}
	}

	/**
	 * Shared filter for targeting, turret checks and Persecuted marking. It rejects dead or null
	 * targets, itself, its own entity type, players for whom m_7500_ or m_5833_ is true, anything
	 * whose m_19880_ set contains "dull", entities blocked by NoTargetNamespaceData and veiled
	 * mobs.
	 */
	private boolean isValidRampartEnemy(LivingEntity target) {
		if (target == null || !target.m_6084_()) return false;
		if (target == this) return false;
		if (target.m_6095_() == this.m_6095_()) return false;
		if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
		if (target.m_19880_().contains("dull")) return false;
		if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), target)) return false;
		if (target instanceof Mob mob && VeilMindControl.isVeiled(mob)) return false;
		// A target that has the DULL attribute is accepted only when its value is 0 or less.
		// Targets without the attribute fall through and are accepted.
		if (target.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
			return target.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0.0D;
		return true;
	}

	/**
	 * Calm mobs mark only the aggro target, once per target id. Enraged mobs mark the target plus
	 * every valid enemy in range.
	 */
	private void applyPersecutedOnAggro(LivingEntity target) {
		if (target == null || !target.m_6084_()) return;
		if (this.m_9236_().f_46443_) return;
		if (EnragementManager.isEnraged(this)) {
			this.applyPersecutedInRadius(target);
			return;
		}
		this.applyPersecutedToTargetOnce(target);
	}

	private void tickEnragedPersecutedPulse(LivingEntity currentTarget) {
		if (!EnragementManager.isEnraged(this)) return;
		if (!(this.m_9236_() instanceof ServerLevel)) return;
		long now = this.m_9236_().m_46467_();
		// Because the pulse is based on game time, the first enraged tick fires immediately when
		// the stored tick is 0, then at most once every 40 ticks.
		if (now < this.nextEnragedPersecutedPulseTick) return;
		this.nextEnragedPersecutedPulseTick = now + ENRAGED_PERSECUTED_PULSE_TICKS;
		this.applyPersecutedInRadius(currentTarget);
	}

	/**
	 * The current target is marked even if it stands outside the box. m_82400_ grows the bounding
	 * box by 16 on each side, so the area is a cube around the mob rather than a sphere.
	 */
	private void applyPersecutedInRadius(LivingEntity currentTarget) {
		if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

		if (currentTarget != null
				&& currentTarget.m_6084_()
				&& this.isValidRampartEnemy(currentTarget)) {
			this.applyPersecutedToTarget(currentTarget);
		}

		AABB box = this.m_20191_().m_82400_(ENRAGED_PERSECUTED_RADIUS);
		List<LivingEntity> enemies = serverLevel.m_6443_(
				LivingEntity.class, box, this::isValidRampartEnemy);
		for (LivingEntity enemy : enemies) {
			this.applyPersecutedToTarget(enemy);
		}
	}

	private void applyPersecutedToTargetOnce(LivingEntity target) {
		if (target == null || !target.m_6084_()) return;
		if (this.m_9236_().f_46443_) return;

		int id = target.m_19879_();
		if (id == this.lastPersecutedTargetId) return;
		this.lastPersecutedTargetId = id;
		this.applyPersecutedToTarget(target);
	}

	private void applyPersecutedToTarget(LivingEntity target) {
		if (target == null || !target.m_6084_()) return;
		if (!this.isValidRampartEnemy(target)) return;
		// An existing Persecuted effect is never refreshed, so repeated pulses do not extend it or
		// resend the chat line.
		if (target.m_21023_(ThedullingModMobEffects.PERSECUTED.get())) return;

		// Players get 600 ticks and other entities 300, always at amplifier 0.
		int durationTicks = target instanceof Player ? 600 : 300;
		target.m_7292_(new MobEffectInstance(ThedullingModMobEffects.PERSECUTED.get(), durationTicks, 0, false, true, true));
		if (target instanceof Player player) {
			// The red message is sent only when the effect is newly applied.
			player.m_5661_(Component.m_237113_("We see you.").m_130940_(ChatFormatting.RED),
					false);
		}
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	/**
	 * An empty override, so the superclass behaviour for this hook is not run.
	 */
	@Override
	protected void m_7324_(Entity entityIn) {
	}

	@Override
	protected void m_6138_() {
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0);
		builder = builder.m_22268_(Attributes.f_22276_, 50);
		builder = builder.m_22268_(Attributes.f_22284_, 10);
		builder = builder.m_22268_(Attributes.f_22281_, 6);
		builder = builder.m_22268_(Attributes.f_22277_, 24);
		return builder;
	}

	/**
	 * Loops "idle" only while no procedure animation is set and stops otherwise, leaving the
	 * procedure controller in charge.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	String prevAnim = "empty";

	/**
	 * Plays animationprocedure when the controller has stopped or the name has changed. A change
	 * forces a reset so the new clip restarts from its start. When the controller reports STOPPED
	 * after setting the clip, the name goes back to "empty", which hands control back to the idle
	 * loop.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if (!this.animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED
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
		// Records the name played on this frame so the next frame can tell whether it changed.
		prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// Uses == so removal and the follow-up call run exactly once, on the 20th tick of this
		// counter.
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
		// Each controller uses a 4-tick transition.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
