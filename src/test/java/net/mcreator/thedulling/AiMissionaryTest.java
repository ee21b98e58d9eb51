/*
 * Tests the Missionary near the player at 0 1280: its dimensional energy cast, its portal escape
 * when hurt, the heal and dullstone after a kill, the dullnode at its death, the portal shrink
 * calls, and its change into a Prophet. The last test switches infection on, places a dullnode and
 * adds 300 dulling points. It then has the Missionary kill gorelicks until a probe appears and
 * waits for the Missionary to be replaced by a Prophet. Afterwards it restores the points and the
 * infection flag. Tests that alter the ground rebuild it with stone at y 63 and air at y 64 before
 * cleanUp.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.MissionaryEntity;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.MissionaryProgressData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the Missionary's cast, portal escape, kills, death, missionary points and promotion (x = 0, z = 1280). */
class AiMissionaryTest {
	@Test
	void castsDimensionalEnergyFromSixBlocks() {
		player(0, 1280);
		MissionaryEntity m = summon("missionary", 0, 64, 1286);
		target(m);
		// The first energy entity must not appear before the cast's 15th tick; it is searched for
		// around z 1283, between the Missionary and the player.
		assertTrue(tickUntil(40, () -> !near(Entity.class, ThedullingModEntities.DIMENSIONAL_ENERGY.get(), 0, 1283, 10).isEmpty()) >= 15, "fires on the cast's 15th tick");
		// Main.player() is the same player placed above; the check is that the damage is credited
		// to the Missionary.
		assertTrue(tickUntil(60, () -> net.minecraft.server.Main.player().m_21188_() == m) > 0, "its energy hurts in its name");
		cleanUp(0, 1280, 40);
	}

	@Test
	void aHurtMissionaryEscapesThroughAPortalAndLeavesAHealingPylon() {
		player(0, 1280);
		MissionaryEntity m = summon("missionary", 0, 64, 1285);
		// Five health is what sets off the escape in this test.
		m.m_21153_(5.0F);
		target(m);
		// A squared distance over 64 means it ended more than 8 blocks from where it was summoned.
		assertTrue(tickUntil(200, () -> m.m_20275_(0, 64, 1285) > 64.0) > 0, "gone through its portal");
		assertNull(m.m_5448_());
		// The pylon is searched for around wherever the Missionary came out, not around its summon
		// point.
		assertTrue(tickUntil(80, () -> !near(Entity.class, ThedullingModEntities.HEALING_PYLON.get(), m.m_20185_(), m.m_20189_(), 4).isEmpty()) > 0, "pylon after regrowing");
		cleanUp(0, 1280, 60);
	}

	@Test
	void aKillHealsItAndLaysDullstoneItsDeathLeavesADullnode() {
		player(0, 1280);
		MissionaryEntity m = summon("missionary", 4, 64, 1290);
		Entity victim = summon("gorelick", 6, 64, 1290);
		// A kill credited to the Missionary must heal it and turn the block under it, and the one
		// toward the victim at x 6, into dullstone.
		victim.m_6469_(level().m_269111_().m_269333_(m), 1000.0F);
		assertTrue(m.m_21023_(MobEffects.f_19605_));
		assertTrue(level().m_8055_(new BlockPos(4, 63, 1290)).m_60713_(ThedullingModBlocks.DULLSTONE.get()));
		assertTrue(level().m_8055_(new BlockPos(5, 63, 1290)).m_60713_(ThedullingModBlocks.DULLSTONE.get()));
		m.m_6469_(level().m_269111_().m_269425_(), 1000.0F);
		// Its death places a dullnode at the block it stood in.
		assertTrue(level().m_8055_(new BlockPos(4, 64, 1290)).m_60713_(ThedullingModBlocks.DULLNODE.get()));
		// Restores the 3 by 3 patch around x 4, z 1290: stone at y 63 and air at y 64, which
		// removes the dullstone and the dullnode.
		for (int dx = 3; dx <= 5; dx++)
			for (int dz = 1289; dz <= 1291; dz++)
				for (int y = 63; y <= 64; y++)
					ModHarness.run("setblock " + dx + " " + y + " " + dz + (y == 63 ? " minecraft:stone" : " minecraft:air"));
		cleanUp(0, 1280, 40);
	}

	@Test
	void itShrinksForPortalsAndCanBecomeAProphet() {
		player(0, 1280);
		MissionaryEntity m = summon("missionary", -6, 64, 1300);
		// After the shrink request, 12 ticks must bring it small enough for a portal; after the
		// stop, another 12 ticks must return it to full size.
		m.requestMissionaryPortalShrink(40);
		ModHarness.run("tick 12");
		assertTrue(m.isMissionaryPortalSmallEnough());
		m.stopMissionaryPortalShrink();
		ModHarness.run("tick 12");
		assertTrue(m.isMissionaryFullSizeAgain());
		// The position is read first because transformIntoProphet removes the Missionary; the
		// Prophet must appear within one block of it.
		double x = m.m_20185_(), z = m.m_20189_();
		assertTrue(m.transformIntoProphet());
		assertTrue(m.m_213877_());
		assertEquals(1, near(Entity.class, ThedullingModEntities.PROPHET.get(), x, z, 1).size());
		cleanUp(0, 1280, 40);
	}

	@Test
	void itsKillsRaiseTheMissionaryPoolSpawnAProbeAndGetItPromoted() {
		player(0, 1280);
		// Infection is switched on for this test and the earlier state is put back at its end.
		boolean wasActive = InfectionStateData.isInfectionActive(level());
		InfectionStateData.setInfectionActive(level(), true);
		ModHarness.run("setblock 20 64 1310 thedulling:dullnode");
		DullingPointsData points = DullingPointsData.get(level());
		int before = points.getPoints(level());
		// The 300 points are later taken back by subtracting the difference from the starting
		// value, so any points the kills added are removed as well.
		points.addPoints(level(), 300);
		MissionaryProgressData data = MissionaryProgressData.get(level());
		int pool = data.getMissionaryPoints();
		MissionaryEntity m = summon("missionary", 26, 64, 1310);
		// Up to 40 kills, stopping once a probe stands within 2 blocks of the Missionary; each
		// victim is removed right away so bodies don't pile up.
		for (int i = 0; i < 40 && near(Entity.class, ThedullingModEntities.PROBE.get(), 26, 1310, 2).isEmpty(); i++) {
			Entity victim = summon("gorelick", 28, 64, 1310);
			victim.m_6469_(level().m_269111_().m_269333_(m), 1000.0F);
			victim.m_146870_();
		}
		assertTrue(data.getMissionaryPoints() > pool);
		assertEquals(1, near(Entity.class, ThedullingModEntities.PROBE.get(), 26, 1310, 2).size());
		// Promotion must remove the Missionary within 100 ticks and leave a Prophet at its last
		// position.
		assertTrue(tickUntil(100, m::m_213877_) > 0, "promoted");
		assertEquals(1, near(Entity.class, ThedullingModEntities.PROPHET.get(), m.m_20185_(), m.m_20189_(), 1).size());
		points.addPoints(level(), before - points.getPoints(level()));
		InfectionStateData.setInfectionActive(level(), wasActive);
		// Clears the strip from the dullnode at x 20 to beyond the Missionary at x 26.
		for (int dx = 19; dx <= 27; dx++)
			for (int dz = 1309; dz <= 1311; dz++)
				for (int y = 63; y <= 64; y++)
					ModHarness.run("setblock " + dx + " " + y + " " + dz + (y == 63 ? " minecraft:stone" : " minecraft:air"));
		cleanUp(0, 1280, 40);
	}
}
