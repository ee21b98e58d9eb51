/*
 * Block-entity holder for the altar, with strength values 50 and 1200. Creation returns a new
 * OmegaAltarBlockEntity, and the ticker is supplied only on the server side, where it forwards
 * each tick to the static serverTick. The removal hook asks the block entity to drop its contents
 * before the block is replaced.
 */
package net.mcreator.thedulling.block;

import net.mcreator.thedulling.block.entity.OmegaAltarBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the altar's block entity, ticks it on the server and ejects its books when the altar is
 * removed.
 */
public class OmegaAltarBlock extends Block implements EntityBlock {
	public OmegaAltarBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56727_).m_60913_(50F, 1200F).m_60999_());
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new OmegaAltarBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// A null ticker leaves that side without ticking, so only the server ticks the altar.
		if (level.f_46443_)
			return null;
		return (tickLevel, tickPos, tickState, be) -> {
			// The ticker is typed for any block entity, so the pattern check skips anything that
			// is not an altar instead of casting.
			if (be instanceof OmegaAltarBlockEntity altar)
				OmegaAltarBlockEntity.serverTick(tickLevel, tickPos, tickState, altar);
		};
	}

	/**
	 * Contents drop only when the block type changes, not on a state change within the same block,
	 * and only in a server level.
	 */
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		// Read before super, which removes the block entity when the block changes.
		if (state.m_60734_() != newState.m_60734_() && level instanceof ServerLevel server && level.m_7702_(pos) instanceof OmegaAltarBlockEntity altar)
			altar.dropContents(server, pos);
		super.m_6810_(state, level, pos, newState, moving);
	}
}
