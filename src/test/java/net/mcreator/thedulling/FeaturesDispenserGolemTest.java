/*
 * Places two dispensers from the player's hand, 40 blocks apart near x 0, and fills them through
 * item commands. After two ticks the dispenser whose only contents are Conjuring Catalysts must
 * become one Dispenser Golem and leave air behind. The one that also holds a stick must stay a
 * dispenser.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: a placed dispenser holding only a Conjuring Catalyst turns into a Dispenser Golem (x = 0, z = -1200). */
class FeaturesDispenserGolemTest {
	/**
	 * Counts Dispenser Golem entities in a 6 by 10 by 6 box around x 0 at the given z, matching on
	 * the registered type.
	 */
	private static long golemsNear(ServerLevel level, int z) {
		return level.m_6443_(Entity.class, new AABB(-3, 60, z - 3, 3, 70, z + 3), e -> e.m_6095_() == ThedullingModEntities.DISPENSER_GOLEM.get()).size();
	}

	@Test
	void aDispenserWithOnlyACatalystBecomesAGolemAndOneWithMoreStays() {
		ServerLevel level = ModHarness.server().m_129783_();
		ModHarness.run("tp 0 64 -1205");
		// A stack of two gives one dispenser for each placement.
		Main.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.DISPENSER, 2));
		ModHarness.run("place 0 64 -1200");
		ModHarness.run("place 0 64 -1240");
		assertTrue(level.m_8055_(new BlockPos(0, 64, -1200)).m_60713_(Blocks.f_50061_));

		String out = ModHarness.run("item replace block 0 64 -1240 container.0 with thedulling:conjuring_catalyst");
		out += ModHarness.run("item replace block 0 64 -1240 container.4 with minecraft:stick");
		// A stack of two catalysts in a single slot still counts as holding only a catalyst.
		out += ModHarness.run("item replace block 0 64 -1200 container.3 with thedulling:conjuring_catalyst 2");
		out += ModHarness.run("tick 2");

		// The captured command output is shown if the dispenser was not replaced.
		assertTrue(level.m_8055_(new BlockPos(0, 64, -1200)).m_60795_(), out);
		assertEquals(1, golemsNear(level, -1200));
		assertTrue(level.m_8055_(new BlockPos(0, 64, -1240)).m_60713_(Blocks.f_50061_));
		assertEquals(0, golemsNear(level, -1240));

		// Only golems near -1200 are discarded, since the other spot must have none.
		for (Entity e : level.m_6443_(Entity.class, new AABB(-3, 60, -1203, 3, 70, -1197), e -> e.m_6095_() == ThedullingModEntities.DISPENSER_GOLEM.get()))
			e.m_146870_();
		ModHarness.run("setblock 0 64 -1240 minecraft:air");
		ModHarness.run("tp 0 64 0");
	}
}
