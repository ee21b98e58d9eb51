// Stand-in for Minecraft 1.20.1's WaterAvoidingRandomStrollGoal: a random stroll that does not pick spots in water.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) { super(mob, speedModifier); }

    @Nullable
    protected Vec3 m_7037_() {
        // Vanilla instead looks for land within 15 blocks only while the mob is in water.
        for (int i = 0; i < 10; i++) {
            Vec3 p = super.m_7037_();
            if (p == null) return null;
            if (mob.m_9236_().m_6425_(BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_)).m_76178_()) return p;
        }
        return null;
    }
}
