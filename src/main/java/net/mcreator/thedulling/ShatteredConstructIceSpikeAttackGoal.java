/*
 * Drives a melee-range ice-spike attack for ShatteredConstructEntity as a Goal that claims the
 * MOVE and LOOK flags. While the target is farther than 6 blocks, m_8037_ moves toward it. Within
 * range, the mob stops and turns toward the target until it is facing it or the aim times out. The
 * attack then locks the current facing and plays a 40-step animation, and on step 30 it queues a
 * row of eight spikes through IceSpikeScheduler before a randomized cooldown starts. The animation
 * counter, aim counter, cooldown and locked direction are instance state that m_8037_, startAttack
 * and tickAttackAnimation share, and m_8041_ resets them.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;

import net.mcreator.thedulling.entity.ShatteredConstructEntity;
import net.mcreator.thedulling.event.IceSpikeScheduler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ShatteredConstructIceSpikeAttackGoal extends Goal {
    /**
     * Squared distance, so the range is 6 blocks; m_20280_ is compared against it without taking a
     * square root.
     */
    private static final double ATTACK_RANGE_SQR = 36.0D;

    private static final int ATTACK_ANIM_TICKS_TOTAL = 40;
    private static final int STRIKE_FRAME = 30;

    private static final int MIN_AIM_TICKS = 8;
    private static final int MAX_AIM_TICKS = 20;

    private static final int POST_ATTACK_COOLDOWN_MIN = 10;
    private static final int POST_ATTACK_COOLDOWN_RANDOM = 8;

    private static final float AIM_TURN_SPEED_DEGREES = 18.0F;
    private static final float FACING_TOLERANCE_DEGREES = 12.0F;

    private final ShatteredConstructEntity mob;
    private final double speedModifier;

    private int attackCooldown;
    private int attackAnimTicks;
    private int aimTicks;
    private boolean strikeDone;
    /**
     * Taken from the target's m_20191_().f_82289_ on each in-range call and used when the attack
     * locks its search height.
     */
    private double lastTargetY;

    /**
     * Unit horizontal direction of the spike row, fixed when an attack starts so target movement
     * during the animation cannot bend the row.
     */
    private double lockedDirX = 0.0D;
    private double lockedDirZ = 1.0D;
    private double lockedSearchStartY = 0.0D;

    private float lockedYRot = 0.0F;
    private float lockedXRot = 0.0F;
    private float lockedYHeadRot = 0.0F;
    private float lockedYBodyRot = 0.0F;

    public ShatteredConstructIceSpikeAttackGoal(ShatteredConstructEntity mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;

        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * m_8036_ and m_8045_ apply the same test: a non-null target for which m_6084_ is true.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8041_() {
        // Zeroing every counter means a later start begins with a fresh aim phase, with no
        // leftover animation or cooldown.
        this.mob.m_21573_().m_26573_();
        this.attackAnimTicks = 0;
        this.attackCooldown = 0;
        this.aimTicks = 0;
        this.strikeDone = false;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();

        if (target == null || !target.m_6084_()) return;

        // During an animation nothing else runs, so the cooldown does not count down and range is
        // not rechecked until the animation ends.
        if (this.attackAnimTicks > 0) {
            this.tickAttackAnimation();
            return;
        }

        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        double distanceSqr = this.mob.m_20280_(target);

        // Out of range resets aiming, so the mob must aim again for the full minimum time after
        // closing in.
        if (distanceSqr > ATTACK_RANGE_SQR) {
            this.aimTicks = 0;
            this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
            return;
        }

        this.mob.m_21573_().m_26573_();
        this.freezeHorizontalMovement();
        this.lastTargetY = target.m_20191_().f_82289_;
        this.turnTowardTarget(target);

        // The mob keeps tracking the target during cooldown but accumulates no aim time.
        if (this.attackCooldown > 0) {
            this.aimTicks = 0;
            return;
        }

        this.aimTicks++;

        boolean hasAimedLongEnough = this.aimTicks >= MIN_AIM_TICKS;
        boolean facingTarget = this.isFacingTarget(target);
        boolean timedOut = this.aimTicks >= MAX_AIM_TICKS;

        // Example: if facing is within 12 degrees on the 8th aiming call the attack starts then;
        // if facing is never reached, it starts anyway on the 20th.
        if ((hasAimedLongEnough && facingTarget) || timedOut) {
            this.startAttack();
        }
    }

    private void startAttack() {
        this.lockCurrentFacingForAttack();

        this.attackAnimTicks = ATTACK_ANIM_TICKS_TOTAL;
        this.aimTicks = 0;
        this.strikeDone = false;

        this.mob.m_21011_(InteractionHand.MAIN_HAND, true);
    }

    private void tickAttackAnimation() {
        this.mob.m_21573_().m_26573_();
        this.freezeHorizontalMovement();
        this.freezeRotation();

        // Counts calls since the attack started: 40 remaining gives progress 1, and progress
        // reaches STRIKE_FRAME 30 when 11 remain, so the spikes fire on the 30th call.
        int animProgress = ATTACK_ANIM_TICKS_TOTAL + 1 - this.attackAnimTicks;

        // strikeDone keeps the row from being fired twice within a single animation.
        if (!this.strikeDone && animProgress >= STRIKE_FRAME) {
            this.strikeDone = true;
            this.fireSpikeRow();
        }

        this.attackAnimTicks--;

        if (this.attackAnimTicks <= 0) {
            this.attackAnimTicks = 0;
            this.strikeDone = false;
            // The cooldown is POST_ATTACK_COOLDOWN_MIN plus the value m_188503_ returns for
            // POST_ATTACK_COOLDOWN_RANDOM + 1.
            this.attackCooldown = POST_ATTACK_COOLDOWN_MIN + this.mob.m_217043_().m_188503_(POST_ATTACK_COOLDOWN_RANDOM + 1);
        }
    }

    private void turnTowardTarget(LivingEntity target) {
        double dx = target.m_20185_() - this.mob.m_20185_();
        double dz = target.m_20189_() - this.mob.m_20189_();

        // With the target almost straight above or below, there is no meaningful yaw, so turning
        // is skipped; isFacingTarget treats the same case as already facing.
        if (dx * dx + dz * dz < 1.0E-6D) return;

        float desiredYaw = yawFromDirection(dx, dz);
        float newYaw = Mth.m_14148_(this.mob.f_20885_, desiredYaw, AIM_TURN_SPEED_DEGREES);

        this.mob.m_146922_(newYaw);
        // isFacingTarget reads f_20885_, so writing the new yaw here is what lets the facing test
        // pass on a later call.
        this.mob.f_20885_ = newYaw;
        this.mob.f_20883_ = newYaw;
        this.mob.m_146926_(0.0F);
    }

    private boolean isFacingTarget(LivingEntity target) {
        double dx = target.m_20185_() - this.mob.m_20185_();
        double dz = target.m_20189_() - this.mob.m_20189_();

        if (dx * dx + dz * dz < 1.0E-6D) return true;

        float desiredYaw = yawFromDirection(dx, dz);
        // The difference is passed through Mth.m_14177_ before taking its absolute value, and then
        // compared with the 12-degree tolerance.
        float diff = Math.abs(Mth.m_14177_(this.mob.f_20885_ - desiredYaw));

        return diff <= FACING_TOLERANCE_DEGREES;
    }

    private static float yawFromDirection(double dx, double dz) {
        return (float) (Mth.m_14136_(-dx, dz) * (180.0D / Math.PI));
    }

    private void lockCurrentFacingForAttack() {
        float visibleYaw = this.mob.f_20885_;

        this.lockedYRot = visibleYaw;
        this.lockedXRot = this.mob.m_146909_();
        this.lockedYHeadRot = visibleYaw;
        this.lockedYBodyRot = visibleYaw;

        double yawRad = visibleYaw * (Math.PI / 180.0D);

        // Direction from the yaw in degrees: yaw 0 gives (0, 1), and yaw 90 gives (-1, 0).
        this.lockedDirX = -Math.sin(yawRad);
        this.lockedDirZ = Math.cos(yawRad);

        double len = Math.sqrt(this.lockedDirX * this.lockedDirX + this.lockedDirZ * this.lockedDirZ);

        if (len < 0.0001D) {
            this.lockedDirX = 0.0D;
            this.lockedDirZ = 1.0D;
            len = 1.0D;
        }

        this.lockedDirX /= len;
        this.lockedDirZ /= len;

        // The ground search starts 2 blocks above whichever is higher, the mob's
        // m_20191_().f_82292_ or the target's last recorded lastTargetY, so it begins above both
        // before scanning down.
        this.lockedSearchStartY = Math.max(
                this.mob.m_20191_().f_82292_ + 2.0D,
                this.lastTargetY + 2.0D
        );
    }

    /**
     * Reapplies the four angles captured at attack start on every animation call, so the visible
     * facing matches the locked spike direction.
     */
    private void freezeRotation() {
        this.mob.m_146922_(this.lockedYRot);
        this.mob.m_146926_(this.lockedXRot);
        this.mob.f_20885_ = this.lockedYHeadRot;
        this.mob.f_20883_ = this.lockedYBodyRot;
    }

    private void freezeHorizontalMovement() {
        Vec3 motion = this.mob.m_20184_();
        // Only the x and z motion are zeroed, and the existing vertical component is kept.
        this.mob.m_20334_(0.0D, motion.f_82480_, 0.0D);
        this.mob.m_6858_(false);
    }

    private void fireSpikeRow() {
        // Only runs on a ServerLevel; otherwise no sound, particles or spikes.
        if (!(this.mob.m_9236_() instanceof ServerLevel level)) return;

        level.m_6263_(
                null,
                this.mob.m_20185_(),
                this.mob.m_20186_(),
                this.mob.m_20189_(),
                SoundEvents.f_11913_,
                SoundSource.HOSTILE,
                1.0F,
                1.8F
        );

        level.m_8767_(
                ParticleTypes.f_123813_,
                this.mob.m_20185_(),
                this.mob.m_20227_(0.6D),
                this.mob.m_20189_(),
                8,
                0.35D,
                0.3D,
                0.35D,
                0.02D
        );

        double dirX = this.lockedDirX;
        double dirZ = this.lockedDirZ;
        double len = Math.sqrt(dirX * dirX + dirZ * dirZ);

        if (len < 0.0001D) return;

        dirX /= len;
        dirZ /= len;

        double searchStartY = this.lockedSearchStartY;

        // Example: mob at x 10, z 10 with direction (0, 1) targets z 11 through 18 at x 10, queued
        // with delays 0, 5, …, 35, so the row travels outward.
        for (int i = 0; i < 8; i++) {
            double dist = i + 1.0D;

            double spikeX = this.mob.m_20185_() + dirX * dist;
            double spikeZ = this.mob.m_20189_() + dirZ * dist;

            Integer groundY = findGroundYBelow(level, spikeX, spikeZ, searchStartY);
            if (groundY == null) continue;

            BlockPos supportPos = BlockPos.m_274561_(spikeX, groundY, spikeZ);
            BlockState supportState = level.m_8055_(supportPos);

            // The same two block tests findGroundYBelow uses are applied again at the position
            // built from the unfloored coordinates before a spike is queued.
            if (supportState.m_60795_()) continue;
            if (!supportState.m_60838_(level, supportPos)) continue;

            IceSpikeScheduler.queue(level, spikeX, groundY, spikeZ, this.mob, i * 5, false);
        }
    }

    /**
     * Scans one block column downward from floor(startY) to the level's m_141937_() and returns
     * the first y whose block passes both state tests, or null if none does or the scan reaches a
     * position where m_46805_ is false.
     */
    private static Integer findGroundYBelow(ServerLevel level, double x, double z, double startY) {
        int bx = Mth.m_14107_(x);
        int bz = Mth.m_14107_(z);
        int yStart = Mth.m_14107_(startY);
        int minY = level.m_141937_();

        for (int y = yStart; y >= minY; y--) {
            BlockPos pos = new BlockPos(bx, y, bz);

            // Stop searching once the column reaches unloaded chunks.
            if (!level.m_46805_(pos)) return null;

            BlockState state = level.m_8055_(pos);

            if (state.m_60795_()) continue;
            if (!state.m_60838_(level, pos)) continue;

            return y;
        }

        return null;
    }
}
