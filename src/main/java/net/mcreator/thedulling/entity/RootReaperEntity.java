/*
 * Implements a monster that circles its current target, periodically roots itself in place to cast
 * a root attack, and drives three GeckoLib animation controllers. On the server, m_8107_ counts
 * down a randomized cooldown. Once the target is alive, within squared distance 64 and the mob
 * stands on a suitable block, it starts a 50-tick cast. During the cast it locks the target by
 * UUID and queues spikes through RootSpikeScheduler at that target and at up to four nearby
 * entities. The travel override and OrbitTargetGoal both check isPerformingRootAttack, so the mob
 * does not move while casting. The cast counters are written to and read from the entity's
 * compound tag, so a cast in progress resumes after reload.
 */
package net.mcreator.thedulling.entity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.DullingChargeSystem;
import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.event.RootSpikeScheduler;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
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
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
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

public class RootReaperEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(RootReaperEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(RootReaperEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Synced texture name, defaulting to "rootreaper1" and persisted under the "Texture" key.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(RootReaperEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * swinging and lastSwing are shared only with attackingPredicate, which keeps "roots" playable
	 * for 40 game ticks after a swing is first seen.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for the "procedure" controller; "empty" means none, and
	 * procedurePredicate sets it back to "empty" once the animation stops.
	 */
	public String animationprocedure = "empty";
	/**
	 * Entity types in this tag are never chosen for retaliation spikes or as secondary volley
	 * targets.
	 */
	private static final TagKey<EntityType<?>> DULL_ENTITY_TAG = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));
	/**
	 * A cast lasts 50 ticks; the secondary volley fires at elapsed tick 10, and primary spikes go
	 * out at elapsed ticks 10, 20 and 30 (TRIGGER_AT plus n times DELAY for n = 0, 1, 2).
	 * TRIGGER_AT is also the delay every spike is queued with.
	 */
	private static final int ROOT_ATTACK_CAST_TICKS = 50;
	private static final int ROOT_ATTACK_TRIGGER_AT = 10;
	private static final int ROOT_ATTACK_DELAY = 10;
	/**
	 * randomRootAttackCooldown draws inclusively from 50 to 70 ticks normally, or from 25 to 35
	 * while enraged.
	 */
	private static final int NORMAL_ROOT_ATTACK_COOLDOWN_MIN = 50;
	private static final int NORMAL_ROOT_ATTACK_COOLDOWN_MAX = 70;
	private static final int ENRAGED_ROOT_ATTACK_COOLDOWN_MIN = 25;
	private static final int ENRAGED_ROOT_ATTACK_COOLDOWN_MAX = 35;
	private static final int ROOT_ATTACK_SECONDARY_COUNT = 4;
	/**
	 * 64 is compared against squared distance, so the target must be within 8 blocks.
	 */
	private static final double ROOT_ATTACK_MAX_DIST_SQR = 64.0;
	/**
	 * Expands the box around the mob's block position by 16 on every side, so the search covers a
	 * cube, not a sphere.
	 */
	private static final double ROOT_ATTACK_SECONDARY_RADIUS = 16.0;
	/**
	 * A value above zero means a cast is in progress; it counts down from ROOT_ATTACK_CAST_TICKS
	 * to 0.
	 */
	private int rootAttackTicks = 0;
	private int rootAttackCooldown = 0;
	private boolean rootAttackVolleyDone = false;
	/**
	 * Number of primary spikes already queued in this cast, from 0 to 3.
	 */
	private int rootAttackMainSpikesScheduled = 0;
	/**
	 * Captured when the cast starts, so every spike in the cast follows that entity even if the
	 * mob's target changes meanwhile.
	 */
	private UUID rootAttackTargetUUID = null;

	/**
	 * Used for client-side spawning from the Forge spawn packet; it delegates with the registered
	 * ROOT_REAPER type.
	 */
	public RootReaperEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.ROOT_REAPER.get(), world);
	}

	public RootReaperEntity(EntityType<RootReaperEntity> type, Level world) {
		super(type, world);
		f_21364_ = 40;
		m_21557_(false);
		m_274367_(3.6F);
		// Seeding the cooldown here means a fresh mob waits at least 50 ticks (25 if already
		// enraged) before its first cast.
		this.rootAttackCooldown = this.randomRootAttackCooldown();
	}

	@Override
	protected void m_8097_() {
		// The synced values are registered after super, with defaults: SHOOT false, ANIMATION
		// "undefined" and TEXTURE "rootreaper1".
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "rootreaper1");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		// A Forge spawn packet lets the client build this entity through the
		// PlayMessages.SpawnEntity constructor.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new OrbitTargetGoal(this, 1.0D));
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
		// Target selection rejects its own entity type, entities blocked by NoTargetNamespaceData
		// and veiled mobs. An entity that has the DULL attribute is targeted only when that value
		// is 0 or less; an entity without the attribute is always accepted.
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, (entity) -> {
			if (entity == null) {
				return false;
			}
			if (entity.m_6095_() == this.m_6095_()) {
				return false;
			}
			if (net.mcreator.thedulling.NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity)) {
				return false;
			}
			if (entity instanceof net.minecraft.world.entity.Mob mob && net.mcreator.thedulling.VeilMindControl.isVeiled(mob)) {
				return false;
			}
			if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
				return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
			}
			return true;
		}));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
			// Same rule as the nearest-target filter, inverted: veiled mobs and entities with a
			// positive DULL value count as allies.
			private boolean isDullAlly(LivingEntity e) {
				if (e == null) {
					return false;
				}
				if (e instanceof net.minecraft.world.entity.Mob mob && net.mcreator.thedulling.VeilMindControl.isVeiled(mob)) {
					return true;
				}
				if (e.m_21204_() != null && net.mcreator.thedulling.init.ThedullingModAttributes.DULL != null && net.mcreator.thedulling.init.ThedullingModAttributes.DULL.get() != null && e.m_21204_().m_22171_(net.mcreator.thedulling.init.ThedullingModAttributes.DULL.get())) {
					return e.m_21051_(net.mcreator.thedulling.init.ThedullingModAttributes.DULL.get()).m_22135_() > 0;
				}
				return false;
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				LivingEntity source = this.f_26135_.m_21188_();
				// When an ally hit this mob, it drops revenge instead of fighting back, clearing
				// both references through m_6703_ and m_6710_.
				if (source != null && isDullAlly(source)) {
					this.f_26135_.m_6703_(null);
					this.f_26135_.m_6710_(null);
					return false;
				}
				return true;
			}

			@Override
			public void m_8056_() {
				// start rechecks the attacker, because it can run without m_8036_ having just
				// cleared an ally.
				LivingEntity source = this.f_26135_.m_21188_();
				if (source != null && isDullAlly(source)) {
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
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:rootidle"));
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
		// Rejects two damage types and any source whose message id is "inWall". Such hits never
		// reach super and never trigger retaliation.
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if ("inWall".equals(source.m_19385_()))
			return false;

		boolean result = super.m_6469_(source, amount);

		// Retaliate against living attackers with a root spike under them
		if (result && !this.m_9236_().f_46443_ && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
			Entity attackerEntity = source.m_7639_();
			if (attackerEntity instanceof LivingEntity attacker && attacker != this && attacker.m_6084_() && !attacker.m_6095_().m_204039_(DULL_ENTITY_TAG) && !(attacker instanceof net.minecraft.world.entity.player.Player player && (player.m_7500_() || player.m_5833_()))) {
				this.scheduleRootSpikeAtEntity(serverLevel, attacker, ROOT_ATTACK_TRIGGER_AT, true);
			}
		}

		return result;
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("RootAttackTicks", this.rootAttackTicks);
		compound.m_128405_("RootAttackCooldown", this.rootAttackCooldown);
		compound.m_128379_("RootAttackVolleyDone", this.rootAttackVolleyDone);
		compound.m_128405_("RootAttackMainSpikesScheduled", this.rootAttackMainSpikesScheduled);
		// The UUID is written only when a cast has a locked target; loading reads it back with
		// m_128403_, so an absent key restores null.
		if (this.rootAttackTargetUUID != null) {
			compound.m_128362_("RootAttackTargetUUID", this.rootAttackTargetUUID);
		}
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Each key is read only when present; a missing key keeps the constructor's value, such as
		// the random cooldown.
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_("RootAttackTicks"))
			this.rootAttackTicks = compound.m_128451_("RootAttackTicks");
		if (compound.m_128441_("RootAttackCooldown"))
			this.rootAttackCooldown = compound.m_128451_("RootAttackCooldown");
		if (compound.m_128441_("RootAttackVolleyDone"))
			this.rootAttackVolleyDone = compound.m_128471_("RootAttackVolleyDone");
		if (compound.m_128441_("RootAttackMainSpikesScheduled"))
			this.rootAttackMainSpikesScheduled = compound.m_128451_("RootAttackMainSpikesScheduled");
		this.rootAttackTargetUUID = compound.m_128403_("RootAttackTargetUUID") ? compound.m_128342_("RootAttackTargetUUID") : null;
	}

	@Override
	public void m_7023_(Vec3 travelVector) {
		// Stand still while casting the root attack
		if (this.isPerformingRootAttack()) {
			super.m_7023_(Vec3.f_82478_);
			Vec3 deltaMovement = this.m_20184_();
			this.m_20334_(0, deltaMovement.f_82480_, 0);
			return;
		}

		Vec3 before = this.m_20184_();
		super.m_7023_(travelVector);
		Vec3 after = this.m_20184_();

		// Smooth and cap horizontal ground movement
		if (this.m_20096_() && !this.m_20072_() && !this.m_20077_()) {
			// Lerping 45% of the way back toward the pre-travel velocity damps each change: before
			// x 0.2 and after x 0.4 give 0.4 + 0.45 × (0.2 − 0.4) = 0.31.
			double x = Mth.m_14139_(0.45D, after.f_82479_, before.f_82479_);
			double z = Mth.m_14139_(0.45D, after.f_82481_, before.f_82481_);
			double maxHoriz = 0.42D;
			double horizSqr = x * x + z * z;
			// Caps horizontal speed at 0.42 with the direction kept. For x 0.4 and z 0.3 the
			// length is 0.5, the scale is 0.84 and the result is 0.336 and 0.252; the 0.98 factor
			// then makes it about 0.329 and 0.247.
			if (horizSqr > maxHoriz * maxHoriz) {
				double scale = maxHoriz / Math.sqrt(horizSqr);
				x *= scale;
				z *= scale;
			}
			this.m_20334_(x * 0.98D, after.f_82480_, z * 0.98D);
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Slow falling without fall damage
		if (!this.m_20096_() && !this.m_20072_() && !this.m_20077_()) {
			Vec3 deltaMovement = this.m_20184_();
			if (deltaMovement.f_82480_ < 0.0D) {
				// Downward speed is cut to 60% and clamped at −0.08: −0.1 becomes −0.06, while
				// −0.3 becomes −0.08.
				this.m_20334_(deltaMovement.f_82479_, Math.max(deltaMovement.f_82480_ * 0.6D, -0.08D), deltaMovement.f_82481_);
				this.f_19789_ = 0.0F;
			}
		}
		// Everything below runs only on the server, so cast state and cooldown are never advanced
		// on the client.
		if (this.m_9236_().f_46443_) {
			return;
		}

		if (this.isPerformingRootAttack()) {
			this.m_21573_().m_26573_();
			Vec3 deltaMovement = this.m_20184_();
			this.m_20334_(0, deltaMovement.f_82480_, 0);

			// elapsedTicks counts up from 0 as rootAttackTicks counts down from 50; the volley
			// fires once, when rootAttackTicks reaches 40.
			int elapsedTicks = ROOT_ATTACK_CAST_TICKS - this.rootAttackTicks;
			if (!this.rootAttackVolleyDone && elapsedTicks >= ROOT_ATTACK_TRIGGER_AT) {
				this.rootAttackVolleyDone = true;
				this.fireRootAttackVolley();
			}

			// Three spikes at the main target, spaced ROOT_ATTACK_DELAY ticks apart
			while (this.rootAttackMainSpikesScheduled < 3 && elapsedTicks >= ROOT_ATTACK_TRIGGER_AT + this.rootAttackMainSpikesScheduled * ROOT_ATTACK_DELAY) {
				this.scheduleNextPrimaryRootSpike();
				this.rootAttackMainSpikesScheduled++;
			}

			this.rootAttackTicks--;
			// Ending the cast resets every counter and draws a new cooldown. The early return
			// below keeps the cooldown from counting down during a cast.
			if (this.rootAttackTicks <= 0) {
				this.rootAttackTicks = 0;
				this.rootAttackVolleyDone = false;
				this.rootAttackMainSpikesScheduled = 0;
				this.rootAttackTargetUUID = null;
				this.rootAttackCooldown = this.randomRootAttackCooldown();
			}
			return;
		}

		// Clamping against the current maximum shortens a long normal cooldown once the mob
		// becomes enraged: a drawn 65 drops to 35.
		if (this.rootAttackCooldown > this.currentRootAttackCooldownMax()) {
			this.rootAttackCooldown = this.currentRootAttackCooldownMax();
		}

		if (this.rootAttackCooldown > 0) {
			this.rootAttackCooldown--;
		}

		LivingEntity target = this.m_5448_();
		// Every condition must hold on the same tick; otherwise the check repeats on later ticks
		// with the cooldown held at 0.
		if (target != null && target.m_6084_() && this.rootAttackCooldown <= 0 && this.m_20280_(target) <= ROOT_ATTACK_MAX_DIST_SQR && this.isOnSolidGroundForRootAttack()) {
			this.startRootAttack();
		}
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 30);
		builder = builder.m_22268_(Attributes.f_22284_, 18);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 24);
		builder = builder.m_22268_(Attributes.f_22278_, 0.4);
		return builder;
	}

	private boolean isPerformingRootAttack() {
		return this.rootAttackTicks > 0;
	}

	private int currentRootAttackCooldownMin() {
		return EnragementManager.isEnraged(this) ? ENRAGED_ROOT_ATTACK_COOLDOWN_MIN : NORMAL_ROOT_ATTACK_COOLDOWN_MIN;
	}

	private int currentRootAttackCooldownMax() {
		return EnragementManager.isEnraged(this) ? ENRAGED_ROOT_ATTACK_COOLDOWN_MAX : NORMAL_ROOT_ATTACK_COOLDOWN_MAX;
	}

	private int randomRootAttackCooldown() {
		int min = this.currentRootAttackCooldownMin();
		int max = this.currentRootAttackCooldownMax();
		// nextInt(max − min + 1) gives 0 to 20 in normal mode, so the result is 50 to 70.
		// Math.max(1, …) keeps the bound positive if max were below min.
		return min + this.f_19796_.m_188503_(Math.max(1, max - min + 1));
	}

	/**
	 * True only when the mob is on the ground and the block under it is loaded, not air, holds no
	 * fluid and has an up face that passes m_60783_.
	 */
	private boolean isOnSolidGroundForRootAttack() {
		if (!this.m_20096_()) {
			return false;
		}

		BlockPos belowPos = this.m_20183_().m_7495_();
		if (!this.m_9236_().m_46805_(belowPos)) {
			return false;
		}

		BlockState below = this.m_9236_().m_8055_(belowPos);
		if (below.m_60795_()) {
			return false;
		}
		if (!below.m_60819_().m_76178_()) {
			return false;
		}
		return below.m_60783_(this.m_9236_(), belowPos, Direction.UP);
	}

	private void startRootAttack() {
		this.rootAttackTicks = ROOT_ATTACK_CAST_TICKS;
		this.rootAttackVolleyDone = false;
		this.rootAttackMainSpikesScheduled = 0;

		LivingEntity target = this.m_5448_();
		// The target is locked by UUID here; with no target the UUID is null, and the volley and
		// primary spikes then do nothing.
		this.rootAttackTargetUUID = target != null ? target.m_20148_() : null;

		this.m_21573_().m_26573_();
		Vec3 deltaMovement = this.m_20184_();
		this.m_20334_(0, deltaMovement.f_82480_, 0);
		// The hand swing is what attackingPredicate detects through m_21324_ to play the "roots"
		// animation.
		this.m_6674_(InteractionHand.MAIN_HAND);

		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "rootattack"));
		if (sound != null) {
			// Enraged casts play the sound at pitch 0.78 instead of 1.0.
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, SoundSource.HOSTILE, 1.0F, EnragementManager.isEnraged(this) ? 0.78F : 1.0F);
		}
	}

	private void fireRootAttackVolley() {
		if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
			return;
		}

		LivingEntity mainTarget = this.getLockedRootAttackTarget(serverLevel);
		// If the locked target is gone or dead, no secondary spikes are queued either.
		if (mainTarget == null || !mainTarget.m_6084_()) {
			return;
		}

		// Secondary candidates exclude the mob, the main target, dead or null entities,
		// dull-tagged types and players for whom m_7500_ or m_5833_ holds.
		List<LivingEntity> secondaries = serverLevel.m_6443_(LivingEntity.class, new AABB(this.m_20183_()).m_82400_(ROOT_ATTACK_SECONDARY_RADIUS), (entity) -> {
			if (entity == null || !entity.m_6084_()) {
				return false;
			}
			if (entity == this || entity == mainTarget) {
				return false;
			}
			if (entity.m_6095_().m_204039_(DULL_ENTITY_TAG)) {
				return false;
			}
			if (entity instanceof net.minecraft.world.entity.player.Player player && (player.m_7500_() || player.m_5833_())) {
				return false;
			}
			return true;
		});

		// Nearest secondary targets first
		secondaries.sort(Comparator.comparingDouble(this::m_20280_));

		// Only successful schedules count, so a candidate with no ground under it gives its slot
		// to the next-nearest one, up to four.
		int count = 0;
		for (LivingEntity living : secondaries) {
			if (count >= ROOT_ATTACK_SECONDARY_COUNT) {
				break;
			}
			if (this.scheduleRootSpikeAtEntity(serverLevel, living, ROOT_ATTACK_TRIGGER_AT, true)) {
				count++;
			}
		}
	}

	private LivingEntity getLockedRootAttackTarget(ServerLevel level) {
		if (this.rootAttackTargetUUID == null) {
			return null;
		}
		// Returns null when the entity is not loaded in this level, is not living or is dead, so
		// spikes stop if the target dies mid-cast.
		Entity entity = level.m_8791_(this.rootAttackTargetUUID);
		return entity instanceof LivingEntity living && living.m_6084_() ? living : null;
	}

	private void scheduleNextPrimaryRootSpike() {
		if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
			return;
		}

		LivingEntity mainTarget = this.getLockedRootAttackTarget(serverLevel);
		if (mainTarget == null) {
			return;
		}

		this.scheduleRootSpikeAtEntity(serverLevel, mainTarget, ROOT_ATTACK_TRIGGER_AT, true);
	}

	private boolean scheduleRootSpikeAtEntity(ServerLevel level, LivingEntity target, int delayTicks, boolean dullingOwned) {
		// Returns false without queueing when no ground is found; otherwise the spike goes at the
		// target's exact x and z and the found ground y, with this mob as owner.
		Integer groundY = this.findRootSpikeGroundY(level, target);
		if (groundY == null) {
			return false;
		}

		RootSpikeScheduler.queue(level, target.m_20185_(), groundY.intValue(), target.m_20189_(), this, delayTicks, dullingOwned);
		return true;
	}

	/**
	 * Does nothing unless the owner is a RootReaperEntity that is currently enraged; a living
	 * spike then gets enragement and one DullingChargeSystem charge.
	 */
	public static void applyEnragedChargeToSummonedRootSpike(Entity owner, Entity spike) {
		if (!(owner instanceof RootReaperEntity)) {
			return;
		}
		if (!EnragementManager.isEnraged(owner)) {
			return;
		}
		if (spike instanceof net.minecraft.world.entity.LivingEntity livingSpike) {
			EnragementManager.start(livingSpike);
			DullingChargeSystem.addCharge(livingSpike);
		}
	}

	// Scans downward from the target's feet for the first solid block in loaded chunks
	private Integer findRootSpikeGroundY(ServerLevel level, LivingEntity target) {
		int x = Mth.m_14107_(target.m_20185_());
		int z = Mth.m_14107_(target.m_20189_());
		// Starting 0.2 below the feet finds the block the target stands on: feet at y 64.0 give
		// floor(63.8) = 63. It returns null on hitting an unloaded position or passing the level's
		// minimum y.
		int startY = Mth.m_14107_(target.m_20191_().f_82289_ - 0.2D);
		int minY = level.m_141937_();

		for (int y = startY; y >= minY; y--) {
			BlockPos pos = new BlockPos(x, y, z);
			if (!level.m_46805_(pos)) {
				return null;
			}
			BlockState state = level.m_8055_(pos);
			if (!state.m_60795_() && state.m_60838_(level, pos)) {
				return y;
			}
		}

		return null;
	}

	private <E extends GeoEntity> PlayState movementPredicate(AnimationState<E> event) {
		// Idle loops only while no procedure animation is pending; otherwise this controller
		// stops.
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	private <E extends GeoEntity> PlayState attackingPredicate(AnimationState<E> event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// A swing seen while not already swinging stamps the game time. The flag clears 40 ticks
		// later, so a swing at time 1000 stays active until 1040.
		if (this.m_21324_(event.getPartialTick()) > 0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 40L <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		// The controller is reset and "roots" is restarted only once the previous play has
		// stopped, so a swing does not cut off a running animation.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("roots"));
		}
		return PlayState.CONTINUE;
	}

	/**
	 * Last procedure name seen, so that switching to a different name forces a controller reset.
	 */
	String prevAnim = "empty";

	private <E extends GeoEntity> PlayState procedurePredicate(AnimationState<E> event) {
		// The animation is (re)applied when a pending one has stopped or when a new non-empty name
		// appears. When the controller reports STOPPED afterwards, the name goes back to "empty"
		// and the next call returns STOP.
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED || (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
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
	protected void m_6153_() {
		// Increments f_20919_ and, on reaching exactly 20, removes the entity with reason KILLED
		// and then calls m_21226_.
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
		// The movement and procedure controllers blend over 4 ticks; the attacking controller
		// switches instantly.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	// Circles the target at a wobbling radius, reversing direction when blocked or stalled
	private static class OrbitTargetGoal extends Goal {
		private final RootReaperEntity mob;
		private final double speedModifier;
		/**
		 * Orbit direction, +1 or −1, used to pick which perpendicular the tangent follows.
		 */
		private int orbitDir = 1;
		/**
		 * Ticks until the next path request; 0 forces a request on the next tick.
		 */
		private int repathCooldown = 5;
		/**
		 * Consecutive ticks with almost no horizontal movement, measured against lastX and lastZ.
		 */
		private int stuckTicks = 0;
		private double lastX;
		private double lastZ;

		OrbitTargetGoal(RootReaperEntity mob, double speedModifier) {
			this.mob = mob;
			this.speedModifier = speedModifier;
			// Claiming MOVE and LOOK lets this priority-1 goal keep the priority-2 random stroll
			// from steering while a target exists.
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			LivingEntity target = this.mob.m_5448_();
			return !this.mob.isPerformingRootAttack() && target != null && target.m_6084_();
		}

		@Override
		public boolean m_8045_() {
			LivingEntity target = this.mob.m_5448_();
			return !this.mob.isPerformingRootAttack() && target != null && target.m_6084_();
		}

		@Override
		public boolean m_183429_() {
			// Returning true makes m_8037_ run on every tick, which the per-tick stall counter
			// relies on.
			return true;
		}

		@Override
		public void m_8056_() {
			// Starts in a random direction and requests a path right away.
			this.orbitDir = this.mob.m_217043_().m_188499_() ? 1 : -1;
			this.repathCooldown = 0;
			this.stuckTicks = 0;
			this.lastX = this.mob.m_20185_();
			this.lastZ = this.mob.m_20189_();
		}

		@Override
		public void m_8041_() {
			this.mob.m_21573_().m_26573_();
			this.stuckTicks = 0;
		}

		@Override
		public void m_8037_() {
			if (this.mob.isPerformingRootAttack()) {
				this.mob.m_21573_().m_26573_();
				return;
			}

			LivingEntity target = this.mob.m_5448_();
			if (target == null) {
				return;
			}

			this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

			Vec3 toMob = this.mob.m_20182_().m_82546_(target.m_20182_());
			Vec3 flat = new Vec3(toMob.f_82479_, 0.0D, toMob.f_82481_);
			// When the mob is almost directly above or below the target, the horizontal offset is
			// replaced by +x to avoid normalizing a zero vector.
			if (flat.m_82556_() < 0.0001D) {
				flat = new Vec3(1.0D, 0.0D, 0.0D);
			}

			Vec3 radial = flat.m_82541_();
			double dist = flat.m_82553_();
			// The radius wobbles between 5.8 and 7.2. Adding the entity id times 13 gives each mob
			// its own phase, so several orbiting mobs do not pulse together.
			double desiredRadius = 6.5D + Math.sin((this.mob.f_19797_ + this.mob.m_19879_() * 13) * 0.12D) * 0.7D;

			// Beyond 7.5 blocks it paths straight at the target at 1.08× speed instead of
			// orbiting.
			if (dist > 7.5D) {
				this.mob.m_21573_().m_5624_(target, this.speedModifier * 1.08D);
				this.checkFlipFromCollisionOrStall();
				return;
			}

			// The tangent is the radial direction rotated 90 degrees in the horizontal plane, with
			// its sign set by orbitDir.
			Vec3 tangent = new Vec3(-radial.f_82481_, 0.0D, radial.f_82479_).m_82490_(this.orbitDir);
			double radialWeight = 0.0D;
			// Outside a ±0.55 band around the desired radius, the orbit point moves 1.05 out when
			// too close or 1.05 in when too far.
			if (dist < desiredRadius - 0.55D) {
				radialWeight = 1.05D;
			} else if (dist > desiredRadius + 0.55D) {
				radialWeight = -1.05D;
			}

			// Example: target at the origin, mob at (5, 0, 0), desired radius 6.5, orbitDir 1. The
			// radial direction is (1, 0, 0) and the tangent (0, 0, 1); 5 < 5.95 gives a weight of
			// 1.05, so the point is (7.55, y, 2.25).
			Vec3 orbitPoint = target.m_20182_()
					.m_82549_(radial.m_82490_(desiredRadius))
					.m_82549_(tangent.m_82490_(2.25D))
					.m_82549_(radial.m_82490_(radialWeight));

			// Re-pathing every 3 ticks instead of every tick limits path requests while the orbit
			// point keeps shifting.
			if (--this.repathCooldown <= 0) {
				this.repathCooldown = 3;
				this.mob.m_21573_().m_26519_(orbitPoint.f_82479_, target.m_20186_(), orbitPoint.f_82481_, this.speedModifier);
			}

			this.checkFlipFromCollisionOrStall();
		}

		private void checkFlipFromCollisionOrStall() {
			// A horizontal collision flips direction right away, before the stall check.
			if (this.mob.f_19862_) {
				this.flipOrbit();
				return;
			}

			// Passing the mob's own y makes this a horizontal-only squared distance; under 0.015
			// (about 0.12 blocks) counts as a stalled tick, and 8 in a row flip the orbit.
			double movedSqr = this.mob.m_20275_(this.lastX, this.mob.m_20186_(), this.lastZ);
			if (movedSqr < 0.015D) {
				this.stuckTicks++;
			} else {
				this.stuckTicks = 0;
			}
			this.lastX = this.mob.m_20185_();
			this.lastZ = this.mob.m_20189_();

			if (this.stuckTicks >= 8) {
				this.flipOrbit();
			}
		}

		private void flipOrbit() {
			this.orbitDir = -this.orbitDir;
			// Resets the counters and stops navigation, so the next tick paths toward the orbit
			// point on the opposite side.
			this.repathCooldown = 0;
			this.stuckTicks = 0;
			this.mob.m_21573_().m_26573_();
		}
	}
}
