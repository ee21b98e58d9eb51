/*
 * Builds the Adapticon arena at x 0, z -1700 and lets it run for 601 ticks. It then checks that
 * the arena centre holds the mod's dullstone block and that the boss sequence reports the boss as
 * available. Forty more ticks must produce exactly one living boss, and killing it must clear that
 * availability.
 */
package net.mcreator.thedulling;

import java.util.List;

import net.mcreator.thedulling.entity.TheAdapticonEntity;
import net.mcreator.thedulling.event.AdapticonArenaSequenceManager;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.world.AdapticonBossSequenceManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the finished Adapticon arena hands over to the boss sequence, whose meteor brings the boss (x = 0, z = -1700). */
class FeaturesAdapticonTest {
	@Test
	void theFinishedArenaMakesTheBossAvailableUntilItFalls() {
		ServerLevel level = ModHarness.server().m_129783_();
		AdapticonArenaSequenceManager.start(level, new BlockPos(0, 280, -1700));
		ModHarness.run("tick 601");
		assertTrue(level.m_8055_(new BlockPos(0, 280, -1700)).m_60713_(ThedullingModBlocks.DULLSTONE.get()));
		assertTrue(AdapticonBossSequenceManager.isBossAvailable(level.m_7654_()));
		// The 40 ticks after the arena finishes give the meteor time to deliver the boss into the
		// 40-wide box searched below.
		ModHarness.run("tick 40");
		List<TheAdapticonEntity> boss = level.m_6443_(TheAdapticonEntity.class, new AABB(-20, 260, -1720, 20, 320, -1680), e -> e.m_6084_());
		assertEquals(1, boss.size());
		boss.get(0).m_6074_();
		assertFalse(AdapticonBossSequenceManager.isBossAvailable(level.m_7654_()));
		// Discards every entity in a box larger than the arena, so later tests on the same shared
		// server start without the boss or its leftovers.
		for (net.minecraft.world.entity.Entity e : level.m_6443_(net.minecraft.world.entity.Entity.class, new AABB(-60, 200, -1760, 60, 320, -1640), e -> true))
			e.m_146870_();
	}
}
