/*
 * A DropExperienceBlock that differs from its sibling Interstone classes only by calling
 * m_60913_(4F, 3F) where they call m_60978_(3F). It shares their sound, their m_60999_ call and
 * their UniformInt from 3 and 9, and its m_7753_ override returns 15.
 */
package net.mcreator.thedulling.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class InterstoneVerglasiteOreBlock extends DropExperienceBlock {

    public InterstoneVerglasiteOreBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60918_(SoundType.f_154680_)
            .m_60913_(4F, 3F)
            .m_60999_(), UniformInt.m_146622_(3, 9)
        );
    }


    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }
}
