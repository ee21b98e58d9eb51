// Stand-in for Minecraft 1.20.1's RandomLookAroundGoal: now and then turns the mob's head to a random direction for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private double relX, relZ;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() { return mob.m_217043_().m_188501_() < 0.02F; }

    public boolean m_8045_() { return lookTime >= 0; }

    public void m_8056_() {
        double a = Math.PI * 2.0D * mob.m_217043_().m_188500_();
        relX = Math.cos(a);
        relZ = Math.sin(a);
        lookTime = 20 + mob.m_217043_().m_188503_(20);
    }

    public boolean m_183429_() { return true; }

    public void m_8037_() {
        --lookTime;
        // Turn limits are fixed at 10 and 40; vanilla uses the mob's own head rotation speed and
        // maximum head pitch.
        mob.m_21563_().m_24950_(mob.m_20185_() + relX, mob.m_20188_(), mob.m_20189_() + relZ, 10.0F, 40.0F);
    }
}
