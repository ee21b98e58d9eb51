// Stand-in for Minecraft 1.20.1's AbstractHurtingProjectile (fireballs, skulls): flies straight without gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractHurtingProjectile extends Projectile {
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    protected void m_8097_() {}

    public void m_8119_() {
        super.m_8119_();
        // Adds no xPower/yPower/zPower acceleration each tick, unlike Minecraft.
        flyStep(0.95D, 0.0D);
    }
}
