/*
 * A hostile GeckoLib-animated mob whose server-side logic runs from aiStep: a periodic scan makes
 * it target players carrying the blooming pickaxe, a chase timer teleports it beside its target
 * while leaving a poison cloud behind, and when it has no target it occasionally plants on nearby
 * swardstone. Every velocity write is routed through one sanitizer, and the tick, travel and
 * aiStep overrides clamp again before and after the base logic. The nested event subscriber turns
 * breaking a dullbloom block into an immediate target, teleport and shortened teleport timer for
 * every zealot nearby. Three tick counters are saved and restored so these timers survive reloads.
 */
package net.mcreator.thedulling.entity;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.core.BlockPos;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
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

public class BloomingZealotEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.defineId(BloomingZealotEntity.class, EntityDataSerializers.BOOLEAN);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(BloomingZealotEntity.class, EntityDataSerializers.STRING);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(BloomingZealotEntity.class, EntityDataSerializers.STRING);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	public String animationprocedure = "empty";

	// --- Combat & behavior tuning ---
	private static final int COMBAT_TELEPORT_COOLDOWN = 100; // 5s between teleports while chasing
	/**
	 * Counts down server ticks while a live target exists and is reset to the full cooldown
	 * whenever the target is lost, so every chase starts with a full wait.
	 */
	private int combatTeleportTicks = COMBAT_TELEPORT_COOLDOWN;

	// Pickaxe sniff
	private static final int PICKAXE_SCAN_PERIOD = 80; // 4s
	/**
	 * Countdown to the next pickaxe scan; after each scan it restarts at 80 to 89 ticks.
	 */
	private int pickaxeScanTicks = 0;

	// Cloud lifespan tuning
	private static final int CLOUD_DURATION_TICKS = 150; // 7.5s total
	private static final float CLOUD_START_RADIUS = 2.2F;
	private static final float CLOUD_END_RADIUS = 0.4F;

	// Out-of-combat garden ticks
	private static final int GARDEN_CHECK_PERIOD_MIN = 100; // (5s)
	private static final int GARDEN_CHECK_PERIOD_RANDOM = 80; // (4s)
	/**
	 * Countdown to the next planting attempt, used only while the mob has no live target.
	 */
	private int gardenTicker = 0;

	private static final double PICKAXE_HATE_RADIUS = 8.0; // 8 blocks
	private static final double MAX_SAFE_HORIZONTAL_DELTA = 2.0;
	private static final double MAX_SAFE_VERTICAL_DELTA = 2.0;
	private static final double PANIC_DELTA_LIMIT = 16.0;

	private boolean swinging;
	/**
	 * Game time at which the current attack swing was first seen; the attack animation treats the
	 * swing as over five game ticks later.
	 */
	private long lastSwing;

	// Safe-teleport search
	private static final int TELEPORT_RADIUS = 4;
	/**
	 * Number of random positions tried per teleport before giving up, each within TELEPORT_RADIUS
	 * blocks horizontally of the target.
	 */
	private static final int TELEPORT_TRIES = 18;

	@SuppressWarnings("deprecation")
	public BloomingZealotEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.BLOOMING_ZEALOT.get(), world);
	}

	public BloomingZealotEntity(EntityType<BloomingZealotEntity> type, Level world) {
		super(type, world);
		xpReward = 100;
		setNoAi(false);
		// Lets the mob walk up ledges as tall as 3.6 blocks without jumping.
		setMaxUpStep(3.6F);
		// desync first ticks
		pickaxeScanTicks = this.random.nextInt(PICKAXE_SCAN_PERIOD);
		gardenTicker = this.random.nextInt(GARDEN_CHECK_PERIOD_MIN);
	}

	@Override
	protected void defineSynchedData() {
		super.defineSynchedData();
		this.entityData.define(SHOOT, false);
		this.entityData.define(ANIMATION, "undefined");
		this.entityData.define(TEXTURE, "zealot1");
	}

	public void setTexture(String texture) {
		this.entityData.set(TEXTURE, texture);
	}

	public String getTexture() {
		return this.entityData.get(TEXTURE);
	}

	public Packet<ClientGamePacketListener> getAddEntityPacket() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Priority 1 makes melee pursuit win over strolling and looking around; the overridden
		// reach is squared, so 9.0 allows hits from 3 blocks away.
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected double getAttackReachSqr(LivingEntity entity) {
				return 9.0;
			}
		});
		this.goalSelector.addGoal(2, new RandomStrollGoal(this, 1.0));
		// Retaliates against whatever hurt it and alerts other mobs of the same kind to that
		// attacker.
		this.targetSelector.addGoal(3, new HurtByTargetGoal(this).setAlertOthers());
		this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
		this.goalSelector.addGoal(5, new FloatGoal(this));
	}

	@Override
	public MobType getMobType() {
		return MobType.UNDEFINED;
	}

	@Override
	public SoundEvent getAmbientSound() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullmoan"));
	}

	@Override
	public void playStepSound(BlockPos pos, BlockState blockIn) {
		this.playSound(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullstomp")), 0.15F, 1);
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullhit"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:dullcrumble"));
	}

	@Override
	public boolean canBeAffected(MobEffectInstance effect) {
		// Refuses every harmful effect, including the poison from its own cloud and the nausea it
		// inflicts on others.
		if (effect.getEffect().getCategory() == MobEffectCategory.HARMFUL)
			return false;
		return super.canBeAffected(effect);
	}

	@Override
	public boolean doHurtTarget(Entity victim) {
		boolean res = super.doHurtTarget(victim);
		// Extra effects apply only on the server and only when the base attack landed on a living
		// entity.
		if (res && victim instanceof LivingEntity le && !this.level().isClientSide) {
			if (this.random.nextBoolean()) {
				// Half the successful hits give 160 ticks (8 seconds) of nausea at the lowest
				// level.
				le.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 160, 0));
			}
			this.level().playSound(null, this.blockPosition(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("minecraft:block.azalea.break")), SoundSource.HOSTILE, 0.6F, 1.1F);
		}
		return res;
	}

	@Override
	public void aiStep() {
		// Clamping both before and after the base step catches bad motion carried in from the last
		// tick and any produced by the base movement itself.
		if (!this.level().isClientSide)
			clampUnsafeVelocity();

		super.aiStep();

		if (!this.level().isClientSide) {
			clampUnsafeVelocity();

			// The pickaxe scan runs first so a target it sets or clears is already in place when
			// the chase or planting logic reads it.
			tickPickaxeHatred();
			tickCombatOrGardening();
		}
	}

	private void tickPickaxeHatred() {
		// Pre-decrement: a counter of 1 or less scans on this tick, so a loaded value of 1 scans
		// at once.
		if (--pickaxeScanTicks > 0)
			return;
		pickaxeScanTicks = PICKAXE_SCAN_PERIOD + this.random.nextInt(10);

		// A pickaxe carrier within 8 blocks always replaces the current target, even one that hurt
		// the mob.
		Player special = findNearbyPickaxeCarrier();
		if (special != null) {
			this.setTarget(special);
			return;
		}
		LivingEntity cur = this.getTarget();
		if (cur instanceof Player p) {
			// A player target is dropped only when all three hold: farther than 8 blocks, no
			// blooming pickaxe in hands or inventory, and no recorded last attacker.
			if (!isWithinPickaxeHate(p) && !hasBloomingPickaxe(p) && this.getLastHurtByMob() == null) {
				this.setTarget(null);
			}
		}
	}

	// -------- Teleport + Cloud when chasing ----------
	private void tickCombatOrGardening() {
		LivingEntity target = this.getTarget();
		if (target != null && target.isAlive()) {
			// Post-decrement: starting from 100 the check first passes when the counter reads 0,
			// so the first teleport comes after 101 chase ticks.
			if (combatTeleportTicks-- <= 0) {
				teleportNearTargetWithCloud(target);
				combatTeleportTicks = COMBAT_TELEPORT_COOLDOWN;
			}
			return;
		}

		combatTeleportTicks = COMBAT_TELEPORT_COOLDOWN;
		if (--gardenTicker <= 0) {
			// Each planting attempt is followed by a wait of 100 to 179 ticks.
			gardenTicker = GARDEN_CHECK_PERIOD_MIN + this.random.nextInt(GARDEN_CHECK_PERIOD_RANDOM);
			tryPlaceGardenPlants();
		}
	}

	@Override
	public void tick() {
		if (!this.level().isClientSide)
			clampUnsafeVelocity();
		super.tick();
		if (!this.level().isClientSide)
			clampUnsafeVelocity();
	}

	@Override
	public void travel(Vec3 travelVector) {
		if (!this.level().isClientSide)
			clampUnsafeVelocity();
		super.travel(travelVector);
		if (!this.level().isClientSide)
			clampUnsafeVelocity();
	}

	@Override
	public void setDeltaMovement(Vec3 vec) {
		// Every velocity assignment, from this class or from outside code, passes through
		// sanitizeDelta; the private helpers call super directly when the value is already known
		// to be safe.
		super.setDeltaMovement(sanitizeDelta(vec));
	}

	@Override
	public void setDeltaMovement(double x, double y, double z) {
		super.setDeltaMovement(sanitizeDelta(new Vec3(x, y, z)));
	}

	/**
	 * Rejects null, NaN or infinite components and any component beyond 16 by returning zero, and
	 * otherwise clamps each axis to within 2. For example (3, 0.5, -1) becomes (2, 0.5, -1), while
	 * (3, 0.5, -20) is zeroed and logged.
	 */
	private Vec3 sanitizeDelta(Vec3 v) {
		if (v == null)
			return Vec3.ZERO;
		if (!Double.isFinite(v.x) || !Double.isFinite(v.y) || !Double.isFinite(v.z)) {
			return Vec3.ZERO;
		}
		if (Math.abs(v.x) > PANIC_DELTA_LIMIT || Math.abs(v.y) > PANIC_DELTA_LIMIT || Math.abs(v.z) > PANIC_DELTA_LIMIT) {
			System.err.println("[BloomingZealotVelocityGuard] Reset impossible velocity for " + this.getUUID() + " pos=(" + this.getX() + ", " + this.getY() + ", " + this.getZ() + ") delta=" + v + " effects=" + this.getActiveEffects());
			return Vec3.ZERO;
		}

		double x = Mth.clamp(v.x, -MAX_SAFE_HORIZONTAL_DELTA, MAX_SAFE_HORIZONTAL_DELTA);
		double y = Mth.clamp(v.y, -MAX_SAFE_VERTICAL_DELTA, MAX_SAFE_VERTICAL_DELTA);
		double z = Mth.clamp(v.z, -MAX_SAFE_HORIZONTAL_DELTA, MAX_SAFE_HORIZONTAL_DELTA);
		if (x == v.x && y == v.y && z == v.z) {
			// Returning the same instance when nothing changed lets clampUnsafeVelocity's equality
			// test skip the write and the resync.
			return v;
		}
		return new Vec3(x, y, z);
	}

	private void clampUnsafeVelocity() {
		Vec3 old = this.getDeltaMovement();
		Vec3 fixed = sanitizeDelta(old);
		if (!fixed.equals(old)) {
			super.setDeltaMovement(fixed);
			// Clearing the fall distance keeps a clamped or zeroed fall from landing with damage
			// built up at the old speed; hurtMarked makes the server resend the entity's motion to
			// clients.
			this.fallDistance = 0;
			this.hurtMarked = true;
		}
	}

	/**
	 * Zeroes motion, fall distance and the current path so the mob does not keep walking toward a
	 * route planned from its old position.
	 */
	private void resetMotionAfterTeleport() {
		super.setDeltaMovement(Vec3.ZERO);
		this.fallDistance = 0;
		this.getNavigation().stop();
		this.hurtMarked = true;
	}

	// ---- Safe teleport near a position ----
	private void teleportNearTargetWithCloud(LivingEntity target) {
		if (target == null || !target.isAlive())
			return;
		if (!this.level().isClientSide) {
			clampUnsafeVelocity();
			// The cloud is left at the old position before any destination is searched for, so it
			// appears even when no teleport follows.
			spawnPoisonCloud(this.position());
		}

		// The search is centred on the target's block, with the target's Y as the base height.
		BlockPos dest = findStandableNear(target.blockPosition(), TELEPORT_RADIUS, TELEPORT_TRIES, target.blockPosition().getY());
		if (dest != null && safeTeleportTo(dest)) {
			resetMotionAfterTeleport();
			if (this.level() instanceof ServerLevel s)
				s.levelEvent(2003, dest, 0);
		}
	}

	private void spawnPoisonCloud(Vec3 at) {
		AreaEffectCloud cloud = new AreaEffectCloud(this.level(), at.x, at.y, at.z);
		cloud.setOwner(this);
		cloud.setDuration(CLOUD_DURATION_TICKS);
		cloud.setWaitTime(0);
		cloud.setRadius(CLOUD_START_RADIUS);
		// Shrinking by 0.012 per tick over 150 ticks takes the radius from 2.2 to 0.4, the value
		// of CLOUD_END_RADIUS.
		cloud.setRadiusPerTick(-0.012F);
		// Anyone in the cloud receives 100 ticks of poison at the lowest level.
		cloud.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
		this.level().addFreshEntity(cloud);
	}

	private BlockPos findStandableNear(BlockPos center, int radius, int attempts, int targetY) {
		// Client-side calls get null, so the teleport is skipped there.
		if (!(this.level() instanceof ServerLevel s))
			return null;
		RandomSource r = this.getRandom();
		final int minY = this.level().getMinBuildHeight() + 2;
		final int maxY = this.level().getMaxBuildHeight() - 6;
		// Heights stay between two above the world floor and six below the build limit, so the
		// feet block, the four clear blocks above it and the block below all stay inside the
		// world.
		int baseY = Mth.clamp(targetY, minY, maxY);

		for (int i = 0; i < attempts; i++) {
			int dx = center.getX() + Mth.nextInt(r, -radius, radius);
			int dz = center.getZ() + Mth.nextInt(r, -radius, radius);
			// For a target at Y 70 the candidate feet height ranges from 64 to 76 before the world
			// limits are applied.
			int y = Mth.clamp(baseY + Mth.nextInt(r, -6, 6), minY, maxY);

			BlockPos feet = new BlockPos(dx, y, dz);
			// Unloaded chunks are skipped so the search never loads or generates terrain.
			if (!s.hasChunkAt(feet))
				continue;
			if (!isGroundSolid(feet.below()))
				continue;
			if (!hasClearance(feet, 4))
				continue;

			EntityDimensions dims = this.getDimensions(Pose.STANDING);
			// The box is centred on the block, the same spot safeTeleportTo moves to, so a
			// candidate accepted here passes the same collision test there.
			AABB box = dims.makeBoundingBox(dx + 0.5, y, dz + 0.5);
			if (!s.noCollision(this, box))
				continue;

			return feet;
		}
		// After 18 failed candidates no position is returned and the caller skips the teleport.
		return null;
	}

	private boolean safeTeleportTo(BlockPos feet) {
		if (!(this.level() instanceof ServerLevel s))
			return false;
		// Repeats every check from findStandableNear so the method only moves the mob to a
		// position that passes them at the moment of the move.
		if (!s.hasChunkAt(feet))
			return false;
		if (!isGroundSolid(feet.below()))
			return false;
		if (!hasClearance(feet, 4))
			return false;

		EntityDimensions dims = this.getDimensions(Pose.STANDING);
		AABB box = dims.makeBoundingBox(feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5);
		if (!s.noCollision(this, box))
			return false;

		this.moveTo(feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5);
		resetMotionAfterTeleport();
		return true;
	}

	private boolean isGroundSolid(BlockPos pos) {
		return this.level().getBlockState(pos).isSolid();
	}

	private boolean hasClearance(BlockPos feet, int height) {
		for (int i = 0; i < height; i++) {
			BlockPos p = feet.above(i);
			// Uses collision shapes rather than air checks, so passable blocks such as plants
			// count as clear; the loop checks the feet block and the three above it.
			if (!this.level().getBlockState(p).getCollisionShape(this.level(), p).isEmpty())
				return false;
		}
		return true;
	}

	private void tryPlaceGardenPlants() {
		int radius = 4;
		BlockPos origin = this.blockPosition();
		int minWorldY = this.level().getMinBuildHeight();
		int maxWorldY = this.level().getMaxBuildHeight() - 1;
		// Candidate soil heights span 3 blocks below to 3 above the mob, limited to the world's
		// height range.
		int minY = Mth.clamp(origin.getY() - 3, minWorldY, maxWorldY);
		int maxY = Mth.clamp(origin.getY() + 3, minWorldY, maxWorldY);

		// Up to 12 random spots in a 9 by 9 square around the mob are tried, and the loop stops
		// after the first placement.
		for (int tries = 0; tries < 12; tries++) {
			int dx = origin.getX() + this.random.nextInt(radius * 2 + 1) - radius;
			int dz = origin.getZ() + this.random.nextInt(radius * 2 + 1) - radius;
			int y = Mth.nextInt(this.random, minY, maxY);

			BlockPos soil = new BlockPos(dx, y, dz);
			BlockPos plantPos = soil.above();

			// The space above the soil must be empty before the soil block is even read.
			if (!this.level().isEmptyBlock(plantPos))
				continue;
			BlockState soilState = this.level().getBlockState(soil);
			if (soilState.getBlock() != ThedullingModBlocks.SWARDSTONE.get())
				continue;

			if (this.random.nextBoolean()) {
				// Flag 3 both notifies neighbours and sends the change to clients; the two plants
				// are chosen with equal chance.
				this.level().setBlock(plantPos, ThedullingModBlocks.DULLSWARD.get().defaultBlockState(), 3);
			} else {
				this.level().setBlock(plantPos, ThedullingModBlocks.SWARDBULB.get().defaultBlockState(), 3);
			}
			break;
		}
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Drowning damage is ignored completely, so the mob can stay underwater.
		if (source.is(DamageTypes.DROWN))
			return false;
		return super.hurt(source, amount);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putString("Texture", this.getTexture());
		compound.putInt("CombatTp", this.combatTeleportTicks);
		compound.putInt("PickaxeScanTicks", this.pickaxeScanTicks);
		compound.putInt("GardenTicker", this.gardenTicker);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		if (compound.contains("Texture"))
			this.setTexture(compound.getString("Texture"));
		if (compound.contains("CombatTp"))
			this.combatTeleportTicks = compound.getInt("CombatTp");
		if (compound.contains("PickaxeScanTicks"))
			this.pickaxeScanTicks = Math.max(1, compound.getInt("PickaxeScanTicks"));
		if (compound.contains("GardenTicker"))
			this.gardenTicker = Math.max(1, compound.getInt("GardenTicker"));
		// Motion from the save is read before this method runs, so an out-of-range stored velocity
		// is clamped here, before the first tick.
		clampUnsafeVelocity();
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		return super.getDimensions(pose).scale(1f);
	}

	public static void init() {
		// Spawns on the ground surface ignoring leaves, only away from peaceful difficulty, only
		// where it is dark enough for monsters, and only where the standard mob rules allow.
		SpawnPlacements.register(ThedullingModEntities.BLOOMING_ZEALOT.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> (world.getDifficulty() != Difficulty.PEACEFUL && Monster.isDarkEnoughToSpawn(world, pos, random) && Mob.checkMobSpawnRules(entityType, world, reason, pos, random)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.30);
		builder = builder.add(Attributes.MAX_HEALTH, 140.0);
		builder = builder.add(Attributes.ARMOR, 9.0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 11.0);
		builder = builder.add(Attributes.FOLLOW_RANGE, 32.0);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 5.0);
		builder = builder.add(Attributes.ATTACK_KNOCKBACK, 10.0);
		return builder;
	}

	// --- Animations ---
	private PlayState movementPredicate(AnimationState event) {
		if (animationprocedure.equals("empty")) {
			// Idle plays only when the mob is still and the limb swing is between -0.15 and 0.15;
			// otherwise walk loops.
			if (!(event.isMoving()) && (event.getLimbSwingAmount() > -0.15f) && (event.getLimbSwingAmount() < 0.15f)) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		}
		// While a named procedure animation is set, this controller stops so the procedure
		// controller can drive the model.
		return PlayState.STOP;
	}

	private PlayState attackingPredicate(AnimationState event) {
		// The swing flag latches when the attack animation progress first turns positive and
		// clears five game ticks later, so one swing starts the attack clip once.
		if (this.getAttackAnim(event.getPartialTick()) > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = level().getGameTime();
		}
		if (this.swinging && this.lastSwing + 5L <= level().getGameTime()) {
			this.swinging = false;
		}
		// The attack clip restarts only after the previous one has stopped, so overlapping swings
		// do not cut it short.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	/**
	 * Name of the procedure animation seen on the last evaluation; a change of name forces the
	 * controller to restart from the beginning.
	 */
	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Plays the named one-shot animation when the name changes or when the controller has
		// stopped with a name still set.
		if ((!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) || (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				// Once the one-shot has finished, the name returns to "empty", which hands control
				// back to the movement controller.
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

	@Override
	protected void tickDeath() {
		++this.deathTime;
		// Removal and experience drop happen once, on the twentieth death tick, one second after
		// death.
		if (this.deathTime == 20) {
			this.remove(BloomingZealotEntity.RemovalReason.KILLED);
			this.dropExperience();
		}
	}

	public String getSyncedAnimation() {
		return this.entityData.get(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.entityData.set(ANIMATION, animation);
	}

	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 4, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	// ===== Pickaxe sniff helpers =====
	private Player findNearbyPickaxeCarrier() {
		double radiusSqr = PICKAXE_HATE_RADIUS * PICKAXE_HATE_RADIUS;
		// Returns the first qualifying player in the level's player list rather than the nearest;
		// dead players and spectators never qualify.
		for (Player p : this.level().players()) {
			if (!p.isAlive() || p.isSpectator())
				continue;
			if (p.distanceToSqr(this) > radiusSqr)
				continue;
			if (hasBloomingPickaxe(p))
				return p;
		}
		return null;
	}

	private boolean isWithinPickaxeHate(Player p) {
		return p.distanceToSqr(this) <= (PICKAXE_HATE_RADIUS * PICKAXE_HATE_RADIUS);
	}

	/**
	 * Checks the main hand, then the off hand, then the main inventory list, returning true on the
	 * first blooming pickaxe found.
	 */
	private static boolean hasBloomingPickaxe(Player p) {
		if (p == null)
			return false;
		var main = p.getMainHandItem();
		var off = p.getOffhandItem();
		if (!main.isEmpty() && main.is(ThedullingModItems.BLOOMING_PICKAXE.get()))
			return true;
		if (!off.isEmpty() && off.is(ThedullingModItems.BLOOMING_PICKAXE.get()))
			return true;
		for (var st : p.getInventory().items) {
			if (!st.isEmpty() && st.is(ThedullingModItems.BLOOMING_PICKAXE.get()))
				return true;
		}
		return false;
	}

	// === Global event hook: punish players breaking dullbloom ===
	@Mod.EventBusSubscriber(modid = "thedulling")
	public static class ZealotEvents {
		@SubscribeEvent
		public static void onBlockBroken(BlockEvent.BreakEvent e) {
			// Only server levels and only dullbloom blocks are handled; every other break is
			// ignored.
			if (!(e.getLevel() instanceof ServerLevel s))
				return;
			if (e.getState().getBlock() != ThedullingModBlocks.DULLBLOOM.get())
				return;

			Player breaker = e.getPlayer();
			if (breaker == null)
				return;

			// Breaking with the blooming pickaxe in the main hand is allowed
			var main = breaker.getMainHandItem();
			// Only the main hand is checked here, so a pickaxe carried in the off hand or the
			// inventory does not excuse the break.
			if (!main.isEmpty() && main.is(ThedullingModItems.BLOOMING_PICKAXE.get()))
				return;

			// Aggro and strike nearby zealots
			BlockPos pos = e.getPos();
			// Inflating the block's box by 32 in every direction gathers zealots up to 32 blocks
			// away on each axis.
			List<BloomingZealotEntity> zealots = s.getEntitiesOfClass(BloomingZealotEntity.class, new AABB(pos).inflate(32.0));

			for (BloomingZealotEntity z : zealots) {
				if (!z.isAlive())
					continue;
				z.clampUnsafeVelocity();
				z.setTarget(breaker);
				// Each zealot immediately leaves a cloud and tries to teleport next to the
				// breaker, regardless of its own timer.
				z.teleportNearTargetWithCloud(breaker);
				z.resetMotionAfterTeleport();
				// With the post-decrement check, 60 brings the next chase teleport after 61 ticks
				// instead of 101.
				z.combatTeleportTicks = 60; // chain teleports shortly
			}
		}
	}
}
