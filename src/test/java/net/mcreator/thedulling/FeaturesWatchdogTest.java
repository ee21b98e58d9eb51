/*
 * Turns the mod's logs on, then keeps the calling thread busy with no server ticks until standard
 * error shows a stall report that names this test class, or until 20 seconds pass. Standard error
 * is captured only for that window. It is restored, and logging turned off, before the captured
 * text is checked for both strings.
 */
package net.mcreator.thedulling;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the freeze watchdog reports a server thread whose heartbeat stops for 5 s while logs are on. */
class FeaturesWatchdogTest {
	@Test
	void aServerThreadBusyForOverFiveSecondsIsReportedAsStalled() {
		ModHarness.run("dullinglogs on");
		PrintStream old = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			// The launcher's ticks run on this thread: the last one was its heartbeat.
			ModHarness.run("tick");
			// Capture starts after the tick, so it holds only output produced while the thread
			// spins.
			System.setErr(new PrintStream(bytes, true, StandardCharsets.UTF_8));
			// Busy until the report is out: the sampler looks every 100 ms once 5 s have passed, and a loaded machine may
			// give it its turn late (so a generous bound, not a fixed 5.8 s).
			long until = System.nanoTime() + 20_000_000_000L;
			long spin = 0;
			// Both strings must be present: the report header, and this class's name, which
			// appears when the blocked thread's stack is printed.
			while (System.nanoTime() < until && !(bytes.toString(StandardCharsets.UTF_8).contains("SERVER THREAD APPEARS STALLED")
					&& bytes.toString(StandardCharsets.UTF_8).contains("FeaturesWatchdogTest")))
				spin++;
			// Proves the loop body ran at least once.
			assertTrue(spin > 0);
		} finally {
			System.setErr(old);
			ModHarness.run("dullinglogs off");
		}
		// Read after the finally block, so a failed assertion prints through the restored stream
		// with the full captured text as its message.
		String err = bytes.toString(StandardCharsets.UTF_8);
		assertTrue(err.contains("[TheDulling Watchdog] SERVER THREAD APPEARS STALLED"), err);
		assertTrue(err.contains("FeaturesWatchdogTest"), err);
	}
}
