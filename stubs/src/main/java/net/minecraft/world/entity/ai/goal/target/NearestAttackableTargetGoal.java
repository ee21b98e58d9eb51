// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: targets the nearest entity of a class that passes its conditions.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    @Nullable private LivingEntity target;
    protected TargetingConditions f_26051_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        this(mob, type, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach,
            @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = type;
        this.randomInterval = interval;
        this.m_7021_(EnumSet.of(Flag.TARGET));
        this.f_26051_ = TargetingConditions.m_148352_().m_26883_(m_7623_()).m_26888_(selector);
    }

    public boolean m_8036_() {
        // In the game the constructor first halves the interval with reducedTickDelay, so the
        // default 10 gives a 1-in-5 roll; this stub rolls 1 in 10.
        if (randomInterval > 0 && f_26135_.m_217043_().m_188503_(randomInterval) != 0) return false;
        target = null;
        double best = Double.MAX_VALUE;
        for (T e : f_26135_.m_9236_().m_6443_(targetType, m_7255_(m_7623_()), e -> true)) {
            if (!f_26051_.test(f_26135_, e)) continue;
            double d = f_26135_.m_20280_(e);
            if (d < best) { best = d; target = e; }
        }
        return target != null;
    }

    /** getTargetSearchArea */
    protected AABB m_7255_(double dist) { return f_26135_.m_20191_().m_82377_(dist, 4.0D, dist); }

    public void m_8056_() {
        f_26135_.m_6710_(target);
        targetMob = target;
        super.m_8056_();
    }
}
