/*
 * Places a block 3 blocks east of the player, another 17 blocks east and a campfire 3 blocks
 * south. It then triggers the darkness event and checks that the near block is gone, the far one
 * stays and the campfire's state flag turns false. It also checks that Nyctophobia arrives between
 * tick 99 and tick 101. The finally block clears the three blocks, removes the effect and moves
 * the player back.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** world-state: /dullingevent darkness breaks lights around players and brings Nyctophobia 100 ticks later (x = 3160, z = 3000). */
class WorldStateDarknessTest {
	@Test
	void darknessBreaksLightsAndBringsNyctophobia() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		if (!Main.player().m_6084_())
			ModHarness.run("respawn"); // a test before may have left the player dead
		ModHarness.run("tp 3160 64 3000");
		// The event's reach lies between 3 and 17 blocks, since torch at +3 on x is broken and far
		// at +17 is kept.
		BlockPos torch = Main.player().m_20183_().m_7918_(3, 0, 0), far = Main.player().m_20183_().m_7918_(17, 0, 0), fire = Main.player().m_20183_().m_7918_(0, 0, 3);
		overworld.m_7731_(torch, Blocks.f_50081_.m_49966_(), 3);
		overworld.m_7731_(far, Blocks.f_50081_.m_49966_(), 3);
		overworld.m_7731_(fire, Blocks.CAMPFIRE.m_49966_(), 3);
		try {
			assertTrue(overworld.m_8055_(fire).m_61143_(CampfireBlock.f_51227_));
			assertEquals("Triggered Dulling Darkness event.", ModHarness.run("dullingevent darkness"));
			assertTrue(overworld.m_8055_(torch).m_60795_());
			assertTrue(overworld.m_8055_(far).m_60713_(Blocks.f_50081_));
			assertFalse(overworld.m_8055_(fire).m_61143_(CampfireBlock.f_51227_));
			// The effect is absent after 99 ticks and present after 2 more, which pins its arrival
			// inside that window.
			ModHarness.run("tick 99");
			assertFalse(Main.player().m_21023_(ThedullingModMobEffects.NYCTOPHOBIA.get()));
			ModHarness.run("tick 2");
			assertTrue(Main.player().m_21023_(ThedullingModMobEffects.NYCTOPHOBIA.get()));
		} finally {
			for (BlockPos p : new BlockPos[]{torch, far, fire})
				overworld.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
			// The Nyctophobia would shake the screen and beat for 100 ticks more, into the tests that follow.
			Main.player().m_21195_(ThedullingModMobEffects.NYCTOPHOBIA.get());
			ModHarness.run("tp 0 64 0");
			ModHarness.run("tick");
		}
	}
}
