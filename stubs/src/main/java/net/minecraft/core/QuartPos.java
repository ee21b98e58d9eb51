// Stand-in for Minecraft 1.20.1's QuartPos: quarter-chunk (biome) coordinates.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {}
    /** toBlock */
    public static int m_175402_(int quart) { return quart << 2; }
}
