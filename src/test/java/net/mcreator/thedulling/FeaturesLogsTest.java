/*
 * Turns the profiler logs on with /dullinglogs and moves the player into the Heart dimension. A
 * villager spawned there must appear in the next profiler line, which is absent while logs are
 * off. The finally block removes the villager, returns the player to the Overworld and turns logs
 * back off.
 */
package net.mcreator.thedulling;

import net.minecraft.server.Main;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the heart mob profiler prints through /dullinglogs and counts the Heart's mobs (x = 400, z = 400 in the Heart). */
class FeaturesLogsTest {
	@Test
	void theHeartProfilerCountsTheHeartsMobsWhileLogsAreOn() {
		ModHarness.server();
		// Logs start off, so 101 ticks must print no profiler line.
		assertFalse(ModHarness.run("tick 101").contains("[HeartMobProfiler]"));
		assertTrue(ModHarness.run("dullinglogs on").contains("Profiler/watchdog logs enabled."));
		ModHarness.run("execute in thedulling:heart_of_the_dulling run tp 400 64 400");
		try {
			assertEquals("thedulling:heart_of_the_dulling", Main.player().m_9236_().m_46472_().m_135782_().toString());
			ModHarness.run("summon minecraft:villager 402 64 400");
			String out = ModHarness.run("tick 101");
			assertTrue(out.contains("[HeartMobProfiler] live="), out);
			// The villager summoned here must be the only spawn counted in the top list.
			assertTrue(out.contains("topSpawns=[minecraft:villager=1]"), out);
		} finally {
			Main.player().m_9236_().m_6443_(Villager.class, new AABB(390, 60, 390, 410, 70, 410), v -> true).forEach(Villager::m_146870_);
			ModHarness.run("execute in minecraft:overworld run tp 0 64 0");
			ModHarness.run("dullinglogs off");
		}
	}
}
