// Stand-in for Forge's BlockSnapshot: the block a placement replaced, so a canceled placement can be undone.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final ResourceKey<Level> dim;
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState replaced;

    private BlockSnapshot(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos, BlockState replaced) {
        this.dim = dim;
        this.level = level;
        this.pos = pos.m_7949_();
        this.replaced = replaced;
    }

    /** Taken before the block is placed. */
    public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) {
        return new BlockSnapshot(dim, level, pos, level.m_8055_(pos));
    }

    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getCurrentBlock() { return level.m_8055_(pos); }

    /**
     * This always writes the old state back with flags 3 and returns nothing; Forge's restore also
     * reapplies saved block entity data.
     */
    public void restore() { level.m_7731_(pos, replaced, 3); }
}
