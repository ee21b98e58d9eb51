// Stand-in for Minecraft 1.20.1's FishingHook (a fishing bobber): a projectile type the mod recognises; it flies by its motion.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    public FishingHook(EntityType<? extends FishingHook> type, Level level) { super(type, level); }

    protected void m_8097_() {}

    public void m_8119_() {
        super.m_8119_();
        // Unlike Minecraft's hook, it never checks that its owner still holds a rod, and it never
        // bites.
        flyStep(0.92D, 0.03D);
    }
}
