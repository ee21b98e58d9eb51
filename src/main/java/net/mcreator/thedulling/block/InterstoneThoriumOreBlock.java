/*
 * A DropExperienceBlock using SoundType.f_154680_, a single m_60978_ value of 3F, m_60999_ and a
 * UniformInt of 3 and 9 for its second constructor argument. Its m_7753_ override returns 15
 * whatever state or position it receives.
 */
package net.mcreator.thedulling.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class InterstoneThoriumOreBlock extends DropExperienceBlock {

    public InterstoneThoriumOreBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60918_(SoundType.f_154680_)
            .m_60978_(3F)
            .m_60999_(), UniformInt.m_146622_(3, 9)
        );
    }


    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }
}
