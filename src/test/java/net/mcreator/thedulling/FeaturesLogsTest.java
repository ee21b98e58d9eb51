package net.mcreator.thedulling;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the heart mob profiler prints through /dullinglogs. */
class FeaturesLogsTest {
	@Test
	void theHeartProfilerPrintsOnlyWhileLogsAreOn() {
		ModHarness.server();
		assertFalse(ModHarness.run("tick 101").contains("[HeartMobProfiler]"));
		assertTrue(ModHarness.run("dullinglogs on").contains("Profiler/watchdog logs enabled."));
		String out = ModHarness.run("tick 101");
		assertTrue(out.contains("[HeartMobProfiler] live="), out);
		ModHarness.run("dullinglogs off");
	}
}
