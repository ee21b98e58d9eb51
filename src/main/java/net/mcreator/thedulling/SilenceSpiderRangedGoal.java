/*
 * Drives a ranged mob that keeps away from a player and fires a cone of shadow spit when the way
 * is clear. A cast lasts 20 ticks with the mob frozen, fires once halfway, and is followed by a
 * random 30 to 50 tick cooldown. Between casts, a target closer than 12 blocks triggers 7-block
 * retreat bursts off at an angle, each followed by a 5-tick pause; farther targets leave the mob
 * standing. It claims both the move and look flags, so other goals using those flags cannot run
 * beside it.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;

import net.mcreator.thedulling.entity.TheSilenceEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SilenceSpiderRangedGoal extends Goal {
    private static final int BURST_DURATION_TICKS = 10;
    private static final int BURST_COOLDOWN_TICKS = 5;
    private static final double BURST_NAV_SPEED = 1.8;
    private static final double RETREAT_BURST_DISTANCE = 7.0;
    private final TheSilenceEntity mob;
    private int burstMoveTicks;
    private int burstCooldownTicks;
    private int castTicks;
    private int rangedCooldownTicks;
    private boolean firedThisCast;
    private Vec3 burstPoint = Vec3.f_82478_;

    public SilenceSpiderRangedGoal(TheSilenceEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Runs only for a live Player target who is in neither creative nor spectator mode and is
     * within the follow range, using squared distances.
     */
    public boolean m_8036_() {
        if (!this.mob.usesSpiderRangedCycle()) {
            return false;
        }
        LivingEntity target = this.mob.m_5448_();
        if (!(target instanceof Player player)) {
            return false;
        }
        if (!target.m_6084_()) {
            return false;
        }
        if (player.m_7500_() || player.m_5833_()) {
            return false;
        }
        double follow = this.mob.m_21133_(Attributes.f_22277_);
        return this.mob.m_20280_(target) <= follow * follow;
    }

    public boolean m_8045_() {
        return this.m_8036_();
    }

    public boolean m_183429_() {
        return true;
    }

    /**
     * A fresh start rolls the cast cooldown, 30 plus 0 to 20, so the first shot never comes at
     * once.
     */
    public void m_8056_() {
        this.burstMoveTicks = 0;
        this.burstCooldownTicks = 0;
        this.castTicks = 0;
        this.rangedCooldownTicks = 30 + this.mob.m_217043_().m_188503_(21);
        this.firedThisCast = false;
        this.mob.setBurstMoveSpeed(false);
        this.mob.setCreeping(false);
    }

    /**
     * The cast cooldown is kept here; the next start rolls a new one anyway.
     */
    public void m_8041_() {
        this.burstMoveTicks = 0;
        this.burstCooldownTicks = 0;
        this.castTicks = 0;
        this.firedThisCast = false;
        this.mob.m_21561_(false);
        this.mob.setBurstMoveSpeed(false);
        this.mob.freezeHorizontalMovement();
    }

    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            this.m_8041_();
            return;
        }
        this.mob.m_21563_().m_24960_(target, 30.0f, 30.0f);
        double dist = this.mob.m_20270_(target);
        // The cast branch returns before any movement code, so the mob stays frozen for the whole
        // cast.
        if (this.castTicks > 0) {
            this.mob.m_21561_(false);
            this.mob.setBurstMoveSpeed(false);
            this.mob.freezeHorizontalMovement();
            // With castTicks starting at 20 and reduced after this check, the spit fires on the
            // eleventh tick after the cast began; firedThisCast stops a second shot within the
            // same cast.
            if (this.castTicks == 10 && !this.firedThisCast) {
                this.mob.fireShadowSpitCone(target);
                this.firedThisCast = true;
            }
            --this.castTicks;
            // The next cooldown is rolled as the cast ends, not when it starts, so the wait is
            // counted from the end of the 20 ticks.
            if (this.castTicks == 0) {
                this.rangedCooldownTicks = 30 + this.mob.m_217043_().m_188503_(21);
                this.firedThisCast = false;
            }
            return;
        }
        // The cooldown counts down before the burst branches, so it also runs out during bursts
        // and their pauses, though not during a cast.
        if (this.rangedCooldownTicks > 0) {
            --this.rangedCooldownTicks;
        }
        // A cast needs the target more than 5 blocks away, the cooldown spent and a line of sight;
        // a nearer or hidden target leads to retreating instead.
        if (dist > 5.0 && this.rangedCooldownTicks <= 0 && this.mob.m_142582_(target)) {
            this.castTicks = 20;
            this.firedThisCast = false;
            this.mob.playCastAnimation();
            this.mob.freezeHorizontalMovement();
            return;
        }
        if (this.burstMoveTicks > 0) {
            --this.burstMoveTicks;
            this.mob.m_21561_(true);
            this.mob.setBurstMoveSpeed(true);
            this.mob.m_21573_().m_26519_(this.burstPoint.f_82479_, this.burstPoint.f_82480_, this.burstPoint.f_82481_, 1.8);
            if (this.burstMoveTicks == 0) {
                this.burstCooldownTicks = 5;
                this.mob.m_21561_(false);
                this.mob.setBurstMoveSpeed(false);
                this.mob.freezeHorizontalMovement();
            }
            return;
        }
        if (this.burstCooldownTicks > 0) {
            --this.burstCooldownTicks;
            this.mob.m_21561_(false);
            this.mob.setBurstMoveSpeed(false);
            this.mob.freezeHorizontalMovement();
            return;
        }
        // Under 12 blocks the mob backs off in bursts; at 12 or more it stays still and waits for
        // the cooldown.
        if (dist < 12.0) {
            this.burstPoint = this.pickRetreatBurstPoint(target);
            this.burstMoveTicks = 10;
        } else {
            this.mob.m_21561_(false);
            this.mob.setBurstMoveSpeed(false);
            this.mob.freezeHorizontalMovement();
        }
    }

    private Vec3 pickRetreatBurstPoint(LivingEntity target) {
        Vec3 mobPos = this.mob.m_20182_();
        Vec3 dir = mobPos.m_82546_(target.m_20182_());
        dir = new Vec3(dir.f_82479_, 0.0, dir.f_82481_);
        // When the mob stands directly above or below the target there is no flat away direction,
        // so the burst falls back to the positive x direction.
        if (dir.m_82556_() < 1.0E-6) {
            dir = new Vec3(1.0, 0.0, 0.0);
        }
        dir = dir.m_82541_();
        // The retreat swings 15 to 45 degrees to a random side, so successive bursts do not back
        // away along one straight line.
        double angle = Math.toRadians(15.0 + this.mob.m_217043_().m_188500_() * 30.0);
        if (this.mob.m_217043_().m_188499_()) {
            angle = -angle;
        }
        dir = TheSilenceEntity.rotateFlat(dir, angle).m_82541_();
        return mobPos.m_82549_(dir.m_82490_(7.0));
    }
}
