/*
 * Applies the probe's block replacement one position at a time. Each public method first runs
 * canCorrupt on the current state. It then picks a new block from the palette number and writes it
 * through set. set skips a change to the same state, and for the overworld it reports the change
 * to DullingWorldData.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block placement for the probe's spread and veins. Palettes: 0 dullstone, 1 darkslate, 2 bloomstone,
 * 3 (under water) foraminite. Air, fluids, unbreakable blocks, block entities, immune blocks,
 * inventories, menus and blocks near a Thorium Core are never touched. In the overworld each change is
 * reported to DullingWorldData, as a block change there would be.
 */
public final class TerracubeCorruption {
	private TerracubeCorruption() {
	}

	/** Solid blocks take the palette's stone (the top layer its soil); loose plants are cleared. */
	public static void convertOnePosition(ServerLevel level, BlockPos pos, boolean isOverworld, RandomSource random, int paletteMode) {
		BlockState old = level.m_8055_(pos);
		if (!canCorrupt(level, pos, old))
			return;
		BlockState next;
		if (!old.m_280296_()) {
			// Grass, flowers and other shapeless blocks are cleared.
			next = Blocks.f_50016_.m_49966_();
		} else {
			// A position counts as surface when the block above is air; this matters only for
			// palette 0 and any unknown palette, which get soil there.
			boolean surface = level.m_8055_(pos.m_7494_()).m_60795_();
			next = paletteBlock(paletteMode, surface, random).m_49966_();
		}
		set(level, pos, old, next, isOverworld);
	}

	/** Veins run through solid ground only, in the palette's darker block. */
	public static void placeVeinPosition(ServerLevel level, BlockPos pos, boolean isOverworld, RandomSource random, int paletteMode) {
		BlockState old = level.m_8055_(pos);
		// Positions that fail m_280296_ are skipped here rather than cleared, unlike
		// convertOnePosition.
		if (!old.m_280296_() || !canCorrupt(level, pos, old))
			return;
		Block vein = switch (paletteMode) {
			case 1 -> ThedullingModBlocks.WATCHFUL_DARKSLATE.get();
			case 2 -> ThedullingModBlocks.POLISHED_BLOOMSTONE.get();
			case 3 -> ThedullingModBlocks.DULLROCK.get();
			// For palette 0 and any unknown palette, one position in four gets WATCHFUL_DULLSTONE
			// and the rest get DULLROCK.
			default -> random.m_188503_(4) == 0 ? ThedullingModBlocks.WATCHFUL_DULLSTONE.get() : ThedullingModBlocks.DULLROCK.get();
		};
		set(level, pos, old, vein.m_49966_(), isOverworld);
	}

	private static Block paletteBlock(int paletteMode, boolean surface, RandomSource random) {
		return switch (paletteMode) {
			// One position in eight is polished.
			case 1 -> random.m_188503_(8) == 0 ? ThedullingModBlocks.POLISHED_DARKSLATE.get() : ThedullingModBlocks.DARKSLATE.get();
			case 2 -> ThedullingModBlocks.BLOOMSTONE.get();
			case 3 -> ThedullingModBlocks.FORAMINITE.get();
			// Below the surface, one position in six is packed.
			default -> surface ? ThedullingModBlocks.DULLSOIL.get()
					: random.m_188503_(6) == 0 ? ThedullingModBlocks.PACKED_DULLSTONE.get() : ThedullingModBlocks.DULLSTONE.get();
		};
	}

	/**
	 * Checks that the block is not air, holds no fluid, has no block entity and is breakable
	 * (hardness 0 or more). It then checks corruption immunity, protected interactables and
	 * Thorium protection, in that order.
	 */
	private static boolean canCorrupt(ServerLevel level, BlockPos pos, BlockState state) {
		if (state.m_60795_() || !state.m_60819_().m_76178_() || state.m_155947_())
			return false;
		if (state.m_60800_(level, pos) < 0.0F || TerracubeUtil.isCorruptionImmune(state))
			return false;
		if (TerracubeUtil.isProtectedInteractable(level, pos, state))
			return false;
		return !TerracubeUtil.isThoriumProtected(level, pos);
	}

	private static void set(ServerLevel level, BlockPos pos, BlockState old, BlockState next, boolean isOverworld) {
		// Leaves the block unchanged, and sends no report, when the chosen state is the very state
		// already there.
		if (old == next)
			return;
		// Sets the block with flag 3.
		level.m_7731_(pos, next, 3);
		// The overworld report depends on the caller's flag, not on checking the level.
		if (isOverworld)
			DullingWorldData.get(level).onBlockChanged(level, pos, old, next);
	}
}
