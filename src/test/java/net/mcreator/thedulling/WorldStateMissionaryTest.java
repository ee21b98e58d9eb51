/*
 * Scores missionary points through MissionaryProgressData on the shared test server and checks
 * three things: a point scored in the nether lands in the nether pool, and a point scored in the
 * overworld leaves the overworld pool unchanged while overworld infection is off. It also checks
 * that the nether count and threshold survive saving and unloading the data storage.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.ProbeEntity;
import net.mcreator.thedulling.world.MissionaryProgressData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** world-state: MissionaryProgressData counts missionary points per dimension pool and keeps them (x = 3200, z = 3000). */
class WorldStateMissionaryTest {
	@Test
	void pointsGoToTheirDimensionPoolAndAreSaved() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		ServerLevel nether = ModHarness.server().m_129880_(Level.f_46429_);
		MissionaryProgressData data = MissionaryProgressData.get(nether);
		// Baselines, because earlier tests on the same server may already have scored points.
		int netherBefore = data.getMissionaryPointsNether(), overworldBefore = data.getMissionaryPoints();
		Villager source = new Villager(EntityType.VILLAGER, nether);
		source.m_6034_(3200, 64, 3000);
		data.addPointAndMaybeSpawn(nether, source);
		assertEquals(netherBefore + 1, data.getMissionaryPointsNether());
		// The overworld pool is expected to stay unchanged only while overworld infection is off,
		// so the check is skipped otherwise.
		if (!InfectionStateData.isInfectionActive(overworld)) {
			data.addPointAndMaybeSpawn(overworld, source);
			assertEquals(overworldBefore, data.getMissionaryPoints());
		}
		// a probe may spawn at the source if the nether holds enough Dulling Points; remove it
		nether.m_6443_(ProbeEntity.class, new AABB(3190, 54, 2990, 3210, 74, 3010), e -> true).forEach(e -> e.m_146870_());
		overworld.m_8895_().save();
		overworld.m_8895_().unload();
		// This is fetched through the overworld but read for the nether pool, so the store must be
		// one instance shared by all dimensions.
		MissionaryProgressData loaded = MissionaryProgressData.get(overworld);
		assertEquals(netherBefore + 1, loaded.getMissionaryPointsNether());
		// load forces each threshold into its dimension's range (a new instance starts at 10)
		assertTrue(loaded.getDynamicThresholdNether() >= 20 && loaded.getDynamicThresholdNether() <= 150);
	}
}
