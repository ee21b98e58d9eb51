// Stand-in for Minecraft 1.20.1's FloatGoal: makes the mob swim up while it is in water or lava.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.JUMP));
        mob.m_21573_().m_7008_(true);
    }

    /**
     * Vanilla also needs the water to reach the mob's jump threshold; any water counts here.
     */
    public boolean m_8036_() { return mob.m_20069_() || mob.m_20077_(); }

    public boolean m_183429_() { return true; }

    public void m_8037_() {
        if (mob.m_217043_().m_188501_() < 0.8F) mob.m_21569_().m_24901_();
    }
}
