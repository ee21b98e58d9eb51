/*
 * Implements a monster that, beside a delayed melee goal, alternates two special attacks on a
 * randomized cooldown: a telegraphed straight charge that pre-scans and breaks blocks along its
 * path and damages whatever it sweeps through, and a burrow that sinks the entity, reserves an
 * emergence spot near the target through BurrowCoordinator, rumbles the ground and rises again.
 * m_8119_ drives both as small state machines (ChargeState, BurrowState) sharing the cooldown
 * counters and the saved-physics flags; while either runs, pathing and velocity are suppressed and
 * the normal attack choice is skipped. When EnragementManager reports it enraged, it also fires a
 * five-shot fan of rock projectiles on a separate cooldown. Kills stack timed effects, and three
 * GeckoLib controllers pick animations from synced and local state.
 */
package net.mcreator.thedulling.entity;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import net.mcreator.thedulling.BurrowCoordinator;
import net.mcreator.thedulling.BurrowTunnelMapper;
import net.mcreator.thedulling.DestroyerDelayedMeleeGoal;
import net.mcreator.thedulling.DullingNetwork;
import net.mcreator.thedulling.EnragementAttributeHelper;
import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.ScreenShakeS2CPacket;
import net.mcreator.thedulling.ThroughWallsNearestTargetGoal;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModParticleTypes;
import net.mcreator.thedulling.world.VanityRumbleManager;
import net.mcreator.thedulling.world.VanityWaveManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.util.Mth;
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
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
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

public class DestroyerEntity extends Monster implements GeoEntity {
	/**
	 * Synced data keys registered with defaults in m_8097_; SHOOT is set to true by the rock fan,
	 * ANIMATION is exposed through setAnimation/getSyncedAnimation, and TEXTURE is also written to
	 * and read from saved data.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(DestroyerEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(DestroyerEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(DestroyerEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Name of a one-shot animation for the "procedure" controller; "empty" means none is
	 * requested, and that controller sets it back to "empty" once the clip finishes.
	 */
	public String animationprocedure = "empty";

	/**
	 * Normal special-attack cooldown range in calls; resetSpecialAttackCooldown draws uniformly
	 * from 80 to 120 inclusive.
	 */
	private static final int NORMAL_ATTACK_MIN_CD = 80;
	private static final int NORMAL_ATTACK_MAX_CD = 120;

	/**
	 * Enraged range, 50 to 70 inclusive; an enraged entity picks the charge with probability 0.75
	 * and the burrow otherwise.
	 */
	private static final int ENRAGED_ATTACK_MIN_CD = 50;
	private static final int ENRAGED_ATTACK_MAX_CD = 70;
	private static final float ENRAGED_CHARGE_CHANCE = 0.75F;

	/**
	 * Rock fan cooldown is drawn from 25 to 35 inclusive; the half angle of 45 degrees puts the
	 * outer shots at plus and minus 45 and the inner ones at plus and minus 22.5.
	 */
	private static final int ENRAGED_ROCK_FAN_MIN_CD = 25;
	private static final int ENRAGED_ROCK_FAN_MAX_CD = 35;
	private static final double ENRAGED_ROCK_FAN_HALF_ANGLE_DEGREES = 45.0D;
	private static final float ENRAGED_ROCK_DULLSHOT_SPEED = 1.45F;
	private static final double ENRAGED_ROCK_DULLSHOT_DAMAGE = 5.0D;
	private static final int ENRAGED_ROCK_DULLSHOT_KNOCKBACK = 2;
	private int enragedRockFanCooldown = 0;
	/**
	 * Number of countdown calls before the charge moves; enragement shortens the warning from 30
	 * to 18.
	 */
	private static final int NORMAL_CHARGE_TELEGRAPH_TICKS = 30;
	private static final int ENRAGED_CHARGE_TELEGRAPH_TICKS = 18;

	/**
	 * The charge covers up to 20 blocks in 5 calls, so 4 blocks per call at full length; the path
	 * is pre-scanned every 0.5 blocks and at most 128 blocks are broken per call.
	 */
	private static final double CHARGE_DIST = 20.0;
	private static final int CHARGE_MOVE_TICKS = 5;
	private static final double CHARGE_STEP = 0.50;
	private static final int CHARGE_BLOCKS_PER_TICK = 128;
	private static final float EXTRA_HP_PCT = 0.20f;

	/**
	 * Burrow phase lengths in calls: descend 20, stay hidden 20, telegraph 35, ascend 15, so an
	 * undelayed burrow lasts 90 calls; the tunnel and reservation values are passed straight to
	 * BurrowTunnelMapper and BurrowCoordinator.
	 */
	private static final int BURROW_DESCEND_TICKS = 20;
	private static final int BURROW_HIDDEN_TICKS = 20;
	private static final int BURROW_TELEGRAPH_TICKS = 35;
	private static final int BURROW_ASCEND_TICKS = 15;
	private static final int BURROW_CHAIN_BUFFER = 25;
	private static final int BURROW_TUNNEL_SEARCH_RADIUS = 4;
	private static final int BURROW_TUNNEL_VERTICAL_SCAN = 18;
	private static final int BURROW_TUNNEL_MAX_NODES = 512;
	private static final int BURROW_TUNNEL_MAX_RESULTS = 8;
	private static final int BURROW_EMERGE_SEPARATION_BLOCKS = 3;

	/**
	 * Each kill adds 900 ticks to each buff, capped at 9000.
	 */
	private static final int KILL_BUFF_ADD_TICKS = 900;
	private static final int KILL_BUFF_MAX_TICKS = 9000;

	/**
	 * Counts down to the next special attack; also saved as "AttackCooldown".
	 */
	private int attackCooldownTicks = 0;
	private ChargeState chargeState = ChargeState.NONE;
	private int chargeTelegraphTicks = 0;
	private double chargeProgress = 0.0;
	private double chargeMaxDistance = 20.0;
	private Vec3 chargeStartPos = Vec3.f_82478_;
	private Vec3 chargeAimPos = Vec3.f_82478_;
	private Vec3 chargeDir = Vec3.f_82478_;
	/**
	 * Entity ids already damaged in the current charge, so a victim overlapped by several sweep
	 * samples or several calls is hit only once.
	 */
	private final HashSet<Integer> chargeHitIds = new HashSet<>();
	/**
	 * Packed block positions already queued, so overlapping sample boxes queue each block once.
	 */
	private final LongOpenHashSet chargeSeenBlocks = new LongOpenHashSet();
	private final List<PendingBlockBreak> chargeBlockQueue = new ArrayList<>();
	/**
	 * Read cursor into chargeBlockQueue; entries are consumed by advancing it, not by removing
	 * them from the list.
	 */
	private int chargeBlockQueueIndex = 0;

	private BurrowState burrowState = BurrowState.NONE;
	private int burrowTicks = 0;
	private int burrowHiddenTicks = 0;
	/**
	 * Surface and underground positions the descend and ascend phases interpolate between;
	 * burrowGroundBlock is the block the entity emerges on, burrowSourceGroundBlock the one it
	 * sank into.
	 */
	private Vec3 burrowSurfacePos = null;
	private Vec3 burrowHiddenPos = null;
	private BlockPos burrowGroundBlock = null;
	private BlockPos burrowSourceGroundBlock = null;

	/**
	 * Values of the no-gravity setting and f_19794_ captured by beginSpecialPhysics and put back
	 * by endSpecialPhysics; specialPhysicsActive guards against capturing twice.
	 */
	private boolean savedNoGravity = false;
	private boolean savedNoPhysics = false;
	private boolean specialPhysicsActive = false;

	private enum ChargeState {
		NONE, TELEGRAPHING, CHARGING
	}

	private enum BurrowState {
		NONE, DESCENDING, HIDDEN, TELEGRAPHING, ASCENDING
	}

	/**
	 * One queued charge block together with the path distance of the sample that found it, used
	 * for sorting so nearer blocks break first.
	 */
	private static class PendingBlockBreak {
		final BlockPos pos;
		final double distance;

		PendingBlockBreak(BlockPos pos, double distance) {
			this.pos = pos;
			this.distance = distance;
		}
	}

	public DestroyerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.DESTROYER.get(), world);
	}

	/**
	 * Both cooldowns are randomized on construction, so a fresh entity does not use a special
	 * attack at once.
	 */
	public DestroyerEntity(EntityType<DestroyerEntity> type, Level world) {
		super(type, world);
		f_21364_ = 190;
		m_21557_(false);
		m_274367_(3.6f);
		resetSpecialAttackCooldown();
		resetEnragedRockFanCooldown();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "destroyer1");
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

	/**
	 * Target filter used by the rock fan: rejects null, entities of this same type, entities
	 * blocked by NoTargetNamespaceData, veiled mobs and players for whom m_7500_() or m_5833_()
	 * holds; an entity with the DULL attribute is accepted only when its value is 0 or less, the
	 * opposite of isDullAlly.
	 */
	Predicate<LivingEntity> validTarget = entity -> {
		if (entity == null)
			return false;
		if (entity.m_6095_() == this.m_6095_())
			return false;
		if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity))
			return false;
		if (entity instanceof Mob m && VeilMindControl.isVeiled(m))
			return false;
		if (entity instanceof Player p && (p.m_7500_() || p.m_5833_()))
			return false;

		if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
			return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;

		return true;
	};

	@Override
	protected void m_8099_() {
		super.m_8099_();
		int ANIM_TICKS = 40;
		int HIT_TICK = 26;
		int COOLDOWN_TICKS = 40;
		this.f_21345_.m_25352_(1,
				new DestroyerDelayedMeleeGoal(this, 1.0D, false, ANIM_TICKS, HIT_TICK, COOLDOWN_TICKS));
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
		this.f_21346_.m_25352_(4, new ThroughWallsNearestTargetGoal<>(this, LivingEntity.class, 10, false, false,
				entity -> {
					if (entity == null)
						return false;

					if (entity.m_6095_() == this.m_6095_())
						return false;

					if (NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), entity))
						return false;

					if (entity instanceof Mob m && VeilMindControl.isVeiled(m))
						return false;

					if (entity instanceof Player p && (p.m_7500_() || p.m_5833_()))
						return false;

					if (entity.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
						return entity.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0;
					return true;
				}));
		this.f_21346_.m_25352_(3, (new HurtByTargetGoal(this)).m_26044_());
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:conformist"));
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:colossustep")), 0.15f, 1);
	}

	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	private SoundEvent getBurrowSound() {
		// Looks up the burrow sound and falls back to the shared "mycofex_emerge" sound when it is
		// not registered; the result can still be null, so callers check before playing.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:hoarderburrow"));
		return sound != null ? sound
				: ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:mycofex_emerge"));
	}

	private SoundEvent getEmergeSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:hoarderemerge"));
		return sound != null ? sound
				: ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:mycofex_emerge"));
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_276093_(DamageTypes.f_268631_))
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if (source.m_276093_(DamageTypes.f_268450_))
			return false;
		if (source.m_276093_(DamageTypes.f_268565_))
			return false;
		if ("inWall".equals(source.m_19385_()))
			return false;
		if (isBurrowHidden())
			return false;
		if (shouldReduceNonPlayerOrStatusDamage(source))
			amount *= 0.10f;
		return super.m_6469_(source, amount);
	}

	@Override
	public boolean m_7327_(Entity target) {
		if (target instanceof LivingEntity le && isDullAlly(le))
			return false;
		boolean hit = super.m_7327_(target);
		if (hit && target instanceof LivingEntity le) {
			if (le instanceof Player)
				return hit;
			if (isDullAlly(le))
				return hit;
			float base = (float) this.m_21133_(Attributes.f_22281_);
			if (base > 0.0f) {
				le.f_19802_ = 0;
				le.m_6469_(this.m_9236_().m_269111_().m_269333_(this), base);
			}
		}
		return hit;
	}

	/**
	 * True for status-effect damage or any living attacker that is not a Player, so players alone
	 * deal full damage; a null source is never reduced.
	 */
	private boolean shouldReduceNonPlayerOrStatusDamage(DamageSource source) {
		if (source == null)
			return false;
		if (isStatusEffectDamage(source))
			return true;
		Entity attacker = source.m_7639_();
		return attacker instanceof LivingEntity && !(attacker instanceof Player);
	}

	/**
	 * Matches by damage id string, so only the four listed ids count.
	 */
	private static boolean isStatusEffectDamage(DamageSource source) {
		if (source == null)
			return false;
		String id = source.m_19385_();
		return "magic".equals(id) || "indirectMagic".equals(id) || "wither".equals(id) || "dragonBreath".equals(id);
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	public boolean m_6063_() {
		return false;
	}

	@Override
	public boolean m_6087_() {
		return !isBurrowHidden() && super.m_6087_();
	}

	public void m_7334_(Entity entity) {
	}

	@Override
	public void m_147240_(double strength, double xRatio, double zRatio) {
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128359_("Texture", this.getTexture());
		compound.m_128405_("AttackCooldown", attackCooldownTicks);
		compound.m_128405_("EnragedRockFanCooldown", enragedRockFanCooldown);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		if (compound.m_128441_("Texture"))
			this.setTexture(compound.m_128461_("Texture"));
		if (compound.m_128441_("AttackCooldown"))
			attackCooldownTicks = compound.m_128451_("AttackCooldown");
		if (compound.m_128441_("EnragedRockFanCooldown"))
			enragedRockFanCooldown = compound.m_128451_("EnragedRockFanCooldown");
		resetSpecialMovementAfterLoad();
	}

	/**
	 * Returns both state machines to NONE and clears the physics flags, because the saved data
	 * holds no charge or burrow positions to resume from.
	 */
	private void resetSpecialMovementAfterLoad() {
		chargeState = ChargeState.NONE;
		chargeTelegraphTicks = 0;
		chargeProgress = 0.0;
		chargeHitIds.clear();
		chargeSeenBlocks.clear();
		chargeBlockQueue.clear();
		chargeBlockQueueIndex = 0;

		burrowState = BurrowState.NONE;
		burrowTicks = 0;
		burrowHiddenTicks = 0;
		burrowSurfacePos = null;
		burrowHiddenPos = null;
		burrowGroundBlock = null;
		burrowSourceGroundBlock = null;

		this.m_6842_(false);
		this.m_20242_(false);
		this.f_19794_ = false;
		specialPhysicsActive = false;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		EnragementAttributeHelper.applyFodderMeleeBoost(this);
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1f);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Base attribute values; the value 18 set here is what m_7327_ reads back for its second
		// hit.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.2);
		builder = builder.m_22268_(Attributes.f_22276_, 90);
		builder = builder.m_22268_(Attributes.f_22284_, 6);
		builder = builder.m_22268_(Attributes.f_22281_, 18);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		builder = builder.m_22268_(Attributes.f_22278_, 1);
		builder = builder.m_22268_(Attributes.f_22282_, 10);
		return builder;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_)
			return;
		if (!(this.m_9236_() instanceof ServerLevel server))
			return;
		BurrowCoordinator.prune(server);
		if (isBusyWithSpecialAttack()) {
			this.m_21573_().m_26573_();
			this.m_20256_(Vec3.f_82478_);
			this.f_19812_ = true;
		}

		if (tickChargeAttack(server))
			return;
		if (tickBurrowAttack(server))
			return;

		this.m_6842_(false);
		this.f_19794_ = false;

		LivingEntity target = this.m_5448_();
		// Without a live target the main cooldown is held at the minimum and the fan at 5, so a
		// newly acquired target faces at least that wait.
		if (target == null || !target.m_6084_()) {
			attackCooldownTicks = currentAttackMinCooldownTicks();
			enragedRockFanCooldown = 5;
			return;
		}

		// The fan ticks on its own timer; the main cooldown is clamped to the enraged maximum, so
		// a normal cooldown of 110 drops to 70 on enragement.
		if (EnragementManager.isEnraged(this)) {
			tickEnragedRockFanAttack(server, target);

			if (attackCooldownTicks > currentAttackMaxCooldownTicks())
				attackCooldownTicks = currentAttackMaxCooldownTicks();
		}

		if (attackCooldownTicks > 0) {
			attackCooldownTicks--;
			return;
		}
		resetSpecialAttackCooldown();

		// Without mob griefing only the burrow attack is used
		boolean mobGriefing = server.m_46469_().m_46207_(GameRules.f_46132_);
		if (!mobGriefing) {
			beginBurrowDescent();
			return;
		}

		// Enraged: a random float below 0.75 charges, otherwise burrows; not enraged: a coin flip
		// chooses.
		if (EnragementManager.isEnraged(this)) {
			if (this.f_19796_.m_188501_() < ENRAGED_CHARGE_CHANCE)
				beginChargeTelegraph(server, target);
			else
				beginBurrowDescent();
		} else {
			if (this.f_19796_.m_188499_())
				beginBurrowDescent();
			else
				beginChargeTelegraph(server, target);
		}
	}

	private int currentAttackMinCooldownTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_ATTACK_MIN_CD : NORMAL_ATTACK_MIN_CD;
	}

	private int currentAttackMaxCooldownTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_ATTACK_MAX_CD : NORMAL_ATTACK_MAX_CD;
	}

	private void resetSpecialAttackCooldown() {
		int min = currentAttackMinCooldownTicks();
		int max = currentAttackMaxCooldownTicks();
		// Uniform draw in [min, max]; with normal values 80 + nextInt(41) gives 80 to 120, and
		// Math.max keeps the bound positive if the range ever inverts.
		this.attackCooldownTicks = min + this.f_19796_.m_188503_(Math.max(1, max - min + 1));
	}

	private int currentChargeTelegraphTicks() {
		return EnragementManager.isEnraged(this) ? ENRAGED_CHARGE_TELEGRAPH_TICKS : NORMAL_CHARGE_TELEGRAPH_TICKS;
	}

	private void resetEnragedRockFanCooldown() {
		this.enragedRockFanCooldown = ENRAGED_ROCK_FAN_MIN_CD
				+ this.f_19796_.m_188503_(ENRAGED_ROCK_FAN_MAX_CD - ENRAGED_ROCK_FAN_MIN_CD + 1);
	}

	/**
	 * Pauses the countdown while burrowed or while the target fails validTarget; when the
	 * countdown reaches zero but m_142582_(target) is false, retries after 8 calls instead of
	 * drawing a full cooldown.
	 */
	private void tickEnragedRockFanAttack(ServerLevel server, LivingEntity target) {
		if (!EnragementManager.isEnraged(this))
			return;
		if (isBurrowingOrHidden())
			return;
		if (target == null || !target.m_6084_())
			return;
		if (!validTarget.test(target))
			return;

		if (enragedRockFanCooldown > 0) {
			enragedRockFanCooldown--;
			return;
		}

		if (!this.m_142582_(target)) {
			enragedRockFanCooldown = 8;
			return;
		}

		fireRockDullshotFan(server, target);
		resetEnragedRockFanCooldown();
	}

	// Fires five rock shots spread horizontally around the direction to the target
	private void fireRockDullshotFan(ServerLevel server, LivingEntity target) {
		// Aims eye to eye; when both points almost coincide there is no direction, so nothing
		// fires.
		Vec3 from = this.m_146892_();
		Vec3 to = target.m_146892_().m_82546_(from);
		if (to.m_82556_() < 0.0001)
			return;

		Vec3 baseDir = to.m_82541_();
		fireSingleRockDullshot(server, baseDir, -ENRAGED_ROCK_FAN_HALF_ANGLE_DEGREES);
		fireSingleRockDullshot(server, baseDir, -ENRAGED_ROCK_FAN_HALF_ANGLE_DEGREES / 2.0);
		fireSingleRockDullshot(server, baseDir, 0.0);
		fireSingleRockDullshot(server, baseDir, ENRAGED_ROCK_FAN_HALF_ANGLE_DEGREES / 2.0);
		fireSingleRockDullshot(server, baseDir, ENRAGED_ROCK_FAN_HALF_ANGLE_DEGREES);

		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:dullshot"));
		if (sound != null) {
			server.m_6263_(null, this.m_20185_(), this.m_20188_(), this.m_20189_(), sound, SoundSource.HOSTILE, 1.35F,
					0.58F + this.f_19796_.m_188501_() * 0.12F);
		}
		this.f_19804_.m_135381_(SHOOT, true);
	}

	private void fireSingleRockDullshot(ServerLevel server, Vec3 baseDir, double yawOffsetDegrees) {
		// Each shot spawns 0.65 blocks out along its own direction from the eye and 0.15 lower, so
		// the five shots start apart, and launches at speed 1.45 with zero spread.
		DullshotEntity shot = new DullshotEntity(ThedullingModEntities.DULLSHOT.get(), this, server);
		shot.setVariant(DullshotEntity.DullshotVariant.ROCK);

		Vec3 dir = rotateHorizontal(baseDir, Math.toRadians(yawOffsetDegrees));
		Vec3 start = this.m_146892_().m_82549_(dir.m_82490_(0.65));

		shot.m_5602_(this);
		shot.m_7678_(start.f_82479_, start.f_82480_ - 0.15, start.f_82481_, this.m_146908_(), this.m_146909_());
		shot.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, ENRAGED_ROCK_DULLSHOT_SPEED, 0.0F);

		shot.m_20225_(true);
		shot.m_36762_(false);
		shot.m_36781_(ENRAGED_ROCK_DULLSHOT_DAMAGE);
		shot.m_36735_(ENRAGED_ROCK_DULLSHOT_KNOCKBACK);
		server.m_7967_(shot);
	}

	/**
	 * Rotates around the vertical axis and keeps the y component, so rotating (1, 0, 0) by 90
	 * degrees gives (0, 0, 1); a straight up or down vector is returned unchanged.
	 */
	private Vec3 rotateHorizontal(Vec3 dir, double radians) {
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		double x = dir.f_82479_ * cos - dir.f_82481_ * sin;
		double z = dir.f_82479_ * sin + dir.f_82481_ * cos;
		Vec3 rotated = new Vec3(x, dir.f_82480_, z);
		if (rotated.m_82556_() < 0.0001)
			return dir;
		return rotated.m_82541_();
	}

	/**
	 * True while either state machine is not NONE.
	 */
	private boolean isBusyWithSpecialAttack() {
		return chargeState != ChargeState.NONE || burrowState != BurrowState.NONE;
	}

	/**
	 * Returns true for any non-NONE state so m_8119_ skips the burrow and normal attack logic on
	 * that call.
	 */
	private boolean tickChargeAttack(ServerLevel server) {
		if (chargeState == ChargeState.NONE)
			return false;

		this.m_21573_().m_26573_();

		if (chargeState == ChargeState.TELEGRAPHING) {
			tickChargeTelegraph(server);
			return true;
		}

		if (chargeState == ChargeState.CHARGING) {
			tickChargeMotion(server);
			return true;
		}

		return true;
	}

	private void beginChargeTelegraph(ServerLevel server, LivingEntity target) {
		// Charges are skipped when the mob-griefing rule is off, because the charge breaks blocks.
		if (!server.m_46469_().m_46207_(GameRules.f_46132_)) {
			return;
		}

		this.m_21573_().m_26573_();
		this.m_20256_(Vec3.f_82478_);

		chargeState = ChargeState.TELEGRAPHING;
		chargeTelegraphTicks = currentChargeTelegraphTicks();
		chargeHitIds.clear();
		chargeSeenBlocks.clear();
		chargeBlockQueue.clear();
		chargeBlockQueueIndex = 0;
		chargeProgress = 0.0;
		chargeMaxDistance = CHARGE_DIST;
		chargeStartPos = this.m_20182_();

		// Aim point is the target's position raised by 35 percent of its m_20206_() value, at
		// least 0.1; it is fixed now and the charge later heads for it even if the target moves.
		chargeAimPos = target.m_20182_().m_82520_(0.0, Math.max(0.1, target.m_20206_() * 0.35), 0.0);
		Vec3 dir = chargeAimPos.m_82546_(chargeStartPos);
		if (dir.m_82556_() < 1.0E-6)
			dir = this.m_20154_();
		chargeDir = dir.m_82541_();

		spawnSparseEndRodBeam(server, this.m_146892_(), chargeAimPos, 0.85);
		playTelegraphSound(server);
	}

	private void tickChargeTelegraph(ServerLevel server) {
		this.m_20256_(Vec3.f_82478_);
		chargeTelegraphTicks--;

		// Redraws the beam every second call and on every call in the last five; starting from 30,
		// beams appear at 28, 26, … 6, then 5 to 0, and the charge starts at 0.
		if (chargeTelegraphTicks % 2 == 0 || chargeTelegraphTicks <= 5) {
			spawnSparseEndRodBeam(server, this.m_146892_(), chargeAimPos, 0.85);
		}

		if (chargeTelegraphTicks <= 0)
			startChargeMotion(server);
	}

	private void startChargeMotion(ServerLevel server) {
		// Rechecks mob griefing because the rule may change during the warning; if it is off the
		// charge is cancelled before any block is queued.
		if (!server.m_46469_().m_46207_(GameRules.f_46132_)) {
			cancelCharge();
			return;
		}

		beginSpecialPhysics();
		chargeState = ChargeState.CHARGING;
		chargeProgress = 0.0;
		chargeHitIds.clear();
		// Start and direction are recomputed from the current position toward the stored aim
		// point, and the break queue is built only now, from that start.
		chargeStartPos = this.m_20182_();

		Vec3 dir = chargeAimPos.m_82546_(chargeStartPos);
		if (dir.m_82556_() < 1.0E-6)
			dir = this.m_20154_();
		chargeDir = dir.m_82541_();

		buildChargeBreakQueue(server);
		triggerChargeScreenShake(server, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_());
		playDestroyerChargeSound(server);
	}

	/**
	 * Breaks queued blocks first so the path ahead opens before the entity moves onto it. Each
	 * call advances one fifth of chargeMaxDistance: at full length 4 blocks per call over 5 calls;
	 * shortened to 5.5 it moves 1.1 per call.
	 */
	private void tickChargeMotion(ServerLevel server) {
		processQueuedChargeBlocks(server);

		double perTick = chargeMaxDistance / (double) CHARGE_MOVE_TICKS;
		double nextProgress = Math.min(chargeMaxDistance, chargeProgress + perTick);
		Vec3 from = chargeStartPos.m_82549_(chargeDir.m_82490_(chargeProgress));
		Vec3 to = chargeStartPos.m_82549_(chargeDir.m_82490_(nextProgress));

		sweepHitEntities(server, from, to);

		setSpecialPos(to);
		chargeProgress = nextProgress;
		// The last call empties one more batch of the queue before the charge state is cleared;
		// whatever is still queued is then discarded.
		if (chargeProgress >= chargeMaxDistance - 1.0E-6) {
			processQueuedChargeBlocks(server);
			endChargeMotion();
		}
	}

	private void cancelCharge() {
		chargeState = ChargeState.NONE;
		chargeTelegraphTicks = 0;
		chargeProgress = 0.0;
		chargeHitIds.clear();
		chargeSeenBlocks.clear();
		chargeBlockQueue.clear();
		chargeBlockQueueIndex = 0;
		endSpecialPhysics();
	}

	private void endChargeMotion() {
		chargeState = ChargeState.NONE;
		chargeTelegraphTicks = 0;
		chargeProgress = 0.0;
		chargeHitIds.clear();
		chargeSeenBlocks.clear();
		chargeBlockQueue.clear();
		chargeBlockQueueIndex = 0;
		endSpecialPhysics();
	}

	private void playTelegraphSound(ServerLevel server) {
		SoundEvent telegraph = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:telegraph"));
		if (telegraph != null) {
			server.m_5594_(null, this.m_20183_(), telegraph, SoundSource.HOSTILE, 2.0F,
					0.6F + this.f_19796_.m_188501_() * 0.1F);
		}
	}

	private void playDestroyerChargeSound(ServerLevel server) {
		SoundEvent charge = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling:destroyercharge"));
		if (charge != null) {
			server.m_5594_(null, this.m_20183_(), charge, SoundSource.HOSTILE, 2.2F,
					0.9F + this.f_19796_.m_188501_() * 0.2F);
		}
	}

	private void triggerChargeScreenShake(ServerLevel server, double x, double y, double z) {
		// Sends the shake only to players near the charge point, within 48 blocks in the same
		// dimension, and does nothing when the channel is not set up.
		if (DullingNetwork.CHANNEL == null)
			return;
		DullingNetwork.CHANNEL
				.send(PacketDistributor.NEAR
						.with(() -> new PacketDistributor.TargetPoint(x, y, z, 48, server.m_46472_())),
						new ScreenShakeS2CPacket(10, 2.35f));
	}

	// Collects every block along the charge path; stops at the first unbreakable block and shortens the charge
	private void buildChargeBreakQueue(ServerLevel server) {
		chargeSeenBlocks.clear();
		chargeBlockQueue.clear();
		chargeBlockQueueIndex = 0;
		chargeMaxDistance = CHARGE_DIST;

		boolean hitUnbreakable = false;
		for (double traveled = 0.0; traveled <= CHARGE_DIST + 1.0E-6 && !hitUnbreakable; traveled += CHARGE_STEP) {
			Vec3 p = chargeStartPos.m_82549_(chargeDir.m_82490_(traveled));
			AABB box = this.m_20191_().m_82386_(p.f_82479_ - this.m_20185_(), p.f_82480_ - this.m_20186_(),
					p.f_82481_ - this.m_20189_()).m_82400_(0.08);

			int minX = Mth.m_14107_(box.f_82288_);
			int maxX = Mth.m_14107_(box.f_82291_);
			int minY = Mth.m_14107_(box.f_82289_);
			int maxY = Mth.m_14107_(box.f_82292_);
			int minZ = Mth.m_14107_(box.f_82290_);
			int maxZ = Mth.m_14107_(box.f_82293_);

			BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
			for (int x = minX; x <= maxX && !hitUnbreakable; x++) {
				for (int y = minY; y <= maxY && !hitUnbreakable; y++) {
					for (int z = minZ; z <= maxZ; z++) {
						cursor.m_122178_(x, y, z);
						if (!server.m_46805_(cursor))
							continue;

						BlockState state = server.m_8055_(cursor);
						if (state.m_60795_())
							continue;

						float hardness = state.m_60800_(server, cursor);
						if (hardness < 0.0F) {
							chargeMaxDistance = Math.max(0.0, traveled - CHARGE_STEP);
							hitUnbreakable = true;
							break;
						}

						long key = BlockPos.m_121882_(x, y, z);
						if (chargeSeenBlocks.add(key))
							chargeBlockQueue.add(new PendingBlockBreak(cursor.m_7949_(), traveled));
					}
				}
			}
		}

		// Sorted by sample distance so processQueuedChargeBlocks breaks nearer blocks first.
		chargeBlockQueue.sort(Comparator.comparingDouble(pending -> pending.distance));
	}

	/**
	 * Breaks at most 128 blocks and examines at most 512 entries per call; entries now air, or
	 * whose hardness has become negative, are skipped because the world may have changed since the
	 * scan. The entity is passed as the breaker with false as the second argument.
	 */
	private void processQueuedChargeBlocks(ServerLevel server) {
		int broken = 0;
		int checked = 0;
		int maxChecks = CHARGE_BLOCKS_PER_TICK * 4;
		while (chargeBlockQueueIndex < chargeBlockQueue.size() && broken < CHARGE_BLOCKS_PER_TICK
				&& checked < maxChecks) {
			checked++;
			PendingBlockBreak pending = chargeBlockQueue.get(chargeBlockQueueIndex++);
			BlockPos pos = pending.pos;
			if (!server.m_46805_(pos))
				continue;

			BlockState state = server.m_8055_(pos);
			if (state.m_60795_() || state.m_60800_(server, pos) < 0.0F)
				continue;

			// About 3.5 percent of broken blocks emit particles and 10 percent play their break
			// sound, limiting effects when many blocks break in one call.
			if (this.f_19796_.m_188501_() < 0.035F) {
				server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), pos.m_123341_() + 0.5,
						pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 2, 0.22, 0.22, 0.22, 0.035);
			}
			if (this.f_19796_.m_188501_() < 0.10F) {
				SoundType sound = state.getSoundType(server, pos, this);
				server.m_5594_(null, pos, sound.m_56775_(), SoundSource.HOSTILE, 0.75F,
						0.75F + this.f_19796_.m_188501_() * 0.35F);
			}

			server.m_46953_(pos, false, this);
			broken++;
		}
	}

	/**
	 * Samples the segment every 0.5 blocks with the entity's box inflated by 0.25, so a 4-block
	 * step checks 9 positions; DULL allies are skipped and chargeHitIds limits each victim to one
	 * hit per charge.
	 */
	private void sweepHitEntities(ServerLevel server, Vec3 from, Vec3 to) {
		Vec3 delta = to.m_82546_(from);
		double dist = delta.m_82553_();

		if (dist < 1.0E-6)
			return;

		Vec3 dir = delta.m_82490_(1.0 / dist);
		for (double traveled = 0.0; traveled <= dist + 1.0E-6; traveled += 0.50) {
			Vec3 p = from.m_82549_(dir.m_82490_(traveled));
			AABB hitBox = this.m_20191_().m_82386_(p.f_82479_ - this.m_20185_(), p.f_82480_ - this.m_20186_(),
					p.f_82481_ - this.m_20189_()).m_82400_(0.25);

			for (LivingEntity le : server.m_6443_(LivingEntity.class, hitBox,
					e -> e.m_6084_() && e != this)) {
				if (isDullAlly(le))
					continue;
				if (!chargeHitIds.add(le.m_19879_()))
					continue;

				dealChargeDamage(le);
			}
		}
	}

	/**
	 * Places a particle every step along the line; the count is ceil(dist / step) + 1, so a
	 * 10-block line at 0.85 gives 13 particles, the last at 10.2.
	 */
	private void spawnSparseEndRodBeam(ServerLevel server, Vec3 from, Vec3 to, double step) {
		Vec3 delta = to.m_82546_(from);
		double dist = delta.m_82553_();
		if (dist < 0.01)
			return;

		Vec3 dir = delta.m_82490_(1.0 / dist);
		int points = (int) Math.ceil(dist / step);
		for (int i = 0; i <= points; i++) {
			Vec3 p = from.m_82549_(dir.m_82490_(i * step));
			server.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
		}
	}

	/**
	 * A charge hit goes through m_7327_, which for non-player victims already adds its own second
	 * hit, and on success adds 20 percent of the victim's m_21233_() value, so a value of 20 adds
	 * 4.
	 */
	private void dealChargeDamage(LivingEntity victim) {
		if (isDullAlly(victim))
			return;

		victim.f_19802_ = 0;
		boolean hit = this.m_7327_(victim);

		if (hit) {
			float extra = victim.m_21233_() * EXTRA_HP_PCT;
			victim.f_19802_ = 0;
			victim.m_6469_(this.m_9236_().m_269111_().m_269333_(this), extra);
		}
	}

	/**
	 * Abort checks are skipped during ASCENDING so an emergence already under way completes. After
	 * the phase handler, hidden state follows isBurrowHidden and f_19794_ stays true for as long
	 * as a burrow phase is active.
	 */
	private boolean tickBurrowAttack(ServerLevel server) {
		if (burrowState == BurrowState.NONE)
			return false;
		if (burrowState != BurrowState.ASCENDING && shouldAbortCurrentBurrow()) {
			abortBurrowAndEmerge();
			return true;
		}
		switch (burrowState) {
		case DESCENDING -> handleDescendingState();
		case HIDDEN -> handleHiddenState();
		case TELEGRAPHING -> handleTelegraphState();
		case ASCENDING -> handleAscendingState();
		default -> {
		}
		}

		this.m_6842_(isBurrowHidden());
		this.f_19794_ = burrowState != BurrowState.NONE;

		return true;
	}

	public boolean isBurrowHidden() {
		return burrowState == BurrowState.HIDDEN || burrowState == BurrowState.TELEGRAPHING;
	}

	public boolean isBurrowingOrHidden() {
		return burrowState != BurrowState.NONE;
	}

	private void beginBurrowDescent() {
		// Refuses to start while any special attack is running, so a second descent cannot
		// overwrite the stored positions.
		if (burrowState != BurrowState.NONE || chargeState != ChargeState.NONE)
			return;

		burrowState = BurrowState.DESCENDING;
		burrowTicks = 0;
		this.m_21573_().m_26573_();
		this.m_20256_(Vec3.f_82478_);

		burrowSurfacePos = this.m_20182_();
		// The entry ground is searched downward from the current height in this column; if none
		// qualifies, the block under the feet is used. The hidden position lies m_20206_() + 0.25
		// below the surface.
		BlockPos currentGround = findVisibleEmergenceGround(this.m_20185_(), this.m_20186_(), this.m_20189_());
		if (currentGround == null)
			currentGround = this.m_20183_().m_7495_();
		burrowSourceGroundBlock = currentGround.m_7949_();
		burrowGroundBlock = currentGround.m_7949_();
		burrowHiddenPos = burrowSurfacePos.m_82492_(0.0, this.m_20206_() + 0.25, 0.0);

		SoundEvent burrowSound = getBurrowSound();
		if (burrowSound != null) {
			this.m_9236_().m_5594_(null, this.m_20183_(), burrowSound, this.m_5720_(), 2.0F,
					0.9F + this.f_19796_.m_188501_() * 0.1F);
		}
	}

	/**
	 * Interpolates linearly over 20 calls, so call 5 is a quarter of the way down; on the last
	 * call it switches to HIDDEN with a 20-call wait.
	 */
	private void handleDescendingState() {
		burrowTicks++;
		double t = Math.min(1.0, burrowTicks / (double) BURROW_DESCEND_TICKS);
		Vec3 pos = lerpVec(burrowSurfacePos, burrowHiddenPos, t);
		this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
		spawnBurrowDebris(18);

		if (burrowTicks >= BURROW_DESCEND_TICKS) {
			burrowState = BurrowState.HIDDEN;
			burrowTicks = 0;
			burrowHiddenTicks = BURROW_HIDDEN_TICKS;
			this.m_6842_(true);
		}
	}

	/**
	 * Keeps the entity pinned at the hidden position; when the wait runs out, it emerges near a
	 * live target or else where it sank.
	 */
	private void handleHiddenState() {
		if (burrowHiddenPos != null)
			this.m_6034_(burrowHiddenPos.f_82479_, burrowHiddenPos.f_82480_, burrowHiddenPos.f_82481_);

		if (burrowHiddenTicks > 0) {
			burrowHiddenTicks--;
			return;
		}

		LivingEntity target = this.m_5448_();
		if (target != null && target.m_6084_())
			beginTelegraphUnderTarget(target);
		else
			beginTelegraphAtCurrentPosition();
	}

	/**
	 * Aborts when the target is gone or dead, in another level, or a player with m_7500_() or
	 * m_5833_() true.
	 */
	private boolean shouldAbortCurrentBurrow() {
		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_())
			return true;
		if (target.m_9236_() != this.m_9236_())
			return true;
		if (target instanceof Player player && (player.m_7500_() || player.m_5833_()))
			return true;
		return false;
	}

	/**
	 * Releases any reservation, then keeps the planned ground only if it still has an open
	 * surface, otherwise searches this column from the old surface height. Without any ground the
	 * burrow state is cleared at once with no ascent; with ground it ascends from wherever the
	 * entity is now.
	 */
	private void abortBurrowAndEmerge() {
		BurrowCoordinator.clearOwner(this.m_20148_());
		BlockPos ground = burrowGroundBlock;
		double searchY = burrowSurfacePos != null ? burrowSurfacePos.f_82480_ : this.m_20186_() + this.m_20206_();
		if (ground == null || !hasVisibleSurfaceAbove(ground))
			ground = findVisibleEmergenceGround(this.m_20185_(), searchY, this.m_20189_());
		if (ground == null) {
			finishBurrowImmediately();
			return;
		}

		double sx = ground.m_123341_() + 0.5;
		double sy = ground.m_123342_() + 1.0;
		double sz = ground.m_123343_() + 0.5;
		burrowGroundBlock = ground.m_7949_();
		burrowSurfacePos = new Vec3(sx, sy, sz);
		burrowHiddenPos = this.m_20182_();
		burrowState = BurrowState.ASCENDING;
		burrowTicks = 0;
		burrowHiddenTicks = 0;
		this.m_6842_(false);
		playBurrowEmergeEffects();
	}

	/**
	 * Clears the state and reservation without moving the entity.
	 */
	private void finishBurrowImmediately() {
		BurrowCoordinator.clearOwner(this.m_20148_());
		burrowState = BurrowState.NONE;
		burrowTicks = 0;
		burrowHiddenTicks = 0;
		this.m_6842_(false);
		this.f_19794_ = false;
		burrowSurfacePos = null;
		burrowHiddenPos = null;
		burrowGroundBlock = null;
		burrowSourceGroundBlock = null;
	}

	// A solid, dry block with an open, non-colliding space above it
	private boolean hasVisibleSurfaceAbove(BlockPos ground) {
		if (!(this.m_9236_() instanceof ServerLevel server) || ground == null)
			return false;
		BlockState state = server.m_8055_(ground);
		if (state.m_60795_())
			return false;
		if (!state.m_60819_().m_76178_())
			return false;
		if (!state.m_280555_())
			return false;
		if (!state.m_60783_(server, ground, Direction.UP))
			return false;
		BlockPos above = ground.m_7494_();
		BlockState aboveState = server.m_8055_(above);
		if (!aboveState.m_60819_().m_76178_())
			return false;
		if (!aboveState.m_60812_(server, above).m_83281_())
			return false;
		return true;
	}

	/**
	 * Scans one column downward from startY, clamped between server.m_141937_() and
	 * server.m_151558_() - 2, and returns the first, therefore highest, qualifying block at or
	 * below that height, or null.
	 */
	private BlockPos findVisibleEmergenceGround(double x, double startY, double z) {
		if (!(this.m_9236_() instanceof ServerLevel server))
			return null;
		int ix = Mth.m_14107_(x);
		int iz = Mth.m_14107_(z);
		int maxY = Mth.m_14045_(Mth.m_14107_(startY), server.m_141937_(), server.m_151558_() - 2);
		int minY = server.m_141937_();
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int y = maxY; y >= minY; y--) {
			cursor.m_122178_(ix, y, iz);
			if (hasVisibleSurfaceAbove(cursor))
				return cursor.m_7949_();
		}
		return null;
	}

	/**
	 * Emergence point is the top centre of the ground block, so ground at (10, 64, -3) gives a
	 * surface of (10.5, 65, -2.5); the entity is moved straight below that spot before the
	 * telegraph starts.
	 */
	private void beginTelegraphAtGround(BlockPos ground) {
		if (ground == null) {
			beginTelegraphAtCurrentPosition();
			return;
		}

		double sx = ground.m_123341_() + 0.5;
		double sy = ground.m_123342_() + 1.0;
		double sz = ground.m_123343_() + 0.5;
		burrowGroundBlock = ground.m_7949_();
		burrowSurfacePos = new Vec3(sx, sy, sz);
		burrowHiddenPos = new Vec3(sx, sy - this.m_20206_() - 0.25, sz);
		this.m_6034_(burrowHiddenPos.f_82479_, burrowHiddenPos.f_82480_, burrowHiddenPos.f_82481_);
		startEmergenceTelegraph();
	}

	/**
	 * Fallback order: a qualifying ground in this column, then the stored ground block, then the
	 * block under the feet.
	 */
	private void beginTelegraphAtCurrentPosition() {
		double searchY = burrowSurfacePos != null ? burrowSurfacePos.f_82480_ : this.m_20186_() + this.m_20206_();
		BlockPos ground = findVisibleEmergenceGround(this.m_20185_(), searchY, this.m_20189_());
		if (ground == null)
			ground = burrowGroundBlock != null ? burrowGroundBlock : this.m_20183_().m_7495_();
		beginTelegraphAtGround(ground);
	}

	private void beginTelegraphUnderTarget(LivingEntity target) {
		if (!(this.m_9236_() instanceof ServerLevel server)) {
			beginTelegraphAtCurrentPosition();
			return;
		}

		// Re-validates the entry block, since terrain may have changed while hidden, because the
		// tunnel search starts from it.
		BlockPos sourceGround = burrowSourceGroundBlock;
		if (sourceGround == null || !hasVisibleSurfaceAbove(sourceGround)) {
			double searchY = burrowSurfacePos != null ? burrowSurfacePos.f_82480_ : this.m_20186_();
			sourceGround = findVisibleEmergenceGround(this.m_20185_(), searchY, this.m_20189_());
		}
		if (sourceGround == null) {
			beginTelegraphAtCurrentPosition();
			return;
		}
		burrowSourceGroundBlock = sourceGround.m_7949_();

		// Candidate grounds near the target reachable from the entry block, within the radius,
		// vertical scan, node and result limits; none found means emerging in place.
		List<BlockPos> candidates = BurrowTunnelMapper.findConnectedEmergenceGrounds(server, sourceGround, target,
				BURROW_TUNNEL_SEARCH_RADIUS, BURROW_TUNNEL_VERTICAL_SCAN, BURROW_TUNNEL_MAX_NODES,
				BURROW_TUNNEL_MAX_RESULTS);
		if (candidates.isEmpty()) {
			beginTelegraphAtCurrentPosition();
			return;
		}

		BurrowCoordinator.Plan plan = BurrowCoordinator.reserve(server, this, target, candidates, BURROW_TELEGRAPH_TICKS,
				BURROW_CHAIN_BUFFER, BURROW_EMERGE_SEPARATION_BLOCKS);
		if (plan.success && plan.ground != null) {
			// Another burrower holds the spot for now; wait hidden until the reserved slot
			if (plan.delayTicks > 0) {
				// Staying HIDDEN with the delay as the new wait makes handleHiddenState run this
				// method again when the wait expires, so the reservation is requested anew at that
				// point.
				burrowGroundBlock = plan.ground.m_7949_();
				burrowHiddenTicks = plan.delayTicks;
				return;
			}
			beginTelegraphAtGround(plan.ground);
			return;
		}

		beginTelegraphAtCurrentPosition();
	}

	/**
	 * The 35-call telegraph countdown and the rumble duration use the same constant, so the rumble
	 * lasts exactly as long as the warning.
	 */
	private void startEmergenceTelegraph() {
		burrowState = BurrowState.TELEGRAPHING;
		burrowTicks = BURROW_TELEGRAPH_TICKS;
		BlockPos origin = getBurrowOriginBlock();

		SoundEvent burrowSound = getBurrowSound();
		if (burrowSound != null)
			this.m_9236_().m_5594_(null, origin, burrowSound, this.m_5720_(), 1.5F,
					0.55F + this.f_19796_.m_188501_() * 0.10F);

		if (this.m_9236_() instanceof ServerLevel server) {
			VanityRumbleManager.Settings rumble = new VanityRumbleManager.Settings().radius(5)
					.durationTicks(BURROW_TELEGRAPH_TICKS).findSolidRange(0, 0).transform(0.01F, 1.06F, 4.0F)
					.requireSturdyBelow(true).jitterY(0.08F, 0.34F).horizJitter(0.06F).updateEveryTicks(2)
					.interpTicks(2, 6).initSpawnsPerTick(220);
			VanityRumbleManager.start(server, origin, rumble);
		}
	}

	private void handleTelegraphState() {
		if (burrowHiddenPos != null)
			this.m_6034_(burrowHiddenPos.f_82479_, burrowHiddenPos.f_82480_, burrowHiddenPos.f_82481_);

		// When the countdown reaches zero the entity becomes visible and ascends, starting with
		// the emerge sound, rubble burst and ground wave.
		burrowTicks--;
		if (burrowTicks > 0)
			return;

		burrowState = BurrowState.ASCENDING;
		burrowTicks = 0;
		this.m_6842_(false);
		playBurrowEmergeEffects();
	}

	private void playBurrowEmergeEffects() {
		BlockPos origin = getBurrowOriginBlock();

		SoundEvent emergeSound = getEmergeSound();
		if (emergeSound != null)
			this.m_9236_().m_5594_(null, origin, emergeSound, this.m_5720_(), 2.0F,
					1.0F + this.f_19796_.m_188501_() * 0.1F);

		if (this.m_9236_() instanceof ServerLevel server) {
			double sx = burrowSurfacePos != null ? burrowSurfacePos.f_82479_ : this.m_20185_();
			// The burst rises from just above the ground block when one is known, otherwise from
			// slightly above the entity.
			double sy = burrowGroundBlock != null ? burrowGroundBlock.m_123342_() + 1.15 : this.m_20186_() + 0.25;
			double sz = burrowSurfacePos != null ? burrowSurfacePos.f_82481_ : this.m_20189_();
			spawnBoneBurst(server, sx, sy, sz, 64, 1.7, 0.18, 0.60, 0.32, 0.90);

			VanityWaveManager.Settings wave = new VanityWaveManager.Settings().maxRing(5).stepTicks(2)
					.poleToDiagonalDelayTicks(2).findSolidRange(3, 3).sphericalTerrainFollow(true).includeOrigin(true)
					.heightFalloffPerBlock(0.07F).transform(0.01F, 1.04F, 0.05F).viewRange(64)
					.requireSturdyBelow(true).requireClearAbove(true).anim(0, 4, 1, 8).maxPopsPerTick(192);
			VanityWaveManager.start(server, origin, wave);
		}
	}

	/**
	 * Ascends over 15 calls from the hidden to the surface position, then releases the
	 * reservation, clears all burrow fields and snaps exactly onto the surface.
	 */
	private void handleAscendingState() {
		burrowTicks++;
		double t = Math.min(1.0, burrowTicks / (double) BURROW_ASCEND_TICKS);
		Vec3 pos = lerpVec(burrowHiddenPos, burrowSurfacePos, t);
		this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
		spawnBurrowDebris(24);

		if (burrowTicks >= BURROW_ASCEND_TICKS) {
			BurrowCoordinator.clearOwner(this.m_20148_());
			burrowState = BurrowState.NONE;
			burrowTicks = 0;
			burrowHiddenTicks = 0;
			this.m_6842_(false);
			this.f_19794_ = false;
			burrowSourceGroundBlock = null;
			if (burrowSurfacePos != null)
				this.m_6034_(burrowSurfacePos.f_82479_, burrowSurfacePos.f_82480_, burrowSurfacePos.f_82481_);
			burrowSurfacePos = null;
			burrowHiddenPos = null;
			burrowGroundBlock = null;
		}
	}

	/**
	 * Fallback order for effect origins: emergence ground, the block at the surface position, then
	 * the block under the feet.
	 */
	private BlockPos getBurrowOriginBlock() {
		if (burrowGroundBlock != null)
			return burrowGroundBlock;
		if (burrowSurfacePos != null)
			return BlockPos.m_274446_(burrowSurfacePos);
		return this.m_20183_().m_7495_();
	}

	private void spawnBurrowDebris(int count) {
		if (!(this.m_9236_() instanceof ServerLevel server))
			return;
		// Debris uses the ground block's own state for particles, so nothing spawns when that
		// block is not loaded or is air.
		BlockPos particlePos = burrowGroundBlock != null ? burrowGroundBlock : this.m_20183_().m_7495_();
		if (!server.m_46805_(particlePos))
			return;
		BlockState state = server.m_8055_(particlePos);
		if (state.m_60795_())
			return;
		double px = burrowSurfacePos != null ? burrowSurfacePos.f_82479_ : this.m_20185_();
		double py = burrowGroundBlock != null ? burrowGroundBlock.m_123342_() + 1.05 : this.m_20186_() + 0.15;
		double pz = burrowSurfacePos != null ? burrowSurfacePos.f_82481_ : this.m_20189_();
		server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), px, py, pz, count, 1.2, 0.18, 1.2,
				0.16);
	}

	/**
	 * Particles start at random points within spawnRadius of the centre and move outward along
	 * their own angle, with horizontal speed in [horizontalMin, horizontalMax] and vertical speed
	 * in [verticalMin, verticalMax], for example 0.18 to 0.60 and 0.32 to 0.90 for the emerge
	 * burst.
	 */
	private void spawnBoneBurst(ServerLevel server, double cx, double cy, double cz, int count, double spawnRadius,
			double horizontalMin, double horizontalMax, double verticalMin, double verticalMax) {
		for (int i = 0; i < count; i++) {
			double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
			double radius = this.f_19796_.m_188500_() * spawnRadius;
			double sx = cx + Math.cos(angle) * radius;
			double sz = cz + Math.sin(angle) * radius;
			double horizontalSpeed = horizontalMin
					+ this.f_19796_.m_188500_() * Math.max(0.0, horizontalMax - horizontalMin);
			double vx = Math.cos(angle) * horizontalSpeed;
			double vz = Math.sin(angle) * horizontalSpeed;
			double vy = verticalMin + this.f_19796_.m_188500_() * Math.max(0.0, verticalMax - verticalMin);
			// count 0 makes the offsets act as the particle velocity
			server.m_8767_(ThedullingModParticleTypes.RUBBLE.get(), sx, cy, sz, 0, vx, vy, vz,
					1.0);
		}
	}

	/**
	 * The guard keeps a second call from capturing the already overridden values as the ones to
	 * restore.
	 */
	private void beginSpecialPhysics() {
		if (specialPhysicsActive)
			return;
		specialPhysicsActive = true;
		savedNoGravity = this.m_20068_();
		savedNoPhysics = this.f_19794_;
		this.m_20242_(true);
		this.f_19794_ = true;
		this.m_20256_(Vec3.f_82478_);
		this.f_19812_ = true;
	}

	private void endSpecialPhysics() {
		if (!specialPhysicsActive)
			return;
		specialPhysicsActive = false;
		this.m_20242_(savedNoGravity);
		this.f_19794_ = savedNoPhysics;
		this.f_19812_ = true;
	}

	/**
	 * Zeroing velocity after each placement keeps charge movement fully scripted, with no drift
	 * between calls.
	 */
	private void setSpecialPos(Vec3 pos) {
		this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
		this.m_20256_(Vec3.f_82478_);
		this.f_19812_ = true;
	}

	/**
	 * An ally is any living entity whose DULL attribute exists and exceeds 0; entities without it
	 * never count.
	 */
	private boolean isDullAlly(LivingEntity e) {
		if (e == null)
			return false;
		if (!e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
			return false;
		return e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0.0;
	}

	/**
	 * A null endpoint makes the other endpoint the result, and both null give the zero vector, so
	 * a phase with a missing position stays put instead of failing.
	 */
	private static Vec3 lerpVec(Vec3 from, Vec3 to, double t) {
		if (from == null)
			return to != null ? to : Vec3.f_82478_;
		if (to == null)
			return from;
		return new Vec3(Mth.m_14139_(t, from.f_82479_, to.f_82479_), Mth.m_14139_(t, from.f_82480_, to.f_82480_),
				Mth.m_14139_(t, from.f_82481_, to.f_82481_));
	}

	/**
	 * Only plays while no procedure animation is requested. Idle when the entity is not moving and
	 * limb swing lies between -0.15 and 0.15, or whenever m_5912_() is true; a moving entity with
	 * m_5912_() true runs; anything else walks.
	 */
	private <E extends DestroyerEntity> PlayState movementPredicate(AnimationState<E> event) {
		if (this.animationprocedure.equals("empty")) {
			if (!event.isMoving() && (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)
					|| this.m_5912_()) {
				if (this.m_5912_() && event.isMoving()) {
					return event
							.setAndContinue(RawAnimation.begin().thenLoop("run"));
				}
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		return PlayState.STOP;
	}

	private <E extends DestroyerEntity> PlayState attackingPredicate(AnimationState<E> event) {
		double d1 = this.m_20185_() - this.f_19790_;
		double d0 = this.m_20189_() - this.f_19792_;
		float velocity = (float) Math.sqrt(d1 * d1 + d0 * d0);
		// A positive swing value latches swinging, which clears 5 game-time ticks later; the
		// attack clip restarts only after the controller has stopped, so a swing never cuts into a
		// playing attack.
		if (this.m_21324_(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 5L <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	String prevAnim = "empty";

	/**
	 * Plays animationprocedure once, resetting the controller when the name changes; once the clip
	 * has stopped, the name goes back to "empty" so the movement controller takes over again.
	 * prevAnim records the last name seen.
	 */
	private <E extends DestroyerEntity> PlayState procedurePredicate(AnimationState<E> event) {
		if ((!this.animationprocedure.equals("empty")
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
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

	// Each living kill extends and strengthens the buffs
	@Override
	public void m_5993_(Entity killed, int score, DamageSource source) {
		super.m_5993_(killed, score, source);
		if (this.m_9236_().f_46443_)
			return;
		if (!(killed instanceof LivingEntity))
			return;
		// Applies three effects with minimum amplifiers 0, 2 and 1.
		stackOrAddKillBuff(MobEffects.f_19596_, 0);
		stackOrAddKillBuff(MobEffects.f_19606_, 2);
		stackOrAddKillBuff(MobEffects.f_19600_, 1);
	}

	/**
	 * Keeps the higher of the current and desired amplifier; an absent effect counts as duration 0
	 * and amplifier -1. Durations add 900 up to 9000: 8500 becomes 9000, 0 becomes 900, and 9000
	 * or more is kept unchanged.
	 */
	private void stackOrAddKillBuff(MobEffect effect, int desiredAmp) {
		MobEffectInstance cur = this.m_21124_(effect);
		int curDur = cur != null ? cur.m_19557_() : 0;
		int curAmp = cur != null ? cur.m_19564_() : -1;
		int outAmp = Math.max(curAmp, desiredAmp);
		int outDur = (curDur >= KILL_BUFF_MAX_TICKS) ? curDur
				: Math.min(KILL_BUFF_MAX_TICKS, curDur + KILL_BUFF_ADD_TICKS);
		this.m_7292_(new MobEffectInstance(effect, outDur, outAmp, false, true, true));
	}

	@Override
	protected void m_6153_() {
		// Removal happens only when the counter equals 20 exactly, with RemovalReason.KILLED.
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
		// Three controllers: "movement" and "procedure" blend over 4 ticks, while "attacking"
		// switches instantly.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 0, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
