/*
 * Defines the Devastator, a GeckoLib melee mob with a timed ranged shot, and animations driven by
 * a synced ANIMATION string. Procedures run at three points: DevastatorSpawnProcedure after
 * m_6518_, DevastatorJumpProcedure after a landed hit, and DevastatorSpitProcedure just before
 * each DullshotEntity is launched. The shot logic in m_6075_ is gated by spitCooldown, a
 * line-of-sight check and a squared-distance window. The procedure controller uses
 * animationprocedure and animationResent to decide when to restart a clip, and setAnimation forces
 * a repeat name to be re-sent.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.DevastatorJumpProcedure;
import net.mcreator.thedulling.procedures.DevastatorSpawnProcedure;
import net.mcreator.thedulling.procedures.DevastatorSpitProcedure;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.level.ServerLevelAccessor;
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
 * Devastator: plays "spawn" when it spawns, "shockwave" with each landed melee hit, and "spit" when it
 * spits a dullshot at a target 6 to 24 blocks away (every 80 ticks).
 */
public class DevastatorEntity extends Monster implements GeoEntity {
	/**
	 * Shared animation name; "undefined" means no procedure clip and makes procedurePredicate
	 * return STOP.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(DevastatorEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Last clip started by the procedure controller. It starts as "empty" so that the first real
	 * name always differs.
	 */
	public String animationprocedure = "empty";
	/**
	 * Counts only on ticks that reach the decrement. It starts at 80, so a fresh Devastator must
	 * spend 80 such ticks before its first shot.
	 */
	private int spitCooldown = 80;
	/**
	 * Raised by m_7350_ on any ANIMATION update and cleared by procedurePredicate.
	 */
	private boolean animationResent;

	public DevastatorEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.DEVASTATOR.get(), world);
	}

	public DevastatorEntity(EntityType<DevastatorEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 60;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// The "undefined" default keeps the procedure controller stopped until a procedure sets a
		// name.
		this.f_19804_.m_135372_(ANIMATION, "undefined");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// FloatGoal outranks melee (1), stroll (5) and look (6); the target selector prefers its
		// last attacker, then the nearest Player.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		// The superclass runs first; only the ANIMATION key marks a resend.
		super.m_7350_(key);
		if (ANIMATION.equals(key))
			this.animationResent = true;
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData livingdata, CompoundTag tag) {
		// The superclass result is returned unchanged; the spawn procedure runs after the
		// superclass setup and cannot alter it.
		SpawnGroupData retval = super.m_6518_(world, difficulty, reason, livingdata, tag);
		DevastatorSpawnProcedure.execute(this);
		return retval;
	}

	@Override
	public boolean m_7327_(Entity target) {
		// Only a landed hit runs the jump procedure; a miss returns false with no side effect.
		boolean hit = super.m_7327_(target);
		if (hit)
			DevastatorJumpProcedure.execute(this);
		return hit;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		LivingEntity target = this.m_5448_();
		// Short-circuit order matters: the decrement is reached only when the f_46443_ flag is
		// clear and a living target exists, so the cooldown pauses without a target. Starting from
		// 80, the 80th such tick brings it to 0 and lets the check continue.
		if (this.m_9236_().f_46443_ || target == null || !target.m_6084_() || --this.spitCooldown > 0)
			return;
		// The bounds 36 and 576 are 6 and 24 squared, so d is compared as a squared value; a
		// target 5 blocks away gives 25 and is skipped.
		double d = this.m_20280_(target);
		// Returning here leaves spitCooldown at 0 or below, so the range and m_142582_ checks
		// repeat every qualifying tick until a shot fires.
		if (d < 36.0D || d > 576.0D || !this.m_142582_(target))
			return;
		// Reset before firing, so the next shot is at least 80 target-present ticks away.
		this.spitCooldown = 80;
		DevastatorSpitProcedure.execute(this);
		// If m_20615_ returns null, no projectile appears, but the cooldown and spit procedure
		// have already run.
		DullshotEntity p = ThedullingModEntities.DULLSHOT.get().m_20615_(this.m_9236_());
		if (p != null) {
			// The shot starts at the Devastator's x and z, 0.1 below its m_20188_ height.
			p.m_6034_(this.m_20185_(), this.m_20188_() - 0.1D, this.m_20189_());
			p.m_5602_(this);
			// Aims along the raw vector between the two m_20188_ heights; 1.2 and 2.0 pass to
			// m_6686_ unchanged.
			p.m_6686_(target.m_20185_() - this.m_20185_(), target.m_20188_() - this.m_20188_(), target.m_20189_() - this.m_20189_(), 1.2F, 2.0F);
			this.m_9236_().m_7967_(p);
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Attribute defaults for registration, returned as an unbuilt builder.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 150).m_22268_(Attributes.f_22284_, 8).m_22268_(Attributes.f_22281_, 10).m_22268_(Attributes.f_22277_, 40).m_22268_(Attributes.f_22278_, 0.8);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Two 4-tick-transition controllers run side by side: looping walk or idle, and the
		// one-shot procedure clips.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	private PlayState movementPredicate(AnimationState<DevastatorEntity> event) {
		return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "walk" : "idle"));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/** Plays each new animation a procedure sets (setAnimation) once. */
	private PlayState procedurePredicate(AnimationState<DevastatorEntity> event) {
		// A changed name restarts the clip at once. The same name restarts only when a resend
		// coincides with a STOPPED controller, and STOP is returned once the clip ends.
		String anim = this.getSyncedAnimation();
		if (anim.equals("undefined"))
			return PlayState.STOP;
		boolean resent = this.animationResent;
		// Clearing the flag immediately means a resend seen while the clip is still running is
		// dropped.
		this.animationResent = false;
		if (!anim.equals(this.animationprocedure) || (resent && event.getController().getAnimationState() == AnimationController.State.STOPPED)) {
			this.animationprocedure = anim;
			// The reset comes first, so a repeated name replays from its start instead of
			// resuming.
			event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(anim));
		}
		return event.getController().getAnimationState() == AnimationController.State.STOPPED ? PlayState.STOP : PlayState.CONTINUE;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		// A repeated name goes to "undefined" and back, so the final write still reaches watchers
		// and raises animationResent there; a new name is written only once.
		if (animation.equals(this.getSyncedAnimation()))
			this.f_19804_.m_135381_(ANIMATION, "undefined");
		this.f_19804_.m_135381_(ANIMATION, animation);
	}
}
