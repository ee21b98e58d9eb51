/*
 * Runs a repeating heartbeat for each placed block and reports placement and removal to the
 * level's DullingWorldData. Placement on the server records the change and schedules the first
 * beat. Each beat, if the block is still there, notifies the world data, plays a sound looked up
 * in the registry and schedules the next beat 80 to 120 ticks later. Removal is reported only when
 * the block type actually changes, and breaking with a suitable tool adds a NODE_CORE item.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class DullnodeBlock extends Block {
   private static final int HEARTBEAT_MIN_TICKS = 80;
   private static final int HEARTBEAT_JITTER_TICKS = 40;
   /**
    * If no sound is registered under this id, beats stay silent but still notify the world data
    * and reschedule.
    */
   private static final ResourceLocation NODE_HEARTBEAT_SOUND = new ResourceLocation("thedulling", "node_heartbeat");

   public DullnodeBlock() {
      super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56727_).m_60913_(25.0F, 300.0F).m_60999_());
   }

   public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
      return 15;
   }

   public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
      // The parent handling runs first and the core is an extra stack on top of it; a state that
      // needs no correct tool drops the core with any tool, otherwise tool.m_41735_ must accept
      // the state.
      super.m_213646_(state, level, pos, tool, dropExperience);
      // Only drops the core when mined with a tool that can harvest it
      if (!state.m_60834_() || tool.m_41735_(state)) {
         m_49840_(level, pos, new ItemStack((ItemLike)ThedullingModItems.NODE_CORE.get()));
      }
   }

   public void m_6807_(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean moving) {
      super.m_6807_(state, world, pos, oldState, moving);
      // The world-data update and the first beat both happen only on the server; without this
      // schedule no heartbeat chain ever starts for the block.
      if (!world.f_46443_ && world instanceof ServerLevel) {
         ServerLevel serverLevel = (ServerLevel)world;
         // Arguments go in (old, new) order, here oldState then the placed state.
         DullingWorldData.get(serverLevel).onBlockChanged(serverLevel, pos, oldState, state);
         scheduleHeartbeat(serverLevel, pos);
      }

   }

   public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean moving) {
      // State-only changes of the same block are not reported, and the report runs before the
      // parent's removal handling.
      if (!world.f_46443_ && world instanceof ServerLevel && state.m_60734_() != newState.m_60734_()) {
         ServerLevel serverLevel = (ServerLevel)world;
         DullingWorldData.get(serverLevel).onBlockChanged(serverLevel, pos, state, newState);
      }

      super.m_6810_(state, world, pos, newState, moving);
   }

   public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
      // A scheduled tick arriving after the block was replaced does nothing, which also ends the
      // heartbeat chain for that position.
      if (level.m_8055_(pos).m_60734_() == this) {
         DullingWorldData.get(level).onDullnodeHeartbeat(level, pos);
         SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(NODE_HEARTBEAT_SOUND);
         if (sound != null) {
            // Pitch spans 0.85 to 1.15; a random draw of 0.5 gives 1.0.
            float pitch = 0.85F + random.m_188501_() * 0.3F;
            level.m_5594_(null, pos, sound, SoundSource.BLOCKS, 3.0F, pitch);
         }

         scheduleHeartbeat(level, pos);
      }
   }

   private static void scheduleHeartbeat(ServerLevel level, BlockPos pos) {
      // Re-reads the block at pos and schedules for the DullnodeBlock found there, doing nothing
      // if another block now occupies the position.
      BlockState state = level.m_8055_(pos);
      if (state.m_60734_() instanceof DullnodeBlock) {
         DullnodeBlock block = (DullnodeBlock)state.m_60734_();
         // Next beat in 80 to 120 ticks
         int delay = 80 + level.f_46441_.m_188503_(41);
         level.m_186460_(pos, block, delay);
      }
   }
}
