/*
 * Places a Dullnode at x 0, z -1160 so the Overworld reaches at least tier 1, then marks no tier
 * as announced. The next 101 ticks must print the tier's subtitle once and raise the announced
 * tier.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: tier announcements (x = 0, z = -1160). */
class FeaturesAnnouncementTest {
	@Test
	void aNewTierIsAnnouncedOnceAsASubtitle() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		DullingWorldData data = DullingWorldData.get(overworld);
		ModHarness.run("setblock 0 63 -1160 thedulling:dullnode");
		assertTrue(data.getInfectionTier(overworld) >= 1);
		// Tier 1 counts as not yet announced, as in a world that has just reached it.
		data.setHighestTierAnnounced(0);
		String out = ModHarness.run("tick 101");
		assertTrue(out.contains("[Subtitle] We are here."), out);
		assertTrue(data.getHighestTierAnnounced() >= 1);
		// The silence check runs only at tier 1, because a world already above it may still have a
		// higher tier left to announce.
		if (data.getInfectionTier() == 1)
			assertFalse(ModHarness.run("tick 101").contains("[Subtitle]"));
	}
}
