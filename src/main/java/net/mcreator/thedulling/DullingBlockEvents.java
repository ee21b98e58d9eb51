package net.mcreator.thedulling;

import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DullingBlockEvents {

    /**
     * When a block is broken in the Overworld on the server side, notify DullingWorldData.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        LevelAccessor access = event.getLevel();
        if (access.m_5776_()) {
            return;
        }

        // DullingWorldData is only obtained from a ServerLevel, so any other accessor is ignored.
        if (access instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) access;

            // Only the Overworld is handled
            if (!serverLevel.m_46472_().equals(Level.f_46428_)) {
                return;
            }

            BlockPos pos = event.getPos();
            BlockState oldState = event.getState();
            // When removing a block, we treat the new state as air.
            BlockState newState = Blocks.f_50016_.m_49966_();

            DullingWorldData data = DullingWorldData.get(serverLevel);
            // The event still reports the block's prior state, so the broken block is passed as
            // old and air as new. Breaks in other dimensions never reach this data.
            data.onBlockChanged(serverLevel, pos, oldState, newState);
        }
    }
}
