// Stand-in for Minecraft 1.20.1's LookControl: turns the mob's head toward a wanted point, limited per tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    private float yMaxRotSpeed, xMaxRotAngle;
    private int lookAtCooldown;
    private double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    /** setLookAt(entity, yMax, xMax) */
    public void m_24960_(Entity e, float yMax, float xMax) { m_24950_(e.m_20185_(), e.m_20188_(), e.m_20189_(), yMax, xMax); }

    /** setLookAt(x, y, z, yMax, xMax) */
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        yMaxRotSpeed = yMax;
        xMaxRotAngle = xMax;
        lookAtCooldown = 2;
    }

    public void tick() {
        // When idle this stub leaves the head as it is, while vanilla resets pitch to zero every
        // tick and turns the head back toward the body.
        if (lookAtCooldown <= 0) return;
        --lookAtCooldown;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        if (h > 1.0E-5D) {
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            mob.m_5616_(towards(mob.m_6080_(), yaw, yMaxRotSpeed));
        }
        if (h > 1.0E-5D || Math.abs(dy) > 1.0E-5D) {
            float pitch = (float) (-(Mth.m_14136_(dy, h) * (180.0D / Math.PI)));
            mob.m_146926_(towards(mob.m_146909_(), pitch, xMaxRotAngle));
        }
    }

    private static float towards(float from, float to, float max) {
        float d = Mth.m_14177_(to - from);
        return from + Math.max(-max, Math.min(max, d));
    }
}
