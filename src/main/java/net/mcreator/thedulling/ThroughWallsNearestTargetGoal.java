/*
 * A nearest-target goal that finds targets without needing line of sight. It replaces the
 * targeting conditions built by the superclass and searches a cube of equal size on every axis
 * around the mob.
 */
package net.mcreator.thedulling;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class ThroughWallsNearestTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
    @Nullable
    private final Predicate<LivingEntity> extraSelector;

    /**
     * The mustSee argument only reaches the superclass; the conditions it builds there are
     * overwritten right after.
     */
    public ThroughWallsNearestTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, targetType, interval, mustSee, mustReach, selector);
        // Kept so the conditions can be rebuilt on every check with the same filter; it may be
        // null, in which case no extra filter applies.
        this.extraSelector = selector;
        // target selection ignores line of sight
        this.f_26051_ = TargetingConditions.m_148352_().m_26883_(this.m_7623_()).m_148355_().m_26888_(selector);
    }

    /**
     * Rebuilding here reads m_7623_() afresh on each check, so a range that changed since
     * construction is used before the superclass search runs.
     */
    @Override
    public boolean m_8036_() {
        // enforce line-of-sight off each time the goal checks for targets
        this.f_26051_ = TargetingConditions.m_148352_().m_26883_(this.m_7623_()).m_148355_().m_26888_(this.extraSelector);
        return super.m_8036_();
    }

    @Override
    protected AABB m_7255_(double dist) {
        // search in a uniform cube around the mob
        return this.f_26135_.m_20191_().m_82377_(dist, dist, dist);
    }
}
