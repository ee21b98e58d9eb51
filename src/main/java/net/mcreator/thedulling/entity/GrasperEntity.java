/*
 * A melee mob that links itself to a RollerEntity by UUID. FetchRollerGoal, which outranks melee,
 * walks to the nearest free Roller and records carriedRollerUUID. m_8024_ then holds that Roller
 * above the head on every server tick. Once throwCooldown is 0 and a visible target is 3 to 16
 * blocks away horizontally, it launches the Roller with a computed lob and clears the link.
 * carriedRoller revalidates the link on every use, and the UUID is saved so a carry survives
 * reloading.
 */
package net.mcreator.thedulling.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.UUID;

import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * A greedy melee unit (as the Lens of Learning tells): its hits strip the victim's positive
 * effects and lengthen the negative ones. It picks up a free Roller nearby, carries it overhead
 * (RollerEntity.startGrasperCarry) and throws it at its target as an explosive projectile
 * (RollerEntity.startGrasperThrow).
 */
public class GrasperEntity extends Monster {
	/**
	 * Added to the remaining duration of every effect that m_19486_ does not flag; for example,
	 * 100 ticks becomes 160.
	 */
	private static final int EFFECT_EXTENSION_TICKS = 60;
	/**
	 * Used to inflate this bounding box on every side, so the search area is a box rather than a
	 * sphere.
	 */
	private static final double ROLLER_SEEK_RANGE = 12.0D;
	/**
	 * Lower end of the horizontal throw band. Below it no throw happens, which also keeps the flat
	 * direction from being near zero length when it is normalized.
	 */
	private static final double THROW_MIN_DIST = 3.0D;
	private static final double THROW_MAX_DIST = 16.0D;
	/**
	 * Horizontal speed per tick of a throw; it also fixes the flight time as dist / THROW_SPEED.
	 */
	private static final double THROW_SPEED = 0.9D;
	/**
	 * Only a lookup key: the Roller itself is fetched again through carriedRoller each time.
	 */
	private UUID carriedRollerUUID;
	/**
	 * Counts down once per m_8024_ call. It starts at 20, which delays the first throw, and is set
	 * to 60 after each throw.
	 */
	private int throwCooldown = 20;

	public GrasperEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.GRASPER.get(), world);
	}

	public GrasperEntity(EntityType<GrasperEntity> type, Level world) {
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
		this.f_21345_.m_25352_(1, new FetchRollerGoal());
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0D));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// 10 is the interval argument, true requires sight and false drops the reach test. The
		// filter skips same-type entities, blocked entities and veiled mobs. Entities with a DULL
		// attribute qualify only at 0 or below (0.5 is skipped); those without one always qualify.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, e -> {
			if (e.m_6095_() == this.m_6095_() || NoTargetNamespaceData.isEntityBlocked(this.m_9236_(), e))
				return false;
			if (e instanceof Mob mob && VeilMindControl.isVeiled(mob))
				return false;
			if (e.m_21204_().m_22171_(ThedullingModAttributes.DULL.get()))
				return e.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0.0;
			return true;
		}));
	}

	@Override
	public boolean m_7327_(Entity target) {
		boolean hit = super.m_7327_(target);
		if (hit && !this.m_9236_().f_46443_ && target instanceof LivingEntity victim) {
			// The list is copied because removing or re-adding effects changes the collection
			// being looped over. Effects that m_19486_ marks are removed, and every other effect
			// is re-applied 60 ticks longer at the same amplifier. This runs only after a landed
			// hit with f_46443_ false.
			for (MobEffectInstance effect : new ArrayList<>(victim.m_21220_())) {
				if (effect.m_19544_().m_19486_())
					victim.m_21195_(effect.m_19544_());
				else
					victim.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_() + EFFECT_EXTENSION_TICKS, effect.m_19564_()));
			}
		}
		return hit;
	}

	private RollerEntity carriedRoller() {
		// Returns null when no UUID is held or the level is not a ServerLevel.
		if (this.carriedRollerUUID == null || !(this.m_9236_() instanceof ServerLevel level))
			return null;
		// The Roller must be alive, flagged as carried, and name this Grasper as its carrier. Any
		// failure drops the UUID, so later calls skip the lookup.
		if (level.m_8791_(this.carriedRollerUUID) instanceof RollerEntity roller && roller.m_6084_() && roller.isCarriedByGrasper()
				&& this.m_20148_().equals(roller.getGrasperCarrierUUID()))
			return roller;
		this.carriedRollerUUID = null;
		return null;
	}

	@Override
	public void m_8024_() {
		super.m_8024_();
		// The cooldown keeps ticking down even while nothing is carried.
		if (this.throwCooldown > 0)
			this.throwCooldown--;
		RollerEntity roller = this.carriedRoller();
		if (roller == null)
			return;
		// The Roller is pinned 0.1 above the head with zero velocity every tick, so it follows
		// without moving on its own.
		roller.m_6034_(this.m_20185_(), this.m_20186_() + this.m_20206_() + 0.1D, this.m_20189_());
		roller.m_20256_(Vec3.f_82478_);
		LivingEntity target = this.m_5448_();
		// Without a live target in sight and a finished cooldown, the Roller just stays overhead.
		if (target == null || !target.m_6084_() || this.throwCooldown > 0 || !this.m_142582_(target))
			return;
		// Passing this entity's own Y makes this the horizontal distance to the target.
		double dist = Math.sqrt(this.m_20275_(target.m_20185_(), this.m_20186_(), target.m_20189_()));
		if (dist < THROW_MIN_DIST || dist > THROW_MAX_DIST)
			return;
		// A lob: horizontal speed fixed, vertical speed chosen so gravity (0.08 per tick) brings it
		// down on the target after dist / speed ticks.
		double flightTicks = dist / THROW_SPEED;
		double dy = target.m_20186_() - roller.m_20186_();
		Vec3 flat = new Vec3(target.m_20185_() - this.m_20185_(), 0.0D, target.m_20189_() - this.m_20189_()).m_82541_().m_82490_(THROW_SPEED);
		// Example: dist 9 gives flightTicks 10. With the target 2.6 below the Roller, dy is -2.6
		// and the vertical speed is 0.04*10 - 0.26 = 0.14, under the 1.2 cap. 0.04 is half the
		// 0.08 gravity, from dy = vy*t - 0.04*t*t.
		roller.startGrasperThrow(this, new Vec3(flat.f_82479_, Math.min(1.2D, 0.04D * flightTicks + dy / flightTicks), flat.f_82481_));
		// Dropping the link here leaves carriedRoller returning null, so FetchRollerGoal can look
		// for another Roller while the 60-tick cooldown runs.
		this.carriedRollerUUID = null;
		this.throwCooldown = 60;
	}

	private RollerEntity findFreeRoller() {
		RollerEntity best = null;
		// Keeps the live Roller with the smallest m_20280_ to this Grasper among those neither
		// carried nor thrown; returns null when the box holds none.
		for (RollerEntity r : this.m_9236_().m_6443_(RollerEntity.class, this.m_20191_().m_82400_(ROLLER_SEEK_RANGE),
				r -> r.m_6084_() && !r.isCarriedByGrasper() && !r.isThrownByGrasper()))
			if (best == null || r.m_20280_(this) < best.m_20280_(this))
				best = r;
		return best;
	}

	/** Walks to the nearest free Roller and picks it up. */
	class FetchRollerGoal extends Goal {
		private RollerEntity roller;

		FetchRollerGoal() {
			// The MOVE flag stops other movement goals from running while fetching.
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			// It will not start while a Roller is already held; otherwise it only needs a free
			// Roller in range.
			if (GrasperEntity.this.carriedRoller() != null)
				return false;
			this.roller = GrasperEntity.this.findFreeRoller();
			return this.roller != null;
		}

		@Override
		public boolean m_8045_() {
			// Stops as soon as the Roller dies, is carried or thrown, or this Grasper has picked
			// one up.
			return this.roller.m_6084_() && !this.roller.isCarriedByGrasper() && !this.roller.isThrownByGrasper() && GrasperEntity.this.carriedRollerUUID == null;
		}

		@Override
		public void m_8037_() {
			// Within an m_20280_ of 4.0 the Roller is taken and navigation stops; otherwise the
			// path to it is renewed every tick at speed 1.2.
			if (GrasperEntity.this.m_20280_(this.roller) <= 4.0D) {
				this.roller.startGrasperCarry(GrasperEntity.this);
				GrasperEntity.this.carriedRollerUUID = this.roller.m_20148_();
				GrasperEntity.this.m_21573_().m_26573_();
			} else {
				GrasperEntity.this.m_21573_().m_5624_(this.roller, 1.2D);
			}
		}
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// The key is left out when nothing is carried, so loading without it restores null.
		if (this.carriedRollerUUID != null)
			tag.m_128362_("CarriedRoller", this.carriedRollerUUID);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// A restored UUID counts only until carriedRoller checks it against a loaded, carried
		// Roller.
		this.carriedRollerUUID = tag.m_128403_("CarriedRoller") ? tag.m_128342_("CarriedRoller") : null;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Mob.m_21552_ defaults with five overrides: 0.3, 30, 4, 5 and 24.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 30);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22281_, 5);
		builder = builder.m_22268_(Attributes.f_22277_, 24);
		return builder;
	}
}
