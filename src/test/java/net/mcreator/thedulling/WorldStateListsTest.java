/*
 * Covers four commands that keep lists or per-player state. The no-target namespace list is
 * checked for case folding, validation, its blocking check and saving. The dullinglisten toggle is
 * seen by capturing BrainObserver output. The forced rolling event's data is followed from state 0
 * to 1 to 2 and back. dullingbase infers a base from where players stay. Commands run as Dev by
 * default, and as console() or a nether source where a test needs one.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.base.BaseLocator;
import net.mcreator.thedulling.world.RollingEventData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** world-state: /dulling_notargetlist, /dullinglisten, /dullingrollingevent and /dullingbase (x = 3000 + n*40, z = 3000). */
class WorldStateListsTest {
	private static CommandSourceStack console() {
		return ModHarness.server().m_129893_();
	}

	@Test
	void noTargetListAddsListsAndRemovesNamespacesAndBlocksTheirEntities() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		// MineCraft is folded to lower case before it is stored, which is why the next add is
		// caught as a duplicate.
		assertEquals("Added to no-target list: minecraft", ModHarness.run("dulling_notargetlist add MineCraft"));
		try {
			assertEquals("Namespace already in no-target list: minecraft", ModHarness.run("dulling_notargetlist add minecraft"));
			assertEquals("No-target namespaces: minecraft", ModHarness.run("dulling_notargetlist list"));
			Villager villager = new Villager(EntityType.VILLAGER, overworld);
			assertTrue(NoTargetNamespaceData.isEntityBlocked(overworld, villager));
			// With a null level, isEntityBlocked returns false even though the namespace is on the
			// list.
			assertFalse(NoTargetNamespaceData.isEntityBlocked(null, villager));
		} finally {
			assertEquals("Removed from no-target list: minecraft", ModHarness.run("dulling_notargetlist remove minecraft"));
		}
		assertEquals("Namespace not in no-target list: minecraft", ModHarness.run("dulling_notargetlist remove minecraft"));
		assertEquals("No-target list is empty.", ModHarness.run("dulling_notargetlist list"));
		// A well-formed but unregistered namespace and an ill-formed one get different errors.
		assertEquals("Unknown namespace: nosuchmod", ModHarness.run("dulling_notargetlist add nosuchmod"));
		assertEquals("Invalid namespace: Bad+Ns", ModHarness.run("dulling_notargetlist add Bad+Ns"));
	}

	@Test
	void noTargetListIsSavedWithTheOverworld() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		ModHarness.run("dulling_notargetlist add thedulling");
		try {
			overworld.m_8895_().save();
			overworld.m_8895_().unload();
			// The list is read back after the save and unload, so the value must come from stored
			// data.
			assertTrue(NoTargetNamespaceData.getAll(overworld).contains("thedulling"));
		} finally {
			ModHarness.run("dulling_notargetlist remove thedulling");
		}
	}

	@Test
	void listenTogglesTheObservationsAndNeedsAPlayer() {
		assertEquals("You can hear the Dulling's observations of your world.", ModHarness.run("dullinglisten"));
		assertTrue(BrainObserver.canSeeBrain(Main.player()));
		// capture collects what observe sends while Dev listens, and after the toggle off it
		// collects an empty string.
		assertEquals("[The Dulling] hello", ModHarness.capture(() -> BrainObserver.observe(ModHarness.server(), "hello")));
		assertEquals("You are no longer eavesdropping.", ModHarness.run("dullinglisten"));
		assertEquals("", ModHarness.capture(() -> BrainObserver.observe(ModHarness.server(), "hello")));
		assertEquals("Only a player can use this command.", ModHarness.runAs(console(), "dullinglisten"));
	}

	@Test
	void rollingEventIsForcedOnAndOff() {
		RollingEventData data = RollingEventData.get(ModHarness.server().m_129783_());
		// Turning the event off before any run is refused, which also shows that nothing is
		// running at the start.
		assertEquals("RollingEvent is not running.", ModHarness.run("dullingrollingevent off"));
		String on = ModHarness.run("dullingrollingevent on");
		assertTrue(on.contains("The Rolling is coming...") && on.endsWith("RollingEvent forced ON."), on);
		assertEquals(1, data.state);
		assertTrue(data.unlocked && data.forcedByCommand);
		assertEquals("RollingEvent is already running.", ModHarness.run("dullingrollingevent on"));
		// 601 ticks take the event from state 1 to state 2.
		ModHarness.run("tick 601");
		assertEquals(2, data.state);
		String off = ModHarness.run("dullingrollingevent off");
		assertTrue(off.contains("The Rolling has ended...") && off.endsWith("RollingEvent forced OFF."), off);
		assertEquals(0, data.state);
		// After a forced off, the next trigger is set 48000 to 96000 ticks past the current game
		// time.
		long gap = data.nextTriggerTime - ModHarness.server().m_129783_().m_46467_();
		assertTrue(gap >= 48000 && gap <= 96000, "next rolling in " + gap);
		assertTrue(ModHarness.runAs(console(), "dullingrollingevent on").endsWith("RollingEvent forced ON."));
		ModHarness.runAs(console(), "dullingrollingevent off");
	}

	@Test
	void baseIsInferredFromWherePlayersStay() {
		ServerLevel nether = ModHarness.server().m_129880_(Level.f_46429_);
		// A nether source with permission 4 acting as Dev. Before Dev has stayed anywhere, all
		// three subcommands report that there is no base.
		CommandSourceStack inNether = new CommandSourceStack(ModHarness.server(), ModHarness.server(), nether, Main.player(), 4, "Dev");
		assertEquals("No inferred base for Dev yet.", ModHarness.runAs(inNether, "dullingbase locate Dev"));
		assertEquals("No inferred base to outline for Dev.", ModHarness.runAs(inNether, "dullingbase outline Dev"));
		assertEquals("Recalculated, but still no strong base signal for Dev.", ModHarness.runAs(inNether, "dullingbase recalc Dev"));
		ModHarness.run("tp 3000 64 3000");
		// A second player stays there too: 25 samples in chunk (187, 187) put its base on the chunk's centre block.
		ServerPlayer nester = new ServerPlayer(ModHarness.server(), ModHarness.server().m_129783_(), "Nester", 0);
		nester.m_6034_(3000, 64, 3000);
		// The nester is added to the server's player list for the 2500 ticks and taken off again
		// in finally.
		ModHarness.server().m_6846_().m_11314_().add(nester);
		try {
			ModHarness.run("tick 2500");
			assertEquals("Recalculated base for Nester → 3000 64 3000", ModHarness.run("dullingbase recalc Nester"));
		} finally {
			ModHarness.server().m_6846_().m_11314_().remove(nester);
		}
		// Dev also stood at 3000 64 3000 through the 2500 ticks, so a base is now found for Dev
		// too.
		String recalc = ModHarness.run("dullingbase recalc Dev");
		assertTrue(recalc.startsWith("Recalculated base for Dev → "), recalc);
		assertTrue(BaseLocator.getBaseCenter(ModHarness.server().m_129783_(), Main.player().m_20148_()) != null);
		assertTrue(ModHarness.run("dullingbase locate Dev").startsWith("Base for Dev → "));
		assertTrue(ModHarness.run("dullingbase outline Dev 8").endsWith("(r=8)"));
		// The outline radius must be at least 4, while an accepted radius such as 8 is echoed as
		// (r=8).
		assertTrue(ModHarness.run("dullingbase outline Dev 3").contains("Integer must not be less than 4"));
		ModHarness.run("tp 0 64 0");
	}
}
