/*
 * Exercises /bloodrain start, query, toggle and stop, and checks that the flag is set on the
 * overworld but not on the other level. It also reads the flag back from BloodRainSavedData after
 * the save() and unload() calls. The stop in finally leaves blood rain off for other tests.
 */
package net.mcreator.thedulling;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** world-state: /bloodrain and its saved flag. */
class WorldStateBloodRainTest {
	@Test
	void bloodRainStartsStopsTogglesAndIsSaved() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		try {
			assertEquals("Blood rain activated.", ModHarness.run("bloodrain start"));
			assertEquals("Blood rain active: true", ModHarness.run("bloodrain query"));
			assertTrue(BloodRainManager.isBloodRainActive(overworld));
			// The second level must stay clear, so the flag is kept per level.
			assertFalse(BloodRainManager.isBloodRainActive(ModHarness.server().m_129880_(Level.f_46429_)));
			overworld.m_8895_().save();
			overworld.m_8895_().unload();
			// The flag must survive the save and unload, so it is read back from the stored data.
			assertTrue(BloodRainSavedData.get(ModHarness.server()).active);
			assertEquals("Blood rain is now inactive.", ModHarness.run("bloodrain toggle"));
			assertEquals("Blood rain is now active.", ModHarness.run("bloodrain toggle"));
		} finally {
			assertEquals("Blood rain deactivated.", ModHarness.run("bloodrain stop"));
		}
		assertEquals("Blood rain active: false", ModHarness.run("bloodrain query"));
		// Besides the text check above, the numeric result of the same query is 0 when blood rain
		// is inactive.
		assertEquals(0, net.minecraft.server.Main.run("bloodrain query"));
	}
}
