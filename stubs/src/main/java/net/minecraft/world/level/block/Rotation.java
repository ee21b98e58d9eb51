// Stand-in for Minecraft 1.20.1's Rotation: quarter turns about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** rotate(Direction): horizontal directions turn, up and down stay */
    public Direction m_55954_(Direction dir) {
        if (dir == Direction.UP || dir == Direction.DOWN) return dir;
        int turns = ordinal();
        Direction d = dir;
        for (int i = 0; i < turns; i++) d = clockwise(d);
        return d;
    }

    private static Direction clockwise(Direction d) {
        switch (d) {
            case NORTH: return Direction.EAST;
            case EAST: return Direction.SOUTH;
            case SOUTH: return Direction.WEST;
            case WEST: return Direction.NORTH;
            default: return d;
        }
    }
}
