/*
 * Declares the portal block's two direction properties and registers them, so every state of the
 * block carries both a facing and a rotation. It has no block entity and no behaviour beyond that.
 */
package net.mcreator.thedulling.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * The block SeamlessPortalManager places (id thedulling:seamless_portal): FACING is the side the
 * portal surface faces; ROTATION is the horizontal "up" of floor and ceiling portals.
 */
public class SeamlessPortalBlock extends Block {
	public static final DirectionProperty FACING = DirectionalBlock.f_52588_;
	/**
	 * Limited to the four horizontal directions, so a rotation can never point up or down.
	 */
	public static final DirectionProperty ROTATION = DirectionProperty.m_61549_("rotation", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

	public SeamlessPortalBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(-1F, 3600000F).m_60910_());
		// Both properties default to NORTH. They already exist at this point because the builder
		// override below runs inside the super constructor.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(ROTATION, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(new Property[]{FACING, ROTATION});
	}
}
