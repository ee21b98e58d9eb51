/*
 * A flying boss that circles its target and fires attacks from a fixed list, one at a time.
 * Server-side, m_6075_ either ticks the running attack until it reports done, or counts down a
 * cooldown while a live target exists and then starts a randomly picked attack. Every server tick
 * ends in SycophantCastingSystem.tickServer. CASTING and IDLE_ANIM are synched entries that other
 * code flips through the public setters. It never takes damage from m_142535_ and uses a flying
 * move control and FlyingPathNavigation.
 */
package net.mcreator.thedulling.entity;

import java.util.List;

import net.mcreator.thedulling.ISycophantAttack;
import net.mcreator.thedulling.SycophantCastingSystem;
import net.mcreator.thedulling.SycophantDullshotMachineGunAttack;
import net.mcreator.thedulling.SycophantFrostshotPlusVolleyAttack;
import net.mcreator.thedulling.SycophantOrbitTargetGoal;
import net.mcreator.thedulling.init.ThedullingModEntities;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The Sycophant: a flier that circles its target (SycophantOrbitTargetGoal) and casts its attacks in
 * turn, a random one every 60 to 100 ticks; SycophantCastingSystem turns its casting into sound, shake,
 * particles and the open face.
 */
public class SycophantEntity extends Monster {
	/**
	 * Boolean entry read by isCasting and written by setCasting; defined in m_8097_ with the
	 * default false.
	 */
	public static final EntityDataAccessor<Boolean> CASTING = SynchedEntityData.m_135353_(SycophantEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * String entry holding the name of the idle loop; defined in m_8097_ with the default
	 * "idlefaceclosed" and changed through setIdleLoopAnim.
	 */
	public static final EntityDataAccessor<String> IDLE_ANIM = SynchedEntityData.m_135353_(SycophantEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * An immutable list with one instance of each attack, reused across casts. Picking by size
	 * means any attack added here joins the random choice without other changes.
	 */
	private final List<ISycophantAttack> attacks = List.of(new SycophantDullshotMachineGunAttack(), new SycophantFrostshotPlusVolleyAttack());
	/**
	 * Non-null exactly while an attack runs, between start and the tick that returns true.
	 */
	private ISycophantAttack currentAttack;
	/**
	 * Starts at 60, so the first attack waits for 60 ticks that each have a live target.
	 */
	private int attackCooldown = 60;

	public SycophantEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.SYCOPHANT.get(), world);
	}

	public SycophantEntity(EntityType<SycophantEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 150;
		// FlyingMoveControl is given 10 and true; together with the navigation from m_6037_ this
		// lets it move through the air.
		this.f_21342_ = new FlyingMoveControl(this, 10, true);
		this.m_20242_(true);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// super.m_8097_ runs first, then both entries get their defaults so the getters and
		// setters have a value to read and write.
		this.f_19804_.m_135372_(CASTING, false);
		this.f_19804_.m_135372_(IDLE_ANIM, "idlefaceclosed");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// The orbit goal at priority 1 outranks looking around at 6. Targets come from hurt-by
		// first, then the nearest player in sight.
		this.f_21345_.m_25352_(1, new SycophantOrbitTargetGoal(this, 1.0D));
		this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	protected PathNavigation m_6037_(Level world) {
		return new FlyingPathNavigation(this, world);
	}

	public boolean isCasting() {
		return this.f_19804_.m_135370_(CASTING);
	}

	public void setCasting(boolean casting) {
		this.f_19804_.m_135381_(CASTING, casting);
	}

	public String getIdleLoopAnim() {
		return this.f_19804_.m_135370_(IDLE_ANIM);
	}

	public void setIdleLoopAnim(String anim) {
		this.f_19804_.m_135381_(IDLE_ANIM, anim);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Returns early when the f_46443_ flag of m_9236_() is set, so attack choice and
		// tickServer only run when it is clear.
		if (this.m_9236_().f_46443_)
			return;
		if (this.currentAttack != null) {
			// tick returns true once the attack is done. finish runs before the reference is
			// cleared so the attack can still act on this entity.
			if (this.currentAttack.tick(this)) {
				this.currentAttack.finish(this);
				this.currentAttack = null;
				// m_188503_(41) is added to a base of 60; if it gives 0 to 40, the next cooldown
				// is 60 to 100 ticks.
				this.attackCooldown = 60 + this.f_19796_.m_188503_(41);
			}
		} else {
			LivingEntity target = this.m_5448_();
			// The && chain means the cooldown is only decremented while a live target exists;
			// without one the countdown pauses. Once it reaches 0 an attack starts, and no more
			// decrements happen until the cooldown is reset.
			if (target != null && target.m_6084_() && --this.attackCooldown <= 0) {
				// The index is drawn from 0 up to the list size, so with two attacks each is
				// picked by m_188503_(2).
				this.currentAttack = this.attacks.get(this.f_19796_.m_188503_(this.attacks.size()));
				this.currentAttack.start(this, target);
			}
		}
		// Runs every server tick, also on the tick an attack starts or finishes, so it sees the
		// state left by the lines above.
		SycophantCastingSystem.tickServer(this);
	}

	@Override
	public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
		// Always false, whatever the distance, multiplier or source.
		return false;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Unlike the ground mobs' builders, this one also sets f_22280_ to 0.6 and uses 64 rather
		// than 32 for f_22277_.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 120).m_22268_(Attributes.f_22284_, 6).m_22268_(Attributes.f_22281_, 6).m_22268_(Attributes.f_22277_, 64).m_22268_(Attributes.f_22280_, 0.6);
	}
}
