/*
 * Strikes a line of five lightning bolts through the point where the target stood when the attack
 * began. start locks that point and picks a random horizontal direction and a random sweep order.
 * tick then waits 10 prepare ticks, switches to the "castingidle" animation and spawns one bolt
 * every 4 ticks from the locked data. The line never follows the target after start.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.SkycallerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Skycaller Lightning Line attack:
 * - picks a random horizontal direction and keeps it fixed for the full attack
 * - locks to target's position at attack start
 * - spawns 5 vanilla lightning bolts in a line
 * - bolt spacing is fixed at 4 blocks
 */
public class SkycallerLightningLineAttack implements SkycallerAttackManager.SkycallerAttack {
	private static final String ID = "lightning_line";

	private static final int PREPARE_TICKS = 10;
	private static final int CAST_TICKS = 20;
	/**
	 * 30 ticks in all: ticks 0–9 prepare and ticks 10–29 cast.
	 */
	private static final int TOTAL_TICKS = PREPARE_TICKS + CAST_TICKS;
	private static final int BOLT_INTERVAL_TICKS = 4;
	private static final double BOLT_SPACING = 4.0D;

	private final SkycallerEntity mob;
	private int tick;
	/**
	 * lockedTargetPos, lineDir and boltOrder are set in start and only read afterwards, so tick
	 * must not run before start.
	 */
	private Vec3 lockedTargetPos;
	private Vec3 lineDir;
	private int[] boltOrder;
	private int nextBoltIndex;

	public SkycallerLightningLineAttack(SkycallerEntity mob) {
		this.mob = mob;
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public void start() {
		this.tick = 0;
		this.nextBoltIndex = 0;
		LivingEntity target = this.mob.m_5448_();
		if (target != null) {
			this.lockedTargetPos = new Vec3(target.m_20185_(), target.m_20186_(), target.m_20189_());
		} else {
			this.lockedTargetPos = this.mob.m_20182_();
		}

		double angle = this.mob.m_217043_().m_188500_() * (Math.PI * 2D);
		// The random value scaled by 2π gives an angle in radians; its cosine and sine on X and Z
		// give a flat direction with Y of 0.
		this.lineDir = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle)).m_82541_();

		boolean startFromPositiveOuter = this.mob.m_217043_().m_188499_();
		// Offsets are in units of BOLT_SPACING, so bolts land -8, -4, 0, 4 and 8 blocks along
		// lineDir from the locked point, swept from one end to the other in either direction.
		this.boltOrder = startFromPositiveOuter
				? new int[] {2, 1, 0, -1, -2}
				: new int[] {-2, -1, 0, 1, 2};

		// The prepare phase uses the default idle animation; the casting idle only begins at tick
		// 10.
		this.mob.resetIdleAnimationName();
	}

	@Override
	public void tick() {
		if (!(this.mob.m_9236_() instanceof ServerLevel level)) {
			this.tick++;
			return;
		}

		if (this.tick == PREPARE_TICKS) {
			this.mob.setIdleAnimationName("castingidle");
		}

		if (this.tick >= PREPARE_TICKS && this.tick < TOTAL_TICKS) {
			int castTick = this.tick - PREPARE_TICKS;
			// castTick 0, 4, 8, 12 and 16 (ticks 10, 14, 18, 22 and 26) each fire one bolt, which
			// uses all five offsets before the cast window closes at tick 30.
			if (castTick % BOLT_INTERVAL_TICKS == 0 && this.nextBoltIndex < this.boltOrder.length) {
				this.spawnNextBolt(level);
				this.nextBoltIndex++;
			}
		}

		this.tick++;
	}

	@Override
	public void stop() {
		this.mob.resetIdleAnimationName();
	}

	@Override
	public boolean isFinished() {
		return this.tick >= TOTAL_TICKS;
	}

	private void spawnNextBolt(ServerLevel level) {
		int offsetIndex = this.boltOrder[this.nextBoltIndex];
		// Example: offset -2 puts the strike 8 blocks from the locked point, opposite to lineDir.
		Vec3 strikePos = this.lockedTargetPos.m_82549_(this.lineDir.m_82490_(offsetIndex * BOLT_SPACING));
		LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
		// If the bolt cannot be created it is skipped, yet tick still advances nextBoltIndex, so
		// the line ends with a gap rather than a late bolt.
		if (bolt == null)
			return;
		bolt.m_6027_(strikePos.f_82479_, strikePos.f_82480_, strikePos.f_82481_);
		bolt.m_20879_(null);
		level.m_7967_(bolt);
	}
}
