/*
 * A plain Block built with SoundType.f_56742_, the same sound Dullstone uses, plus a single
 * m_60978_ value of 3F and m_60999_. Its m_7753_ override returns the constant 15 for any state
 * and position.
 */
package net.mcreator.thedulling.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class KomatiiteBlock extends Block {

    public KomatiiteBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60918_(SoundType.f_56742_)
            .m_60978_(3F)
            .m_60999_()
        );
    }


    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }
}
