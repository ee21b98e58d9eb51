/*
 * Colossus special attack number 3: it marks the block four above the target, emits particles at
 * that block's center for 20 ticks, then starts a DarkEnergyAttackManager attack there that tracks
 * the colossus's current target. start decides whether to abort. tick ends the special at once on
 * abort, or otherwise after 20 ticks, and finish re-enables idle goals.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.ColossusEntity;
import net.mcreator.thedulling.world.DarkEnergyAttackManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SpecialFireGrid implements IColossusSpecial {

    @Override
    public int id() {
        return 3;
    }

    @Override
    public int durationTicks(ColossusEntity col) {
        return 20;
    }

    /**
     * Set by start when there is no target or a block above it fails the check. tick then returns
     * true immediately, and idle goals were never disabled for that use.
     */
    private boolean aborted = false;
    /**
     * Keeps the dark energy attack to a single start even if tick keeps being called after tick
     * 20.
     */
    private boolean spawned = false;
    private int ticks = 0;

    /**
     * Center of the marked block. For example, a target block (10, 64, -3) gives telePos (10, 68,
     * -3) and a center of (10.5, 68.5, -2.5).
     */
    private double teleX, teleY, teleZ;
    private BlockPos telePos;

    @Override
    public void start(ColossusEntity col, LivingEntity target) {
        aborted = false;
        spawned = false;
        ticks = 0;
        telePos = null;

        if (target == null) {
            aborted = true;
            return;
        }

        Level lvl = col.m_9236_();
        BlockPos tpos = target.m_20183_();

        // Checks heights 1 through 4 with m_60795_; the first failing block aborts before the
        // colossus is stopped or its goals are touched.
        for (int i = 1; i <= 4; i++) {
            if (!lvl.m_8055_(tpos.m_6630_(i)).m_60795_()) {
                aborted = true;
                return;
            }
        }

        col.disableIdleGoals();
        col.hardStop();

        telePos = tpos.m_6630_(4);
        teleX = telePos.m_123341_() + 0.5;
        teleY = telePos.m_123342_() + 0.5;
        teleZ = telePos.m_123343_() + 0.5;
    }

    @Override
    public boolean tick(ColossusEntity col) {
        if (aborted) return true;

        col.hardStop();
        ticks++;

        // Particles and the attack are server-only, but ticks advances on both sides, so the
        // 20-tick end holds everywhere.
        if (!(col.m_9236_().f_46443_) && col.m_9236_() instanceof ServerLevel sl) {
            if (telePos != null) {
                sl.m_8767_(ParticleTypes.f_123810_, teleX, teleY, teleZ, 2, 0.12, 0.25, 0.12, 0.02);

                if (ticks >= 20 && !spawned) {
                    spawned = true;

                    // Re-reads the target at spawn time instead of using the one given to start.
                    // If it has died or been removed, no attack starts, yet the special still ends
                    // normally.
                    LivingEntity currentTarget = col.m_5448_();
                    if (currentTarget != null && currentTarget.m_6084_() && !currentTarget.m_213877_()) {
                        // Settings: intro 10, firing 15 and outro 10 ticks; 3 projectiles spaced 5
                        // ticks apart at speed 0.5, from a sphere of radius 1.5.
                        DarkEnergyAttackManager.start(
                                sl,
                                new Vec3(teleX, teleY, teleZ),
                                new DarkEnergyAttackManager.Settings()
                                        .owner(col)
                                        .targetController(DarkEnergyAttackManager.trackEntity(currentTarget))
                                        .sphereRadius(1.5)
                                        .introTicks(10)
                                        .firingTicks(15)
                                        .outroTicks(10)
                                        .projectileCount(3)
                                        .projectileIntervalTicks(5)
                                        .projectileSpeed(0.5)
                        );
                    }
                }
            }
        }

        return ticks >= 20;
    }

    @Override
    public void finish(ColossusEntity col) {
        col.enableIdleGoals();
    }
}
