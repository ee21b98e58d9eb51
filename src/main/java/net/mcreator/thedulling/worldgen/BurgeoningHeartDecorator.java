/*
 * A tree decorator with no settings that turns one trunk log into the heart block. CODEC is a unit
 * codec that always yields the shared INSTANCE, and m_6663_ links it to its registered decorator
 * type.
 */
package net.mcreator.thedulling.worldgen;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.mcreator.thedulling.ThedullingTreeDecoratorTypes;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;

/**
 * Sets a Burgeoning Heart into the trunk of the tree: one random log above the lowest becomes the
 * heart block.
 */
public class BurgeoningHeartDecorator extends TreeDecorator {
	public static final BurgeoningHeartDecorator INSTANCE = new BurgeoningHeartDecorator();
	public static final Codec<BurgeoningHeartDecorator> CODEC = Codec.unit(INSTANCE);

	@Override
	protected TreeDecoratorType<?> m_6663_() {
		return ThedullingTreeDecoratorTypes.BURGEONING_HEART;
	}

	@Override
	public void m_214187_(TreeDecorator.Context context) {
		ObjectArrayList<BlockPos> logs = context.m_226068_();
		// Index 0 is never chosen, so a tree needs at least two logs; with one, the draw bound
		// would be zero.
		if (logs.size() < 2)
			return;
		// With 5 logs the draw is 0 to 3, so the chosen index is 1 to 4.
		context.m_226061_(logs.get(1 + context.m_226067_().m_188503_(logs.size() - 1)), ThedullingModBlocks.BURGEONING_HEART.get().m_49966_());
	}
}
