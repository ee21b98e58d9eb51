// Stand-in for Minecraft 1.20.1's WorldGenLevel: what features place blocks through.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
