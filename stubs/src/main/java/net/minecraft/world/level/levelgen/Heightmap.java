// Stand-in for Minecraft 1.20.1's Heightmap: which blocks count as a column's top.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.function.Predicate;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING(s -> s.m_280555_() || !s.m_60819_().m_76178_()),
        MOTION_BLOCKING_NO_LEAVES(s -> (s.m_280555_() || !s.m_60819_().m_76178_()) && !isLeaves(s));

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) { this.opaque = opaque; }

        /** Whether a block counts for this heightmap. */
        public Predicate<BlockState> isOpaque() { return opaque; }
    }

    /**
     * Leaves are spotted by a registry path ending in leaves; the game checks for LeavesBlock.
     */
    private static boolean isLeaves(BlockState s) {
        var id = ForgeRegistries.BLOCKS.getKey(s.m_60734_());
        return id != null && id.m_135815_().endsWith("leaves");
    }
}
