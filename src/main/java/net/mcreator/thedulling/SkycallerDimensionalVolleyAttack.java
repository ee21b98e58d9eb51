/*
 * Fires a timed burst of DimensionalEnergyEntity projectiles at the mob's current target while the
 * mob uses the "spinningidle" idle animation. start resets the counter, and tick fires on every
 * tenth tick on the server side. isFinished turns true once the counter reaches 50, after which
 * stop restores the idle animation. Each shot is aimed afresh from the mob's body at the target's
 * mid-height, so a moving target is followed between shots.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.DimensionalEnergyEntity;
import net.mcreator.thedulling.entity.SkycallerEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Skycaller Dimensional Volley attack:
 * - launches repeated Dimensional Energy projectiles at the target.
 */
public class SkycallerDimensionalVolleyAttack implements SkycallerAttackManager.SkycallerAttack {
	private static final String ID = "dimensional_volley";

	private static final int ATTACK_DURATION_TICKS = 50;
	/**
	 * With a 50-tick duration, shots fall on ticks 0, 10, 20, 30 and 40, which gives up to five
	 * shots if tick is called until isFinished.
	 */
	private static final int FIRE_INTERVAL_TICKS = 10;
	private static final double INITIAL_SPEED = 0.5D;

	private final SkycallerEntity mob;
	private int tick;

	public SkycallerDimensionalVolleyAttack(SkycallerEntity mob) {
		this.mob = mob;
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public void start() {
		this.tick = 0;
		this.mob.setIdleAnimationName("spinningidle");
	}

	@Override
	public void tick() {
		// Off a ServerLevel the counter still advances, so the attack ends on schedule, but
		// nothing is spawned.
		if (!(this.mob.m_9236_() instanceof ServerLevel level)) {
			this.tick++;
			return;
		}

		if (this.tick % FIRE_INTERVAL_TICKS == 0) {
			this.fireDimensionalEnergy(level);
		}

		this.tick++;
	}

	@Override
	public void stop() {
		this.mob.resetIdleAnimationName();
	}

	@Override
	public boolean isFinished() {
		return this.tick >= ATTACK_DURATION_TICKS;
	}

	private void fireDimensionalEnergy(ServerLevel level) {
		LivingEntity target = this.mob.m_5448_();
		// A missing or dead target means that interval's shot is skipped; it is not retried on the
		// next tick.
		if (target == null || !target.m_6084_())
			return;

		DimensionalEnergyEntity projectile = new DimensionalEnergyEntity(ThedullingModEntities.DIMENSIONAL_ENERGY.get(), level);

		// Spawns at 55% of the mob's height above its feet.
		Vec3 spawnPos = new Vec3(this.mob.m_20185_(), this.mob.m_20186_() + this.mob.m_20206_() * 0.55D, this.mob.m_20189_());
		projectile.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, this.mob.m_146908_(), this.mob.m_146909_());

		Vec3 aimAt = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
		// The unit direction from the spawn point to the target's mid-height, scaled to length
		// 0.5.
		Vec3 initialVelocity = aimAt.m_82546_(spawnPos).m_82541_().m_82490_(INITIAL_SPEED);

		projectile.initFromShooter(this.mob, target, initialVelocity);
		level.m_7967_(projectile);
	}
}
