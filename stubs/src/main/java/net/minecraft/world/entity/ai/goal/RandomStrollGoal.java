// Stand-in for Minecraft 1.20.1's RandomStrollGoal: now and then walks the mob to a random reachable spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    final PathfinderMob mob;
    private final double speedModifier;
    private final int interval;
    private double wantedX, wantedY, wantedZ;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) { this(mob, speedModifier, 120); }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    public boolean m_8036_() {
        // Vanilla also refuses while the mob is ridden or has been idle for 100 ticks or more, and
        // it can be forced to trigger.
        if (mob.m_217043_().m_188503_(m_183277_(interval)) != 0) return false;
        Vec3 p = m_7037_();
        if (p == null) return false;
        wantedX = p.f_82479_;
        wantedY = p.f_82480_;
        wantedZ = p.f_82481_;
        return true;
    }

    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }

    public void m_8056_() { mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier); }

    public void m_8041_() { mob.m_21573_().m_26573_(); }

    /** getPosition: a random spot within 10 blocks that the mob's navigation can reach in a straight line. */
    @Nullable
    protected Vec3 m_7037_() {
        RandomSource r = mob.m_217043_();
        for (int i = 0; i < 10; i++) {
            double x = mob.m_20185_() + r.m_188503_(21) - 10;
            double z = mob.m_20189_() + r.m_188503_(21) - 10;
            double y = mob.m_20186_() + r.m_188503_(7) - 3;
            if (mob.m_21573_().createPath(x, y, z, 0) != null) return new Vec3(x, y, z);
        }
        return null;
    }
}
