// Stand-in for Minecraft 1.20.1's HurtByTargetGoal: targets the mob's last attacker, optionally alerting mobs of its kind.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    private final TargetingConditions hurtBy = TargetingConditions.m_148352_().m_148355_();
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        // Vanilla also refuses a player attacker while the universal anger game rule is on.
        if (attacker == null || f_26135_.m_21213_() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isAssignableFrom(attacker.getClass())) return false;
        return canAttack(attacker, hurtBy);
    }

    /** setAlertOthers */
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) { return m_26044_(toIgnoreAlert); }

    public void m_8056_() {
        f_26135_.m_6710_(f_26135_.m_21188_());
        targetMob = f_26135_.m_5448_();
        timestamp = f_26135_.m_21213_();
        unseenMemoryTicks = 300;
        if (alertSameType) m_26047_();
        super.m_8056_();
    }

    /** alertOthers: mobs of the same class near by, without a target, take the attacker as theirs. */
    protected void m_26047_() {
        LivingEntity attacker = f_26135_.m_21188_();
        if (attacker == null) return;
        double d = m_7623_();
        outer:
        for (Mob other : f_26135_.m_9236_().m_6443_(f_26135_.getClass(), f_26135_.m_20191_().m_82377_(d, 10.0D, d), e -> true)) {
            // Vanilla also skips allies of the attacker and, for tamable mobs, those with a
            // different owner.
            if (other == f_26135_ || other.m_5448_() != null) continue;
            for (Class<?> c : toIgnoreAlert) if (c == other.getClass()) continue outer;
            other.m_6710_(attacker);
        }
    }
}
