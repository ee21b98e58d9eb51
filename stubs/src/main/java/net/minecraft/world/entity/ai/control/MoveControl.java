// Stand-in for Minecraft 1.20.1's MoveControl: turns a wanted position into the mob's facing, speed and forward input.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected MoveControl.Operation f_24981_ = MoveControl.Operation.WAIT;

    public MoveControl(Mob mob) { this.f_24974_ = mob; }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        if (f_24981_ != MoveControl.Operation.JUMPING) f_24981_ = MoveControl.Operation.MOVE_TO;
    }

    /** tick: a MOVE_TO request is used up each call; LivingEntity.travel then moves the mob along its yaw. */
    public void m_8126_() {
        Mob mob = f_24974_;
        if (f_24981_ == MoveControl.Operation.MOVE_TO) {
            f_24981_ = MoveControl.Operation.WAIT;
            double dx = f_24975_ - mob.m_20185_(), dy = f_24976_ - mob.m_20186_(), dz = f_24977_ - mob.m_20189_();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7D) { mob.m_21564_(0.0F); return; }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            mob.m_146922_(rotlerp(mob.m_146908_(), yaw, 90.0F));
            mob.m_5618_(mob.m_146908_());
            setSpeed((float) (f_24978_ * mob.m_21133_(Attributes.f_22279_)));
            // Vanilla compares dy with the mob's step height, not a fixed 0.6, and also jumps when
            // the block ahead has a collision shape above the mob's feet, other than doors and
            // fences.
            if (dy > 0.6D && dx * dx + dz * dz < Math.max(1.0F, mob.m_20205_())) {
                mob.m_21569_().m_24901_();
                f_24981_ = MoveControl.Operation.JUMPING;
            }
        } else if (f_24981_ == MoveControl.Operation.JUMPING) {
            setSpeed((float) (f_24978_ * mob.m_21133_(Attributes.f_22279_)));
            if (mob.m_20096_()) f_24981_ = MoveControl.Operation.WAIT;
        } else {
            // STRAFE gets no sideways movement here, unlike vanilla's strafing branch.
            mob.m_21564_(0.0F);
        }
    }

    void setSpeed(float speed) {
        f_24974_.m_7910_(speed);
        f_24974_.m_21564_(speed);
    }

    protected float rotlerp(float from, float to, float max) {
        float d = Mth.m_14177_(to - from);
        return from + Math.max(-max, Math.min(max, d));
    }

    public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
