/*
 * Times named sections and tallies named counters in three static maps that live as long as the
 * JVM. begin stores a start time under a name and end turns it into elapsed nanoseconds added to
 * that name's total. count adds to a separate running total. All three methods lock on the class,
 * so calls from several threads do not corrupt the maps.
 */
package net.mcreator.thedulling.debug;

import java.util.HashMap;
import java.util.Map;

/**
 * A light profiler: begin/end pairs add the time spent under a name, count adds to a named
 * counter. Totals are kept for the life of the JVM.
 */
public final class PerfProbe {
	/**
	 * Holds at most one pending start per name; a second begin before end overwrites it, so nested
	 * timing under the same name only counts the inner span.
	 */
	private static final Map<String, Long> STARTED = new HashMap<>();
	private static final Map<String, Long> NANOS = new HashMap<>();
	private static final Map<String, Long> COUNTS = new HashMap<>();

	private PerfProbe() {
	}

	public static synchronized void begin(String name) {
		STARTED.put(name, System.nanoTime());
	}

	public static synchronized void end(String name) {
		// Removing the start closes the pair. An end with no matching begin finds null and adds
		// nothing. Example: a start at 1000 ns and an end at 1500 ns add 500 ns to the total.
		Long start = STARTED.remove(name);
		if (start != null)
			NANOS.merge(name, System.nanoTime() - start, Long::sum);
	}

	public static synchronized void count(String name, int amount) {
		// Negative amounts are summed like any other value, so a counter can go down.
		COUNTS.merge(name, (long) amount, Long::sum);
	}
}
