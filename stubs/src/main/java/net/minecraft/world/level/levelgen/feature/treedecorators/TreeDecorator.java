// Stand-in for Minecraft 1.20.1's TreeDecorator: decorates generated trees (the flat worlds grow none).
package net.minecraft.world.level.levelgen.feature.treedecorators;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import java.util.function.BiConsumer;

public abstract class TreeDecorator {
    /** type */
    protected abstract TreeDecoratorType<?> m_6663_();

    /** place */
    public abstract void m_214187_(TreeDecorator.Context context);

    /** What a decorator sees of a tree being grown: its logs (lowest first), a random and a block setter. */
    public static final class Context {
        private final BiConsumer<BlockPos, BlockState> setter;
        private final RandomSource random;
        private final ObjectArrayList<BlockPos> logs;

        /**
         * Logs are kept in the order passed; the game sorts them by height and also keeps the
         * level, leaves and roots.
         */
        public Context(BiConsumer<BlockPos, BlockState> setter, RandomSource random, ObjectArrayList<BlockPos> logs) {
            this.setter = setter;
            this.random = random;
            this.logs = logs;
        }

        /** logs */
        public ObjectArrayList<BlockPos> m_226068_() { return logs; }
        /** random */
        public RandomSource m_226067_() { return random; }
        /** setBlock */
        public void m_226061_(BlockPos pos, BlockState state) { setter.accept(pos, state); }
    }
}
