/*
 * Defines a GeckoLib-animated hostile melee mob that can carry one mob as a marked combat rider
 * and stores charge points that it spends as bonus damage. tryStartCarryingCombatRider mounts a
 * rider by force and sets a boolean in the rider's persistent data. The check in m_6075_ then
 * keeps combatRider matched to whoever is actually aboard. Charge points rise up to a cap through
 * addGoliathChargePoints, are saved and loaded, and are all spent by the next melee hit that lands
 * on a living target.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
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
 * Goliath: carries one combat rider on its back (GoliathBackRideGoal brings it; the rider is marked
 * "GoliathCombatRider" while aboard) and gains a charge point for each foe dying near it
 * (GoliathChargeEvents); its next landed hit deals one extra damage per point and spends them.
 */
public class GoliathEntity extends Monster implements GeoEntity {
	/**
	 * Synched string key whose default "goliath" is set in m_8097_ and read back by getTexture;
	 * nothing in this class changes it afterwards.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(GoliathEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final String RIDER_FLAG = "GoliathCombatRider";
	/**
	 * Upper bound for chargePoints: holding 8 and adding 5 gives min(10, 13) = 10.
	 */
	private static final int MAX_CHARGE_POINTS = 10;
	private int chargePoints;
	/**
	 * Not saved, so after a load it starts null until m_6075_ picks up the marked first passenger
	 * again.
	 */
	private Mob combatRider;

	public GoliathEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.GOLIATH.get(), world);
	}

	public GoliathEntity(EntityType<GoliathEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 100;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "goliath");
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
		// Where goals compete for the same controls, lower numbers win, so floating outranks
		// melee, which outranks strolling and looking.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.7D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public boolean canAcceptCombatRider(Mob rider) {
		// Refuses a rider that is null, dead, this mob itself, another Goliath or already riding
		// something, and refuses whenever this Goliath carries any passenger at all.
		return this.m_6084_() && rider != null && rider != this && rider.m_6084_() && !(rider instanceof GoliathEntity) && !rider.m_20159_() && !this.m_20160_();
	}

	public boolean tryStartCarryingCombatRider(Mob rider) {
		// The acceptance checks run before the forced mount, and if mounting fails the rider stays
		// unmarked and false is returned.
		if (!this.canAcceptCombatRider(rider) || !rider.m_7998_(this, true))
			return false;
		rider.getPersistentData().m_128379_(RIDER_FLAG, true);
		this.combatRider = rider;
		return true;
	}

	public void addGoliathChargePoints(int points) {
		this.chargePoints = Math.min(MAX_CHARGE_POINTS, this.chargePoints + points);
	}

	@Override
	public boolean m_7327_(Entity target) {
		// Captured before the swing, so points added while super.m_7327_ runs do not join this
		// hit's bonus and are wiped by the reset below.
		int bonus = this.chargePoints;
		boolean hit = super.m_7327_(target);
		if (hit && bonus > 0 && target instanceof LivingEntity living) {
			this.chargePoints = 0;
			// Clears the hurt cooldown that the main hit just started, so the separate bonus hit
			// is not absorbed by it.
			living.f_19802_ = 0;
			// A second mob-attack hit of one damage per point: with 6 points stored, the target
			// takes a further hit of 6 after the normal swing.
			living.m_6469_(this.m_269291_().m_269333_(this), bonus);
		}
		return hit;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// A marked rider that boarded before a reload is known again, and loses its mark once it is no longer aboard.
		if (this.combatRider == null && this.m_146895_() instanceof Mob rider && rider.getPersistentData().m_128471_(RIDER_FLAG))
			this.combatRider = rider;
		// Checked after super each tick; a rider whose vehicle is anything but this Goliath,
		// including another mount, loses its mark and is forgotten.
		if (this.combatRider != null && this.combatRider.m_20202_() != this) {
			this.combatRider.getPersistentData().m_128473_(RIDER_FLAG);
			this.combatRider = null;
		}
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("GoliathChargePoints", this.chargePoints);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// A tag without the key reads as 0, and the stored value is taken as it is, without
		// applying the cap.
		this.chargePoints = tag.m_128451_("GoliathChargePoints");
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// In order: movement speed 0.22, max health 250, armor 12, attack damage 14, follow range
		// 40, knockback resistance 1.0.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.22).m_22268_(Attributes.f_22276_, 250).m_22268_(Attributes.f_22284_, 12).m_22268_(Attributes.f_22281_, 14).m_22268_(Attributes.f_22277_, 40).m_22268_(Attributes.f_22278_, 1.0);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
	}

	private PlayState movementPredicate(AnimationState<GoliathEntity> event) {
		// Loops "walk" while the entity moves and "idle" otherwise, with the controller blending
		// over 4 ticks when the choice changes.
		return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "walk" : "idle"));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
