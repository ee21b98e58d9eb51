/*
 * Holds the state that the portal and escape goals drive through its public methods. shrinkTicks
 * and portalsDisabledTicks are countdowns that only grow by taking the larger value, and
 * escapeRecovering gates both target goals. Each server tick counts them down and moves the scale
 * by SCALE_STEP toward 0.5 or 1.0. The scale is written to DATA_PORTAL_SCALE, and m_7350_ copies
 * each change back into portalScale and calls m_6210_, so m_6972_ returns scaled dimensions.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.MissionaryPortalTacticsGoal;
import net.mcreator.thedulling.MissionaryRangedAttackGoal;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.DullMissionaryEntityDiesProcedure;
import net.mcreator.thedulling.procedures.DullMissionaryOnEntityTickUpdateProcedure;
import net.mcreator.thedulling.procedures.DullMissionaryThisEntityKillsAnotherOneProcedure;
import net.mcreator.thedulling.world.MissionaryProgressData;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The Missionary: casts dimensional energy from 4 to 8 blocks (MissionaryRangedAttackGoal) and uses
 * portal tactics (MissionaryPortalTacticsGoal): it shrinks to half size to pass corridor portals,
 * and after an escape it recovers, targeting no one, until it is back to three quarters of its
 * health. Dying leaves a Dullnode; a kill heals it, lays dullstone under it and adds a missionary
 * point (MissionaryProgressData), which can spawn a Probe and get it promoted to a Prophet.
 */
public class MissionaryEntity extends Monster {
	private static final float SMALL_SCALE = 0.5F;
	private static final float SCALE_STEP = 0.05F;
	private static final EntityDataAccessor<Float> DATA_PORTAL_SCALE = SynchedEntityData.m_135353_(MissionaryEntity.class, EntityDataSerializers.f_135029_);
	/**
	 * A local copy of DATA_PORTAL_SCALE read by m_6972_. Change it through the synced value, or
	 * the copy and the size will disagree.
	 */
	private float portalScale = 1.0F;
	private int shrinkTicks;
	private int portalsDisabledTicks;
	private boolean escapeRecovering;

	public MissionaryEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.MISSIONARY.get(), world);
	}

	public MissionaryEntity(EntityType<MissionaryEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 20;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Wrapped so the portal goal cannot start while portalsDisabledTicks is above zero,
		// whatever MissionaryPortalTacticsGoal itself decides.
		this.f_21345_.m_25352_(1, new MissionaryPortalTacticsGoal(this) {
			@Override
			public boolean m_8036_() {
				return MissionaryEntity.this.portalsDisabledTicks <= 0 && super.m_8036_();
			}
		});
		this.f_21345_.m_25352_(2, new MissionaryRangedAttackGoal(this, 1.0D));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		// Both target goals are wrapped the same way. While escapeRecovering is set no new target
		// is chosen, and the tick clears any current one.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return !MissionaryEntity.this.escapeRecovering && super.m_8036_();
			}
		});
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true) {
			@Override
			public boolean m_8036_() {
				return !MissionaryEntity.this.escapeRecovering && super.m_8036_();
			}
		});
	}

	public void requestMissionaryPortalShrink(int ticks) {
		// Taking the maximum means a shorter request never cuts a running shrink short: asking for
		// 10 with 30 left keeps 30.
		this.shrinkTicks = Math.max(this.shrinkTicks, ticks);
	}

	public void stopMissionaryPortalShrink() {
		this.shrinkTicks = 0;
	}

	public boolean isMissionaryPortalSmallEnough() {
		// The 1.0E-4 margin lets a float sum that lands just above 0.5 after repeated 0.05 steps
		// still count as small.
		return this.portalScale <= SMALL_SCALE + 1.0E-4F;
	}

	public boolean isMissionaryFullSizeAgain() {
		return this.portalScale >= 1.0F - 1.0E-4F;
	}

	public void setMissionaryEscapeRecovering(boolean recovering) {
		this.escapeRecovering = recovering;
	}

	public void disableMissionaryPortalsTemporarily(int ticks) {
		this.portalsDisabledTicks = Math.max(this.portalsDisabledTicks, ticks);
	}

	public void spawnMissionaryHealingPylon() {
		if (!(this.m_9236_() instanceof ServerLevel level))
			return;
		// If m_20615_ yields null, no pylon appears and the caller is not told.
		Mob pylon = ThedullingModEntities.HEALING_PYLON.get().m_20615_(level);
		if (pylon != null) {
			pylon.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0F);
			level.m_7967_(pylon);
		}
	}

	/** Replaces this Missionary with a Prophet at the same place; false if none could be made. */
	public boolean transformIntoProphet() {
		// Works only on a ServerLevel while m_6084_ holds; either failure returns false with
		// nothing spawned.
		if (!(this.m_9236_() instanceof ServerLevel level) || !this.m_6084_())
			return false;
		Mob prophet = ThedullingModEntities.PROPHET.get().m_20615_(level);
		if (prophet == null)
			return false;
		prophet.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
		// The Prophet gets its spawn setup as a CONVERSION with no group data or tag, and is added
		// to the level before this Missionary is removed.
		prophet.m_6518_(level, level.m_6436_(this.m_20183_()), MobSpawnType.CONVERSION, null, null);
		level.m_7967_(prophet);
		this.m_146870_();
		return true;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_PORTAL_SCALE, 1.0F);
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		if (DATA_PORTAL_SCALE.equals(key)) {
			this.portalScale = this.f_19804_.m_135370_(DATA_PORTAL_SCALE);
			this.m_6210_();
		}
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(this.portalScale);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		DullMissionaryOnEntityTickUpdateProcedure.execute();
		if (this.m_9236_().f_46443_)
			return;
		if (this.portalsDisabledTicks > 0)
			this.portalsDisabledTicks--;
		// Each tick either shrinks or grows, never both. From 1.0 it takes about ten steps to
		// reach 0.5, and the same to grow back once shrinkTicks reaches zero, clamped at both
		// ends.
		float scale = this.shrinkTicks > 0 ? Math.max(SMALL_SCALE, this.portalScale - SCALE_STEP) : Math.min(1.0F, this.portalScale + SCALE_STEP);
		if (this.shrinkTicks > 0)
			this.shrinkTicks--;
		// Skips the write when the scale is unchanged, so a Missionary resting at 1.0 or 0.5
		// causes no data update.
		if (scale != this.portalScale) {
			this.f_19804_.m_135381_(DATA_PORTAL_SCALE, scale);
		}
		if (this.escapeRecovering) {
			// Needed because the wrapped target goals only block new choices; a target already
			// held would otherwise stay.
			this.m_6710_(null);
			// Heals 1.0 whenever f_19797_ is a multiple of 20. For example, if m_21233_ gives 40,
			// recovery lasts until m_21223_ reaches 30.
			if (this.f_19797_ % 20 == 0)
				this.m_5634_(1.0F);
			if (this.m_21223_() >= this.m_21233_() * 0.75F)
				this.escapeRecovering = false;
		}
	}

	@Override
	public void m_6667_(DamageSource source) {
		super.m_6667_(source);
		DullMissionaryEntityDiesProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
	}

	@Override
	public void m_5993_(Entity entity, int score, DamageSource damageSource) {
		super.m_5993_(entity, score, damageSource);
		// The progress point is added after the kill procedure and only on a ServerLevel;
		// MissionaryProgressData is fetched on every kill.
		DullMissionaryThisEntityKillsAnotherOneProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		if (this.m_9236_() instanceof ServerLevel level)
			MissionaryProgressData.get(level).addPointAndMaybeSpawn(level, this);
	}

	/**
	 * Empty: unlike LegatusEntity, MockeryEntity and MycofexEntity, no spawn placement is
	 * registered here.
	 */
	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22284_, 4).m_22268_(Attributes.f_22281_, 4).m_22268_(Attributes.f_22277_, 32);
	}
}
