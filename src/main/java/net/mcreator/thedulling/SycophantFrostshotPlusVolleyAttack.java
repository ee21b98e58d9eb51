/*
 * Sycophant attack that casts for 100 ticks and, every 20 ticks, fires a plus-shaped volley of
 * five FROSTSHOT projectiles at the mob's current target: one from the center and four spaced 1.2
 * blocks out in the plane facing the target. Like the other sycophant attacks, it clears the
 * casting flag when the target is lost, when time runs out, and in finish.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.SycophantEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public class SycophantFrostshotPlusVolleyAttack implements ISycophantAttack {

    private int castTicks;
    private int nextVolleyTick;

    @Override
    public void start(SycophantEntity mob, LivingEntity target) {
        this.castTicks = 100;
        this.nextVolleyTick = 0;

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

        // elapsed is 0 on the first server tick and 99 on the last. Volleys fire where elapsed
        // equals nextVolleyTick, at 0, 20, 40, 60 and 80, which makes five volleys. Early returns
        // skip the castTicks decrement, so they never skip a volley.
        int elapsed = 100 - castTicks;
        if (elapsed == nextVolleyTick) {
            nextVolleyTick += 20;
            firePlusVolley(level, mob, currentTarget);
        }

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

    private static void firePlusVolley(ServerLevel level, SycophantEntity mob, LivingEntity target) {
        Vec3 origin = new Vec3(
                mob.m_20185_(),
                mob.m_20188_() - 0.1,
                mob.m_20189_()
        );

        Vec3 toTarget = new Vec3(
                target.m_20185_(),
                target.m_20188_(),
                target.m_20189_()
        ).m_82546_(origin).m_82541_();

        Vec3 worldUp = new Vec3(0.0, 1.0, 0.0);
        // right is built from toTarget and worldUp and lies horizontal. If it is near zero
        // (squared length under 1e-6), it falls back to +X, and up is then built from right and
        // toTarget. For example, toTarget (0, 0, 1) gives right (-1, 0, 0) and up (0, 1, 0).
        Vec3 right = toTarget.m_82537_(worldUp);
        if (right.m_82556_() < 1.0E-6) {
            right = new Vec3(1.0, 0.0, 0.0);
        }
        right = right.m_82541_();

        Vec3 up = right.m_82537_(toTarget).m_82541_();

        // Both arms are normalized, so the spacing is in blocks along each arm.
        double spacing = 1.2;
        shootFrom(level, mob, target, origin, 1.6f, 1.0f);
        shootFrom(level, mob, target, origin.m_82549_(right.m_82490_(spacing)), 1.6f, 1.0f);
        shootFrom(level, mob, target, origin.m_82549_(right.m_82490_(-spacing)), 1.6f, 1.0f);
        shootFrom(level, mob, target, origin.m_82549_(up.m_82490_(spacing)), 1.6f, 1.0f);
        shootFrom(level, mob, target, origin.m_82549_(up.m_82490_(-spacing)), 1.6f, 1.0f);
    }

    /**
     * Each shot aims from its own spawn point to the target's m_20188_ point, so the four outer
     * shots converge toward the target rather than flying parallel. Velocity 1.6 and spread 1.0
     * are the same for all five.
     */
    private static void shootFrom(ServerLevel level, SycophantEntity mob, LivingEntity target, Vec3 spawnPos, float velocity, float inaccuracy) {
        Entity e = ((EntityType<?>) ThedullingModEntities.FROSTSHOT.get()).m_20615_(level);
        if (!(e instanceof Projectile p)) return;

        p.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        p.m_5602_(mob);

        double dx = target.m_20185_() - spawnPos.f_82479_;
        double dy = target.m_20188_() - spawnPos.f_82480_;
        double dz = target.m_20189_() - spawnPos.f_82481_;

        p.m_6686_(dx, dy, dz, velocity, inaccuracy);
        level.m_7967_(p);
    }
}
