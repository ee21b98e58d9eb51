/*
 * A GeckoLib-animated hostile mob that adds a leap attack to the usual melee goals. On each update
 * where the level check passes, it first resolves a pending landing and then decides whether to
 * launch a new leap. A leap needs an expired cooldown, a live target and a grounded titan. The
 * leap calls LeapandslamProcedure, sets a velocity toward the target and marks leaping. The
 * landing branch clears the synced animation and damages everything nearby. Animation uses a
 * walk/idle loop plus a one-shot controller fed by the synced ANIMATION string.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.LeapandslamProcedure;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.phys.Vec3;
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
 * Shattered Titan: leaps at a target 4 to 12 blocks away (every 100 ticks) with its "leapandslamattack"
 * animation; landing hurts the living entities within 3 blocks.
 */
public class ShatteredTitanEntity extends Monster implements GeoEntity {
	/**
	 * Synced one-shot animation name, written through setAnimation and read by procedurePredicate;
	 * undefined means none.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(ShatteredTitanEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	public String animationprocedure = "empty";
	/**
	 * Starts at 100, so a fresh titan cannot leap for its first 100 updates; it is reset to 100
	 * only when a leap fires, and it keeps counting below zero while no leap is possible, so the
	 * next valid moment launches at once.
	 */
	private int leapCooldown = 100;
	/**
	 * Set on launch and cleared by the landing branch; kept only in memory, not in NBT.
	 */
	private boolean leaping;

	public ShatteredTitanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.SHATTERED_TITAN.get(), world);
	}

	public ShatteredTitanEntity(EntityType<ShatteredTitanEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 120;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "undefined");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		if (this.m_9236_().f_46443_)
			return;
		// The landing test runs before the launch code, and a launch sets an upward velocity of
		// 0.9, so the titan cannot register a landing on the update it leaps.
		if (this.leaping && this.m_20096_() && this.f_19797_ % 1 == 0 && this.m_20184_().f_82480_ <= 0.0D) {
			this.leaping = false;
			this.setAnimation("undefined");
			// The box query has no distance filter after it, so its corners reach slightly farther
			// than 3 blocks; every live living entity in it except the titan takes damage equal to
			// the attribute value read here, its current target included.
			for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(3.0D), e -> e != this && e.m_6084_()))
				e.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
		}
		LivingEntity target = this.m_5448_();
		// The decrement happens before the other tests, so the cooldown keeps running down even
		// with no target; any failed condition skips launching for this update.
		if (--this.leapCooldown > 0 || target == null || !target.m_6084_() || !this.m_20096_())
			return;
		// Squared distance avoids a square root, and 16 and 144 are 4² and 12². A target 10 blocks
		// away gives 100 and can be leapt at; one 3 blocks away gives 9 and cannot.
		double d = this.m_20280_(target);
		if (d < 16.0D || d > 144.0D)
			return;
		// The cooldown resets only once every launch condition has passed.
		this.leapCooldown = 100;
		LeapandslamProcedure.execute(this);
		Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
		// Horizontal speed is 0.15 of the offset to the target, so a target 10 blocks east gives
		// 1.5 east; vertical speed is a fixed 0.9 whatever the distance.
		this.m_20334_(dir.f_82479_ * 0.15D, 0.9D, dir.f_82481_ * 0.15D);
		this.leaping = true;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 300).m_22268_(Attributes.f_22284_, 12).m_22268_(Attributes.f_22281_, 14).m_22268_(Attributes.f_22277_, 48).m_22268_(Attributes.f_22278_, 1.0);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	private PlayState movementPredicate(AnimationState<ShatteredTitanEntity> event) {
		return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "walk" : "idle"));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/** Plays each new animation a procedure sets (setAnimation) once. */
	private PlayState procedurePredicate(AnimationState<ShatteredTitanEntity> event) {
		String anim = this.getSyncedAnimation();
		// On undefined, the remembered name is reset to empty, so the same animation set again
		// later counts as a change and restarts; a play already running is left to finish.
		if (anim.equals("undefined")) {
			this.animationprocedure = "empty";
			return event.getController().getAnimationState() == AnimationController.State.STOPPED ? PlayState.STOP : PlayState.CONTINUE;
		}
		// A new name is recorded, the controller is reset to the first frame, and the animation is
		// queued to play once.
		if (!anim.equals(this.animationprocedure)) {
			this.animationprocedure = anim;
			event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(anim));
		}
		return event.getController().getAnimationState() == AnimationController.State.STOPPED ? PlayState.STOP : PlayState.CONTINUE;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}
}
