/*
 * Covers the Dull Healer's death, which must leave exactly one dullhover where it died, and two
 * spawn procedures that are called directly on a chosen spot and entity. The macroliquary
 * procedure at 5 63 1490 empties the cube from y 62 to y 64 and leaves y 61. The groundattractor
 * procedure gives a gorelick an effect and removes the gorelick 100 ticks later.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.GroundattractorOnInitialEntitySpawnProcedure;
import net.mcreator.thedulling.procedures.MacroliquaryOnInitialEntitySpawnProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the Dull Healer's death and the spawn procedures no entity calls yet (x = 0, z = 1480). */
class AiProceduresTest {
	@Test
	void aDyingDullHealerLeavesADullhover() {
		player(0, 1480);
		LivingEntity h = summon("dull_healer", 0, 64, 1486);
		h.m_6469_(level().m_269111_().m_269425_(), 1000.0F);
		// The dullhover is searched for within 2 blocks of the healer's spot.
		assertEquals(1, near(Entity.class, ThedullingModEntities.DULLHOVER.get(), 0, 1486, 2).size());
		cleanUp(0, 1480, 40);
	}

	@Test
	void spawnProceduresClearACubeAndGiveAShortLivedEffect() {
		player(0, 1480);
		MacroliquaryOnInitialEntitySpawnProcedure.execute(level(), 5, 63, 1490);
		// Opposite corners of the 3 by 3 by 3 cube around 5 63 1490 are checked, one a block below
		// the centre and one a block above.
		assertTrue(level().m_8055_(new BlockPos(4, 62, 1489)).m_60795_() && level().m_8055_(new BlockPos(6, 64, 1491)).m_60795_());
		assertFalse(level().m_8055_(new BlockPos(5, 61, 1490)).m_60795_());
		LivingEntity g = summon("gorelick", -5, 64, 1490);
		GroundattractorOnInitialEntitySpawnProcedure.execute(level(), g);
		assertTrue(g.m_21023_(MobEffects.f_19609_));
		// 101 ticks so that the removal, due 100 ticks after the call, has already taken place.
		ModHarness.run("tick 101");
		assertTrue(g.m_213877_(), "removed 100 ticks after");
		// Only y 62 and y 63 are refilled with stone; y 64 is left open.
		for (int x = 4; x <= 6; x++)
			for (int z = 1489; z <= 1491; z++)
				for (int y = 62; y <= 63; y++)
					ModHarness.run("setblock " + x + " " + y + " " + z + " minecraft:stone");
		cleanUp(0, 1480, 40);
	}
}
