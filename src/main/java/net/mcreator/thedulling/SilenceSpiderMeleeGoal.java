/*
 * Drives a melee mob through a short repeated cycle toward a player: brief dash bursts, a pause,
 * then a wind-up and a dash strike once within 3 blocks. Each tick the state counters are checked
 * in a fixed priority: wind-up, post-attack cooldown, attack range, active burst, burst cooldown,
 * and finally choosing a new burst point. While any counter runs, the other phases are skipped, so
 * the phases never overlap. It claims both the move and look flags, so other goals using those
 * flags cannot run beside it.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;

import net.mcreator.thedulling.entity.TheSilenceEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SilenceSpiderMeleeGoal extends Goal {
    private static final int BURST_DURATION_TICKS = 10;
    private static final int BURST_COOLDOWN_TICKS = 5;
    private static final int ATTACK_WINDUP_TICKS = 10;
    private static final int POST_ATTACK_COOLDOWN_TICKS = 12;
    private static final double BURST_NAV_SPEED = 1.8;
    private static final double ATTACK_TRIGGER_RANGE = 3.0;
    private static final double ANGLED_BURST_DISTANCE = 7.0;
    private static final double DIRECT_BURST_DISTANCE = 6.0;
    private final TheSilenceEntity mob;
    private int burstMoveTicks;
    private int burstCooldownTicks;
    private int attackWindupTicks;
    private int postAttackCooldownTicks;
    private Vec3 burstPoint = Vec3.f_82478_;
    private Vec3 dashAimPos = Vec3.f_82478_;

    public SilenceSpiderMeleeGoal(TheSilenceEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Runs only for a live Player target who is in neither creative nor spectator mode and is
     * within the mob's follow range; the squared distance is compared with the squared range, so
     * no square root is needed.
     */
    public boolean m_8036_() {
        if (!this.mob.usesSpiderMeleeCycle()) {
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
        // Continuing uses the same test, so the goal drops as soon as the target leaves range or
        // changes game mode.
        return this.m_8036_();
    }

    public boolean m_183429_() {
        // Returning true makes the tick counters advance on every game tick, which the fixed tick
        // counts below depend on.
        return true;
    }

    /**
     * Clears every counter so a restart begins with a fresh burst choice instead of resuming a
     * half-finished wind-up.
     */
    public void m_8056_() {
        this.burstMoveTicks = 0;
        this.burstCooldownTicks = 0;
        this.attackWindupTicks = 0;
        this.postAttackCooldownTicks = 0;
        this.mob.setBurstMoveSpeed(false);
        this.mob.setCreeping(false);
    }

    public void m_8041_() {
        this.burstMoveTicks = 0;
        this.burstCooldownTicks = 0;
        this.attackWindupTicks = 0;
        this.postAttackCooldownTicks = 0;
        this.mob.m_21561_(false);
        this.mob.setBurstMoveSpeed(false);
        // Stopping the horizontal movement keeps the mob from sliding on with the speed of an
        // interrupted burst.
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
        // During the wind-up the mob holds still; a wind-up of 10 reaches zero on the tenth tick,
        // which fires the strike and opens a 12-tick pause.
        if (this.attackWindupTicks > 0) {
            this.mob.m_21561_(false);
            this.mob.setBurstMoveSpeed(false);
            this.mob.freezeHorizontalMovement();
            --this.attackWindupTicks;
            if (this.attackWindupTicks == 0) {
                // The strike aims at the position captured when the wind-up began, not the
                // target's current position, so a target that moves during the wind-up can step
                // out of the dash line.
                this.mob.doDarkbreatherDashStrike(target, this.dashAimPos);
                this.postAttackCooldownTicks = 12;
            }
            return;
        }
        if (this.postAttackCooldownTicks > 0) {
            --this.postAttackCooldownTicks;
            this.mob.m_21561_(false);
            this.mob.setBurstMoveSpeed(false);
            this.mob.freezeHorizontalMovement();
            return;
        }
        // The range check comes after both counters, so a target that closes in during a wind-up
        // or pause cannot restart the attack early.
        if (dist <= 3.0) {
            this.beginAttack(target);
            return;
        }
        if (this.burstMoveTicks > 0) {
            --this.burstMoveTicks;
            this.mob.m_21561_(true);
            this.mob.setBurstMoveSpeed(true);
            // The path target is reissued on every burst tick at speed 1.8; when the tenth tick
            // ends the burst, a 5-tick pause follows.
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
        // With no counter active, a new 10-tick burst is planned from the current distance.
        this.burstPoint = this.pickBurstPoint(target, dist);
        this.burstMoveTicks = 10;
    }

    private void beginAttack(LivingEntity target) {
        this.burstMoveTicks = 0;
        this.burstCooldownTicks = 0;
        this.mob.m_21573_().m_26573_();
        this.mob.m_21561_(true);
        this.mob.m_6674_(InteractionHand.MAIN_HAND);
        // The target's position is stored now for the dash aim used when the wind-up ends.
        this.dashAimPos = target.m_20182_();
        this.attackWindupTicks = 10;
        this.mob.freezeHorizontalMovement();
    }

    private Vec3 pickBurstPoint(LivingEntity target, double dist) {
        Vec3 mobPos = this.mob.m_20182_();
        Vec3 dir = target.m_20182_().m_82546_(mobPos);
        dir = new Vec3(dir.f_82479_, 0.0, dir.f_82481_);
        // A target almost directly above or below gives no usable flat direction, so the mob's own
        // position is returned and the burst stays in place.
        if (dir.m_82556_() < 1.0E-6) {
            return mobPos;
        }
        // Past 5 blocks the dash heads off at 15 to 45 degrees to either side; the length is
        // always 7, for example dist 10 gives max(7, 8.5) = 8.5, then min(7, 8.5) = 7.
        if (dist > 5.0) {
            double angle;
            dir = dir.m_82541_();
            angle = Math.toRadians(15.0 + this.mob.m_217043_().m_188500_() * 30.0);
            if (this.mob.m_217043_().m_188499_()) {
                angle = -angle;
            }
            dir = TheSilenceEntity.rotateFlat(dir, angle).m_82541_();
            return mobPos.m_82549_(dir.m_82490_(Math.min(7.0, Math.max(7.0, dist - 1.5))));
        }
        dir = dir.m_82541_();
        // At closer range the dash goes straight toward the target and one block past it, capped
        // at 6: dist 4 gives a point 5 blocks away.
        return mobPos.m_82549_(dir.m_82490_(Math.min(6.0, dist + 1.0)));
    }
}
