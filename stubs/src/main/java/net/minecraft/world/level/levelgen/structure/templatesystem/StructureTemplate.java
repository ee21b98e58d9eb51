// Stand-in for Minecraft 1.20.1's StructureTemplate: a box of blocks placed into a level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Map;

public class StructureTemplate {
    private final Vec3i size;
    private final Map<BlockPos, BlockState> blocks;

    StructureTemplate(Vec3i size, Map<BlockPos, BlockState> blocks) { this.size = size; this.blocks = blocks; }

    /** getSize */
    public Vec3i m_163801_() { return size; }
    /** placeInWorld */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        blocks.forEach((p, s) -> level.m_7731_(pos.m_121955_(p), s, flags));
        return !blocks.isEmpty();
    }
}
