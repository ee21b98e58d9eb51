/*
 * Colossus special attack number 1: it fixes an aim point in start, then on each tick turns the
 * colossus along a sweep toward that point computed by ColossusLaserManager, and starts the laser
 * once on the server. start must run before tick, because tick reads lockPos and beamRange. finish
 * clears that state and re-enables the idle goals that start disabled. All per-use state sits in
 * instance fields, so one instance serves one running attack at a time.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.ColossusEntity;
import net.mcreator.thedulling.world.ColossusLaserManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class SpecialBeam implements IColossusSpecial {

    /**
     * Point the sweep converges on; set in start and reset to null in finish.
     */
    private Vec3 lockPos;
    /**
     * Ticks since start; drives the sweep progress in tick.
     */
    private int beamTick;
    /**
     * Makes ColossusLaserManager.start run only on the first server tick of each use.
     */
    private boolean beamStarted;
    private double beamRange;

    @Override
    public int id() {
        return 1;
    }

    @Override
    public int durationTicks(ColossusEntity col) {
        return 40;
    }

    @Override
    public void start(ColossusEntity col, LivingEntity target) {
        col.disableIdleGoals();
        col.hardStop();
        beamTick = 0;
        beamStarted = false;
        beamRange = col.m_21133_(Attributes.f_22277_);

        Vec3 baseOrigin = col.m_20182_().m_82549_(getHeadBaseOffset(col));

        // With a live target that has not been removed, aim at its position raised by half of its
        // m_20206_ value; otherwise aim beamRange ahead of the head base along the colossus's
        // m_20154_ vector.
        if (target != null && target.m_6084_() && !target.m_213877_()) {
            this.lockPos = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        } else {
            this.lockPos = baseOrigin.m_82549_(col.m_20154_().m_82490_(beamRange));
        }
    }

    @Override
    public boolean tick(ColossusEntity col) {
        col.hardStop();

        // Progress runs from 0 to 1 over the duration: with 40 ticks, tick 0 gives 0, tick 39
        // gives 39/39 = 1, and later ticks clamp to 1. A duration of 1 or less jumps straight to
        // 1, which avoids dividing by zero.
        float progress = (durationTicks(col) <= 1) ? 1f : ((float) beamTick / (float) (durationTicks(col) - 1));
        progress = Mth.m_14036_(progress, 0f, 1f);

        // The direction is computed twice: first from the head base, to pick the beam offset, then
        // again from the shifted beam origin, so the look follows the line the beam actually
        // starts from.
        Vec3 baseOrigin = col.m_20182_().m_82549_(getHeadBaseOffset(col));
        Vec3 initialDir = ColossusLaserManager.computeSweepDirection(baseOrigin, lockPos, progress, col.m_20154_());

        final net.minecraft.world.phys.Vec3 beamOffset = getBeamOffsetForDirection(col, initialDir);
        final net.minecraft.world.phys.Vec3 beamOrigin = col.m_20182_().m_82549_(beamOffset);

        Vec3 sweepDir = ColossusLaserManager.computeSweepDirection(beamOrigin, lockPos, progress, initialDir);
        Vec3 lookPoint = beamOrigin.m_82549_(sweepDir.m_82490_(beamRange));

        float lookYaw = (float) (Mth.m_14136_(sweepDir.f_82481_, sweepDir.f_82479_) * (180.0 / Math.PI)) - 90f;
        float lookPitch = (float) (-Mth.m_14136_(sweepDir.f_82480_, Math.sqrt(sweepDir.f_82479_ * sweepDir.f_82479_ + sweepDir.f_82481_ * sweepDir.f_82481_)) * (180.0 / Math.PI));
        col.forceLook(lookYaw, lookPitch, lookPoint);

        // Off the server only the counter advances; the laser is started only with a ServerLevel.
        if (!(col.m_9236_() instanceof ServerLevel serverLevel)) {
            beamTick++;
            return false;
        }

        if (!beamStarted) {
            beamStarted = true;
            ColossusLaserManager.start(serverLevel, col, beamOffset, this.lockPos, durationTicks(col), beamRange);
        }

        beamTick++;
        // tick never returns true, so the end of this special is left to the caller.
        return false;
    }

    @Override
    public void finish(ColossusEntity col) {
        lockPos = null;
        beamTick = 0;
        beamStarted = false;
        beamRange = 0.0;
        col.enableIdleGoals();
    }

    private Vec3 getHeadBaseOffset(ColossusEntity col) {
        return new Vec3(0.0, col.m_20192_() * 0.92, 0.0);
    }

    /**
     * Flattens dir to the horizontal plane and normalizes it, falling back to +Z when it is nearly
     * vertical (squared length under 1e-8). The beam starts one block behind the head base along
     * that direction. For example, dir (0, -1, 2) flattens to (0, 0, 1) and gives the offset (0,
     * head height, -1).
     */
    private Vec3 getBeamOffsetForDirection(ColossusEntity col, Vec3 dir) {
        Vec3 flat = new Vec3(dir.f_82479_, 0.0, dir.f_82481_);
        if (flat.m_82556_() < 1.0E-8) {
            flat = new Vec3(0.0, 0.0, 1.0);
        } else {
            flat = flat.m_82541_();
        }
        Vec3 horizontalForwardOffset = flat.m_82490_(-1.0);
        return getHeadBaseOffset(col).m_82549_(horizontalForwardOffset);
    }
}
