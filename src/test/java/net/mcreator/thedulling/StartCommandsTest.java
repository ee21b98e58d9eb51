/*
 * Runs the mod's start-up commands through ModHarness and compares each reply text with the state
 * it changes. That state covers the logs flag, the snowstorm and dead foliage toggles, Gorelick
 * trust with its -250 to 1024 clamp, and queued server work. Permission and source rules are
 * tested by running commands as a level-0 guest player or as a source without a player. Trust is
 * also passed through a player clone event to show the clamp holds when the value is copied.
 */
package net.mcreator.thedulling;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartCommandsTest {
	@Test
	void dullingLogsTurnsTheFlagOnAndOff() {
		assertEquals("[TheDulling] Profiler/watchdog logs enabled.", ModHarness.run("dullinglogs on"));
		assertTrue(DullingLogsCommand.logsEnabled());
		// The leading slash is accepted too, so both spellings reach the same command.
		assertEquals("[TheDulling] Profiler/watchdog logs disabled.", ModHarness.run("/dullinglogs off"));
		assertFalse(DullingLogsCommand.logsEnabled());
	}

	@Test
	void togglesFlipTheirStateAndReportIt() {
		boolean snow = SnowstormState.isActive();
		// The expected text is built from the state read first, so the test passes whichever way
		// the toggle starts.
		assertEquals("Global snowstorm: " + (snow ? "OFF" : "ON"), ModHarness.run("dullingtogglesnowstorm"));
		assertEquals(!snow, SnowstormState.isActive());
		String first = ModHarness.run("dullingtoggledeadfoliage");
		String second = ModHarness.run("dullingtoggledeadfoliage");
		assertTrue(first.startsWith("Dead foliage mode: "));
		// Dead foliage state is not read directly: two different replies show that each call
		// changes it.
		assertFalse(first.equals(second));
	}

	@Test
	void opOnlyCommandsRefuseAPlayerWithoutPermission() {
		// At permission level 0 the snowstorm toggle is unknown to this source, while dullinglogs
		// still answers it.
		ServerPlayer guest = new ServerPlayer(ModHarness.server(), ModHarness.server().m_129783_(), "Guest", 0);
		assertEquals("Unknown or incomplete command", ModHarness.runAs(guest.m_20203_(), "dullingtogglesnowstorm"));
		assertEquals("[TheDulling] Profiler/watchdog logs disabled.", ModHarness.runAs(guest.m_20203_(), "dullinglogs off"));
	}

	@Test
	void trustPointsAreSetClampedAndRead() {
		assertEquals("Set Gorelick trust to 40 (range -250 .. 1024)", ModHarness.run("dulling_gorelicktrustpoints 40"));
		assertEquals("Gorelick trust: 40", ModHarness.run("dulling_gorelicktrustpoints"));
		// -9999 is clamped to the lower bound -250, and addTrust likewise caps -250 + 5000 at
		// 1024.
		assertEquals("Set Gorelick trust to -250 (range -250 .. 1024)", ModHarness.run("dulling_gorelicktrustpoints -9999"));
		assertEquals(-250, GorelickTrust.getTrust(Main.player()));
		assertEquals(1024, GorelickTrust.addTrust(Main.player(), 5000));
	}

	@Test
	void trustPointsNeedAPlayerSource() {
		var console = ModHarness.server().m_129893_();
		assertEquals("This command must be run by a player.", ModHarness.runAs(console, "dulling_gorelicktrustpoints 5"));
		// The forms with and without an argument fail with different messages for a source that
		// has no player.
		assertEquals("A player is required to run this command here", ModHarness.runAs(console, "dulling_gorelicktrustpoints"));
	}

	@Test
	void trustCarriesOverToTheClonedPlayerClamped() {
		ServerPlayer old = new ServerPlayer(ModHarness.server(), ModHarness.server().m_129783_(), "Old", 0);
		ServerPlayer fresh = new ServerPlayer(ModHarness.server(), ModHarness.server().m_129783_(), "Old", 0);
		old.getPersistentData().m_128405_("thedulling_gorelick_trust", 5000);
		// The clone event copies the stored 5000 into the fresh player, clamped to 1024.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
		assertEquals(1024, GorelickTrust.getTrust(fresh));
	}

	@Test
	void queuedServerWorkRunsAfterItsTicks() {
		AtomicInteger ran = new AtomicInteger();
		ModHarness.server();
		// The server is started first so the work can be queued. With a delay of 3, the work has
		// not run after two ticks and runs once on the third.
		ThedullingMod.queueServerWork(3, ran::incrementAndGet);
		ModHarness.run("tick 2");
		assertEquals(0, ran.get());
		assertEquals("Ticked 1 ticks", ModHarness.run("tick"));
		assertEquals(1, ran.get());
	}
}
