/*
 * Runs a server-ticked block entity that acts on the single block space above a shredder. Every 10
 * game ticks it hurts living entities in that space within the ShredderBlock's limits and tags
 * them for the drop handling. On every tick it adds to a progress counter for the block above and
 * breaks that block once the counter reaches a hardness-based threshold. The static helpers give
 * item motion and the per-type extra loot table id used for shredded mobs.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.block.ShredderBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shreds what sits on top of a shredder, within the limits of its ShredderBlock: mobs standing on it
 * take SHREDDER_DAMAGE every 10 ticks (ShredderForgeEvents then multiplies their drops), and the
 * block above is worn down at blockShredSpeed and broken with its drops.
 */
public class ShredderBlockEntity extends BlockEntity {
	public static final ResourceKey<DamageType> SHREDDER_DAMAGE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("thedulling", "shredder"));
	private static final int HIT_INTERVAL = 10;
	/**
	 * Holds the shred progress for the block above. It resets to 0 when that block breaks or is
	 * not eligible to be shredded.
	 */
	private float progress;

	public ShredderBlockEntity(BlockPos pos, BlockState state) {
		super(ThedullingModBlockEntities.SHREDDER.get(), pos, state);
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, ShredderBlockEntity be) {
		// The per-block limits are read from the ShredderBlock; any other block at this position
		// makes the tick do nothing.
		if (!(state.m_60734_() instanceof ShredderBlock shredder))
			return;
		BlockPos above = pos.m_7494_();
		// The check uses game time, so every shredder hits on the same tick, for example at 100,
		// 110 and 120.
		if (level.m_46467_() % HIT_INTERVAL == 0) {
			AABB top = new AABB(above.m_123341_(), above.m_123342_(), above.m_123343_(), above.m_123341_() + 1, above.m_123342_() + 1, above.m_123343_() + 1);
			// Takes only living entities whose maximum health and width are within the block's
			// limits.
			for (LivingEntity entity : level.m_6443_(LivingEntity.class, top, e -> e.m_6084_() && e.m_21233_() <= shredder.maxEntityMaxHealth && e.m_20205_() <= shredder.maxEntityWidth)) {
				CompoundTag data = entity.getPersistentData();
				// The tags are set before the damage so they are already present if this hit kills
				// the entity. This class never clears them.
				data.m_128379_("TheDullingShredderActive", true);
				data.m_128405_("TheDullingShredderLootMultiplier", 2);
				entity.m_6469_(ThedullingDamageTypes.source(level, SHREDDER_DAMAGE), shredder.entityDamageLimit);
			}
		}
		BlockState target = level.m_8055_(above);
		float hardness = target.m_60800_(level, above);
		// Air, blocks with fluid, block entities and unbreakable blocks are skipped, as are blocks
		// harder than the limit, and skipping also throws away any progress made so far.
		if (target.m_60795_() || !target.m_60819_().m_76178_() || target.m_155947_() || hardness < 0 || hardness > shredder.maxBlockHardness) {
			be.progress = 0;
			return;
		}
		// A block takes 20 ticks plus 20 per point of hardness at speed 1.
		be.progress += shredder.blockShredSpeed;
		// For example, hardness 3 needs a progress of 80, so at speed 2 the block breaks after 40
		// ticks.
		if (be.progress >= 20 + hardness * 20) {
			be.progress = 0;
			level.m_46961_(above, true);
		}
	}

	/** Throws an item up and out in a random direction. */
	public static void randomizeItemMotion(ItemEntity item, RandomSource random) {
		// The horizontal speeds fall in [-0.15, 0.15) and the upward speed in [0.2, 0.4).
		item.m_20334_((random.m_188500_() - 0.5) * 0.3, 0.2 + random.m_188500_() * 0.2, (random.m_188500_() - 0.5) * 0.3);
	}

	/**
	 * The extra loot table a shredded mob rolls: thedulling:shredder/<namespace>/<path> of its type
	 * (an absent table gives nothing); null for an unregistered type.
	 */
	public static ResourceLocation getSpecialEntityLoot(EntityType<?> type) {
		// An entity type with no registry id leads to the null result.
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
		return id == null ? null : new ResourceLocation("thedulling", "shredder/" + id.m_135827_() + "/" + id.m_135815_());
	}
}
