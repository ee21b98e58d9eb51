/*
 * Makes the mob mark the target's spot three times and then drop an angelic beam on each marked
 * spot after a short delay. Marks come at ticks 0, 20 and 40 and beams 10 ticks after each, at 10,
 * 30 and 50, and the attack ends at tick 60. Each mark stores the target's foot position in its
 * own slot, so a beam lands where the target stood when it was marked, not where it stands at
 * strike time. The mob shows a casting idle animation for the length of the attack.
 */
package net.mcreator.thedulling;

import java.util.Arrays;

import net.mcreator.thedulling.entity.SkycallerEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class SkycallerCastBeamRainAttack
implements SkycallerAttackManager.SkycallerAttack {
    private static final String ID = "cast_beam_rain";
    private static final int ATTACK_DURATION_TICKS = 60;
    private static final int TELEGRAPH_DELAY_TICKS = 10;
    private static final int[] TELEGRAPH_TICKS = new int[]{0, 20, 40};
    /**
     * Each beam tick is its telegraph tick plus the 10-tick delay, and slot i of lockedPositions
     * links the two.
     */
    private static final int[] BEAM_TICKS = new int[]{TELEGRAPH_TICKS[0] + 10, TELEGRAPH_TICKS[1] + 10, TELEGRAPH_TICKS[2] + 10};
    private static final float RING_RADIUS = 3.0f;
    private static final float BEAM_RADIUS = 3.0f;
    private static final int BEAM_DURATION_TICKS = 100;
    private static final int RING_POINTS = 12;
    private final SkycallerEntity mob;
    private final Vec3[] lockedPositions = new Vec3[3];
    private int tick;

    public SkycallerCastBeamRainAttack(SkycallerEntity mob) {
        this.mob = mob;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void start() {
        this.tick = 0;
        // Clearing the slots keeps positions from a previous run from firing.
        Arrays.fill(this.lockedPositions, null);
        this.mob.setIdleAnimationName("castingidle");
    }

    @Override
    public void tick() {
        int i;
        if (this.mob.m_9236_() instanceof ServerLevel level) {
            // Lock the target's position and mark it; the beam strikes there a little later
            for (i = 0; i < TELEGRAPH_TICKS.length; ++i) {
                if (this.tick != TELEGRAPH_TICKS[i]) continue;
                Vec3 locked = this.captureTargetFeetPosition();
                this.lockedPositions[i] = locked;
                this.spawnSparseRing(level, locked);
            }
            for (i = 0; i < BEAM_TICKS.length; ++i) {
                // A beam fires only if its slot was filled by the matching telegraph in this run.
                if (this.tick != BEAM_TICKS[i] || this.lockedPositions[i] == null) continue;
                Vec3 pos = this.lockedPositions[i];
                // Each beam is triggered with a duration of 100 and a radius of 3.0.
                AngelicBeamManager.trigger(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, 100, 3.0f);
            }
            ++this.tick;
            return;
        }
        // The tick still advances off the server, so the attack finishes after 60 ticks wherever
        // it runs.
        ++this.tick;
    }

    @Override
    public void stop() {
        this.mob.resetIdleAnimationName();
    }

    @Override
    public boolean isFinished() {
        return this.tick >= 60;
    }

    private Vec3 captureTargetFeetPosition() {
        LivingEntity target = this.mob.m_5448_();
        // Without a target, the mob's own position is marked instead, so the beam falls on the
        // mob.
        if (target == null) {
            return this.mob.m_20182_();
        }
        return new Vec3(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    private void spawnSparseRing(ServerLevel level, Vec3 center) {
        for (int i = 0; i < 12; ++i) {
            // Twelve points spaced 30 degrees apart on a radius of 3, raised 0.12 above the locked
            // height, with one particle each.
            double angle = Math.PI * 2 * i / 12.0;
            double px = center.f_82479_ + Math.cos(angle) * 3.0;
            double pz = center.f_82481_ + Math.sin(angle) * 3.0;
            level.m_8767_(ParticleTypes.f_123810_, px, center.f_82480_ + 0.12, pz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
