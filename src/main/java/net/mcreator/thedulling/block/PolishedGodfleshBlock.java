/*
 * A block built with the same property calls and values as GodfleshBricksBlock
 * (SoundType.f_222469_, m_60978_ of 12F and m_60999_), so the two differ only by class. m_7753_
 * likewise returns 15.
 */
package net.mcreator.thedulling.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class PolishedGodfleshBlock extends Block {

    public PolishedGodfleshBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60918_(SoundType.f_222469_)
            .m_60978_(12F)
            .m_60999_()
        );
    }


    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }
}
