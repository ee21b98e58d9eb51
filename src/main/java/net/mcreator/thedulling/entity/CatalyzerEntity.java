/*
 * Runs a hostile ground mob that gathers experience and spends it to enchant nearby allies tagged
 * "stony". Each AI step on the server marks and curses the current target, counts down the enchant
 * cooldown, draws in or absorbs experience orbs, and then tries an enchant. Stored experience and
 * the enchant cooldown live in the entity's persistent data, which the magnet, the enchant step
 * and the pylon goal all read and write. Two custom goals fire purple nebula charges while
 * strafing and refill experience from an enchanted pylon when idle. Three animation controllers
 * drive the idle and walk loops, melee swings and scripted animations.
 */
package net.mcreator.thedulling.entity;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.thedulling.EnchantedLivingHandler;
import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.HealingPylonNetworkManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.event.CatalyzerForcedXpDropEvents;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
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

public class CatalyzerEntity extends Monster implements GeoEntity {
	/**
	 * Synced flags shared with clients; TEXTURE defaults to catalyzer1 and is saved under the key
	 * Texture.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(CatalyzerEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(CatalyzerEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(CatalyzerEntity.class, EntityDataSerializers.f_135030_);

	/**
	 * GeckoLib cache returned by getAnimatableInstanceCache; it holds the state of the three
	 * controllers registered below.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * swinging and lastSwing belong to attackingPredicate: swinging stays true for 5 game ticks
	 * after a swing begins.
	 */
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a scripted animation for procedurePredicate to play; the value "empty" means none is
	 * queued.
	 */
	public String animationprocedure = "empty";

	private static final String TAG_ENCHANTED = "thedulling_enchanted";
	private static final String NBT_STORED_XP = "thedulling_catalyzer_xp";
	private static final String NBT_ENCHANT_CD = "thedulling_catalyzer_enchant_cd";

	/**
	 * Orbs within 16 blocks of the bounding box are pulled in, and orbs within 1 block (squared
	 * distance at most 1) are absorbed.
	 */
	private static final int MAGNET_RANGE = 16;
	private static final int PICKUP_RANGE = 1;

	private static final int NORMAL_ENCHANT_RANGE = 8;
	private static final int ENRAGED_ENCHANT_RANGE = 14;

	/**
	 * Experience spent per enchant; enraged mobs pay less and reach further (20 XP over 14 blocks
	 * against 35 XP over 8 blocks).
	 */
	private static final int NORMAL_ENCHANT_COST_XP = 35;
	private static final int ENRAGED_ENCHANT_COST_XP = 20;

	/**
	 * After each enchant 40 AI steps must pass before the next, because the cooldown drops by one
	 * per step.
	 */
	private static final int ENCHANT_COOLDOWN_TICKS = 40;

	/**
	 * Pylon searches are spaced 100 to 199 polls apart; the mob withdraws once within 3 blocks,
	 * taking at most 60 XP at a time.
	 */
	private static final int ENCHANTED_PYLON_SEARCH_MIN_TICKS = 100;
	private static final int ENCHANTED_PYLON_SEARCH_RANDOM_TICKS = 100;
	private static final double ENCHANTED_PYLON_SEARCH_RADIUS = 32.0D;
	private static final double ENCHANTED_PYLON_WITHDRAW_DISTANCE = 3.0D;
	private static final int ENCHANTED_PYLON_WITHDRAW_AMOUNT = 60;
	/**
	 * The ranged goal holds the target between 4 and 6 blocks away and fires only within 14
	 * blocks.
	 */
	private static final double RANGED_MIN_DISTANCE = 4.0D;
	private static final double RANGED_MAX_DISTANCE = 6.0D;
	private static final double RANGED_ATTACK_DISTANCE = 14.0D;
	private static final int NORMAL_RANGED_MIN_COOLDOWN_TICKS = 60;
	private static final int NORMAL_RANGED_MAX_COOLDOWN_TICKS = 80;
	private static final int ENRAGED_RANGED_MIN_COOLDOWN_TICKS = 35;
	private static final int ENRAGED_RANGED_MAX_COOLDOWN_TICKS = 50;

	private static final float NEBULA_SPEED = 0.45F;
	private static final float NEBULA_INACCURACY = 1.0F;
	private static final float NEBULA_SIZE = 0.75F;
	private static final int NEBULA_PURPLE_R = 150;
	private static final int NEBULA_PURPLE_G = 45;
	private static final int NEBULA_PURPLE_B = 255;

	/**
	 * The curse lasts 600 ticks but is reapplied once 560 or fewer remain, so a held target is
	 * refreshed about every 40 ticks.
	 */
	private static final int CATALYZING_CURSE_DURATION_TICKS = 600;
	private static final int CATALYZING_CURSE_REFRESH_BELOW_TICKS = 560;

	/**
	 * Starts at the minimum, so the first pylon search comes only after 100 polls of the pylon
	 * goal.
	 */
	private int enchantedPylonSearchCooldown = ENCHANTED_PYLON_SEARCH_MIN_TICKS;

	/**
	 * Only entity types in the thedulling:stony tag can be enchanted.
	 */
	private static final TagKey<EntityType<?>> DULL_ENTITY_TAG = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("thedulling", "stony"));

	@Override
	protected void m_6153_() {
		this.f_20919_++;
		if (this.f_20919_ == 20) {
			this.m_142687_(RemovalReason.KILLED);
			this.m_21226_();
		}
	}
	public CatalyzerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.CATALYZER.get(), world);
	}

	public CatalyzerEntity(EntityType<CatalyzerEntity> type, Level world) {
		super(type, world);
		// Sets the kill reward to 85 experience, keeps AI active and raises the step height to 2.6
		// blocks.
		f_21364_ = 85;
		m_21557_(false);
		m_274367_(2.6F);

	}

	/**
	 * Reads 0 when the key is absent, so a new mob starts with no stored experience.
	 */
	private int getStoredXp() {
		return this.getPersistentData().m_128451_(NBT_STORED_XP);
	}

	/**
	 * Clamps to zero, so neither spending nor a bad saved value can leave a negative balance.
	 */
	private void setStoredXp(int value) {
		this.getPersistentData().m_128405_(NBT_STORED_XP, Math.max(0, value));
	}

	private int getEnchantCooldown() {
		return this.getPersistentData().m_128451_(NBT_ENCHANT_CD);
	}

	private void setEnchantCooldown(int ticks) {
		this.getPersistentData().m_128405_(NBT_ENCHANT_CD, Math.max(0, ticks));
	}

	private int currentEnchantCostXp() {
		return EnragementManager.isEnraged(this) ? ENRAGED_ENCHANT_COST_XP : NORMAL_ENCHANT_COST_XP;
	}

	private int currentEnchantRange() {
		return EnragementManager.isEnraged(this) ? ENRAGED_ENCHANT_RANGE : NORMAL_ENCHANT_RANGE;
	}

	private int currentRangedMinCooldownTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_RANGED_MIN_COOLDOWN_TICKS : NORMAL_RANGED_MIN_COOLDOWN_TICKS;
	}

	private int currentRangedMaxCooldownTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_RANGED_MAX_COOLDOWN_TICKS : NORMAL_RANGED_MAX_COOLDOWN_TICKS;
	}

	/**
	 * Inclusive range: with normal values this is 60 + nextInt(21), giving 60 to 80 ticks; when
	 * enraged, 35 + nextInt(16), giving 35 to 50.
	 */
	private int rollRangedAttackCooldown() {
		int min = this.currentRangedMinCooldownTicks();
		int max = this.currentRangedMaxCooldownTicks();
		return min + this.m_217043_().m_188503_(Math.max(1, max - min + 1));
	}

	private static boolean isEnchantedEntity(LivingEntity entity) {
		return EnchantedLivingHandler.isEnchanted(entity);
	}

	/**
	 * A valid target is alive, is not this mob or another Catalyzer, has a stony-tagged type, is
	 * not yet enchanted and sits within the current enchant range.
	 */
	private boolean isValidEnchantTarget(LivingEntity entity) {
		if (entity == null || !entity.m_6084_())
			return false;
		if (entity == this)
			return false;
		if (!entity.m_6095_().m_204039_(DULL_ENTITY_TAG))
			return false;
		if (entity instanceof CatalyzerEntity)
			return false;
		if (isEnchantedEntity(entity))
			return false;
		int range = currentEnchantRange();
		// Compares squared distances: for the normal range of 8, anything farther than 64 squared
		// blocks is rejected.
		if (entity.m_20280_(this) > (double) range * (double) range)
			return false;
		return true;
	}

	/**
	 * Registers the three synced values with their defaults before any other code can read them.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "catalyzer1");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new CatalyzerNebulaRangedGoal(this, 1.0D));
		this.f_21345_.m_25352_(2, new CatalyzerWithdrawXpFromPylonGoal());
		this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		// Targets any living entity except its own type, entities blocked by
		// NoTargetNamespaceData, veiled mobs and entities whose DULL attribute is above zero.
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, entity -> {
			if (entity == null)
				return false;
			if (entity.m_6095_() == m_6095_())
				return false;
			if (NoTargetNamespaceData.isEntityBlocked(m_9236_(), entity))
				return false;
			if (entity instanceof Mob target && VeilMindControl.isVeiled(target))
				return false;
			if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
				return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
			return true;
		}));
		// Retaliation that ignores hits from dull allies; that is, veiled mobs or entities with a
		// DULL attribute above zero.
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this, new Class[0]) {
			private boolean isDullAlly(LivingEntity entity) {
				if (entity == null)
					return false;
				if (entity instanceof Mob target && VeilMindControl.isVeiled(target))
					return true;
				if (entity.m_21204_() != null && ThedullingModAttributes.DULL != null && ThedullingModAttributes.DULL.get() != null && entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
					return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0;
				return false;
			}

			@Override
			public boolean m_8036_() {
				if (!super.m_8036_())
					return false;
				// When an ally caused the hurt, both the remembered attacker and the current
				// target are cleared, so the mob does not turn on it later.
				LivingEntity attacker = this.f_26135_.m_21188_();
				if (attacker != null && this.isDullAlly(attacker)) {
					this.f_26135_.m_6703_(null);
					this.f_26135_.m_6710_(null);
					return false;
				}
				return true;
			}

			@Override
			public void m_8056_() {
				// Repeats the ally check at start, then alerts nearby mobs after the usual
				// retaliation setup.
				LivingEntity attacker = this.f_26135_.m_21188_();
				if (attacker != null && this.isDullAlly(attacker)) {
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
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dull_growl_guttural"));
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15F, 1.0F);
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
	 * Any source that matches one of the three listed damage types, or whose message id is inWall,
	 * returns false before the parent hurt logic runs.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if (source.m_276093_(DamageTypes.f_268450_))
			return false;
		if ("inWall".equals(source.m_19385_()))
			return false;

		return super.m_6469_(source, amount);
	}

	/**
	 * Copies the persistent values into the save compound as well, under the same keys.
	 */
	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);

		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_(NBT_STORED_XP, this.getStoredXp());
		compound.m_128405_(NBT_ENCHANT_CD, this.getEnchantCooldown());
	}

	/**
	 * Each value is restored only when its key exists, and the setters clamp it to at least zero.
	 */
	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);

		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_(NBT_STORED_XP))
			this.setStoredXp(compound.m_128451_(NBT_STORED_XP));
		if (compound.m_128441_(NBT_ENCHANT_CD))
			this.setEnchantCooldown(compound.m_128451_(NBT_ENCHANT_CD));
	}

	/**
	 * All experience and enchant logic runs only on the server and only while the mob is alive.
	 */
	@Override
	public void m_8107_() {
		super.m_8107_();
		if (this.m_9236_().f_46443_)
			return;
		if (!this.m_6084_())
			return;
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

		// While a live target is held, it is marked every step for forced experience drops and its
		// curse is kept topped up.
		LivingEntity currentTarget = this.m_5448_();
		if (currentTarget != null && currentTarget.m_6084_()) {
			CatalyzerForcedXpDropEvents.markTargetForForcedXpDrop(currentTarget);
			this.loopCatalyzingCurseOnTarget(currentTarget);
		}

		// The cooldown drops before the enchant attempt, so a cooldown of 1 allows an enchant in
		// this same step.
		int cooldown = this.getEnchantCooldown();
		if (cooldown > 0)
			this.setEnchantCooldown(cooldown - 1);

		// The magnet runs first, so experience absorbed in this step can pay for the enchant that
		// follows.
		this.tickXpMagnet(serverLevel);
		this.tryEnchantBestAlly(serverLevel);
	}

	/**
	 * Recomputes dimensions every tick; the scale factor of 1 leaves the parent size unchanged.
	 */
	@Override
	public void m_6075_() {
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1f);
	}

	public static void init() {
		SpawnPlacements.m_21754_(ThedullingModEntities.CATALYZER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random)));
	}

	/**
	 * Sets speed 0.25, 30 health, 9 armor, 4 attack damage, 16 follow range, 0.5 knockback
	 * resistance and 0.5 attack knockback.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.25);
		builder = builder.m_22268_(Attributes.f_22276_, 30);
		builder = builder.m_22268_(Attributes.f_22284_, 9);
		builder = builder.m_22268_(Attributes.f_22281_, 4);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(Attributes.f_22278_, 0.5);
		builder = builder.m_22268_(Attributes.f_22282_, 0.5);
		return builder;
	}

	// Absorbs nearby experience orbs and pulls the rest towards this mob.
	private void tickXpMagnet(ServerLevel serverLevel) {
		// Does nothing while a vacuum pylon's collection range covers this mob, so the two never
		// pull the same orbs.
		if (HealingPylonNetworkManager.isInsideVacuumPylonCollectionRange(serverLevel, this))
			return;

		AABB box = this.m_20191_().m_82400_(MAGNET_RANGE);
		List<ExperienceOrb> orbs = serverLevel.m_6443_(ExperienceOrb.class, box, orb -> orb != null && orb.m_6084_());
		if (orbs.isEmpty())
			return;

		// Aims at 60% of the mob's height instead of its feet, so orbs are drawn toward its body.
		Vec3 myPos = this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.6D, 0.0D);

		// Both sides are squared, so the check below needs no square root.
		double pickupRangeSqr = PICKUP_RANGE * PICKUP_RANGE;
		for (ExperienceOrb orb : orbs) {
			if (orb.m_213877_())
				continue;
			double distanceSqr = orb.m_20280_(this);
			// An absorbed orb adds its value, ignoring negatives, and is discarded in the same
			// pass.
			if (distanceSqr <= pickupRangeSqr) {
				int value = orb.m_20801_();
				setStoredXp(getStoredXp() + Math.max(0, value));
				orb.m_146870_();
				continue;
			}

			Vec3 orbPos = orb.m_20182_().m_82520_(0.0D, 0.1D, 0.0D);
			Vec3 direction = myPos.m_82546_(orbPos);
			double length = direction.m_82553_();
			// Skips an orb already at the aim point, because normalising a near-zero vector would
			// divide by almost zero.
			if (length < 0.0001D)
				continue;

			// Adds 0.07 blocks per tick of acceleration toward the mob, whatever the distance.
			Vec3 accel = direction.m_82490_(0.07D / length);
			Vec3 velocity = orb.m_20184_().m_82549_(accel);

			// Caps speed at 0.45: for example, a velocity of length 0.6 is rescaled to 0.45 in the
			// same direction.
			double max = 0.45D;
			if (velocity.m_82556_() > max * max) {
				velocity = velocity.m_82541_().m_82490_(max);
			}

			orb.m_20256_(velocity);
			orb.f_19812_ = true;
		}
	}

	/**
	 * Skips the attempt while the cooldown runs or stored experience is below the cost, for
	 * example 30 stored against a normal cost of 35.
	 */
	private void tryEnchantBestAlly(ServerLevel serverLevel) {
		if (this.getEnchantCooldown() > 0)
			return;

		int cost = currentEnchantCostXp();
		int stored = this.getStoredXp();
		if (stored < cost)
			return;

		int range = this.currentEnchantRange();
		AABB box = this.m_20191_().m_82400_(range);

		List<LivingEntity> allies = serverLevel.m_6443_(LivingEntity.class, box, this::isValidEnchantTarget);
		if (allies.isEmpty())
			return;

		// Picks the candidate with the highest max health; because the test is strict, a tie keeps
		// the first one found.
		LivingEntity best = null;
		float bestMaxHp = -1.0F;
		for (LivingEntity entity : allies) {
			float maxHealth = entity.m_21233_();
			if (maxHealth > bestMaxHp) {
				bestMaxHp = maxHealth;
				best = entity;
			}
		}

		if (best == null)
			return;

		// Example: with 50 stored and a normal cost of 35, 15 remains and the next enchant waits
		// 40 steps.
		this.setStoredXp(stored - cost);
		this.setEnchantCooldown(ENCHANT_COOLDOWN_TICKS);

		spawnEnchantBeam(serverLevel, this, best);
		serverLevel.m_6263_(null, best.m_20185_(), best.m_20186_(), best.m_20189_(), SoundEvents.f_12275_, SoundSource.HOSTILE, 1.0F,
				0.8F + serverLevel.m_213780_().m_188501_() * 0.3F);

		// Once enchanted, the ally fails isValidEnchantTarget, so later enchants pass it over.
		EnchantedLivingHandler.setEnchanted(best, true);
	}

	/**
	 * Reapplies a fresh 600-tick hidden curse, credited to this mob, when the target has none or
	 * 560 or fewer ticks are left.
	 */
	private void loopCatalyzingCurseOnTarget(LivingEntity target) {
		if (target == null || !target.m_6084_())
			return;

		MobEffectInstance existing = target.m_21124_(ThedullingModMobEffects.CATALYZING_CURSE.get());
		if (existing != null && existing.m_19557_() > CATALYZING_CURSE_REFRESH_BELOW_TICKS)
			return;

		target.m_147207_(new MobEffectInstance(ThedullingModMobEffects.CATALYZING_CURSE.get(), CATALYZING_CURSE_DURATION_TICKS, 0, false, false, false), this);
	}

	/**
	 * Fires from 0.35 blocks in front of the eyes toward a point just below the target's eyes,
	 * then plays a sound, swings and bursts ripple particles.
	 */
	private void shootPurpleNebulaCharge(ServerLevel serverLevel, LivingEntity target) {
		if (target == null || !target.m_6084_())
			return;

		// The offset along the view vector keeps the charge from starting inside the mob's own
		// head.
		Vec3 from = this.m_146892_().m_82549_(this.m_20252_(1.0F).m_82490_(0.35D));
		Vec3 to = target.m_146892_().m_82492_(0.0D, 0.05D, 0.0D);

		NebulaChargeEntity.shootAt(serverLevel, this, from, to, NEBULA_SPEED, NEBULA_SIZE,
				NEBULA_PURPLE_R, NEBULA_PURPLE_G, NEBULA_PURPLE_B);

		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "laserpew"));
		if (sound != null)
			serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, SoundSource.HOSTILE, 1.0F,
					0.6F + this.m_217043_().m_188501_() * 0.1F);

		this.m_6674_(InteractionHand.MAIN_HAND);
		this.spawnRippleBurst(serverLevel);
	}

	/**
	 * Sends 18 ripple particles around 65% of the mob's height when that particle type is
	 * registered, and does nothing otherwise.
	 */
	private void spawnRippleBurst(ServerLevel serverLevel) {
		SimpleParticleType ripple = null;
		// Errors from the lookup or the cast are swallowed, so a failure only skips the effect.
		try {
			ripple = (SimpleParticleType) ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("thedulling", "ripple"));
		} catch (Exception ignored) {
		}

		if (ripple != null)
			serverLevel.m_8767_(ripple, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.65D, this.m_20189_(), 18, 0.35D, 0.30D, 0.35D, 0.035D);
	}

	/**
	 * Draws a dotted line of 10 to 16 particles between the two entities at 65% of each one's
	 * height.
	 */
	private static void spawnEnchantBeam(ServerLevel serverLevel, LivingEntity from, LivingEntity to) {
		RandomSource random = serverLevel.m_213780_();
		Vec3 a = from.m_20182_().m_82520_(0.0D, from.m_20206_() * 0.65D, 0.0D);
		Vec3 b = to.m_20182_().m_82520_(0.0D, to.m_20206_() * 0.65D, 0.0D);
		Vec3 ab = b.m_82546_(a);

		int points = 10 + random.m_188503_(7);
		for (int i = 0; i < points; i++) {
			// Divides by points + 1 so the endpoints are left out: with 10 points, t runs from
			// 1/11 to 10/11.
			double t = (i + 1) / (double) (points + 1);
			Vec3 point = a.m_82549_(ab.m_82490_(t));
			// Each point is jittered by up to 0.075 blocks on each axis.
			double jx = (random.m_188500_() - 0.5D) * 0.15D;
			double jy = (random.m_188500_() - 0.5D) * 0.15D;
			double jz = (random.m_188500_() - 0.5D) * 0.15D;
			serverLevel.m_8767_(ParticleTypes.f_123809_, point.f_82479_ + jx, point.f_82480_ + jy, point.f_82481_ + jz, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		}
	}

	/**
	 * Ranged attack goal with the highest goal priority that keeps a 4 to 6 block gap from the
	 * target, strafes inside it and fires nebula charges.
	 */
	private static final class CatalyzerNebulaRangedGoal extends Goal {
		private final CatalyzerEntity mob;
		private final double speedModifier;
		/**
		 * Starting value only; start replaces it with 20 to 49 ticks, or 10 to 25 when enraged.
		 */
		private int attackCooldown = 40;
		private int strafeCooldown = 0;
		private int strafeDirection = 1;

		private CatalyzerNebulaRangedGoal(CatalyzerEntity mob, double speedModifier) {
			this.mob = mob;
			this.speedModifier = speedModifier;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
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

		/**
		 * Rolls a short first-shot delay and a random strafe side each time the goal begins.
		 */
		@Override
		public void m_8056_() {
			this.attackCooldown = EnragementManager.isEnraged(this.mob)
					? 10 + this.mob.m_217043_().m_188503_(16)
					: 20 + this.mob.m_217043_().m_188503_(30);
			this.strafeCooldown = 0;
			this.strafeDirection = this.mob.m_217043_().m_188499_() ? 1 : -1;
		}

		@Override
		public void m_8041_() {
			this.mob.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_() {
			LivingEntity target = this.mob.m_5448_();
			if (target == null || !target.m_6084_())
				return;

			this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

			// Squared distances, so the bounds are 16 and 36 and the attack limit is 196.
			double distSqr = this.mob.m_20280_(target);
			double minSqr = RANGED_MIN_DISTANCE * RANGED_MIN_DISTANCE;
			double maxSqr = RANGED_MAX_DISTANCE * RANGED_MAX_DISTANCE;

			Vec3 toTarget = target.m_20182_().m_82546_(this.mob.m_20182_());
			Vec3 flat = new Vec3(toTarget.f_82479_, 0.0D, toTarget.f_82481_);
			// Falls back to the look direction when the target is straight above or below, and to
			// +Z when that is vertical as well, so normalising never gets a zero vector.
			if (flat.m_82556_() < 1.0E-6D) {
				flat = this.mob.m_20154_();
				flat = new Vec3(flat.f_82479_, 0.0D, flat.f_82481_);
			}
			if (flat.m_82556_() < 1.0E-6D)
				flat = new Vec3(0.0D, 0.0D, 1.0D);
			flat = flat.m_82541_();

			// Close in when too far, back off when too near, otherwise strafe sideways.
			Vec3 destination;
			// Too far: heads for a point 5.5 blocks short of the target along the flat line. Too
			// near: steps 3 blocks straight back.
			if (distSqr > maxSqr) {
				destination = target.m_20182_().m_82546_(flat.m_82490_(RANGED_MAX_DISTANCE - 0.5D));
			} else if (distSqr < minSqr) {
				destination = this.mob.m_20182_().m_82546_(flat.m_82490_(3.0D));
			} else {
				// The strafe timer is rerolled to 25 to 49 ticks once it runs out, with an even
				// chance of flipping sides.
				if (this.strafeCooldown-- <= 0) {
					this.strafeCooldown = 25 + this.mob.m_217043_().m_188503_(25);
					if (this.mob.m_217043_().m_188499_())
						this.strafeDirection *= -1;
				}
				// (-z, 0, x) is the flat direction turned 90 degrees, so the mob circles the
				// target 1.6 blocks per step.
				Vec3 side = new Vec3(-flat.f_82481_, 0.0D, flat.f_82479_).m_82490_(this.strafeDirection * 1.6D);
				destination = this.mob.m_20182_().m_82549_(side);
			}

			this.mob.m_21573_().m_26519_(destination.f_82479_, destination.f_82480_, destination.f_82481_, this.speedModifier);

			if (this.attackCooldown > 0) {
				this.attackCooldown--;
				// Clamps a pending cooldown to the enraged maximum of 50 when enraged, so a normal
				// roll of 80 shrinks once rage begins.
				if (EnragementManager.isEnraged(this.mob) && this.attackCooldown > this.mob.currentRangedMaxCooldownTicks())
					this.attackCooldown = this.mob.currentRangedMaxCooldownTicks();
			}
			// Fires only when the cooldown is done, the target is within 14 blocks, it is in line
			// of sight and the level is a server level; a new cooldown is then rolled.
			if (this.attackCooldown <= 0 && distSqr <= RANGED_ATTACK_DISTANCE * RANGED_ATTACK_DISTANCE && this.mob.m_142582_(target) && this.mob.m_9236_() instanceof ServerLevel serverLevel) {
				this.mob.shootPurpleNebulaCharge(serverLevel, target);
				this.attackCooldown = this.mob.rollRangedAttackCooldown();
			}
		}
	}

	/**
	 * Idle refill goal: with no target and less than three times the enchant cost stored, the mob
	 * walks to a nearby enchanted pylon and draws experience from it.
	 */
	private final class CatalyzerWithdrawXpFromPylonGoal extends Goal {
		private HealingPylonEntity targetPylon;

		private CatalyzerWithdrawXpFromPylonGoal() {
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		/**
		 * The search cooldown drops only when this check runs, and a search happens only once it
		 * reaches zero; the next gap is then 100 to 199 polls.
		 */
		@Override
		public boolean m_8036_() {
			if (!(CatalyzerEntity.this.m_9236_() instanceof ServerLevel serverLevel))
				return false;
			if (CatalyzerEntity.this.m_5448_() != null)
				return false;
			int cost = CatalyzerEntity.this.currentEnchantCostXp();
			// Example: at the normal cost of 35 the goal stays off once 105 or more experience is
			// stored.
			if (CatalyzerEntity.this.getStoredXp() >= cost * 3)
				return false;
			if (CatalyzerEntity.this.enchantedPylonSearchCooldown > 0) {
				CatalyzerEntity.this.enchantedPylonSearchCooldown--;
				return false;
			}
			CatalyzerEntity.this.enchantedPylonSearchCooldown =
					ENCHANTED_PYLON_SEARCH_MIN_TICKS + CatalyzerEntity.this.m_217043_().m_188503_(ENCHANTED_PYLON_SEARCH_RANDOM_TICKS);
			this.targetPylon = HealingPylonNetworkManager.findNearestEnchantedPylonWithStoredXp(serverLevel, CatalyzerEntity.this, ENCHANTED_PYLON_SEARCH_RADIUS);
			return this.targetPylon != null;
		}

		/**
		 * Keeps going only while the pylon is alive, enchanted, still holds experience, stays
		 * within 32 blocks and no target has appeared.
		 */
		@Override
		public boolean m_8045_() {
			return this.targetPylon != null
					&& this.targetPylon.m_6084_()
					&& !this.targetPylon.m_213877_()
					&& this.targetPylon.getPylonType() == HealingPylonNetworkManager.PylonType.ENCHANTED
					&& this.targetPylon.getStoredExperience() > 0
					&& CatalyzerEntity.this.m_5448_() == null
					&& CatalyzerEntity.this.m_20280_(this.targetPylon) <= ENCHANTED_PYLON_SEARCH_RADIUS * ENCHANTED_PYLON_SEARCH_RADIUS;
		}

		@Override
		public void m_8041_() {
			this.targetPylon = null;
			CatalyzerEntity.this.m_21573_().m_26573_();
		}

		/**
		 * Walks toward the pylon until within 3 blocks, then makes one withdrawal.
		 */
		@Override
		public void m_8037_() {
			if (this.targetPylon == null)
				return;

			CatalyzerEntity.this.m_21563_().m_24960_(this.targetPylon, 20.0F, 20.0F);
			double withdrawDistanceSqr = ENCHANTED_PYLON_WITHDRAW_DISTANCE * ENCHANTED_PYLON_WITHDRAW_DISTANCE;
			if (CatalyzerEntity.this.m_20280_(this.targetPylon) > withdrawDistanceSqr) {
				CatalyzerEntity.this.m_21573_().m_5624_(this.targetPylon, 1.0D);
				return;
			}

			int cost = CatalyzerEntity.this.currentEnchantCostXp();
			// Asks for the shortfall up to three times the cost, but never less than one cost:
			// with cost 35 and 10 stored that is 95, capped here to 60.
			int desired = Math.max(cost, cost * 3 - CatalyzerEntity.this.getStoredXp());
			int removed = this.targetPylon.subtractStoredExperience(Math.min(ENCHANTED_PYLON_WITHDRAW_AMOUNT, desired));
			if (removed > 0) {
				CatalyzerEntity.this.setStoredXp(CatalyzerEntity.this.getStoredXp() + removed);
				if (CatalyzerEntity.this.m_9236_() instanceof ServerLevel serverLevel) {
					CatalyzerEntity.spawnEnchantBeam(serverLevel, this.targetPylon, CatalyzerEntity.this);
					serverLevel.m_6263_(null, CatalyzerEntity.this.m_20185_(), CatalyzerEntity.this.m_20186_(), CatalyzerEntity.this.m_20189_(),
							SoundEvents.f_11871_, SoundSource.HOSTILE, 0.8F,
							0.85F + CatalyzerEntity.this.m_217043_().m_188501_() * 0.25F);
				}
			}
			// Clears the pylon after one withdrawal, so the goal ends and the next visit needs a
			// new search.
			this.m_8041_();
		}
	}

	/**
	 * Plays idle when standing with limb swing between -0.15 and 0.15, otherwise walk, and yields
	 * to scripted animations.
	 */
	private PlayState movementPredicate(AnimationState event) {
		if (animationprocedure.equals("empty")) {
			if (!(event.isMoving()) && event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	/**
	 * Starts the attack animation when a swing begins and the controller is stopped.
	 */
	private PlayState attackingPredicate(AnimationState event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// Latches the swing when the attack progress turns positive, recording the game time.
		if (m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = m_9236_().m_46467_();
		}
		// Clears the latch 5 game ticks later, so one swing cannot restart the animation again and
		// again.
		if (this.swinging && this.lastSwing + 5L <= m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	/**
	 * Last scripted animation seen, used to reset the controller when a new name arrives.
	 */
	String prevAnim = "empty";

	/**
	 * Plays animationprocedure whenever a new name arrives or the controller has stopped; once it
	 * finishes, the field returns to "empty".
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if ((!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) || (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			// Resets only on a change of name, so the same animation is not cut short while it
			// plays.
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			// A stopped controller after setAnimation means the clip has ended, so the request is
			// cleared.
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	/**
	 * Each controller blends over 10 ticks; movement, attacking and procedure run side by side.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 10, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 10, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 10, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
