/*
 * Finds dispensers that hold only a conjuring catalyst and turns each one into a dispenser golem.
 * For each dimension it keeps an insertion-ordered set of packed block positions, filled from
 * block entities on chunk load and from placements, and pruned on chunk unload and on block
 * breaks. Each level tick works through at most 64 positions from the front of the set and
 * re-appends those still worth watching, so a large set is scanned in rotation over several ticks.
 * A position that qualifies is emptied and replaced, and a golem is spawned there.
 */
package net.mcreator.thedulling;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.thedulling.entity.DispenserGolemEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "thedulling",
   bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class DispenserGolemSummoningHandler {
   private DispenserGolemSummoningHandler() {
   }

   /**
    * Keyed by dimension; each value keeps its order, so taking from the front and re-adding at the
    * back gives a round-robin scan.
    */
   private static final ConcurrentHashMap<ResourceKey<Level>, LongLinkedOpenHashSet> LOADED_DISPENSERS = new ConcurrentHashMap();
   private static final int CHECKS_PER_TICK_PER_DIM = 64;

   /**
    * Creates the dimension's set on first use; the removal paths use get instead, so they never
    * create an empty set.
    */
   private static LongLinkedOpenHashSet setFor(ServerLevel level) {
      return LOADED_DISPENSERS.computeIfAbsent(level.m_46472_(), (k) -> {
         return new LongLinkedOpenHashSet();
      });
   }

   @SubscribeEvent
   public static void onChunkLoad(ChunkEvent.Load event) {
      if (event.getLevel() instanceof ServerLevel level) {
         if (!(event.getChunk() instanceof LevelChunk chunk)) {
            return;
         }

         LongLinkedOpenHashSet set = setFor(level);
         Iterator iterator = chunk.m_62954_().values().iterator();

         while(iterator.hasNext()) {
            BlockEntity be = (BlockEntity)iterator.next();
            if (be instanceof DispenserBlockEntity) {
               DispenserBlockEntity dbe = (DispenserBlockEntity)be;
               // Positions are stored as packed longs from m_121878_ and unpacked with
               // BlockPos.m_122022_ when they are checked.
               set.add(dbe.m_58899_().m_121878_());
            }
         }
      }

   }

   @SubscribeEvent
   public static void onChunkUnload(ChunkEvent.Unload event) {
      if (event.getLevel() instanceof ServerLevel level) {
         if (!(event.getChunk() instanceof LevelChunk chunk)) {
            return;
         }

         LongLinkedOpenHashSet set = LOADED_DISPENSERS.get(level.m_46472_());
         // If nothing is tracked for this dimension, there is nothing to remove.
         if (set == null || set.isEmpty()) {
            return;
         }

         Iterator iterator = chunk.m_62954_().values().iterator();

         while(iterator.hasNext()) {
            BlockEntity be = (BlockEntity)iterator.next();
            if (be instanceof DispenserBlockEntity) {
               DispenserBlockEntity dbe = (DispenserBlockEntity)be;
               set.remove(dbe.m_58899_().m_121878_());
            }
         }
      }

   }

   @SubscribeEvent
   public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
      if (event.getLevel() instanceof ServerLevel level) {
         // Only placements of the f_50061_ block are tracked; other blocks leave the set
         // unchanged.
         if (event.getPlacedBlock().m_60713_(Blocks.f_50061_)) {
            setFor(level).add(event.getPos().m_121878_());
         }
      }
   }

   @SubscribeEvent
   public static void onBlockBroken(BlockEvent.BreakEvent event) {
      if (event.getLevel() instanceof ServerLevel level) {
         LongLinkedOpenHashSet set = LOADED_DISPENSERS.get(level.m_46472_());
         if (set != null) {
            // Removes the position whatever block was broken; an untracked position makes this a
            // no-op.
            set.remove(event.getPos().m_121878_());
         }

      }
   }

   @SubscribeEvent
   public static void onLevelTick(TickEvent.LevelTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         if (event.level instanceof ServerLevel level) {
            LongLinkedOpenHashSet set = LOADED_DISPENSERS.get(level.m_46472_());
            if (set == null || set.isEmpty()) {
               return;
            }

            // The budget is fixed from the size at the start of the tick: with 200 positions, 64
            // are checked now and a full pass takes four ticks; with 10 positions and no
            // transforms, each is looked at once.
            int checks = Math.min(64, set.size());

            // Round-robin: take from the front, re-append positions that are still dispensers
            for(int i = 0; i < checks; ++i) {
               // A fresh iterator is taken on each pass because the set is modified after every
               // removal.
               LongIterator it = set.iterator();
               if (!it.hasNext()) {
                  break;
               }

               long packed = it.nextLong();
               it.remove();
               BlockPos pos = BlockPos.m_122022_(packed);
               // Positions that fail m_46749_ go back to the end untouched, to be retried on a
               // later tick.
               if (!level.m_46749_(pos)) {
                  set.add(packed);
               } else {
                  BlockState state = level.m_8055_(pos);
                  // If the block is no longer the f_50061_ block, the position is dropped and not
                  // re-added.
                  if (state.m_60713_(Blocks.f_50061_)) {
                     BlockEntity be = level.m_7702_(pos);
                     if (be instanceof DispenserBlockEntity) {
                        DispenserBlockEntity dbe = (DispenserBlockEntity)be;
                        if (shouldSummonFrom(dbe)) {
                           transform(level, pos, dbe);
                        } else {
                           // Still a dispenser but not ready yet, so it rotates to the back for a
                           // later check.
                           set.add(packed);
                        }
                     } else {
                        set.add(packed);
                     }
                  }
               }
            }

         }
      }
   }

   /**
    * True only when exactly one slot is non-empty and that stack is a conjuring catalyst, of any
    * count. One slot holding three catalysts passes; a catalyst plus any other item fails as soon
    * as the second non-empty slot is seen; an all-empty dispenser fails on nonEmpty == 1.
    */
   private static boolean shouldSummonFrom(DispenserBlockEntity dbe) {
      int nonEmpty = 0;
      ItemStack catalystStack = ItemStack.f_41583_;

      for(int i = 0; i < dbe.m_6643_(); ++i) {
         ItemStack st = dbe.m_8020_(i);
         if (!st.m_41619_()) {
            ++nonEmpty;
            if (nonEmpty > 1) {
               return false;
            }

            if (!st.m_150930_(ThedullingModItems.CONJURING_CATALYST.get())) {
               return false;
            }

            catalystStack = st;
         }
      }

      return nonEmpty == 1 && !catalystStack.m_41619_();
   }

   private static void transform(ServerLevel level, BlockPos pos, DispenserBlockEntity dbe) {
      // Every slot is cleared and the block entity marked changed before the block is replaced, so
      // the catalyst is consumed by the summon.
      for(int i = 0; i < dbe.m_6643_(); ++i) {
         dbe.m_6836_(i, ItemStack.f_41583_);
      }

      dbe.m_6596_();
      level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
      DispenserGolemEntity golem = (DispenserGolemEntity)((EntityType)ThedullingModEntities.DISPENSER_GOLEM.get()).m_20615_(level);
      if (golem != null) {
         // The golem is centred on the block, raised by 0.01, and given a random yaw scaled by
         // 360.
         golem.m_7678_((double)pos.m_123341_() + 0.5D, (double)pos.m_123342_() + 0.01D, (double)pos.m_123343_() + 0.5D, level.m_213780_().m_188501_() * 360.0F, 0.0F);
         golem.m_6518_(level, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
         level.m_7967_(golem);
      }

      level.m_46796_(2001, pos, Block.m_49956_(Blocks.f_50061_.m_49966_()));
   }
}
