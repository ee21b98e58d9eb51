/*
 * A block with a ShredderBlockEntity that carries five tuning limits as public, non-final fields:
 * maximum block hardness, entity damage limit, maximum entity health, maximum entity width and
 * block shred speed. A chain of constructors fills in defaults for whatever the caller leaves out.
 * Only server-side levels get a ticker, which forwards each tick to
 * ShredderBlockEntity.serverTick.
 */
package net.mcreator.thedulling.block;

import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.thedulling.ShredderBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ShredderBlock extends Block implements EntityBlock {
	public static final float DEFAULT_MAX_BLOCK_HARDNESS = 3.0f;
	public static final float DEFAULT_ENTITY_DAMAGE_LIMIT = 50f;
	public static final float DEFAULT_MAX_ENTITY_MAX_HEALTH = 100f;
	public static final float DEFAULT_MAX_ENTITY_WIDTH = 1f;
	public static final float DEFAULT_BLOCK_SHRED_SPEED = 1f;

	public float maxBlockHardness;
	public float entityDamageLimit;
	public float maxEntityMaxHealth;
	public float maxEntityWidth;
	public float blockShredSpeed;

	public ShredderBlock() {
		// The default chain gives a hardness limit of 3.0, a damage limit of 50, a shred speed of
		// 1 and the properties built in the three-argument constructor.
		this(DEFAULT_MAX_BLOCK_HARDNESS, DEFAULT_ENTITY_DAMAGE_LIMIT);
	}

	public ShredderBlock(float maxBlockHardness, float entityDamageLimit) {
		this(maxBlockHardness, entityDamageLimit, DEFAULT_BLOCK_SHRED_SPEED);
	}

	public ShredderBlock(float maxBlockHardness, float entityDamageLimit, float blockShredSpeed) {
		this(maxBlockHardness, entityDamageLimit, blockShredSpeed, BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60978_(3.0F).m_60999_());
	}

	public ShredderBlock(float maxBlockHardness, float entityDamageLimit, float blockShredSpeed, BlockBehaviour.Properties properties) {
		super(properties);
		this.maxBlockHardness = maxBlockHardness;
		this.entityDamageLimit = entityDamageLimit;
		this.blockShredSpeed = blockShredSpeed;
		// No constructor takes these two values, so every instance starts with a health limit of
		// 100 and a width limit of 1. The public fields can still be reassigned afterwards.
		this.maxEntityMaxHealth = DEFAULT_MAX_ENTITY_MAX_HEALTH;
		this.maxEntityWidth = DEFAULT_MAX_ENTITY_WIDTH;
	}

	@Override
	public void m_5871_(ItemStack itemstack, BlockGetter level, List<Component> list, TooltipFlag flag) {
		super.m_5871_(itemstack, level, list, flag);
		list.add(Component.m_237115_("block.thedulling.shredder.description_0"));
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new ShredderBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// Clients get no ticker, so all per-tick shredder work happens on the server.
		if (level.f_46443_)
			return null;
		return (tickLevel, tickPos, tickState, be) -> {
			// The block entity is type-checked rather than trusted from the generic type; any
			// other block entity is ignored on that tick.
			if (be instanceof ShredderBlockEntity shredder)
				ShredderBlockEntity.serverTick(tickLevel, tickPos, tickState, shredder);
		};
	}
}
