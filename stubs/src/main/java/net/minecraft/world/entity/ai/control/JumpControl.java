// Stand-in for Minecraft 1.20.1's JumpControl: a jump request handed to the mob's jumping state each AI step.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    protected final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) { this.mob = mob; }

    /** jump */
    public void m_24901_() { jump = true; }

    public void tick() {
        mob.m_6862_(jump);
        jump = false;
    }
}
