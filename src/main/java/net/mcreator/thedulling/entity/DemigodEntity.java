/*
 * Defines the Demigod boss, a GeckoLib mob whose one-shot animations are driven by a synced
 * ANIMATION string that procedures write through setAnimation. On each tick in which the level's
 * f_46443_ flag is clear, m_6075_ counts down slamLockTicks and then passes this entity to
 * DemigodBossAttackDirectorProcedure. The lock is started, and the dg_melee_active persistent flag
 * is set, by m_7327_ on a landed hit. The "procedure" controller compares the synced string with
 * animationprocedure and uses the animationResent flag from m_7350_ to decide when to restart a
 * clip.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.DemigodBossAttackDirectorProcedure;
import net.mcreator.thedulling.procedures.DemigoddeathProcedure;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Demigod boss: its attack director (DemigodBossAttackDirectorProcedure) runs every tick; a landed melee hit slam-locks it
 * for 20 ticks, during which the director starts no attack. Plays "death" when it dies.
 */
public class DemigodEntity extends Monster implements GeoEntity {
	/**
	 * Shared through entity data, so every reader of getSyncedAnimation sees the same name. The
	 * value "undefined" is the sentinel that stops the procedure controller.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(DemigodEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Name of the clip the procedure controller last started. It starts as "empty" so that the
	 * first real name differs and plays.
	 */
	public String animationprocedure = "empty";
	/**
	 * Slam-lock countdown: set to 20 by a landed hit, lowered by one per server pass of m_6075_,
	 * and read through isSlamLocked.
	 */
	private int slamLockTicks;
	/**
	 * Set whenever ANIMATION data arrives, even if the value is unchanged; procedurePredicate
	 * consumes it to replay a finished clip.
	 */
	private boolean animationResent;

	public DemigodEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.DEMIGOD.get(), world);
	}

	public DemigodEntity(EntityType<DemigodEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 500;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Registers ANIMATION with "undefined" as its start value, so the procedure controller
		// stays stopped until something calls setAnimation.
		this.f_19804_.m_135372_(ANIMATION, "undefined");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// FloatGoal at 0 outranks everything, then melee at 1, stroll at 5 and look at 6. It
		// targets its last attacker first, otherwise the nearest Player.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		// The superclass handling runs first; only the ANIMATION key raises the resend flag.
		super.m_7350_(key);
		if (ANIMATION.equals(key))
			this.animationResent = true;
	}

	public boolean isSlamLocked() {
		return this.slamLockTicks > 0;
	}

	@Override
	public boolean m_7327_(Entity target) {
		// Only a hit the superclass reports as landed starts the 20-tick lock and sets
		// dg_melee_active. A miss changes neither, and this class never clears that flag.
		boolean hit = super.m_7327_(target);
		if (hit) {
			this.slamLockTicks = 20;
			this.getPersistentData().m_128379_("dg_melee_active", true);
		}
		return hit;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// With the level's f_46443_ flag set, neither the countdown nor the director runs.
		if (this.m_9236_().f_46443_)
			return;
		// The countdown runs before the director, so the director already sees this tick's reduced
		// value; it stops at 0 and never goes negative.
		if (this.slamLockTicks > 0)
			this.slamLockTicks--;
		DemigodBossAttackDirectorProcedure.execute(this);
	}

	@Override
	public void m_6667_(DamageSource source) {
		// The death procedure runs before the superclass death handling, the reverse of the order
		// DullHealerEntity uses.
		DemigoddeathProcedure.execute(this);
		super.m_6667_(source);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Base attribute values chained onto the Mob defaults; the builder is returned unbuilt for
		// registration.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.28).m_22268_(Attributes.f_22276_, 600).m_22268_(Attributes.f_22284_, 10).m_22268_(Attributes.f_22281_, 12).m_22268_(Attributes.f_22277_, 64).m_22268_(Attributes.f_22278_, 1.0);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers run at once with 4-tick transitions: "movement" loops walk or idle, and
		// "procedure" plays the one-shot clips requested through ANIMATION.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	private PlayState movementPredicate(AnimationState<DemigodEntity> event) {
		return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "walk" : "idle"));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/** Plays each new animation a procedure sets (setAnimation) once. */
	private PlayState procedurePredicate(AnimationState<DemigodEntity> event) {
		// A new name differs from animationprocedure, so the clip restarts and plays once. A
		// repeat of the same name only restarts if a resend arrived and the last run has STOPPED;
		// a resend that lands while the clip is still playing is consumed and has no effect.
		String anim = this.getSyncedAnimation();
		if (anim.equals("undefined"))
			return PlayState.STOP;
		// Read and clear in one step, so one resend causes at most one restart.
		boolean resent = this.animationResent;
		this.animationResent = false;
		if (!anim.equals(this.animationprocedure) || (resent && event.getController().getAnimationState() == AnimationController.State.STOPPED)) {
			this.animationprocedure = anim;
			// The reset comes before setAnimation, so even a name equal to the previous clip plays
			// again from its start.
			event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(anim));
		}
		return event.getController().getAnimationState() == AnimationController.State.STOPPED ? PlayState.STOP : PlayState.CONTINUE;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		// Writing an unchanged value would not count as a change, so a repeated name first passes
		// through "undefined". The final value matches the old one, and the resend flag set in
		// m_7350_ is what lets procedurePredicate replay it.
		if (animation.equals(this.getSyncedAnimation()))
			this.f_19804_.m_135381_(ANIMATION, "undefined");
		this.f_19804_.m_135381_(ANIMATION, animation);
	}
}
