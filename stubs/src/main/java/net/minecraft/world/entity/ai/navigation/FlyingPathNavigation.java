// Stand-in for Minecraft 1.20.1's FlyingPathNavigation: straight-line flight in three dimensions.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    /**
     * Only stored here; in the game these set the node evaluator's door rules.
     */
    private boolean canOpenDoors, canPassDoors = true;

    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }

    /** setCanOpenDoors */
    public void m_26440_(boolean b) { canOpenDoors = b; }

    /** setCanPassDoors */
    public void m_26443_(boolean b) { canPassDoors = b; }

    protected boolean reached(double dx, double dy, double dz) {
        double r = Math.max(0.5D, mob.m_20205_() / 2.0D);
        return dx * dx + dy * dy + dz * dz < r * r;
    }
}
