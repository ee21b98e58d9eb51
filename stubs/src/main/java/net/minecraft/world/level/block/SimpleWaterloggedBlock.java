// Stand-in for Minecraft 1.20.1's SimpleWaterloggedBlock: marker for blocks that can hold water.
package net.minecraft.world.level.block;

/**
 * Empty here, unlike Minecraft's interface, whose default methods let water be placed into and
 * taken out of the block.
 */
public interface SimpleWaterloggedBlock {
}
