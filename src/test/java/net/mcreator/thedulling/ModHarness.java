/*
 * Every test reaches the server through server(): it boots through Main.boot() and, on the first
 * call only, turns off mob spawning and the daylight cycle and fixes the time. run() executes a
 * command as the launcher's player, respawning that player first if an earlier death removed it.
 * capture() swaps System.out around an action and returns the trimmed output, so each command's
 * printed feedback comes back as a string.
 */
package net.mcreator.thedulling;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** Loads the mod through the host launcher once, and runs commands with their printed feedback captured. */
final class ModHarness {
	private ModHarness() {
	}

	/**
	 * Set on the first call to server() and never reset, so the world setup below runs once for
	 * the whole run.
	 */
	private static boolean prepared;

	static MinecraftServer server() {
		try {
			MinecraftServer server = Main.boot();
			if (!prepared) {
				prepared = true;
				// The tests share one world for thousands of ticks: no natural spawns wandering into them (the tests of
				// spawning turn the rule on and restore it), and a fixed time of day, whatever ran before.
				Main.run("gamerule doMobSpawning false");
				Main.run("gamerule doDaylightCycle false");
				Main.run("time set 6000");
			}
			return server;
		} catch (IOException e) {
			// Rethrown unchecked so callers, including test methods, need no throws clause.
			throw new UncheckedIOException(e);
		}
	}

	/** Runs the line as the launcher's player and returns what it printed. */
	static String run(String line) {
		// Makes sure the boot and the one-time setup have happened before the player is looked at.
		server();
		// A player that died in an earlier test is gone from its level once the death screen shows; the client would
		// press Respawn, so the tests that follow get a living player.
		if (Main.player().m_213877_())
			server().m_6846_().respawn(Main.player());
		return capture(() -> Main.run(line));
	}

	/** Runs the line as the given source and returns what it printed. */
	static String runAs(CommandSourceStack source, String line) {
		MinecraftServer server = server();
		// Unlike run, this goes straight to the server's command handling with the given source,
		// and skips the respawn step.
		return capture(() -> server.m_129892_().m_230957_(source, line));
	}

	/**
	 * The original stream is restored in finally even if the action throws; the output is read
	 * only after that and trimmed of surrounding whitespace.
	 */
	static String capture(Runnable action) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString(StandardCharsets.UTF_8).trim();
	}
}
