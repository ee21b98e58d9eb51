/*
 * Dullstone converts, grows plants and spreads. m_6807_ hands ServerLevel.m_186460_ a delay of 20
 * plus one random draw. The m_213897_ override may write DULLROCK at pos and put one of five
 * plants on an empty space above it. The m_213898_ override may write this block's m_49966_()
 * state onto one neighbour that passes a chain of tag, fluid, block-entity and hardness checks.
 * m_6807_ and m_213897_ both act only when the state they look at is this block.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public class DullstoneBlock extends Block {

    public DullstoneBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60918_(SoundType.f_56742_)
            .m_60913_(1.5F, 6F)
            .m_60999_()
            .m_60977_()
        );
    }


    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }

    @Override
    public boolean canSustainPlant(BlockState state, BlockGetter world, BlockPos pos, Direction direction, IPlantable plantable) {
        return true;
    }

    /**
     * The neighbour checked in m_213898_ is never overwritten if it carries either tag, so blocks
     * already in the dullblock tag are not converted again.
     */
    private static final TagKey<Block> DULLBLOCK_TAG = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", "dullblock"));
    private static final TagKey<Block> BLOCKIMMUNE_TAG = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("thedulling", "blockimmune"));
    /**
     * Only neighbours with a hardness from 0 up to, but not including, this value can be
     * converted.
     */
    private static final float MAX_CONVERT_HARDNESS = 9f;
    /**
     * This is the bound for the first draw in m_213898_, and only a result of 0 lets the spread go
     * on.
     */
    private static final int SPREAD_CHANCE = 2;

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Returns before scheduling when level.m_5776_() is true; the ServerLevel cast further
        // down would throw ClassCastException on any other level type.
        if (level.m_5776_())
            return;
        if (!state.m_60713_(this))
            return;
        RandomSource rng = level.m_213780_();
        // For example, a draw of 35 gives a delay of 55.
        int delay = 20 + rng.m_188503_(61);
        ((ServerLevel)level).m_186460_(pos, this, delay);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rng) {
        // Re-reads the block at pos, because the world may have changed since scheduling; if it is
        // no longer this block, nothing happens.
        if (!level.m_8055_(pos).m_60713_(this))
            return;

        // create dullrock
        if (rng.m_188503_(5) == 0)
            level.m_7731_(pos, ThedullingModBlocks.DULLROCK.get().m_49966_(), 3);

        // The plant step still runs when pos was just replaced by DULLROCK, so a plant can appear
        // on top of the new block.
        BlockPos above = pos.m_7494_();
        // create plant
        if (rng.m_188503_(8) == 0 && level.m_46859_(above)) {
            BlockState plant;
            // A second, independent draw picks the plant: 1 to 4 map to the named cases, and 0 or
            // any other value falls to DULLSPROUT; a draw of 3 gives DULLZOME.
            switch (rng.m_188503_(5)) {
                case 1:
                    plant = ThedullingModBlocks.DULLSPRIG.get().m_49966_();
                    break;
                case 2:
                    plant = ThedullingModBlocks.DULLGROWTH.get().m_49966_();
                    break;
                case 3:
                    plant = ThedullingModBlocks.DULLZOME.get().m_49966_();
                    break;
                case 4:
                    plant = ThedullingModBlocks.VEILMAW.get().m_49966_();
                    break;
                default:
                    plant = ThedullingModBlocks.DULLSPROUT.get().m_49966_();
            }

            // A chosen plant that fails plant.m_60710_(level, above) is dropped, and nothing is
            // placed on this call.
            if (plant.m_60710_(level, above))
                level.m_7731_(above, plant, 3);
        }
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rng) {
        // The random check comes first, so most calls return before reading the world at all.
        if (rng.m_188503_(SPREAD_CHANCE) != 0)
            return;

        Direction dir;
        // Only a draw of 0 from bound 6 picks a vertical direction, split between UP and DOWN by
        // m_188499_; any other draw takes a horizontal direction.
        if (rng.m_188503_(6) == 0) {
            dir = rng.m_188499_() ? Direction.UP : Direction.DOWN;
        } else {
            dir = Direction.Plane.HORIZONTAL.m_235690_(rng);
        }

        BlockPos npos = pos.m_121945_(dir);
        if (!level.m_46805_(npos))
            return;

        BlockState ns = level.m_8055_(npos);
        if (!ns.m_60838_(level, npos))
            return;

        // if no reason not to spread -> spread
        if (ns.m_204336_(DULLBLOCK_TAG) || ns.m_204336_(BLOCKIMMUNE_TAG))
            return;
        if (!ns.m_60819_().m_76178_())
            return;
        if (ns.m_155947_())
            return;

        // Worked cases: a hardness of 1.5 converts, 9.0 is rejected by the upper limit and -1.0 by
        // the lower one.
        float hardness = ns.m_60800_(level, npos);
        if (hardness < 0.0f) // anything unbreakable is invalid
            return;
        if (hardness >= MAX_CONVERT_HARDNESS) // if the hardness is 9 or more don't convert it
            return;

        level.m_7731_(npos, m_49966_(), 3);

    }

}
