/*
 * Steers a sycophant in a circle around its current target at a random radius of 8 to 10 blocks,
 * about 5 blocks above it, reversing direction at random intervals. The goal runs while the target
 * is non-null and passes m_6084_, and it claims the MOVE and LOOK flags. Each tick it hands a
 * point on the circle to the move control instead of pathing, and navigation is stopped on both
 * start and stop.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;

import net.mcreator.thedulling.entity.SycophantEntity;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class SycophantOrbitTargetGoal extends Goal {
    private final SycophantEntity mob;
    private final double speedModifier;
    private LivingEntity cachedTarget;
    private double radius;
    private float angle;
    private int orbitDir; // 1 or -1
    /**
     * Value of f_19797_ at which orbitDir next reverses.
     */
    private int nextFlipTick;

    public SycophantOrbitTargetGoal(SycophantEntity mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    /**
     * Ticking every game tick keeps the orbit speed fixed at angularSpeed per tick.
     */
    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        cachedTarget = mob.m_5448_();
        angle = mob.m_217043_().m_188501_() * ((float) Math.PI * 2f);
        orbitDir = mob.m_217043_().m_188499_() ? 1 : -1;
        radius = 8.0 + mob.m_217043_().m_188500_() * 2.0; // 8–10 blocks
        scheduleNextFlip();

        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        cachedTarget = null;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null)
            return;

        // A new target restarts the orbit at a fresh angle and radius but keeps the current
        // direction.
        if (target != cachedTarget) {
            cachedTarget = target;
            angle = mob.m_217043_().m_188501_() * ((float) Math.PI * 2f);
            radius = 8.0 + mob.m_217043_().m_188500_() * 2.0;
            scheduleNextFlip();
        }

        if (mob.f_19797_ >= nextFlipTick) {
            orbitDir *= -1;
            scheduleNextFlip();
        }

        // At 0.0115 radians per tick, a full circle takes about 546 ticks, roughly 27 seconds.
        final float angularSpeed = 0.0115f; // radians per 1-tick
        angle += orbitDir * angularSpeed;

        double desiredX = target.m_20185_() + Math.cos(angle) * radius;
        double desiredZ = target.m_20189_() + Math.sin(angle) * radius;

        // Hover roughly 5 blocks above the target's Y, clamped to world bounds
        double desiredY = target.m_20186_() + 5.0;
        int minY = mob.m_9236_().m_141937_() + 2;
        int maxY = mob.m_9236_().m_151558_() - 2;
        // The clamp keeps the wanted Y at least 2 blocks inside both height limits of the level.
        desiredY = Mth.m_14008_(desiredY, minY, maxY);

        mob.m_21566_().m_6849_(desiredX, desiredY, desiredZ, speedModifier);
        mob.m_21563_().m_24960_(target, 30f, 30f);
    }

    private void scheduleNextFlip() {
        // Flip direction every ~15–45 seconds
        nextFlipTick = mob.f_19797_ + 300 + mob.m_217043_().m_188503_(601);
    }
}
