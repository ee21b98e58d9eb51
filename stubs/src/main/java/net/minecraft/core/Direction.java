// Stand-in for Minecraft 1.20.1's Direction: the six axis directions.
package net.minecraft.core;

import net.minecraft.util.RandomSource;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public int m_122429_() { return dx; }
    public int m_122430_() { return dy; }
    public int m_122431_() { return dz; }
    /** getNormal */
    public Vec3i m_122436_() { return new Vec3i(dx, dy, dz); }
    public Direction m_122424_() { return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; }; }
    public Axis m_122434_() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }
    /** getNearest */
    public static Direction getNearest(double x, double y, double z) {
        // For (0, 0, 0) this returns DOWN, the first value, since any sum beats the start.
        // Minecraft starts just above zero and returns NORTH.
        Direction best = NORTH; double bd = -Double.MAX_VALUE;
        for (Direction d : values()) { double v = x * d.dx + y * d.dy + z * d.dz; if (v > bd) { bd = v; best = d; } }
        return best;
    }

    public enum Axis implements Predicate<Direction> {
        X, Y, Z;
        public boolean test(Direction d) { return d != null && d.m_122434_() == this; }
        public boolean m_122479_() { return this != Y; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        public Iterator<Direction> iterator() { return faces.iterator(); }
        public boolean test(Direction d) { return faces.contains(d); }
        /** getRandomDirection */
        public Direction m_235690_(RandomSource r) { return faces.get(r.m_188503_(faces.size())); }
    }
}
