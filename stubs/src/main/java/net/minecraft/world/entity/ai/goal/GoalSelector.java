// Stand-in for Minecraft 1.20.1's GoalSelector: starts, ticks and stops goals by priority, one goal per control flag.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Supplier;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    /**
     * The profiler is ignored, and vanilla's disabled control flags are absent, so no goal is held
     * back by them.
     */
    public GoalSelector(Supplier<?> profiler) {}

    /** addGoal */
    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
    public void addGoal(int priority, Goal goal) { m_25352_(priority, goal); }

    /** removeGoal */
    public void m_25363_(Goal goal) {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.m_26015_() != goal) continue;
            w.m_8041_();
            availableGoals.remove(w);
            lockedFlags.values().removeIf(x -> x == w);
        }
    }

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() { return availableGoals; }

    /** One AI step: stop goals that cannot go on, start the best usable ones, tick the running ones. */
    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        // Vanilla walks goals in insertion order; here lower priority numbers are always tried
        // first.
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : goals) {
            if (w.isRunning() && (!availableGoals.contains(w) || !w.m_8045_())) w.m_8041_();
        }
        lockedFlags.values().removeIf(w -> !w.isRunning());
        for (WrappedGoal w : goals) {
            if (w.isRunning() || !availableGoals.contains(w) || !canTakeFlags(w) || !w.m_8036_()) continue;
            for (Goal.Flag f : w.m_7684_()) {
                WrappedGoal prev = lockedFlags.get(f);
                if (prev != null) {
                    prev.m_8041_();
                    lockedFlags.values().removeIf(x -> x == prev);
                }
                lockedFlags.put(f, w);
            }
            w.m_8056_();
        }
        for (WrappedGoal w : goals) {
            if (w.isRunning()) w.m_8037_();
        }
    }

    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag f : w.m_7684_()) {
            WrappedGoal cur = lockedFlags.get(f);
            if (cur != null && !cur.canBeReplacedBy(w)) return false;
        }
        return true;
    }
}
