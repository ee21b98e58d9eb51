// Stand-in for Minecraft 1.20.1's SpawnerBlock: the monster spawner block; its block entity spawns on the server tick.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlock extends Block implements EntityBlock {
    public SpawnerBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SpawnerBlockEntity(pos, state); }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // On the client this stub gives no ticker, while Minecraft also ticks the spawner there,
        // through its client tick, for the spinning mob and particles.
        if (level.f_46443_ || type != BlockEntityType.MOB_SPAWNER) return null;
        return (BlockEntityTicker<T>) (BlockEntityTicker<SpawnerBlockEntity>) (l, pos, s, spawner) -> spawner.serverTick((ServerLevel) l);
    }
}
