// Stand-in for Minecraft 1.20.1's CommonLevelAccessor: blocks and entities together.
package net.minecraft.world.level;

public interface CommonLevelAccessor extends EntityGetter, LevelReader {
}
