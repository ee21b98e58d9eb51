/*
 * Checks /dullingaddchunks end to end. The command queues claims starting from the player's chunk,
 * one Dullnode is placed on the surface every 4 ticks, and each node claims its chunk in
 * DullingWorldData. A player breaking a node drops its chunk. A break event for a node that is
 * still standing drops it too, until the node claims the chunk again on a later tick. The test
 * restores the starting chunk total by clearing the second node, then teleports back to the
 * origin.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** world-state: /dullingaddchunks places Dullnodes that claim chunks; a player's break in the Overworld gives one back (x = 3040, z = 3000). */
class WorldStateChunksTest {
	@Test
	void addChunksClaimsChunksAroundThePlayerAndABreakLosesOne() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		DullingWorldData data = DullingWorldData.get(overworld);
		// The chunk of block x 3040 is 3040 / 16 = 190, and of z 3000 is 187 (3000 / 16 = 187.5,
		// floored). The second claim is the next chunk along x, 191.
		ChunkPos first = new ChunkPos(190, 187), second = new ChunkPos(191, 187);
		int before = data.getTotalDullingChunks(overworld);
		ModHarness.run("tp 3040 64 3000");
		// Each node sits at surface height, at x 3048 in chunk 190 and at x 3064 in chunk 191.
		BlockPos node = new BlockPos(3048, overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 3048, 3000), 3000);
		BlockPos other = new BlockPos(3064, overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 3064, 3000), 3000);
		assertEquals("Queued 2 chunk claims starting from chunk [190, 187]. Placement is throttled to 1 Dullnode every 4 ticks.", ModHarness.run("dullingaddchunks 2"));
		// One tick places only the first node, and four more bring the second node and the
		// completion message.
		ModHarness.run("tick");
		assertTrue(overworld.m_8055_(node).m_60713_(ThedullingModBlocks.DULLNODE.get()));
		assertTrue(data.isChunkDulling(overworld, first));
		assertFalse(data.isChunkDulling(overworld, second));
		String done = ModHarness.run("tick 4");
		assertTrue(done.contains("Added 2 chunks."), done);
		assertTrue(data.isChunkDulling(overworld, second));
		assertEquals(before + 2, data.getTotalDullingChunks(overworld));
		// The break command removes the first node and with it the claim on chunk 190, leaving
		// chunk 191's node standing.
		ModHarness.run("break " + node.m_123341_() + " " + node.m_123342_() + " " + node.m_123343_());
		assertFalse(data.isChunkDulling(overworld, first));
		assertTrue(overworld.m_8055_(other).m_60713_(ThedullingModBlocks.DULLNODE.get()));
		// The overworld break hook reports the node gone even if the break is then undone; the node's next heartbeat claims the chunk again.
		MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(overworld, other, overworld.m_8055_(other), Main.player()));
		assertFalse(data.isChunkDulling(overworld, second));
		// 121 ticks are enough for the still-standing node to claim its chunk again.
		ModHarness.run("tick 121");
		assertTrue(data.isChunkDulling(overworld, second));
		// Setting air directly, with no break event posted, still releases the second claim, so
		// the total returns to its starting value.
		overworld.m_7731_(other, Blocks.f_50016_.m_49966_(), 3);
		assertEquals(before, data.getTotalDullingChunks(overworld));
		ModHarness.run("tp 0 64 0");
	}

	@Test
	void addChunksNeedsAPlayerAndAPositiveAmount() {
		assertEquals("/addchunks must be run by a player.", ModHarness.runAs(ModHarness.server().m_129893_(), "dullingaddchunks 3"));
		// Zero is rejected by the argument's minimum of 1 before the command runs.
		assertTrue(ModHarness.run("dullingaddchunks 0").contains("Integer must not be less than 1"));
	}
}
