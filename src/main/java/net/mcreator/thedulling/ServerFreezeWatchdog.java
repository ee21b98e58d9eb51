/*
 * Detects stalls on the Minecraft server thread and samples where that thread spends its time,
 * using a daemon thread that runs beside the server. Forge server events record the server thread,
 * a heartbeat timestamp, a START-phase counter and whether a tick is in progress. The watchdog
 * loop wakes every 100 ms and does nothing until onServerStarted sets running and
 * DullingLogsCommand.logsEnabled() is true. It then tallies the server thread's stack into hotspot
 * maps guarded by HOTSPOT_LOCK, clears them every 60 seconds, and prints a report to stderr once
 * the heartbeat is 5 seconds old, repeating at most every 5 seconds.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Full-stack sampling profiler for Dulling.
 *
 * It samples the real Minecraft server thread every 100 ms, but ignores normal
 * idle/wait stacks so the report is not useless while the server is simply waiting
 * for the next tick.
 *
 * A warning happens when the server heartbeat has not advanced for 5 seconds.
 * Then it clears itself and records the next 60 seconds again.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerFreezeWatchdog {

    private ServerFreezeWatchdog() {
    }

    /**
     * Set on server start and on every tick, and cleared on stopping; the loop copies it into a
     * local once so a null written between check and use cannot reach getStackTrace.
     */
    private static volatile Thread serverThread = null;

    /**
     * Written by the server thread and read by the watchdog thread, which is why this and the
     * other shared flags are volatile.
     */
    private static volatile long lastServerTickNanos = System.nanoTime();
    /**
     * Counts START phases since the last server start, so it is a heartbeat count and not the
     * world's game time.
     */
    private static volatile long lastServerTickGameTime = 0L;

    private static volatile boolean running = false;
    private static volatile boolean insideServerTick = false;

    /**
     * Edge detector for the logs toggle: the loop compares it with logsEnabled() so resets happen
     * once per transition, not on every wake-up.
     */
    private static volatile boolean lastObservedLogsEnabled = false;

    /**
     * Only read and written in onServerStarted; the thread it holds loops forever, so later server
     * starts reuse it instead of spawning another.
     */
    private static Thread watchdogThread = null;

    // Warn if the server heartbeat has not advanced for 5 seconds.
    private static final long WARN_AFTER_MS = 5_000L;

    /**
     * Minimum gap between two printed reports while the same stall continues.
     */
    private static final long REPEAT_EVERY_MS = 5_000L;

    // Actual profiler window sample speed.
    private static final long SAMPLE_EVERY_MS = 100L;

    // Hotspots are cleared after 60 seconds, then start collecting again.
    private static final long RESET_HOTSPOTS_AFTER_MS = 60_000L;

    /**
     * Zero means no report has been printed since the last reset, which lets the first report
     * bypass the repeat gap.
     */
    private static volatile long lastWarnNanos = 0L;
    private static volatile long lastHotspotResetNanos = System.nanoTime();

    /**
     * Guards the three maps and three counters below, since HashMap is not thread-safe and
     * clearHotspots may run from the event thread while the watchdog is writing.
     */
    private static final Object HOTSPOT_LOCK = new Object();

    /**
     * Keys are simpleFrame strings and values are sample counts within the current window.
     */
    private static final Map<String, Long> topDullingMethodSamples = new HashMap<>();
    private static final Map<String, Long> allDullingFrameSamples = new HashMap<>();
    private static final Map<String, Long> topAnyMethodSamples = new HashMap<>();

    /**
     * Each non-skipped sample lands in exactly one of these three counters.
     */
    private static long totalUsefulSamples = 0L;
    private static long totalIdleSamples = 0L;
    private static long totalEmptySamples = 0L;

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // A first value only; onServerTick overwrites it with the thread that actually fires
        // ticks.
        serverThread = Thread.currentThread();

        lastServerTickNanos = System.nanoTime();
        lastWarnNanos = 0L;
        lastHotspotResetNanos = System.nanoTime();
        lastServerTickGameTime = 0L;

        insideServerTick = false;
        lastObservedLogsEnabled = false;

        running = true;

        clearHotspots();

        // After a restart within the same JVM the existing thread is still alive, so the state
        // resets above are all a second start needs.
        if (watchdogThread != null && watchdogThread.isAlive()) return;

        watchdogThread = new Thread(
                ServerFreezeWatchdog::watchdogLoop,
                "TheDulling-ServerFreezeWatchdog"
        );

        // Daemon so the endless loop never keeps the JVM from exiting.
        watchdogThread.setDaemon(true);
        watchdogThread.start();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // The loop keeps sleeping after this but skips all work until the next start sets running
        // again.
        running = false;
        insideServerTick = false;
        lastObservedLogsEnabled = false;
        serverThread = null;
        clearHotspots();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        serverThread = Thread.currentThread();

        if (event.phase == TickEvent.Phase.START) {
            insideServerTick = true;
            lastServerTickNanos = System.nanoTime();
            // One increment per START phase; the END phase only clears insideServerTick.
            lastServerTickGameTime++;
        } else if (event.phase == TickEvent.Phase.END) {
            insideServerTick = false;
        }
    }

    private static void watchdogLoop() {
        while (true) {
            try {
                // Interrupts are swallowed because the loop has no exit path; the next iteration
                // simply proceeds.
                Thread.sleep(SAMPLE_EVERY_MS);
            } catch (InterruptedException ignored) {
            }

            if (!running) continue;

            long now = System.nanoTime();

            if (!DullingLogsCommand.logsEnabled()) {
                // Clears collected data once when logs switch off, so stale samples never appear
                // after they are turned back on.
                if (lastObservedLogsEnabled) {
                    lastObservedLogsEnabled = false;
                    lastWarnNanos = 0L;
                    lastHotspotResetNanos = now;
                    clearHotspots();
                }

                continue;
            }

            // Keep a fresh state when logs become enabled.
            if (!lastObservedLogsEnabled) {
                lastObservedLogsEnabled = true;
                lastWarnNanos = 0L;
                lastHotspotResetNanos = now;
                // Without this, a server already stalled when logs are enabled would be reported
                // immediately; this gives a full 5-second grace period from the moment of
                // enabling.
                lastServerTickNanos = now;
                clearHotspots();

                System.out.println("[TheDulling Watchdog] Enabled.");
            }

            Thread thread = serverThread;
            if (thread == null) continue;

            // Example: a heartbeat 6,200,000,000 ns old gives 6200 ms, which passes the 5000 ms
            // check below.
            long stalledMs = (now - lastServerTickNanos) / 1_000_000L;

            // The stack and the state are read in two separate calls, so they can describe
            // slightly different moments of the server thread.
            StackTraceElement[] stack = thread.getStackTrace();
            Thread.State state = thread.getState();

            boolean idleWait = isIdleWaitStack(state, stack);

            // Always sample, but idle/wait samples are only counted, not attributed to Dulling code.
            sampleServerThreadStack(state, stack, idleWait);

            // Every 60 seconds clear old samples and start again.
            if ((now - lastHotspotResetNanos) / 1_000_000L >= RESET_HOTSPOTS_AFTER_MS) {
                clearHotspots();
                lastHotspotResetNanos = now;
            }

            // Below 5000 ms the iteration only samples; nothing is printed.
            if (stalledMs < WARN_AFTER_MS) continue;

            long sinceLastWarnMs = (now - lastWarnNanos) / 1_000_000L;

            // Example: after a report, iterations over the next 4900 ms are skipped here, and the
            // next report comes at least 5000 ms later, covering the samples gathered since the
            // previous stall report cleared the maps.
            if (lastWarnNanos != 0L && sinceLastWarnMs < REPEAT_EVERY_MS) continue;

            lastWarnNanos = now;

            // An idle stack means the thread is parked waiting, so the short report without a
            // hotspot section is used.
            if (idleWait) {
                printIdleFalsePositiveReport(stalledMs, state, stack);
            } else {
                printStallReport(stalledMs, state, stack);
            }
        }
    }

    /**
     * Classifies one sample in order: an empty stack, then an idle wait, then a sample taken just
     * after a heartbeat, and only the remaining samples are attributed to frames.
     */
    private static void sampleServerThreadStack(
            Thread.State state,
            StackTraceElement[] stack,
            boolean idleWait
    ) {
        if (stack == null || stack.length == 0) {
            synchronized (HOTSPOT_LOCK) {
                totalEmptySamples++;
            }
            return;
        }

        if (idleWait) {
            synchronized (HOTSPOT_LOCK) {
                totalIdleSamples++;
            }
            return;
        }

        long now = System.nanoTime();
        long sinceTickMs = (now - lastServerTickNanos) / 1_000_000L;

        // Skip samples taken between ticks shortly after a heartbeat.
        if (!insideServerTick && sinceTickMs < 50L) return;

        // Frames are extracted before taking the lock so the lock is held only for the map
        // updates.
        String topAny = firstUsefulFrame(stack);
        String topDulling = firstDullingFrame(stack);
        List<String> allDulling = allDullingFrames(stack);

        synchronized (HOTSPOT_LOCK) {
            totalUsefulSamples++;

            // Null when every frame is filtered out, in which case the sample still counts as
            // useful.
            if (topAny != null) {
                add(topAnyMethodSamples, topAny);
            }

            if (topDulling != null) {
                add(topDullingMethodSamples, topDulling);
            }

            for (String frame : allDulling) {
                add(allDullingFrameSamples, frame);
            }
        }
    }

    /**
     * Leaves the hotspot window untouched, so samples keep accumulating for a later stall report.
     */
    private static void printIdleFalsePositiveReport(
            long stalledMs,
            Thread.State state,
            StackTraceElement[] stack
    ) {
        System.err.println();
        System.err.println("============================================================");
        System.err.println("[TheDulling Watchdog] SERVER HEARTBEAT PAUSED, BUT THREAD LOOKS IDLE");
        System.err.println("[TheDulling Watchdog] Stalled for: " + stalledMs + " ms");
        System.err.println("[TheDulling Watchdog] Heartbeat tick count: " + lastServerTickGameTime);
        System.err.println("[TheDulling Watchdog] Server thread state: " + state);
        System.err.println("[TheDulling Watchdog] Diagnosis:");
        System.err.println("[TheDulling Watchdog] Server thread stack:");
        System.err.println(formatStack(stack));
        System.err.println("============================================================");
        System.err.println();
    }

    private static void printStallReport(
            long stalledMs,
            Thread.State state,
            StackTraceElement[] stack
    ) {
        System.err.println();
        System.err.println("============================================================");
        System.err.println("[TheDulling Watchdog] SERVER THREAD APPEARS STALLED");
        System.err.println("[TheDulling Watchdog] Stalled for: " + stalledMs + " ms");
        System.err.println("[TheDulling Watchdog] Heartbeat tick count: " + lastServerTickGameTime);
        System.err.println("[TheDulling Watchdog] Server thread state: " + state);
        System.err.println("[TheDulling Watchdog] Inside server tick: " + insideServerTick);
        System.err.println();
        System.err.println("[TheDulling Watchdog] Current server thread stack:");
        System.err.println(formatStack(stack));
        System.err.println();
        System.err.println(formatHotspotReport());
        System.err.println("============================================================");
        System.err.println();

        // Restart the 60s measurement window after reporting a stall.
        clearHotspots();
        lastHotspotResetNanos = System.nanoTime();
    }

    /**
     * Snapshots the maps and counters under the lock, then formats the copies outside it so
     * sampling is never blocked while strings are built.
     */
    private static String formatHotspotReport() {
        StringBuilder out = new StringBuilder();

        Map<String, Long> topDullingCopy;
        Map<String, Long> allDullingCopy;
        Map<String, Long> topAnyCopy;

        long useful;
        long idle;
        long empty;

        synchronized (HOTSPOT_LOCK) {
            topDullingCopy = new HashMap<>(topDullingMethodSamples);
            allDullingCopy = new HashMap<>(allDullingFrameSamples);
            topAnyCopy = new HashMap<>(topAnyMethodSamples);

            useful = totalUsefulSamples;
            idle = totalIdleSamples;
            empty = totalEmptySamples;
        }

        out.append("[TheDulling Watchdog] Sampling profiler window:\n");
        out.append("    useful samples: ").append(useful).append("\n");
        out.append("    idle samples ignored: ").append(idle).append("\n");
        out.append("    empty samples: ").append(empty).append("\n");

        // Percentages use only useful samples as their base, so with none there is nothing to
        // rank.
        if (useful <= 0L) {
            out.append("[TheDulling Watchdog] No useful samples collected. ")
               .append("This usually means the thread was idle/waiting, not working.\n");
            return out.toString();
        }

        out.append("\n");
        out.append("[TheDulling Watchdog] Top Dulling methods by first Dulling frame:\n");
        // Each section shows at most 12 entries.
        out.append(formatTopMap(topDullingCopy, useful, 12));

        out.append("\n");
        out.append("[TheDulling Watchdog] Top Dulling methods anywhere in sampled stacks:\n");
        out.append(formatTopMap(allDullingCopy, useful, 12));

        out.append("\n");
        out.append("[TheDulling Watchdog] Top general server-thread frames:\n");
        out.append(formatTopMap(topAnyCopy, useful, 12));

        return out.toString();
    }

    /**
     * Sorts entries by count, highest first; entries with equal counts come out in HashMap
     * iteration order. Example: 30 of 120 samples prints as 25.00%.
     */
    private static String formatTopMap(Map<String, Long> map, long totalSamples, int limit) {
        if (map.isEmpty()) return "    <none>\n";

        return map.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue(Comparator.reverseOrder()))
                .limit(limit)
                .map(entry -> {
                    double percent = totalSamples <= 0L
                            ? 0.0D
                            : (entry.getValue() * 100.0D) / totalSamples;

                    return String.format(
                            "    %6.2f%%  %5d samples  %s",
                            percent,
                            entry.getValue(),
                            entry.getKey()
                    );
                })
                .collect(Collectors.joining("\n", "", "\n"));
    }

    private static void clearHotspots() {
        synchronized (HOTSPOT_LOCK) {
            topDullingMethodSamples.clear();
            allDullingFrameSamples.clear();
            topAnyMethodSamples.clear();

            totalUsefulSamples = 0L;
            totalIdleSamples = 0L;
            totalEmptySamples = 0L;
        }
    }

    /**
     * Starts a missing key at 0, so its first sighting stores 1.
     */
    private static void add(Map<String, Long> map, String key) {
        map.put(key, map.getOrDefault(key, 0L) + 1L);
    }

    /**
     * Counts a sample as idle only when three conditions all hold: the thread is WAITING or
     * TIMED_WAITING, some frame is a LockSupport park method, and some frame is either
     * MinecraftServer.waitUntilNextTick or BlockableEventLoop.waitForTasks. An empty stack yields
     * false.
     */
    private static boolean isIdleWaitStack(Thread.State state, StackTraceElement[] stack) {
        // Minecraft server waiting for next tick, parked, not doing real gameplay work.
        if (state != Thread.State.TIMED_WAITING && state != Thread.State.WAITING) {
            return false;
        }

        boolean hasPark = false;
        boolean hasWaitUntilNextTick = false;
        boolean hasWaitForTasks = false;

        for (StackTraceElement e : stack) {
            String cls = e.getClassName();
            String method = e.getMethodName();

            if ("java.util.concurrent.locks.LockSupport".equals(cls) && method.startsWith("park")) {
                hasPark = true;
            }

            if ("net.minecraft.server.MinecraftServer".equals(cls)
                    && "waitUntilNextTick".equals(method)) {
                hasWaitUntilNextTick = true;
            }

            if ("net.minecraft.util.thread.BlockableEventLoop".equals(cls)
                    && "waitForTasks".equals(method)) {
                hasWaitForTasks = true;
            }
        }

        return hasPark && (hasWaitUntilNextTick || hasWaitForTasks);
    }

    /**
     * Index 0 of a Java stack trace is the innermost call, so this returns the deepest mod method
     * that is currently executing.
     */
    private static String firstDullingFrame(StackTraceElement[] stack) {
        for (StackTraceElement e : stack) {
            if (isDullingFrame(e) && !isProfilerFrame(e)) {
                return simpleFrame(e);
            }
        }

        return null;
    }

    /**
     * Each distinct frame string is added once per sample, so a mod method that recurses or
     * appears several times still adds only one sample to its count.
     */
    private static List<String> allDullingFrames(StackTraceElement[] stack) {
        List<String> result = new ArrayList<>();

        for (StackTraceElement e : stack) {
            if (isDullingFrame(e) && !isProfilerFrame(e)) {
                String frame = simpleFrame(e);

                if (!result.contains(frame)) {
                    result.add(frame);
                }
            }
        }

        return result;
    }

    /**
     * Skips frames by class-name prefix so that parking and thread plumbing do not dominate the
     * general ranking.
     */
    private static String firstUsefulFrame(StackTraceElement[] stack) {
        for (StackTraceElement e : stack) {
            if (isProfilerFrame(e)) continue;

            String cls = e.getClassName();

            if (cls.startsWith("java.lang.Thread")) continue;
            if (cls.startsWith("java.util.concurrent.locks.LockSupport")) continue;
            if (cls.startsWith("jdk.internal.misc.Unsafe")) continue;

            return simpleFrame(e);
        }

        return null;
    }

    private static boolean isDullingFrame(StackTraceElement e) {
        String cls = e.getClassName();

        return cls.startsWith("net.mcreator.thedulling.")
                || cls.startsWith("net.mcreator.thedullingmixin.");
    }

    /**
     * Uses substring matches, so any class whose name contains Watchdog or Profiler is excluded
     * from all three tallies.
     */
    private static boolean isProfilerFrame(StackTraceElement e) {
        String cls = e.getClassName();

        return cls.equals(ServerFreezeWatchdog.class.getName())
                || cls.contains("ServerFreezeWatchdog")
                || cls.contains("Watchdog")
                || cls.contains("Profiler");
    }

    private static String simpleFrame(StackTraceElement e) {
        String cls = e.getClassName();
        int lastDot = cls.lastIndexOf('.');

        String simpleClass = lastDot >= 0
                ? cls.substring(lastDot + 1)
                : cls;

        return cls + "#" + e.getMethodName() + "(" + simpleClass + ".java:" + e.getLineNumber() + ")";
    }

    /**
     * Each line uses StackTraceElement's own toString, indented with "at" like a normal Java stack
     * trace.
     */
    private static String formatStack(StackTraceElement[] stack) {
        if (stack == null || stack.length == 0) return "    <empty stack>";

        return Arrays.stream(stack)
                .map(e -> "    at " + e)
                .collect(Collectors.joining("\n"));
    }
}
