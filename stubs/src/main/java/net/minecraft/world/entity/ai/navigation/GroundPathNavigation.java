// Stand-in for Minecraft 1.20.1's GroundPathNavigation: straight-line walking for mobs on the ground.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    /**
     * Adds nothing here; the game's version plans walkable node paths.
     */
    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }
}
