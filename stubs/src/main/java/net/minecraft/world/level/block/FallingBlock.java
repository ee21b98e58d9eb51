// Stand-in for Minecraft 1.20.1's FallingBlock: a block that drops down while nothing solid holds it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    public FallingBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        level.m_186460_(pos, this, 2);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        level.m_186460_(pos, this, 2);
        return state;
    }

    /** The block moves down to the lowest free position below it (no falling entity here). */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos to = pos;
        while (to.m_123342_() > level.m_141937_() && isFree(level.m_8055_(to.m_7495_()))) to = to.m_7495_();
        if (to.equals(pos)) return;
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(to, state, 3);
    }

    public static boolean isFree(BlockState state) { return state.m_60795_() || state.m_247087_(); }
}
