/*
 * Defines a GeckoLib-animated hostile mob that fights in melee, hunts players, and plays one-shot
 * animations named by a synced string. Any caller of setAnimation writes the ANIMATION entry in
 * f_19804_. On the animating side, procedurePredicate compares that entry with animationprocedure
 * and, on a change, restarts the "procedure" controller for a single play. Meanwhile the
 * "movement" controller loops walk or idle on its own. m_6518_ hands the new entity to
 * ProtectorOnInitialEntitySpawnProcedure after the superclass setup.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.ProtectorOnInitialEntitySpawnProcedure;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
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
 * Protector: plays its "spawn" animation when it spawns.
 */
public class ProtectorEntity extends Monster implements GeoEntity {
	/**
	 * Synced string key for the one-shot animation name, read by getSyncedAnimation and written by
	 * setAnimation.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(ProtectorEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Last name procedurePredicate started; it lives on this instance only and is never synced.
	 * Comparing against it is what makes a name play once instead of restarting every frame.
	 * Because it starts as "empty", any other name counts as new.
	 */
	public String animationprocedure = "empty";

	/**
	 * Network-spawn constructor: the packet is ignored and the entity is built from the registered
	 * PROTECTOR type.
	 */
	public ProtectorEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.PROTECTOR.get(), world);
	}

	public ProtectorEntity(EntityType<ProtectorEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 40;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Registers ANIMATION with "undefined", the exact value procedurePredicate treats as
		// nothing to play, so the two strings must stay equal.
		this.f_19804_.m_135372_(ANIMATION, "undefined");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Uses Forge's entity spawning packet, whose message type is the PlayMessages.SpawnEntity
		// that the first constructor accepts.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// FloatGoal is added at 0 and melee at 1, ahead of wandering at 5 and looking at 6. The
		// target goals first answer whoever hurt it, then the nearest player, with the true flag
		// requiring sight.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData livingdata, CompoundTag tag) {
		// Superclass spawn setup runs before the procedure, and its result is returned unchanged.
		SpawnGroupData retval = super.m_6518_(world, difficulty, reason, livingdata, tag);
		ProtectorOnInitialEntitySpawnProcedure.execute(this);
		return retval;
	}

	/**
	 * Empty, so unlike most sibling classes no spawn placement rule is registered for this type.
	 */
	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Chains six values onto Mob.m_21552_(); this is the only class here that also sets
		// f_22278_, at 0.6.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 80).m_22268_(Attributes.f_22284_, 10).m_22268_(Attributes.f_22281_, 8).m_22268_(Attributes.f_22277_, 32).m_22268_(Attributes.f_22278_, 0.6);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Two controllers run side by side, each with a transition length of 4: one loops
		// movement, the other plays procedure animations.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	private PlayState movementPredicate(AnimationState<ProtectorEntity> event) {
		// setAndContinue always yields CONTINUE, so this controller never stops; isMoving only
		// picks the looped clip.
		return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "walk" : "idle"));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/** Plays each new animation a procedure sets (setAnimation) once. */
	private PlayState procedurePredicate(AnimationState<ProtectorEntity> event) {
		// Example: after setAnimation("spawn") on a fresh entity, anim is "spawn" and
		// animationprocedure is "empty". The controller is reset and plays "spawn" once. On later
		// frames the names match and only the stopped check below runs.
		String anim = this.getSyncedAnimation();
		if (anim.equals("undefined"))
			return PlayState.STOP;
		if (!anim.equals(this.animationprocedure)) {
			this.animationprocedure = anim;
			// Resetting first lets a new clip start even if the previous one is still mid-play.
			event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(anim));
		}
		// Once the thenPlay clip ends the controller reports STOPPED and this returns STOP.
		// Setting the same name again does not replay it, because animationprocedure still
		// matches.
		return event.getController().getAnimationState() == AnimationController.State.STOPPED ? PlayState.STOP : PlayState.CONTINUE;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		// A changed value is what procedurePredicate reacts to; writing the current name again has
		// no visible effect.
		this.f_19804_.m_135381_(ANIMATION, animation);
	}
}
