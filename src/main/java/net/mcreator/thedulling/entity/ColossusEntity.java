/*
 * A slow, heavily armored boss that fully resists knockback and, on the server only, runs timed
 * special attacks drawn at random from a fixed list. m_6075_ drives the cycle: it counts down a
 * cooldown only while a live target exists, then starts a special and ticks it each call until it
 * reports done or reaches its duration. After that it calls finish and rolls a new cooldown. The
 * strolling and player-watching goals check the shared idleGoalsEnabled flag, which
 * disableIdleGoals and enableIdleGoals toggle. hardStop and forceLook let callers freeze and aim
 * the body.
 */
package net.mcreator.thedulling.entity;

import java.util.List;

import net.mcreator.thedulling.IColossusSpecial;
import net.mcreator.thedulling.SpecialBeam;
import net.mcreator.thedulling.SpecialFireGrid;
import net.mcreator.thedulling.init.ThedullingModEntities;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The Colossus: every 100 to 160 ticks with a live target it uses one of its specials (the beam, id 1,
 * or the fire grid, id 3) until the special ends or its duration is up; while a special runs, its
 * idle goals stand down.
 */
public class ColossusEntity extends Monster {
	/**
	 * Two entries, so each draw in m_6075_ picks either one with equal chance.
	 */
	private final List<IColossusSpecial> specials = List.of(new SpecialBeam(), new SpecialFireGrid());
	/**
	 * Non-null exactly while a special is running; it also tells m_6075_ which branch to take.
	 */
	private IColossusSpecial currentSpecial;
	/**
	 * Ticks since the running special started; reset to 0 on each start.
	 */
	private int specialTicks;
	/**
	 * Counts down only on ticks with a live target; 100 before the first special, then 100 to 160
	 * after each one.
	 */
	private int specialCooldown = 100;
	/**
	 * Read by the stroll and look goals below; the floating and targeting goals ignore it.
	 */
	private boolean idleGoalsEnabled = true;

	public ColossusEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.COLOSSUS.get(), world);
	}

	public ColossusEntity(EntityType<ColossusEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 300;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Both starting and continuing require the flag, so turning it off also stops a stroll
		// that is already under way.
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D) {
			@Override
			public boolean m_8036_() {
				return ColossusEntity.this.idleGoalsEnabled && super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return ColossusEntity.this.idleGoalsEnabled && super.m_8045_();
			}
		});
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 16.0F) {
			@Override
			public boolean m_8036_() {
				return ColossusEntity.this.idleGoalsEnabled && super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return ColossusEntity.this.idleGoalsEnabled && super.m_8045_();
			}
		});
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public void disableIdleGoals() {
		this.idleGoalsEnabled = false;
	}

	public void enableIdleGoals() {
		this.idleGoalsEnabled = true;
	}

	/** Stops walking and all horizontal motion at once. */
	public void hardStop() {
		this.m_21573_().m_26573_();
		// The vertical velocity is kept, so it still falls or rises while stopped in place.
		this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
	}

	/** Turns body, head and eyes to the given angles, looking at lookPoint. */
	public void forceLook(float yaw, float pitch, Vec3 lookPoint) {
		this.m_146922_(yaw);
		this.m_146926_(pitch);
		// Head and body yaw are set along with the view yaw so the whole body faces the same way
		// at once. The 360-degree look limits let the look control reach lookPoint in a single
		// tick.
		this.f_20885_ = yaw;
		this.f_20883_ = yaw;
		this.m_21563_().m_24950_(lookPoint.f_82479_, lookPoint.f_82480_, lookPoint.f_82481_, 360.0F, 360.0F);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Client copies skip the special cycle; it runs only on the server.
		if (this.m_9236_().f_46443_)
			return;
		if (this.currentSpecial != null) {
			// Incremented before the check. With a duration of 40, tick is called at most 40 times
			// and finish happens on the 40th call.
			this.specialTicks++;
			// If tick returns true, the duration is not checked and the special ends right away.
			if (this.currentSpecial.tick(this) || this.specialTicks >= this.currentSpecial.durationTicks(this)) {
				this.currentSpecial.finish(this);
				this.currentSpecial = null;
				// nextInt(61) gives 0 to 60, so the next cooldown is 100 to 160 ticks.
				this.specialCooldown = 100 + this.f_19796_.m_188503_(61);
			}
			// No cooldown countdown and no new special while one is running.
			return;
		}
		LivingEntity target = this.m_5448_();
		// The decrement happens only after a live target is confirmed, so ticks with no target
		// leave the cooldown paused.
		if (target != null && target.m_6084_() && --this.specialCooldown <= 0) {
			this.currentSpecial = this.specials.get(this.f_19796_.m_188503_(this.specials.size()));
			this.specialTicks = 0;
			this.currentSpecial.start(this, target);
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Speed 0.2, health 400, armor 14, attack damage 12, follow range 48, and knockback
		// resistance 1.0, the full amount.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.2).m_22268_(Attributes.f_22276_, 400).m_22268_(Attributes.f_22284_, 14).m_22268_(Attributes.f_22281_, 12).m_22268_(Attributes.f_22277_, 48).m_22268_(Attributes.f_22278_, 1.0);
	}
}
