// Stand-in for Minecraft 1.20.1's FlyingMoveControl: flies the mob toward the wanted position, hovering when idle.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    public void m_8126_() {
        Mob mob = f_24974_;
        if (f_24981_ != MoveControl.Operation.MOVE_TO) {
            if (!hoversInPlace) mob.m_20242_(false);
            mob.m_21567_(0.0F);
            mob.m_21564_(0.0F);
            return;
        }
        f_24981_ = MoveControl.Operation.WAIT;
        mob.m_20242_(true);
        double dx = f_24975_ - mob.m_20185_(), dy = f_24976_ - mob.m_20186_(), dz = f_24977_ - mob.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7D) { mob.m_21567_(0.0F); mob.m_21564_(0.0F); return; }
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        mob.m_146922_(rotlerp(mob.m_146908_(), yaw, 90.0F));
        mob.m_5618_(mob.m_146908_());
        AttributeInstance fly = mob.m_21051_(Attributes.f_22280_);
        // A flying mob without flying speed falls back to movement speed here; vanilla's attribute
        // lookup throws instead.
        double base = mob.m_20096_() || fly == null ? mob.m_21133_(Attributes.f_22279_) : fly.m_22135_();
        float speed = (float) (f_24978_ * base);
        setSpeed(speed);
        double h = Math.sqrt(dx * dx + dz * dz);
        if (Math.abs(dy) > 1.0E-5D || h > 1.0E-5D) {
            float pitch = (float) (-(Mth.m_14136_(dy, h) * (180.0D / Math.PI)));
            mob.m_146926_(rotlerp(mob.m_146909_(), pitch, maxTurn));
            mob.m_21567_(dy > 0.0D ? speed : -speed);
        }
    }
}
