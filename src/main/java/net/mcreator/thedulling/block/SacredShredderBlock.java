/*
 * A ShredderBlock variant that passes the fixed values 50F, 999999F and 2F, plus its own
 * properties built from SoundType.f_56725_, m_60913_(15F, 10F) and m_60999_, to the superclass
 * constructor. It also adds one translated description line to the Component list that m_5871_
 * fills.
 */
package net.mcreator.thedulling.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SacredShredderBlock extends ShredderBlock {

  public SacredShredderBlock() {
    super(
      50F, 999999F, 2F,
      BlockBehaviour.Properties.m_284310_()
        .m_60918_(SoundType.f_56725_)
        .m_60913_(15F, 10F)
        .m_60999_()
    );
  }

  @Override
  public void m_5871_(ItemStack itemstack, BlockGetter level, List<Component> list, TooltipFlag flag) {
    // The superclass fills the list first, so the description line added next ends up after every
    // line it contributes.
    super.m_5871_(itemstack, level, list, flag);
    list.add(Component.m_237115_("block.thedulling.sacred_shredder.description_0"));
  }


  @Override
  public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
    return 15;
  }
}
