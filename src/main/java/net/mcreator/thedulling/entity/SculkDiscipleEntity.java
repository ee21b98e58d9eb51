/*
 * Defines a GeckoLib-animated melee mob whose sonic beam is timed by a countdown kept on this
 * entity. On the non-client side, each m_6075_ lowers sonicCooldownTicks by one while m_5448_
 * returns a target whose m_6084_ is true, and the count stops at 0. getSonicCooldownTicks,
 * getSonicTelegraphTicks and resetSonicCooldown are the only ways other code reads or restarts it;
 * SculkDiscipleSonicBeamGoal is added ahead of melee. The synced TEXTURE string, exposed by
 * getTexture, and the single walk/idle controller are independent of the timer.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.SculkDiscipleSonicBeamGoal;
import net.mcreator.thedulling.init.ThedullingModEntities;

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
 * Sculk Disciple: its sonic cooldown counts down while it has a live target; the last
 * getSonicTelegraphTicks() of it are the beam's telegraph, and at 0 the beam fires
 * (SculkDiscipleSonicBeamGoal), which then resets the cooldown.
 */
public class SculkDiscipleEntity extends Monster implements GeoEntity {
	/**
	 * Synced texture name; this class defines its default and never changes it, as it has no
	 * setter.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(SculkDiscipleEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Length of the telegraph window at the end of the countdown. Example: from a fresh 100, the
	 * first 70 counted ticks are quiet and the last 30 are telegraph.
	 */
	private static final int SONIC_TELEGRAPH_TICKS = 30;
	/**
	 * The first beam waits at least 100 counted ticks. The value is not written to saved data
	 * here, so a reloaded entity starts from 100 again.
	 */
	private int sonicCooldownTicks = 100;

	public SculkDiscipleEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.SCULK_DISCIPLE.get(), world);
	}

	public SculkDiscipleEntity(EntityType<SculkDiscipleEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 30;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "sculkdisciple");
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Added with number 1, ahead of MeleeAttackGoal at 2 and behind FloatGoal at 0.
		this.f_21345_.m_25352_(1, new SculkDiscipleSonicBeamGoal(this));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public int getSonicCooldownTicks() {
		return this.sonicCooldownTicks;
	}

	public static int getSonicTelegraphTicks() {
		return SONIC_TELEGRAPH_TICKS;
	}

	/** Next beam in 100 to 140 ticks. */
	public void resetSonicCooldown() {
		// Example: a random term of 17 gives 117; after 87 counted ticks the value reaches 30 and
		// the telegraph begins, and 30 more ticks reach 0.
		this.sonicCooldownTicks = 100 + this.f_19796_.m_188503_(41);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		LivingEntity target = this.m_5448_();
		// A missing or dead target just freezes the value, so the countdown resumes rather than
		// restarts when a new target appears. The > 0 guard keeps it from ever going below 0, the
		// point where the beam is due.
		if (!this.m_9236_().f_46443_ && target != null && target.m_6084_() && this.sonicCooldownTicks > 0)
			this.sonicCooldownTicks--;
	}

	/**
	 * Empty, so no spawn placement is registered for this type here.
	 */
	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 50).m_22268_(Attributes.f_22284_, 4).m_22268_(Attributes.f_22281_, 6).m_22268_(Attributes.f_22277_, 32);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Only one controller, with a transition length of 4; nothing in this class animates the
		// beam or its telegraph.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
	}

	private PlayState movementPredicate(AnimationState<SculkDiscipleEntity> event) {
		return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "walk" : "idle"));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
