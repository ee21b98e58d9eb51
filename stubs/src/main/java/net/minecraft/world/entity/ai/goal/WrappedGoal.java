// Stand-in for Minecraft 1.20.1's WrappedGoal: a goal with its priority and running state inside a GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * Vanilla compares wrappers by their goal, so its selector set keeps one wrapper per goal; here
 * each wrapper is distinct.
 */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

    public boolean canBeReplacedBy(WrappedGoal other) { return m_6767_() && other.priority < priority; }
    public boolean m_8036_() { return goal.m_8036_(); }
    public boolean m_8045_() { return goal.m_8045_(); }
    public boolean m_6767_() { return goal.m_6767_(); }
    public void m_8056_() { if (!running) { running = true; goal.m_8056_(); } }
    public void m_8041_() { if (running) { running = false; goal.m_8041_(); } }
    public boolean m_183429_() { return goal.m_183429_(); }
    public void m_8037_() { goal.m_8037_(); }
    public void m_7021_(EnumSet<Flag> set) { goal.m_7021_(set); }
    public EnumSet<Flag> m_7684_() { return goal.m_7684_(); }
    public boolean isRunning() { return running; }
    public int getPriority() { return priority; }
    /** getGoal */
    public Goal m_26015_() { return goal; }
}
