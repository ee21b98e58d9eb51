/*
 * A shredder variant with higher limits. It passes a hardness limit of 6.0, a damage limit of 100
 * and a shred speed of 1.5 to ShredderBlock, with its own properties, and keeps the default entity
 * health and width limits.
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

public class VerglasteelShredderBlock extends ShredderBlock {
	public VerglasteelShredderBlock() {
		super(6.0f, 100f, 1.5f, BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60978_(6.0f).m_60999_());
	}

	@Override
	public void m_5871_(ItemStack itemstack, BlockGetter level, List<Component> list, TooltipFlag flag) {
		// The super call adds the shredder description first, so the tooltip shows both that line
		// and the verglasteel line.
		super.m_5871_(itemstack, level, list, flag);
		list.add(Component.m_237115_("block.thedulling.verglasteel_shredder.description_0"));
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
