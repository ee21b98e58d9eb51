/*
 * Defines a boss mob that stays in place and cannot die unless a cure effect is on it, and that
 * runs several timed behaviours from its per-tick server update. On each server tick it applies
 * enragement and the armor bonus, adds dulling points, advances a telegraphed lightning strike,
 * samples infection, lets one elected Stain per dimension keep a Warpmind alive, and summons a
 * weighted-random ally from a pool. Two static maps keyed by dimension are shared by every Stain:
 * one holds the elected leader's UUID, the other a per-tick summon budget. Melee hits on it apply
 * a Condemnation effect to the attacker, and its damage and death hooks decide when it can
 * actually die.
 */
package net.mcreator.thedulling.entity;

import java.util.Comparator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.mcreator.thedulling.DullAllyGuard;
import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.LightningVfxManager;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.mcreator.thedulling.procedures.StainOnInitialEntitySpawnProcedure;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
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

public class StainEntity extends Monster implements GeoEntity {
	/**
	 * Synced to clients through the entity data table; defaults are registered in the data
	 * definition override below, which must run before any get or set on these keys.
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(StainEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(StainEntity.class,
			EntityDataSerializers.f_135030_);
	/**
	 * Texture name synced to clients, default "stainerator"; it is also saved and loaded under
	 * "Texture", so a changed texture survives reloads.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(StainEntity.class,
			EntityDataSerializers.f_135030_);

	/**
	 * Fixed UUID so the enraged armor modifier can be found and removed later without touching
	 * other armor modifiers.
	 */
	private static final UUID ENRAGED_ARMOR_UUID = UUID.fromString("51b9b7f3-9c7f-4f4f-9e93-c97934a33c3b");
	/**
	 * Added to the base armor of 8 from createAttributes, so an enraged Stain has 18 armor.
	 */
	private static final double ENRAGED_ARMOR_BONUS = 10.0D;

	private static final int STRIKE_SCAN_RADIUS = 16;
	/**
	 * Cooldowns count down only on ticks with no telegraph running, so a normal strike cycle is
	 * about 300 + 30 ticks plus up to 9 ticks waiting for the next target-refresh tick; enraged
	 * uses 100.
	 */
	private static final int NORMAL_STRIKE_COOLDOWN_TICKS = 300;
	private static final int ENRAGED_STRIKE_COOLDOWN_TICKS = 100;

	/**
	 * The bolt lands 30 ticks after a telegraph starts, with arc bursts every 3 ticks in between,
	 * drawn between random points inside a 1.5-block sphere around the target point.
	 */
	private static final int STRIKE_TELEGRAPH_TICKS = 30;
	private static final int STRIKE_VFX_PERIOD = 3;
	private static final double STRIKE_TELEGRAPH_BUBBLE_RADIUS = 1.5D;
	private static final int STRIKE_TELEGRAPH_ARCS = 6;
	/**
	 * Target scans run only on game ticks that are multiples of 10, which keeps the box query off
	 * most ticks once the cooldown has expired.
	 */
	private static final int STRIKE_TARGET_REFRESH = 10;

	/**
	 * Compared against the entity's own tick count, so each Stain adds one point about every 100
	 * ticks.
	 */
	private static final int PASSIVE_POINT_GENERATION_INTERVAL_TICKS = 100;

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Name of a one-shot animation for the procedure controller; "empty" means none, and the
	 * controller sets it back to "empty" when the clip stops. The animation predicates read this
	 * plain field, not the synced ANIMATION value.
	 */
	public String animationprocedure = "empty";
	/**
	 * Last request seen by procedurePredicate, used to detect a new request and force a controller
	 * reset.
	 */
	private String prevAnim = "empty";

	// Set once the boss dies with the yvxz cure active; only then does normal death proceed
	private boolean curedDeathStarted = false;

	/**
	 * Client-side constructor, reached through the Forge spawn packet built in the spawn packet
	 * override below.
	 */
	public StainEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.STAIN.get(), world);
	}

	public StainEntity(EntityType<? extends Monster> type, Level world) {
		// Sets zero experience reward, leaves AI on, sets step height 0.5 and makes the mob
		// persistent.
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.5f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		// Registers the three synced keys with their defaults; the superclass call comes first so
		// its own keys are defined.
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "stainerator");
	}

	public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	/**
	 * Both collision queries return true, so other entities treat the Stain as a solid body.
	 */
	@Override
	public boolean m_7337_(Entity entity) {
		return true;
	}

	@Override
	public boolean m_5829_() {
		return true;
	}

	/**
	 * Uses the Forge spawning packet so the client builds the Stain through the packet constructor
	 * above.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * Returning false keeps the Stain from despawning when players are far away.
	 */
	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public SoundEvent m_7515_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullmoan"));
	}

	/**
	 * Plays a quiet stomp at volume 0.15 instead of the block's own step sound.
	 */
	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15f, 1.0f);
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:church"));
	}

	/**
	 * Returns false, with no damage taken, for the listed damage types and for any source whose
	 * message ID is "inWall"; all other sources go through normal damage handling first.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (source.m_276093_(DamageTypes.f_268631_))
			return false;
		if (source.m_276093_(DamageTypes.f_268671_))
			return false;
		if (source.m_276093_(DamageTypes.f_268585_))
			return false;
		if (source.m_276093_(DamageTypes.f_268722_))
			return false;
		if (source.m_276093_(DamageTypes.f_268450_))
			return false;
		if (source.m_276093_(DamageTypes.f_268526_))
			return false;
		if (source.m_276093_(DamageTypes.f_268482_))
			return false;
		if (source.m_276093_(DamageTypes.f_268493_))
			return false;
		if (source.m_276093_(DamageTypes.f_268641_))
			return false;

		if ("inWall".equals(source.m_19385_()))
			return false;

		// Condemnation is attempted only when damage was actually applied, on the server, and only
		// for the two melee types, with the source's attacker as target, so blocked or immune hits
		// never curse anyone.
		boolean did = super.m_6469_(source, amount);

		// Condemnation: apply on direct melee hits
		if (did && !this.m_9236_().f_46443_) {
			boolean melee = source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_);
			Entity attacker = source.m_7639_();
			if (melee && attacker instanceof LivingEntity le) {
				tryApplyCondemnation(le);
			}
		}
		return did;
	}

	/**
	 * Entity-type tag minecraft:dull; types in it count as dull both for strike targeting and for
	 * Condemnation.
	 */
	private static final TagKey<net.minecraft.world.entity.EntityType<?>> DULL_TAG =
			TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));

	/**
	 * Key under which each strike bolt's persistent data stores the UUID of the Stain that called
	 * it.
	 */
	private static final String STAIN_BOLT_OWNER_NBT = "thedulling_stain_bolt_owner";

	private static final TagKey<net.minecraft.world.entity.EntityType<?>> DULL_TAG_MC =
			TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));

	/**
	 * Death hook, run when health reaches zero. Without the cure the superclass is never called,
	 * so normal death never begins and the Stain lives on at full health; with the cure it enrages
	 * first and then dies, and the flag sends any later call straight to normal death.
	 */
	@Override
	public void m_6667_(DamageSource source) {
		// Cured death already under way: allow vanilla death
		if (this.curedDeathStarted) {
			super.m_6667_(source);
			return;
		}

		// With the yvxz cure active, the boss enrages and dies normally
		if (hasYvxzCure()) {
			if (!this.m_9236_().f_46443_) {
				EnragementManager.start(this);
			}
			// Set before calling super so the death-tick override below lets removal proceed; it
			// is saved to NBT, so a reload mid-death keeps it.
			this.curedDeathStarted = true;
			super.m_6667_(source);
			return;
		}

		// Without the cure: restore full health and taunt every player in the level
		if (!this.m_9236_().f_46443_) {
			// Healing to max health is what undoes the lethal hit; because super is skipped, the
			// entity is never marked dead.
			this.m_21153_(this.m_21233_());

			if (this.m_9236_() instanceof ServerLevel serverLevel) {
				Component msg = Component.m_237113_("FOOLISH HERETICS. YOUR WORLDLY WEAPONS CANNOT BREAK THIS BLESSED SHELL. HE HAS DECREED IT SO.")
						.m_130940_(ChatFormatting.RED);
				// Sends the red message to every player in this level, not only to the attacker.
				for (ServerPlayer p : serverLevel.m_6907_()) {
					p.m_5661_(msg, false);
				}
			}
		}
	}

	/**
	 * Any exception while looking up the cure effect counts as no cure, so death and enragement
	 * fall back to the uncured path.
	 */
	private boolean hasYvxzCure() {
		try {
			return this.m_21023_(ThedullingModMobEffects.YVXZCURE.get());
		} catch (Throwable t) {
			return false;
		}
	}

	// ---- Per-dimension "leader" election ----
	private static final ConcurrentHashMap<ResourceKey<Level>, UUID> DIM_LEADER = new ConcurrentHashMap<>();

	/**
	 * The smallest UUID seen in the dimension wins, by UUID.compareTo (high then low 64 bits, as
	 * signed longs). DIM_LEADER is static and keyed by dimension, and this method replaces an
	 * entry with a smaller UUID, or one whose Stain is no longer loaded and alive, never removes one.
	 */
	private boolean isDimLeader(ServerLevel serverLevel) {
		UUID me = this.m_20148_();
		UUID cur = DIM_LEADER.computeIfAbsent(serverLevel.m_46472_(), dimension -> me);
		Entity curLeader = serverLevel.m_8791_(cur);
		// Example: if Stain B registered first and Stain A, with the smaller UUID, ticks next, A
		// replaces B; on B's next tick A is loaded, alive and smaller, so B gets false. A Stain
		// whose own UUID is the entry finds itself alive and gets true.
		if (me.compareTo(cur) < 0 || !(curLeader instanceof StainEntity) || !curLeader.m_6084_()) {
			DIM_LEADER.put(serverLevel.m_46472_(), me);
			return true;
		}
		return me.equals(DIM_LEADER.get(serverLevel.m_46472_()));
	}

	/**
	 * UUID of the Warpmind this Stain spawned; checked first as a quick alive test before the wide
	 * scan, and cleared once that entity is no longer found alive.
	 */
	private UUID warpmindUuid = null;

	/**
	 * -1 means unarmed. The first-spawn time is armed 300 ticks after the first server tick and
	 * set to Long.MAX_VALUE after the one-time spawn; the revive time is armed 3000 ticks after
	 * the Warpmind is found missing and reset to -1 when it is alive or respawned.
	 */
	private long warpmindFirstSpawnAtTick = -1L;
	private long warpmindReviveAtTick = -1L;

	// Throttle for the wide-area Warpmind scan
	private long lastWarpmindWorldScanTick = 0L;
	/**
	 * Cached result of the last wide scan, returned for up to 100 ticks. Example: a scan at tick
	 * 5000 that finds nothing makes calls from 5000 to 5099 return false without scanning, unless
	 * the tracked UUID is alive.
	 */
	private boolean lastWarpmindWorldScanResult = false;
	private static final int WARPMIND_SCAN_PERIOD = 100;

	/**
	 * Total dulling chunks read from world data every 80 ticks in the Overworld and 0 elsewhere;
	 * saved under "LastNutrients".
	 */
	private int lastNutrientCount = 0;
	private static final int INFECTION_SAMPLE_PERIOD = 80;
	/**
	 * Starts at 0, so the first server tick samples immediately.
	 */
	private int infectionSampleCooldown = 0;

	/**
	 * Ticks left before the next summon attempt; it starts at 0 and is not saved, so a new or
	 * reloaded Stain tries a summon on its first server tick.
	 */
	private int stainSpawnCooldown = 0;
	private static final int STAIN_SPAWN_INTERVAL = 300;
	/**
	 * Ring radius for summons: 8 to 12 blocks from the Stain normally and 3 to 6 while enraged,
	 * both ends inclusive.
	 */
	private static final int NORMAL_STAIN_MIN_DIST = 8;
	private static final int NORMAL_STAIN_MAX_DIST = 12;

	private static final int ENRAGED_STAIN_MIN_DIST = 3;
	private static final int ENRAGED_STAIN_MAX_DIST = 6;

	// Per-dimension global budget (no per-player scaling)
	private static final ConcurrentHashMap<ResourceKey<Level>, StainEntity.Bucket> DIM_SPAWN_TOKENS = new ConcurrentHashMap<>();
	/**
	 * Summon budget for one game tick in one dimension, shared by all Stains in that dimension.
	 */
	private static class Bucket {
		long tick = -1L;
		int tokens = TOKENS_PER_TICK;
	}
	private static final int TOKENS_PER_TICK = 2;

	/**
	 * Refills the bucket to 2 whenever the game time differs from the stored tick, then spends one
	 * token. Example: if three Stains in one dimension reach their summon time in the same tick,
	 * the first two get tokens, and the third gets false and waits another full 300-tick interval.
	 */
	private static boolean acquireDimSpawnToken(ServerLevel serverLevel) {
		Bucket b = DIM_SPAWN_TOKENS.computeIfAbsent(serverLevel.m_46472_(), dimension -> new Bucket());
		long now = serverLevel.m_46467_();
		if (b.tick != now) {
			b.tick = now;
			b.tokens = TOKENS_PER_TICK;
		}
		if (b.tokens > 0) {
			b.tokens--;
			return true;
		}
		return false;
	}

	// --- Content summon pool ---
	private static final SpawnEntry[] SPAWN_POOL = new SpawnEntry[] {
			new SpawnEntry(ThedullingModEntities.CONFORMIST.get(), 5),
			new SpawnEntry(ThedullingModEntities.HEXRINGER.get(), 4),
			new SpawnEntry(ThedullingModEntities.REVEREND.get(), 5),
			new SpawnEntry(ThedullingModEntities.GOSPELER.get(), 4),
			new SpawnEntry(ThedullingModEntities.DULLCOPTER.get(), 3),

			new SpawnEntry(ThedullingModEntities.BUILDER.get(), 2),
			new SpawnEntry(ThedullingModEntities.HARUSPEX.get(), 5),
			new SpawnEntry(ThedullingModEntities.DULLGUNNER.get(), 6),
			new SpawnEntry(ThedullingModEntities.DULL_HEALER.get(), 7),
			new SpawnEntry(ThedullingModEntities.BONE_HOARDER.get(), 1),

			new SpawnEntry(ThedullingModEntities.NOVACULA.get(), 4),
			new SpawnEntry(ThedullingModEntities.BLACKGUARD.get(), 7),
			new SpawnEntry(ThedullingModEntities.GOLIATH.get(), 7),
			new SpawnEntry(ThedullingModEntities.BISHOP.get(), 3),
			new SpawnEntry(ThedullingModEntities.PREACHER.get(), 2),

			new SpawnEntry(ThedullingModEntities.CURSEBRINGER.get(), 2),
			new SpawnEntry(ThedullingModEntities.CRUSHER.get(), 3),
			new SpawnEntry(ThedullingModEntities.DULLWARK.get(), 1),
			new SpawnEntry(ThedullingModEntities.SUMMONER.get(), 1),
			new SpawnEntry(ThedullingModEntities.PROSECUTOR.get(), 2),

			new SpawnEntry(ThedullingModEntities.PRAETORIAN.get(), 1),
			new SpawnEntry(ThedullingModEntities.JUDGEMENT.get(), 3),
			new SpawnEntry(ThedullingModEntities.SAVANT.get(), 1),
			new SpawnEntry(ThedullingModEntities.DESTROYER.get(), 1),
			new SpawnEntry(ThedullingModEntities.GREAT_DEVOURER.get(), 1),

			new SpawnEntry(ThedullingModEntities.CHOIR.get(), 2)
	};

	/**
	 * Saves texture, nutrient count, both Warpmind timers, the tracked Warpmind UUID when set, and
	 * the cured-death flag; strike, telegraph and summon state is not saved and restarts from its
	 * defaults after a reload.
	 */
	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128359_("Texture", getTexture());

		tag.m_128405_("LastNutrients", lastNutrientCount);
		tag.m_128356_("WarpFirstAt", warpmindFirstSpawnAtTick);
		if (warpmindUuid != null)
			tag.m_128362_("Warpmind", warpmindUuid);
		tag.m_128356_("WarpReviveAt", warpmindReviveAtTick);

		tag.m_128379_("CuredDeathStarted", this.curedDeathStarted);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		// Missing keys read as 0 or false through the tag getters; Texture and Warpmind are
		// applied only when present.
		super.m_7378_(tag);
		if (tag.m_128441_("Texture"))
			setTexture(tag.m_128461_("Texture"));

		lastNutrientCount = tag.m_128451_("LastNutrients");
		warpmindFirstSpawnAtTick = tag.m_128454_("WarpFirstAt");
		if (tag.m_128403_("Warpmind"))
			warpmindUuid = tag.m_128342_("Warpmind");
		warpmindReviveAtTick = tag.m_128454_("WarpReviveAt");

		this.curedDeathStarted = tag.m_128471_("CuredDeathStarted");
	}

	// --- Strike targeting / telegraph state ---
	private int strikeCooldown = 0;
	/**
	 * While telegraphActive, the strike point stays fixed at telePos; a target that moves after
	 * the telegraph starts is not followed.
	 */
	private boolean telegraphActive = false;
	private long telegraphEndTick = 0L;
	private long telegraphNextParticleTick = 0L;
	private double telePosX, telePosY, telePosZ;

	/**
	 * Per-tick update. After the superclass call the client returns early; the server then runs,
	 * in order, enragement and armor, passive points, the pending telegraph, Warpmind timing,
	 * strike activation and finally the summon timer. The summon block returns early, so code
	 * added after it would not run every tick.
	 */
	@Override
	public void m_6075_() {
		super.m_6075_();

		// Recompute the bounding box from the current dimensions
		this.m_6210_();

		if (this.m_9236_().f_46443_)
			return;

		updateCureEnragementAndArmor();
		generatePassiveDullingPoints();

		// Telegraph animation + strike
		if (telegraphActive && this.m_9236_() instanceof ServerLevel serverLevel) {
			long now = serverLevel.m_46467_();
			// Bursts fire every 3 ticks until the end tick. Example: a telegraph started at 1000
			// bursts at 1000 inside startTelegraphAt, then at 1001, 1004 and so on up to 1028, and
			// the bolt spawns at 1030.
			if (now >= telegraphNextParticleTick && now < telegraphEndTick) {
				spawnStrikeTelegraphLightning(serverLevel);
				telegraphNextParticleTick = now + STRIKE_VFX_PERIOD;
			}

			if (now >= telegraphEndTick) {
				// The bolt is tagged before it is added to the level, so the owner UUID is present
				// from its first tick. If creation returns null, the telegraph still ends and the
				// cooldown set at its start still applies.
				LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
				if (bolt != null) {
					bolt.m_6027_(telePosX, telePosY, telePosZ);
					bolt.getPersistentData().m_128362_(STAIN_BOLT_OWNER_NBT, this.m_20148_());
					serverLevel.m_7967_(bolt);
				}
				telegraphActive = false;
			}
		}

		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			long now = serverLevel.m_46467_();
			// Armed on the first server tick, or after a reload only if the saved value is
			// negative, for 300 ticks later.
			if (warpmindFirstSpawnAtTick < 0)
				warpmindFirstSpawnAtTick = now + 300L;
		}

		// periodic infection sampling (nutrient growth)
		if (--infectionSampleCooldown <= 0) {
			infectionSampleCooldown = INFECTION_SAMPLE_PERIOD;
			if (this.m_9236_() instanceof ServerLevel serverLevel && serverLevel.m_46472_().equals(Level.f_46428_)) {
				DullingWorldData data = DullingWorldData.get(serverLevel);
				lastNutrientCount = data.getTotalDullingChunks();
			} else {
				lastNutrientCount = 0;
			}
		}

		// -------- Warpmind logic (leader only) --------
		if (this.m_9236_() instanceof ServerLevel serverLevel && this.isDimLeader(serverLevel)) {
			long now = serverLevel.m_46467_();

			boolean warpmindAlive = false;
			if (warpmindUuid != null) {
				Entity e = serverLevel.m_8791_(warpmindUuid);
				// The tracked UUID is dropped as soon as the entity is unloaded, dead or not a
				// LivingEntity; the throttled scan below can still find a loaded Warpmind spawned
				// some other way.
				warpmindAlive = (e instanceof LivingEntity le) && le.m_6084_();
				if (!warpmindAlive)
					warpmindUuid = null;
			}

			// First spawn at timer (one-time)
			if (!warpmindAlive && warpmindFirstSpawnAtTick >= 0L && now >= warpmindFirstSpawnAtTick) {
				if (!anyWarpmindAliveThrottled(serverLevel, now)) {
					spawnWarpmindAbove(serverLevel);
					warpmindFirstSpawnAtTick = Long.MAX_VALUE; // prevent retry spam
				}
			}

			// ONLY IF NO WARPMIND: respawn 3000 ticks after it is found missing
			if (!warpmindAlive) {
				if (warpmindReviveAtTick < 0L)
					warpmindReviveAtTick = now + 3000L;

				// If the throttled check still sees a Warpmind, the revive time stays in the past
				// and the check repeats each tick until none is found.
				if (now >= warpmindReviveAtTick) {
					if (!anyWarpmindAliveThrottled(serverLevel, now)) {
						spawnWarpmindAbove(serverLevel);
						warpmindReviveAtTick = -1L; // disarm revive countdown until it dies again
					}
				}
			} else {
				warpmindReviveAtTick = -1L;
			}
		}

		// -------- Strike activation --------
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			long now = serverLevel.m_46467_();

			// When enragement begins mid-cooldown, any remaining cooldown above 100 is cut to 100
			// so the faster rate applies at once.
			int currentStrikeCooldown = currentStrikeCooldownTicks();
			if (EnragementManager.isEnraged(this) && strikeCooldown > currentStrikeCooldown) {
				strikeCooldown = currentStrikeCooldown;
			}

			// Count down while no telegraph is running, then fire at the nearest hostile
			if (!telegraphActive && strikeCooldown > 0)
				strikeCooldown--;

			if (!telegraphActive && strikeCooldown <= 0) {
				// Example: if the cooldown reaches 0 at game tick 1003, scans happen at 1010, 1020
				// and so on until a hostile is in range, and the cooldown is reset only when a
				// telegraph actually starts.
				if (now % STRIKE_TARGET_REFRESH == 0L) {
					// Scans a cube 16 blocks each way around the Stain's position and picks the
					// hostile with the smallest squared distance.
					LivingEntity hostile = findNearestHostileCheap(serverLevel, STRIKE_SCAN_RADIUS);
					if (hostile != null) {
						startTelegraphAt(serverLevel,
								hostile.m_20185_(),
								hostile.m_20186_() + hostile.m_20206_() * 0.5D,
								hostile.m_20189_());
						strikeCooldown = currentStrikeCooldownTicks();
					}
				}
			}
		}

		// -------- Periodic summon --------
		if (stainSpawnCooldown > 0) {
			stainSpawnCooldown--;
			return;
		}

		// pick type from pool
		EntityType<?> toSpawn = chooseWeightedFromPool(this.m_217043_());
		// Each failure path below resets the full 300-tick interval instead of retrying on the
		// next tick.
		if (toSpawn == null) {
			stainSpawnCooldown = STAIN_SPAWN_INTERVAL;
			return;
		}

		if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
			stainSpawnCooldown = STAIN_SPAWN_INTERVAL;
			return;
		}

		if (!acquireDimSpawnToken(serverLevel)) {
			stainSpawnCooldown = STAIN_SPAWN_INTERVAL;
			return;
		}

		int minDist = currentSpawnMinDist();
		int maxDist = currentSpawnMaxDist();

		// Up to 20 random positions are tried; if none fits, no entity is spawned and the interval
		// still restarts.
		BlockPos spawnPos = findRingSpawnPos(this.m_20183_(), minDist, maxDist, 20);
		if (spawnPos != null) {
			Entity e = toSpawn.m_20615_(this.m_9236_());
			if (e != null) {
				// Centred on the block, facing the Stain's yaw with zero pitch.
				e.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D, this.m_146908_(), 0.0F);
				if (this.m_9236_().m_7967_(e)) {
					// Summons made while the Stain is enraged are enraged too, but only after the
					// level has accepted them.
					if (EnragementManager.isEnraged(this) && e instanceof LivingEntity living) {
						EnragementManager.start(living);
					}
				}
			}
		}

		stainSpawnCooldown = STAIN_SPAWN_INTERVAL;
	}

	/**
	 * Generates dulling points over time if in a valid dimension
	 */
	private void generatePassiveDullingPoints() {
		if (!(this.m_9236_() instanceof ServerLevel serverLevel))
			return;

		if (!this.m_6084_())
			return;

		// Only run in dimensions that use the chunk system
		if (!DullingWorldData.usesChunkSystem(serverLevel))
			return;
		// Every PASSIVE_POINT_GENERATION_INTERVAL_TICKS...
		if (this.f_19797_ % PASSIVE_POINT_GENERATION_INTERVAL_TICKS != 0)
			return;
		// Add dulling points to the world
		DullingPointsData.get(serverLevel).addPoints(serverLevel, 1);
		// Query the current global infection tier
		DullingWorldData.get(serverLevel).getInfectionTier(serverLevel);
	}

	// -------------------------
	// Cure / enragement / armor
	// -------------------------

	private void updateCureEnragementAndArmor() {
		// Enragement is started once the cure appears; this method never stops it, and the armor
		// modifier follows whatever EnragementManager reports on each tick.
		if (hasYvxzCure() && !EnragementManager.isEnraged(this)) {
			EnragementManager.start(this);
		}
		if (EnragementManager.isEnraged(this)) {
			ensureEnragedArmor();
		} else {
			removeEnragedArmor();
		}
	}

	private void ensureEnragedArmor() {
		AttributeInstance armor = this.m_21051_(Attributes.f_22284_);
		if (armor == null) return;
		// Adding only when absent keeps a single copy, since the attribute rejects a second
		// modifier with the same UUID.
		if (armor.m_22111_(ENRAGED_ARMOR_UUID) == null) {
			armor.m_22125_(new AttributeModifier(
					ENRAGED_ARMOR_UUID,
					"Stain enraged armor",
					ENRAGED_ARMOR_BONUS,
					AttributeModifier.Operation.ADDITION
			));
		}
	}

	private void removeEnragedArmor() {
		AttributeInstance armor = this.m_21051_(Attributes.f_22284_);
		if (armor == null) return;
		if (armor.m_22111_(ENRAGED_ARMOR_UUID) != null) {
			armor.m_22120_(ENRAGED_ARMOR_UUID);
		}
	}

	private int currentStrikeCooldownTicks() {
		return EnragementManager.isEnraged(this)
				? ENRAGED_STRIKE_COOLDOWN_TICKS
				: NORMAL_STRIKE_COOLDOWN_TICKS;
	}

	private int currentSpawnMinDist() {
		return EnragementManager.isEnraged(this)
				? ENRAGED_STAIN_MIN_DIST
				: NORMAL_STAIN_MIN_DIST;
	}

	private int currentSpawnMaxDist() {
		return EnragementManager.isEnraged(this)
				? ENRAGED_STAIN_MAX_DIST
				: NORMAL_STAIN_MAX_DIST;
	}

	// -------------------------
	// Strike targeting / summon
	// -------------------------

	private LivingEntity findNearestHostile(ServerLevel serverLevel, int radius) {
		return serverLevel.m_6443_(
				LivingEntity.class,
				this.m_20191_().m_82400_(radius),
				e -> e.m_6084_() && !DullAllyGuard.isDull(e)
		).stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
	}

	/**
	 * Canonical rule used by strike targeting:
	 * - alive
	 * - not creative/spectator
	 * - not aligned "dull" (tag/flag/etc.)
	 */
	private boolean isHostileToDulling(LivingEntity e) {
		if (e == null || !e.m_6084_())
			return false;

		// Players in creative or spectator mode are never struck.
		if (e instanceof Player p && (p.m_5833_() || p.m_7500_()))
			return false;

		if (isDullingAligned(e))
			return false;

		return true;
	}

	/**
	 * Best-effort "aligned to dulling" check.
	 */
	private boolean isDullingAligned(Entity e) {
		// Checks run in order and the first match wins: the dull entity-type tag, a "dull"
		// scoreboard tag, DullAllyGuard, then a DULL attribute value above 0. An exception from
		// the guard is ignored and checking goes on; one in the attribute step gives false.
		if (e == null) return false;

		// 1) dull type tag and entity tag
		if (e.m_6095_().m_204039_(DULL_TAG))
			return true;
		if (e.m_19880_().contains("dull"))
			return true;

		// 2) ally guard
		try {
			if (DullAllyGuard.isDull(e))
				return true;
		} catch (Throwable ignored) {
			// ignore if class/method not present
		}

		// 3) dull attribute flag
		try {
			if (!(e instanceof LivingEntity le))
				return false;
			AttributeInstance inst = le.m_21051_(ThedullingModAttributes.DULL.get());
			return inst != null && inst.m_22135_() > 0.0D;
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Stores the target point, schedules the bolt 30 ticks ahead and plays a warning sound at the
	 * target with a pitch between 0.9 and 1.1; the caller sets the strike cooldown afterward.
	 */
	private void startTelegraphAt(ServerLevel serverLevel, double x, double y, double z) {
		telePosX = x;
		telePosY = y;
		telePosZ = z;

		long now = serverLevel.m_46467_();
		telegraphActive = true;
		telegraphEndTick = now + STRIKE_TELEGRAPH_TICKS;
		telegraphNextParticleTick = now;

		// Warning sound (local)
		SoundEvent snd = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "electricity"));
		if (snd != null) {
			float pitch = 0.9F + this.m_217043_().m_188501_() * 0.2F;
			// Passing null as the player sends the sound to every nearby client without excluding
			// anyone.
			serverLevel.m_6263_(null, x, y, z, snd, this.m_5720_(), 1.0F, pitch);
		}

		// First telegraph burst immediately
		spawnStrikeTelegraphLightning(serverLevel);
	}

	/**
	 * Each burst is six white arcs between random points in the bubble, lasting 5 to 8 ticks with
	 * 3 to 6 segments, and with jaggedness and thickness randomized within fixed ranges.
	 */
	private void spawnStrikeTelegraphLightning(ServerLevel serverLevel) {
		Vec3 center = new Vec3(telePosX, telePosY, telePosZ);
		RandomSource random = this.m_217043_();

		for (int i = 0; i < STRIKE_TELEGRAPH_ARCS; i++) {
			Vec3 start = randomPointInStrikeBubble(center, STRIKE_TELEGRAPH_BUBBLE_RADIUS, random);
			Vec3 end = randomPointInStrikeBubble(center, STRIKE_TELEGRAPH_BUBBLE_RADIUS, random);

			LightningVfxManager.start(
					serverLevel,
					start,
					end,
					LightningVfxManager.Settings.defaults()
							.durationTicks(5 + random.m_188503_(4))
							.segments(3 + random.m_188503_(4))
							.jaggedness(0.18D + random.m_188500_() * 0.18D)
							.thickness(0.025D + random.m_188500_() * 0.015D)
							.layers(2)
							.flickerEveryTicks(1)
							.color(255, 255, 255)
							.alpha(235)
							.fadeOut(true)
							.renderDistance(96.0D)
			);
		}
	}

	/**
	 * Rejection sampling: draws points in the cube from -1 to 1 until one lies inside the unit
	 * sphere, then scales by the radius, which gives a uniform point in the ball. About 52 percent
	 * of draws are accepted, so the loop nearly always ends within one or two passes.
	 */
	private Vec3 randomPointInStrikeBubble(Vec3 center, double radius, RandomSource random) {
		double x;
		double y;
		double z;

		do {
			x = random.m_188500_() * 2.0D - 1.0D;
			y = random.m_188500_() * 2.0D - 1.0D;
			z = random.m_188500_() * 2.0D - 1.0D;
		} while (x * x + y * y + z * z > 1.0D);

		return center.m_82520_(x * radius, y * radius, z * radius);
	}

	/**
	 * Picks a random angle and an integer radius between minR and maxR inclusive, moves to the top
	 * surface of that column while ignoring leaves, and accepts the spot when the feet and head
	 * blocks are air and the block below is solid. Example: minR 8 and maxR 12 give r = 8 +
	 * nextInt(5).
	 */
	private BlockPos findRingSpawnPos(BlockPos origin, int minR, int maxR, int attempts) {
		RandomSource rand = this.m_217043_();
		BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
		for (int i = 0; i < attempts; i++) {
			double angle = rand.m_188500_() * Math.PI * 2.0D;
			int r = minR + rand.m_188503_(Math.max(1, maxR - minR + 1));
			int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * r);
			int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * r);

			BlockPos surface = this.m_9236_().m_5452_(
					Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
					m.m_122178_(x, 0, z)
			);
			BlockPos feet = new BlockPos(surface.m_123341_(), surface.m_123342_(), surface.m_123343_());
			BlockPos head = feet.m_7494_();
			BlockPos below = feet.m_7495_();

			if (this.m_9236_().m_8055_(feet).m_60795_()
					&& this.m_9236_().m_8055_(head).m_60795_()
					&& this.m_9236_().m_8055_(below).m_280296_()) {
				return feet;
			}
		}
		return null;
	}

	// cheap spatial scan limited to a box around the boss
	private LivingEntity findNearestHostileCheap(ServerLevel level, int radius) {
		double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();
		AABB box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);

		double bestD2 = Double.MAX_VALUE;
		LivingEntity best = null;

		// Leaves out the Stain itself and anything isHostileToDulling rejects; on a tie the first
		// candidate found is kept, because only a strictly smaller distance replaces it.
		for (LivingEntity cand : level.m_6443_(
				LivingEntity.class,
				box,
				e -> e != this && isHostileToDulling(e))) {

			double d2 = this.m_20280_(cand);
			if (d2 < bestD2) {
				bestD2 = d2;
				best = cand;
			}
		}
		return best;
	}

	/**
	 * The pool holds 26 entries with a total weight of 83. A roll in 0..82 walks the running sum:
	 * 0 to 4 picks CONFORMIST, 5 to 8 HEXRINGER, and 81 or 82 the final CHOIR entry. With the
	 * current weights a type is always returned.
	 */
	private EntityType<?> chooseWeightedFromPool(RandomSource rand) {
		int total = 0;
		for (SpawnEntry e : SPAWN_POOL)
			total += Math.max(0, e.weight);
		if (total <= 0)
			return null;

		int roll = rand.m_188503_(total);
		int acc = 0;
		for (SpawnEntry e : SPAWN_POOL) {
			acc += e.weight;
			if (roll < acc)
				return e.type;
		}
		return null;
	}

	/**
	 * Pairs an entity type with its relative chance in SPAWN_POOL; the pool is built when the
	 * class loads by calling get() on each registry object, so those entity types must already be
	 * registered by then.
	 */
	private static class SpawnEntry {
		final EntityType<?> type;
		final int weight;

		SpawnEntry(EntityType<?> type, int weight) {
			this.type = type;
			this.weight = weight;
		}
	}

	// -------------------------
	// Warpmind spawning / throttle
	// -------------------------

	private boolean anyWarpmindAliveThrottled(ServerLevel serverLevel, long now) {
		if (warpmindUuid != null) {
			Entity e = serverLevel.m_8791_(warpmindUuid);
			if (e instanceof LivingEntity le && le.m_6084_())
				return true;
		}

		if (now - lastWarpmindWorldScanTick < WARPMIND_SCAN_PERIOD)
			return lastWarpmindWorldScanResult;

		lastWarpmindWorldScanTick = now;

		AABB box = new AABB(
				this.m_20185_() - 10000, serverLevel.m_141937_(), this.m_20189_() - 10000,
				this.m_20185_() + 10000, serverLevel.m_151558_(), this.m_20189_() + 10000
		);
		boolean found = !serverLevel.m_45976_(WarpmindEntity.class, box).isEmpty();
		lastWarpmindWorldScanResult = found;
		return found;
	}

	/**
	 * Spawns 10 blocks above the Stain and records the new UUID, so later checks take the fast
	 * path; a null type, a creation failure, an existing Warpmind or a rejected add records
	 * nothing.
	 */
	private void spawnWarpmindAbove(ServerLevel serverLevel) {
		EntityType<?> type = ThedullingModEntities.WARPMIND.get();
		if (type == null)
			return;

		// Repeats the caller's throttled check; within the same tick it returns the same cached
		// answer unless the tracked UUID is alive.
		if (anyWarpmindAliveThrottled(serverLevel, serverLevel.m_46467_()))
			return;

		double x = this.m_20185_();
		double y = this.m_20186_() + 10.0D;
		double z = this.m_20189_();

		Entity e = type.m_20615_(serverLevel);
		if (e == null)
			return;

		e.m_7678_(x + 0.5D, y, z + 0.5D, this.m_146908_(), 0.0F);
		if (serverLevel.m_7967_(e)) {
			warpmindUuid = e.m_20148_();
			if (EnragementManager.isEnraged(this) && e instanceof LivingEntity living) {
				EnragementManager.start(living);
			}
		}
	}

	// -------------------------
	// Boilerplate / GeckoLib
	// -------------------------

	@Override
	public EntityDimensions m_6972_(Pose p) {
		// Scaling by 1 keeps the pose dimensions the superclass gives.
		return super.m_6972_(p).m_20388_((float) 1);
	}

	public static void init() {
	}

	/**
	 * Movement speed 0 keeps the Stain in place; it also gets 125 health, 8 armor, no attack
	 * damage, a 16-block follow range and a knockback resistance of 100.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.0D);
		builder = builder.m_22268_(Attributes.f_22276_, 125D);
		builder = builder.m_22268_(Attributes.f_22284_, 8);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 16D);
		builder = builder.m_22268_(Attributes.f_22278_, 100D);
		return builder;
	}

	private PlayState movementPredicate(AnimationState event) {
		// Loops idle only while no procedure animation is requested; otherwise this controller
		// stops and leaves the model to the procedure controller.
		if (this.animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		return PlayState.STOP;
	}

	/**
	 * Starts the requested clip when the request changes, or when the controller has stopped while
	 * a request is still set; a changed request forces a reset first so the new clip plays from
	 * its start. When the controller reports STOPPED after the clip is set, the request goes back
	 * to "empty", and prevAnim is updated last for the next comparison.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if (((animationprocedure.equals("empty") == false)
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| ((animationprocedure.equals(prevAnim) == false) && animationprocedure.equals("empty") == false)) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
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

	/**
	 * The curedDeathStarted flag, set in the death hook or restored from NBT, is the only thing
	 * that lets the superclass death tick run.
	 */
	@Override
	protected void m_6153_() {
		// Cured: normal death handling removes him
		if (this.curedDeathStarted) {
			super.m_6153_();
		}
		// Not cured: never remove him
	}

	/**
	 * Reads the synced ANIMATION key, default "undefined", which setAnimation writes; it is kept
	 * apart from the animationprocedure field.
	 */
	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a 4-tick transition.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/**
	 * Runs the spawn procedure at the Stain's position after the superclass has set up the spawn;
	 * this hook runs for new spawns, not when a saved Stain is loaded.
	 */
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason,
			@Nullable SpawnGroupData livingdata, @Nullable CompoundTag tag) {
		SpawnGroupData retval = super.m_6518_(world, difficulty, reason, livingdata, tag);
		StainOnInitialEntitySpawnProcedure.execute(world, this.m_20185_(), this.m_20186_(), this.m_20189_());
		return retval;
	}

	// -------------------------
	// Condemnation melee hook + dull filter fallback
	// -------------------------

	private void tryApplyCondemnation(LivingEntity target) {
		if (target == null || target.m_9236_().f_46443_)
			return;

		// Never curse “dull”
		if (isDull(target))
			return;

		try {
			target.m_7292_(new MobEffectInstance(
					ThedullingModMobEffects.CONDEMNATION.get(),
					20 * 30,
					0,
					false,
					false,
					true
			));
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Unlike isDullingAligned, this filter does not consult DullAllyGuard and checks the
	 * scoreboard tag before the type tag; otherwise it uses the same tag and attribute tests with
	 * the same exception handling.
	 */
	private boolean isDull(Entity e) {
		if (e == null)
			return false;

		// tag-based checks
		if (e.m_19880_().contains("dull"))
			return true;
		if (e.m_6095_().m_204039_(DULL_TAG))
			return true;
		if (e.m_6095_().m_204039_(DULL_TAG_MC))
			return true;

		// attribute-based “dull” flag: value > 0 means it's dull/aligned
		try {
			if (!(e instanceof LivingEntity le))
				return false;
			AttributeInstance inst = le.m_21051_(ThedullingModAttributes.DULL.get());
			return inst != null && inst.m_22135_() > 0.0D;
		} catch (Throwable ignored) {
			return false;
		}
	}

}
