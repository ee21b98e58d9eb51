// Stand-in for Minecraft 1.20.1's Path: a straight-line route to a target point, as the stand-in navigation plans it.
package net.minecraft.world.level.pathfinder;

public class Path {
    private final double targetX, targetY, targetZ;
    private final boolean reached;

    public Path(double x, double y, double z, boolean reached) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.reached = reached;
    }

    public double targetX() { return targetX; }
    public double targetY() { return targetY; }
    public double targetZ() { return targetZ; }

    /** canReach */
    public boolean m_77403_() { return reached; }
}
