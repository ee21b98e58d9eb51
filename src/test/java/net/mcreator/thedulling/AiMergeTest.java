/*
 * Summons pairs of idle mobs three blocks apart, with the player on a high pillar so nothing
 * targets it, and steps up to 200 ticks until each pair has merged. Two shamblings must become one
 * shambler at full health and two dullhovers one apostle, with none of the small ones left. Two
 * shamblers of the same size must become one shambler whose merge size points are 1.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: two idle mobs of one type and size merge (x = 0, z = 1320). */
class AiMergeTest {
	@Test
	void twoShamblingsBecomeAShamblerAndTwoDullhoversAnApostle() {
		// The pillar from the Goliath tests lifts the player out of reach at x 30, z 1320.
		AiGoliathTest.aloft(1320);
		summon("shambling", 0, 64, 1320);
		summon("shambling", 3, 64, 1320);
		summon("dullhover", 0, 64, 1330);
		summon("dullhover", 3, 64, 1330);
		// Both pairs share one wait. The search boxes around z 1320 and z 1330 overlap, but each
		// looks for a different type, so neither count sees the other pair.
		assertTrue(tickUntil(200, () -> near(Entity.class, ThedullingModEntities.SHAMBLER.get(), 0, 1320, 8).size() == 1
				&& near(Entity.class, ThedullingModEntities.APOSTLE.get(), 0, 1330, 8).size() == 1) > 0, "both pairs merged");
		assertEquals(0, near(Entity.class, ThedullingModEntities.SHAMBLING.get(), 0, 1320, 8).size());
		assertEquals(0, near(Entity.class, ThedullingModEntities.DULLHOVER.get(), 0, 1330, 8).size());
		Mob shambler = near(Mob.class, ThedullingModEntities.SHAMBLER.get(), 0, 1320, 8).get(0);
		// A freshly merged shambler must start at full health.
		assertEquals(shambler.m_21233_(), shambler.m_21223_());
		ModHarness.run("setblock 30 119 1320 minecraft:air");
		cleanUp(0, 1320, 40);
	}

	@Test
	void sameSizeShamblersMergeIntoALargerOne() {
		AiGoliathTest.aloft(1320);
		summon("shambler", 0, 64, 1340);
		summon("shambler", 3, 64, 1340);
		assertTrue(tickUntil(200, () -> near(Entity.class, ThedullingModEntities.SHAMBLER.get(), 0, 1340, 8).size() == 1) > 0);
		IMergeSizeEntity big = (IMergeSizeEntity) near(Mob.class, ThedullingModEntities.SHAMBLER.get(), 0, 1340, 8).get(0);
		// Two shamblers of the base size merge into one with 1 merge size point.
		assertEquals(1, big.getMergeSizePoints());
		ModHarness.run("setblock 30 119 1320 minecraft:air");
		cleanUp(0, 1320, 40);
	}
}
