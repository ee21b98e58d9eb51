/*
 * Sycophant attack that keeps the casting flag on for up to 60 ticks and fires NEBULA_CHARGE
 * projectiles at the mob's current target at short random intervals. tick returns true and clears
 * the flag itself when the target is gone or dead, or when the cast time runs out; finish clears
 * it again.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.SycophantEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

public class SycophantDullshotMachineGunAttack implements ISycophantAttack {

    private int castTicks;
    private int fireCooldown;
    private LivingEntity targetSnap;

    @Override
    public void start(SycophantEntity mob, LivingEntity target) {
        this.castTicks = 60;
        this.fireCooldown = 6;
        this.targetSnap = target;
        SycophantCastingSystem.setCasting(mob, true);
    }

    @Override
    public boolean tick(SycophantEntity mob) {
        if (mob.m_9236_().f_46443_) return false;

        LivingEntity currentTarget = mob.m_5448_();
        if (currentTarget == null || !currentTarget.m_6084_()) {
            SycophantCastingSystem.setCasting(mob, false);
            return true;
        }

        if (!(mob.m_9236_() instanceof ServerLevel level)) return false;

        // The cooldown starts at 6, so the first shot comes on the 7th tick. After each shot it
        // becomes 2 plus a random draw from m_188503_(3). A cooldown of c means the next shot
        // comes c + 1 ticks later.
        if (fireCooldown > 0) {
            fireCooldown--;
        } else {
            fireCooldown = 2 + mob.m_217043_().m_188503_(3);
            shootAt(level, mob, currentTarget, 0.7f, 12.0f);
        }

        // Counts down on every server tick with a live target, shot or not, so the attack ends on
        // the 60th such tick.
        castTicks--;
        if (castTicks <= 0) {
            SycophantCastingSystem.setCasting(mob, false);
            return true;
        }

        return false;
    }

    @Override
    public void finish(SycophantEntity mob) {
        SycophantCastingSystem.setCasting(mob, false);
    }

    /**
     * Spawns the shot at the mob's x and z, 0.1 below its m_20188_ height, with the mob as owner.
     * It is aimed along the offset to the target's m_20188_ point at speed 0.7 with spread 12.
     */
    private static void shootAt(ServerLevel level, SycophantEntity mob, LivingEntity target, float velocity, float inaccuracy) {
        Entity e = ((EntityType<?>) ThedullingModEntities.NEBULA_CHARGE.get()).m_20615_(level);
        // If the registered type does not create a Projectile, this shot is skipped without error.
        if (!(e instanceof Projectile p)) return;

        double sx = mob.m_20185_();
        double sy = mob.m_20188_() - 0.1;
        double sz = mob.m_20189_();
        p.m_6034_(sx, sy, sz);

        p.m_5602_(mob);

        double dx = target.m_20185_() - sx;
        double dy = target.m_20188_() - sy;
        double dz = target.m_20189_() - sz;

        p.m_6686_(dx, dy, dz, velocity, inaccuracy);
        level.m_7967_(p);
    }
}
