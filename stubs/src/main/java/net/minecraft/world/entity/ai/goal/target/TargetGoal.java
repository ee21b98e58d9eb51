// Stand-in for Minecraft 1.20.1's TargetGoal: keeps a mob's target while it stays alive, in range and (if required) seen.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    final boolean mustSee;
    private final boolean mustReach;
    @Nullable LivingEntity targetMob;
    int unseenMemoryTicks = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) { this(mob, mustSee, false); }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
    }

    /**
     * Unlike the game, there is no same-team or invulnerable-player check, sight is tested
     * directly instead of through Sensing, and the 60-tick unseen memory is not halved by
     * reducedTickDelay.
     */
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        if (t == null) t = targetMob;
        if (t == null || !TargetingConditions.m_148352_().m_148355_().test(f_26135_, t)) return false;
        double d = m_7623_();
        if (f_26135_.m_20280_(t) > d * d) return false;
        if (mustSee) {
            if (f_26135_.m_142582_(t)) unseenTicks = 0;
            else if (++unseenTicks > unseenMemoryTicks) return false;
        }
        f_26135_.m_6710_(t);
        return true;
    }

    /** getFollowDistance */
    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }

    public void m_8056_() { unseenTicks = 0; }

    public void m_8041_() {
        f_26135_.m_6710_(null);
        targetMob = null;
    }

    protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions conditions) {
        if (target == null || !conditions.test(f_26135_, target)) return false;
        return !mustReach || f_26135_.m_21573_().m_6570_(target, 0) != null;
    }
}
