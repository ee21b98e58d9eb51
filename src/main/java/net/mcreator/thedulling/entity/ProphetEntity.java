/*
 * Runs a stationary spell-casting monster that fights from a distance and summons helpers, with
 * its combat logic on the server only. Each server tick with a live target first advances minion
 * summoning, then turns to face the target, then moves a cycle forward: an 80-tick cast, then an
 * arcane projectile, then a random cooldown before the next cast. Enragement, read through
 * EnragementManager, shortens cooldowns, raises the minion cap and is passed on to new minions.
 * Cooldown and cast counters are saved and reloaded with the entity. Two GeckoLib controllers
 * drive a looping idle animation and one-shot animations named in animationprocedure.
 */
package net.mcreator.thedulling.entity;

import java.util.List;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.DullChurchSolidBoundingBoxConditionProcedure;
import net.mcreator.thedulling.procedures.ProphetChantProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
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

public class ProphetEntity extends Monster implements GeoEntity {

	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(ProphetEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Synced animation name with a default of "undefined"; the animation controllers below read
	 * the local animationprocedure field, not this value.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(ProphetEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(ProphetEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for the procedure controller; "empty" means none, and the
	 * movement controller plays idle only while it holds that value.
	 */
	public String animationprocedure = "empty";

	private static final int NORMAL_MINION_MAX_ALIVE = 4;
	private static final int ENRAGED_MINION_MAX_ALIVE = 7;
	private static final int MINION_COOLDOWN_TICKS = 180;
	private static final int MINION_RADIUS = 5;
	/**
	 * Marks summoned minions; countAliveMinions requires this tag plus the owner UUID under
	 * MINION_OWNER_KEY, so only this prophet's minions count toward its cap.
	 */
	private static final String MINION_TAG = "thedulling_prophet_minion";
	private static final String MINION_OWNER_KEY = "thedulling_prophet_owner";
	private static final TagKey<EntityType<?>> DULL_TYPES = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));

	/**
	 * Ticks until the next summon attempt; it only counts down while there is a live target,
	 * because summoning is driven from the combat tick.
	 */
	private int minionCooldown = 0;

	// Spell casting
	private static final int CAST_DURATION_TICKS = 80;
	private static final int NORMAL_COOLDOWN_MIN_TICKS = 50;
	private static final int NORMAL_COOLDOWN_MAX_TICKS = 70;
	private static final int ENRAGED_COOLDOWN_MIN_TICKS = 30;
	private static final int ENRAGED_COOLDOWN_MAX_TICKS = 45;
	/**
	 * Cast countdown: nonzero means a cast is channelling; the projectile fires on the tick it
	 * reaches zero.
	 */
	private int castTicksLeft = 0;
	private int attackCooldown = 0;

	public ProphetEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.PROPHET.get(), world);
	}

	public ProphetEntity(EntityType<ProphetEntity> type, Level world) {
		super(type, world);
		f_21364_ = 300;
		m_21557_(false);
		m_274367_(0.6f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "prophet1");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public boolean m_7337_(Entity entity) {
		return true;
	}

	public boolean m_5829_() {
		return DullChurchSolidBoundingBoxConditionProcedure.execute();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Target filter: skips its own type, entities NoTargetNamespaceData blocks, and veiled
		// mobs. An entity with the DULL attribute is a target only when its value is 0 or less;
		// one without the attribute is always a target.
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, (e) -> {
			if (e == null)
				return false;
			if (e.m_6095_() == this.m_6095_())
				return false;
			if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), e))
				return false;
			if (e instanceof Mob mob && VeilMindControl.isVeiled(mob))
				return false;
			if (e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
				return e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0.0;
			}
			return true;
		}));
		this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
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
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dull_growl_guttural"));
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
		// Returns false without applying damage for these two damage types and for the "inWall"
		// message id, so such hits never reach the parent class.
		if (source.m_276093_(DamageTypes.f_268722_) && true)
			return false;
		if (source.m_276093_(DamageTypes.f_268450_) && true)
			return false;
		if ("inWall".equals(source.m_19385_()))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("ProphetMinionCooldown", minionCooldown);
		compound.m_128405_("ProphetCastTicksLeft", castTicksLeft);
		compound.m_128405_("ProphetAttackCooldown", attackCooldown);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		// Absent integer keys read as 0, so an older save starts with no cooldowns and no cast in
		// progress.
		this.minionCooldown = compound.m_128451_("ProphetMinionCooldown");
		this.castTicksLeft = compound.m_128451_("ProphetCastTicksLeft");
		this.attackCooldown = compound.m_128451_("ProphetAttackCooldown");
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// All combat state is changed on the server only; the client just shows synced data and
		// animations.
		if (this.m_9236_().f_46443_)
			return;

		LivingEntity target = this.m_5448_();
		// Losing the target drops any cast in progress without firing, and clears the cooldown, so
		// the next target gets a new cast on its first tick.
		if (target == null || !target.m_6084_()) {
			castTicksLeft = 0;
			attackCooldown = 0;
			return;
		}

		// keep summoning logic functioning (also during casting)
		tickMinionSummoning(target);

		// face target while channeling / waiting
		this.m_21563_().m_24960_(target, 30.0F, 30.0F);

		// Example: a cast starts with 80; after 80 ticks of particles the count reaches 0, the
		// projectile fires and a cooldown is rolled. While casting, this method returns before the
		// cooldown branch runs.
		if (castTicksLeft > 0) {
			// casting in progress
			spawnCastingParticles();
			castTicksLeft--;

			if (castTicksLeft == 0) {
				// finishing cast -> release burst toward the target
				spawnArcaneEnergy(target);
				attackCooldown = rollAttackCooldownTicks();
			}
			return;
		}

		// cooldown between casts
		if (attackCooldown > 0) {
			// Clamps a cooldown rolled before enragement: a normal roll of 65 becomes 45 on the
			// first enraged tick, then counts down from there.
			if (EnragementManager.isEnraged(this) && attackCooldown > currentAttackCooldownMaxTicks()) {
				attackCooldown = currentAttackCooldownMaxTicks();
			}
			attackCooldown--;
			return;
		}

		// start a new cast: chant procedure + cast start sound
		ProphetChantProcedure.execute(this);
		SoundEvent spawnSfx = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "prophetspawn"));
		if (spawnSfx != null)
			this.m_9236_().m_5594_(null, this.m_20183_(), spawnSfx, SoundSource.HOSTILE, 2.0F, 1.0F);
		// Setting the counter last lets the chant procedure and sound run exactly once per cast;
		// the next tick enters the casting branch.
		castTicksLeft = CAST_DURATION_TICKS;
	}

	public boolean m_6063_() {
		return false;
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0);
		builder = builder.m_22268_(Attributes.f_22276_, 100);
		builder = builder.m_22268_(Attributes.f_22284_, 10);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 24);
		builder = builder.m_22268_(Attributes.f_22278_, 1);
		return builder;
	}

	private int currentMinionMaxAlive() {
		return EnragementManager.isEnraged(this) ? ENRAGED_MINION_MAX_ALIVE : NORMAL_MINION_MAX_ALIVE;
	}

	private int currentAttackCooldownMinTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_COOLDOWN_MIN_TICKS : NORMAL_COOLDOWN_MIN_TICKS;
	}

	private int currentAttackCooldownMaxTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_COOLDOWN_MAX_TICKS : NORMAL_COOLDOWN_MAX_TICKS;
	}

	/**
	 * Runs once per casting tick; the one-in-three roll averages about 27 particles over an
	 * 80-tick cast, spawned 0.35 above the head.
	 */
	private void spawnCastingParticles() {
		if (!(this.m_9236_() instanceof ServerLevel serverLevel))
			return;
		double x = this.m_20185_();
		double y = this.m_20186_() + this.m_20206_() + 0.35;
		double z = this.m_20189_();
		if (this.f_19796_.m_188503_(3) == 0) {
			serverLevel.m_8767_(ParticleTypes.f_123810_, x, y, z, 1, 0.5, 0.5, 0.5, 0.0);
		}
	}

	/**
	 * Checked again here because the call comes after a countdown, and this method may have other
	 * callers.
	 */
	private void spawnArcaneEnergy(LivingEntity target) {
		if (target == null || !target.m_6084_())
			return;
		if (this.m_9236_().f_46443_)
			return;

		double sx = this.m_20185_();
		double sy = this.m_20186_() + this.m_20206_() + 0.35;
		double sz = this.m_20189_();

		// cast sound
		this.m_9236_().m_6263_(null, sx, sy, sz, SoundEvents.f_11862_,
				SoundSource.HOSTILE, 2.0F, 0.6F);

		// aim at the target's body (torso) rather than its feet
		Vec3 direction = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(new Vec3(sx, sy, sz)).m_82541_();

		ArcaneEnergyEntity projectile = new ArcaneEnergyEntity(ThedullingModEntities.ARCANE_ENERGY.get(), this.m_9236_());
		projectile.m_7678_(sx, sy, sz, this.m_146908_(), this.m_146909_());
		projectile.initFromShooter(this, target, direction.m_82490_(0.18));
		this.m_9236_().m_7967_(projectile);
	}

	/**
	 * Picks a value from min to max inclusive: the normal range 50..70 gives 50 plus a bound of
	 * 21, and the enraged range 30..45 gives 30 plus a bound of 16. Math.max keeps the bound
	 * positive if max were below min.
	 */
	private int rollAttackCooldownTicks() {
		int min = currentAttackCooldownMinTicks();
		int max = currentAttackCooldownMaxTicks();
		return min + this.f_19796_.m_188503_(Math.max(1, max - min + 1));
	}

	/**
	 * Runs every combat tick, even mid-cast. Once the cooldown ends it makes one attempt, and the
	 * cooldown is reset to 180 whether the cap was reached, the summon worked or the summon
	 * failed, so attempts come at most once every 181 ticks.
	 */
	private void tickMinionSummoning(LivingEntity combatTarget) {
		if (!(this.m_9236_() instanceof ServerLevel serverLevel))
			return;

		if (minionCooldown > 0) {
			minionCooldown--;
			return;
		}

		int alive = countAliveMinions(serverLevel);
		if (alive >= currentMinionMaxAlive()) {
			minionCooldown = MINION_COOLDOWN_TICKS;
			return;
		}

		if (summonOneMinion(serverLevel, combatTarget)) {
			minionCooldown = MINION_COOLDOWN_TICKS;
		} else {
			minionCooldown = MINION_COOLDOWN_TICKS;
		}
	}

	private int countAliveMinions(ServerLevel serverLevel) {
		// Counts owned minions within 32 blocks of the bounding box on each side; a minion that
		// wanders farther stops counting, and another may then be summoned.
		AABB box = this.m_20191_().m_82400_(32.0);
		List<LivingEntity> list = serverLevel.m_6443_(LivingEntity.class, box, e -> {
			if (!e.m_6084_())
				return false;
			if (!e.m_6095_().m_204039_(DULL_TYPES))
				return false;
			if (!e.m_19880_().contains(MINION_TAG))
				return false;
			if (!e.getPersistentData().m_128403_(MINION_OWNER_KEY))
				return false;
			// The owner UUID must match exactly, so minions from another prophet in range carrying
			// the same tag are not counted.
			return this.m_20148_().equals(e.getPersistentData().m_128342_(MINION_OWNER_KEY));
		});
		return list.size();
	}

	/**
	 * Returns false when no standable spot is found within 25 tries, when the entity type gives no
	 * instance, or when the level refuses the minion; in each case the caller still applies the
	 * full cooldown.
	 */
	private boolean summonOneMinion(ServerLevel serverLevel, LivingEntity combatTarget) {
		BlockPos spawnPos = findStandablePos(serverLevel, this.m_20183_(), MINION_RADIUS);
		if (spawnPos == null)
			return false;

		Mob minion = pickMinionType(serverLevel);
		if (minion == null)
			return false;

		// Puts the minion at the block centre with a random yaw, then tags it, records the owner
		// and hands it this prophet's target before adding it to the level.
		minion.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, this.f_19796_.m_188501_() * 360.0F, 0.0F);
		minion.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);
		minion.m_20049_(MINION_TAG);
		minion.getPersistentData().m_128362_(MINION_OWNER_KEY, this.m_20148_());
		minion.m_6710_(combatTarget);
		// Applies an effect for 1200 ticks at amplifier 0 before the minion is added.
		minion.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1200, 0, false, true, true));

		boolean added = serverLevel.m_7967_(minion);
		if (!added)
			return false;

		// If prophet is enraged, newly summoned minions start enraged too.
		if (EnragementManager.isEnraged(this)) {
			EnragementManager.start(minion);
		}

		serverLevel.m_6263_(null, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.5, spawnPos.m_123343_() + 0.5,
				SoundEvents.f_11852_, SoundSource.HOSTILE, 10.0F, 0.5F);
		serverLevel.m_8767_(ParticleTypes.f_123795_, minion.m_20185_(), minion.m_20186_() + minion.m_20206_() * 0.5, minion.m_20189_(), 18,
				0.35, 0.5, 0.35, 0.02);
		return true;
	}

	/**
	 * Each of the three minion types has an equal one-in-three chance.
	 */
	private Mob pickMinionType(ServerLevel serverLevel) {
		int roll = this.f_19796_.m_188503_(3);
		if (roll == 0)
			return ThedullingModEntities.APOSTLE.get().m_20615_(serverLevel);
		if (roll == 1)
			return ThedullingModEntities.SHAMBLER.get().m_20615_(serverLevel);
		return ThedullingModEntities.WATCHFUL_SHAMBLER.get().m_20615_(serverLevel);
	}

	/**
	 * Makes up to 25 random tries inside the square from -radius to radius, inclusive. Tries
	 * outside the circle are skipped, so with radius 5 an offset of (4,4), where 32 > 25, uses up
	 * a try. Each kept column is scanned from 2 above to 6 below the prophet, and the first
	 * standable block is returned.
	 */
	private BlockPos findStandablePos(ServerLevel serverLevel, BlockPos center, int radius) {
		for (int i = 0; i < 25; i++) {
			int dx = Mth.m_216271_(this.f_19796_, -radius, radius);
			int dz = Mth.m_216271_(this.f_19796_, -radius, radius);
			if (dx * dx + dz * dz > radius * radius)
				continue;

			int x = center.m_123341_() + dx;
			int z = center.m_123343_() + dz;
			int baseY = center.m_123342_();

			// try a small vertical range, from above down
			for (int dy = 2; dy >= -6; dy--) {
				BlockPos pos = new BlockPos(x, baseY + dy, z);
				if (isStandable(serverLevel, pos))
					return pos;
			}
		}
		return null;
	}

	/**
	 * Standable means the block below has a sturdy top face and both the block and the one above
	 * it have empty collision shapes, leaving room for a mob about two blocks tall.
	 */
	private boolean isStandable(ServerLevel serverLevel, BlockPos pos) {
		BlockPos below = pos.m_7495_();
		BlockState state = serverLevel.m_8055_(pos);
		BlockState above = serverLevel.m_8055_(pos.m_7494_());
		BlockState floor = serverLevel.m_8055_(below);

		if (!floor.m_60783_(serverLevel, below, Direction.UP))
			return false;
		if (!state.m_60812_(serverLevel, pos).m_83281_())
			return false;
		if (!above.m_60812_(serverLevel, pos.m_7494_()).m_83281_())
			return false;

		return true;
	}

	private PlayState movementPredicate(AnimationState event) {
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	String prevAnim = "empty";

	/**
	 * Starts the named animation when animationprocedure changes or when the controller has
	 * stopped while a name is set. Changing the name forces a reset so a new animation restarts
	 * from its first frame. When playback stops, the name goes back to "empty", which lets the
	 * movement controller resume idle.
	 */
	private PlayState procedurePredicate(AnimationState event) {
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
			// prevAnim records the last value seen on each call, so the next call can tell whether
			// a new name was set.
			prevAnim = this.animationprocedure;
			return PlayState.STOP;
		}
		prevAnim = this.animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	protected void m_6153_() {
		// Counts ticks after death; on the 20th the entity is removed with reason KILLED.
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
		// Both controllers use a transition of 4 ticks; the movement controller stops whenever a
		// procedure animation is set, so the two do not play at the same time.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
