/*
 * Drives the mod's debug commands through ModHarness.run, which returns the reply text, and checks
 * that the replies agree with the stores behind them and with their saved copies. Every test runs
 * on one shared server, so each reads a baseline first or puts back what it changed. reload()
 * saves and unloads the data storage of the level held as overworld, to show a value survives a
 * save.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.world.DullingEvolutionManager;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** world-state: /dullingpoints, /dullingchunkinfo, /dullingevolve and the stores behind them. */
class WorldStatePointsTest {
	private static ServerLevel nether() {
		return ModHarness.server().m_129880_(Level.f_46429_);
	}

	private static void reload() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		overworld.m_8895_().save();
		overworld.m_8895_().unload();
	}

	@Test
	void pointsAreAddedRemovedAndReadPerDimension() {
		ServerLevel nether = nether();
		// The nether may already hold points, so the expected replies are built from this start.
		// The last step adds the start back after the pool is emptied.
		int start = DullingPointsData.get(nether).getPoints(nether);
		// The reply shows the count before and after, so a start of 10 gives "10 -> 35".
		assertEquals("Added 25 Dulling Points to minecraft:the_nether. " + start + " -> " + (start + 25), ModHarness.run("dullingpoints add 25 minecraft:the_nether"));
		assertEquals("Dulling Points in minecraft:the_nether: " + (start + 25), ModHarness.run("dullingpoints get minecraft:the_nether"));
		reload();
		assertEquals(start + 25, DullingPointsData.get(nether).getPoints(nether));
		// Removing 100000 from a smaller pool leaves 0 rather than a negative count.
		assertEquals("Removed 100000 Dulling Points from minecraft:the_nether. " + (start + 25) + " -> 0", ModHarness.run("dullingpoints remove 100000 minecraft:the_nether"));
		ModHarness.run("dullingpoints add " + start + " minecraft:the_nether");
	}

	@Test
	void pointsCommandRefusesBadDimensionsAndNegativeAmounts() {
		assertEquals("Dimension is not loaded or does not exist: foo:bar", ModHarness.run("dullingpoints get foo:bar"));
		// lost_interfold is loaded but keeps no Dulling Points, so it gets its own refusal rather
		// than the not-loaded one.
		assertEquals("Dimension does not use Dulling Points: thedulling:lost_interfold", ModHarness.run("dullingpoints add 5 thedulling:lost_interfold"));
		String negative = ModHarness.run("dullingpoints add -5 minecraft:overworld");
		// Only the start of the message is checked, because the argument parser's message goes on
		// to name the value it found.
		assertTrue(negative.contains("Integer must not be less than 0"), negative);
		ServerLevel lost = ModHarness.server().m_129880_(net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_, new net.minecraft.resources.ResourceLocation("thedulling", "lost_interfold")));
		// The store refuses the same dimension directly: adding 50 there returns 0.
		assertEquals(0, DullingPointsData.get(lost).addPoints(lost, 50));
	}

	@Test
	void aDullnodeClaimsItsChunkAndRaisesTheTier() {
		ServerLevel end = ModHarness.server().m_129880_(Level.f_46430_);
		DullingWorldData data = DullingWorldData.get(end);
		BlockPos node = new BlockPos(3240, 64, 3000);
		// Starting from 0 chunks and tier 0, a single node must give tier 1 out of a cap of 5 in
		// the End.
		assertEquals(0, data.getTotalDullingChunks(end));
		assertEquals(0, data.getInfectionTier(end));
		end.m_7731_(node, ThedullingModBlocks.DULLNODE.get().m_49966_(), 3);
		// The finally block replaces the node whatever the assertions do, so later tests see the
		// chunk unclaimed. The checks after it show that removal also drops the count and the tier
		// back to 0.
		try {
			assertTrue(data.isChunkDulling(end, new ChunkPos(node)));
			assertEquals(1, data.getInfectionTier(end));
			assertEquals(5, data.getInfectionTierCap(end));
			String info = ModHarness.run("dullingchunkinfo");
			assertTrue(info.contains("The End: 1 chunks | Tier 1/5 | Points: "), info);
			assertTrue(info.contains("Next tier 2 at 1/"), info);
		} finally {
			end.m_7731_(node, Blocks.f_50016_.m_49966_(), 3);
		}
		assertEquals(0, data.getTotalDullingChunks(end));
		assertEquals(0, data.getInfectionTier(end));
	}

	@Test
	void chunkInfoListsEachDimensionEvolutionsAndGlobalState() {
		String info = ModHarness.run("dullingchunkinfo");
		assertTrue(info.startsWith("=== Dulling Status By Dimension ==="), info);
		assertTrue(info.contains("Overworld: "), info);
		assertTrue(info.contains("The Nether: "), info);
		// These two dimensions are reported as Fully occupied instead of with counts.
		assertTrue(info.contains("Lost Interfold: Fully occupied."), info);
		assertTrue(info.contains("Heart Of The Dulling: Fully occupied."), info);
		assertFalse(info.contains("Yvxzlight") || info.contains("Emptiness"), info);
		assertTrue(info.contains("=== Dulling Evolutions ==="), info);
		assertTrue(info.contains("Global States: Eclipse Active: "), info);
		assertTrue(info.endsWith("Scroll up in chat to view more info."), info);
	}

	@Test
	void evolutionsUnlockOnceAndAreSaved() {
		String first = ModHarness.run("dullingevolve Enchant");
		// An earlier run on the same saved world may already have unlocked it, so either reply
		// passes. The short name Enchant is matched to enchantment_mastery.
		assertTrue(first.equals("Unlocked evolution: enchantment_mastery") || first.equals("Already unlocked: enchantment_mastery"), first);
		assertEquals("Already unlocked: enchantment_mastery", ModHarness.run("dullingevolve enchantment_mastery"));
		reload();
		assertTrue(DullingEvolutionManager.isUnlocked(ModHarness.server(), "enchantment_mastery"));
		assertTrue(ModHarness.run("dullingchunkinfo").contains("Enchantment Mastery Evolution: Unlocked"));
		// Unknown names list every valid evolution in this order.
		assertEquals("Unknown evolution 'wings'. Valid: fire_adapted, sculk_mastery, enchantment_mastery, vampirism_harvest, shadow_shell", ModHarness.run("dullingevolve wings"));
	}

	@Test
	void infectionStateIsSavedAndShownWithArmageddon() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		// Every flag changed here is put back in the finally block, so other tests see the server
		// as before.
		boolean wasActive = InfectionStateData.isInfectionActive(overworld);
		InfectionStateData.setInfectionActive(overworld, true);
		// The nether is switched off on its own while overworld infection is on, which shows that
		// per-level flags are kept apart after reload.
		InfectionStateData.get(overworld).setInfectionActiveForLevel(nether(), false);
		InfectionStateData.setArmageddonActive(overworld, true);
		try {
			assertTrue(ArmageddonManager.isAnnouncementBusy());
			reload();
			assertTrue(InfectionStateData.isInfectionActive(overworld));
			assertTrue(InfectionStateData.hasOverworldInfectionEverActivated(overworld));
			assertFalse(InfectionStateData.isInfectionActive(nether()));
			assertTrue(InfectionStateData.isArmageddonActiveGlobal(overworld));
			String info = ModHarness.run("dullingchunkinfo");
			assertTrue(info.contains("Armageddon Active: Yes. Overworld Infection Active: Yes."), info);
		} finally {
			InfectionStateData.setArmageddonActive(overworld, false);
			InfectionStateData.get(overworld).setInfectionActiveForLevel(nether(), true);
			InfectionStateData.setInfectionActive(overworld, wasActive);
		}
		// Clearing Armageddon must also leave no announcement busy.
		assertFalse(ArmageddonManager.isAnnouncementBusy());
	}
}
