// Stand-in for Minecraft 1.20.1's TargetingConditions: range, line of sight and selector tests for picking targets.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    private final boolean combat;
    private double range = -1.0D;
    private boolean checkLineOfSight = true;
    @Nullable private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) { this.combat = combat; }

    /** forCombat */
    public static TargetingConditions m_148352_() { return new TargetingConditions(true); }

    /** range */
    public TargetingConditions m_26883_(double range) { this.range = range; return this; }

    /** ignoreLineOfSight */
    public TargetingConditions m_148355_() { this.checkLineOfSight = false; return this; }

    /** selector */
    public TargetingConditions m_26888_(@Nullable Predicate<LivingEntity> selector) { this.selector = selector; return this; }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (target == null || attacker == target || !target.m_6084_() || target.m_5833_()) return false;
        // The game's combat test instead rejects invulnerable abilities, which creative grants,
        // and also asks the attacker's canAttack, canAttackType and alliance; here only creative
        // players are refused.
        if (combat && target instanceof Player p && p.m_7500_()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker != null) {
            if (range >= 0.0D) {
                double seen = Math.max(range * target.getVisibilityPercent(attacker), 2.0D);
                if (attacker.m_20280_(target) > seen * seen) return false;
            }
            // The game reads this through the mob's Sensing cache.
            if (checkLineOfSight && attacker instanceof Mob && !attacker.m_142582_(target)) return false;
        }
        return true;
    }
}
