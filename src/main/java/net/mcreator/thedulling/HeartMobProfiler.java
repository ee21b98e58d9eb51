/*
 * Profiles mobs in the heart_of_the_dulling dimension only. Join and leave events keep a per-type
 * live count in LIVE whenever they fire there. Spawns per type go into SPAWNS_THIS_WINDOW only
 * while DullingLogsCommand.logsEnabled() is true. Each level tick records its start time in the
 * START phase and measures its length in END, keeping the slowest. Once at least 100 ticks of
 * m_46467_ have passed since the last report, END prints the totals, the worst tick in
 * milliseconds and up to eight top entries from each map, then resets the window. With logging
 * off, the window is reset every tick instead. All state is static and shared between the
 * handlers.
 */
package net.mcreator.thedulling;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HeartMobProfiler {
    // Only track the Heart-of-the-Dulling dimension
    private static final ResourceKey<Level> HEART_DIM = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("thedulling", "heart_of_the_dulling"));

    // Live counts per entity type
    private static final Map<ResourceLocation, Integer> LIVE = new HashMap<>();
    // Spawns in the current 5s window
    private static final Map<ResourceLocation, Integer> SPAWNS_THIS_WINDOW = new HashMap<>();

    private static long tickStartNanos = 0L;
    private static long worstTickNanos = 0L;
    private static long lastReportTick = 0L;

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (!(e.getLevel() instanceof ServerLevel level))
            return;
        if (!level.m_46472_().equals(HEART_DIM))
            return;
        if (!(e.getEntity() instanceof Mob))
            return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.getEntity().m_6095_());

        if (id == null)
            return;

        // Live counts are kept even with logging off, so the totals are already current when
        // logging is switched on.
        LIVE.merge(id, 1, Integer::sum);
        if (DullingLogsCommand.logsEnabled()) {
            SPAWNS_THIS_WINDOW.merge(id, 1, Integer::sum);
        }
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent e) {
        if (!(e.getLevel() instanceof ServerLevel level))
            return;
        if (!level.m_46472_().equals(HEART_DIM))
            return;
        if (!(e.getEntity() instanceof Mob))
            return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.getEntity().m_6095_());
        if (id == null)
            return;

        // Returning null from the remapping function removes the key, so a type drops out of the
        // map when its count would reach zero. A leave for a type that was never counted changes
        // nothing.
        LIVE.computeIfPresent(id, (k, v) -> v <= 1 ? null : v - 1);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent e) {
        if (!(e.level instanceof ServerLevel level))
            return;
        if (!level.m_46472_().equals(HEART_DIM))
            return;

        if (e.phase == TickEvent.Phase.START) {
            // Paired with the END phase of the same tick, so the measured time covers only what
            // runs between these two phases for this dimension.
            tickStartNanos = System.nanoTime();
            return;
        }

        // END phase
        if (!DullingLogsCommand.logsEnabled()) {
            SPAWNS_THIS_WINDOW.clear();
            worstTickNanos = 0L;
            // Moving lastReportTick forward while logging is disabled makes the first report
            // arrive 100 ticks after logging is turned on, not on the very next tick.
            lastReportTick = level.m_46467_();
            return;
        }

        long elapsed = System.nanoTime() - tickStartNanos;
        if (elapsed > worstTickNanos)
            worstTickNanos = elapsed;

        long now = level.m_46467_();
        if (now - lastReportTick < 100) // every 5 s
            return;

        lastReportTick = now;

        int totalLive = LIVE.values().stream().mapToInt(Integer::intValue).sum();
        int totalSpawned = SPAWNS_THIS_WINDOW.values().stream().mapToInt(Integer::intValue).sum();

        // Example: a worstTickNanos of 12,345,678 prints as worstTickMs=12.35.
        System.out.println("[HeartMobProfiler] " + "live=" + totalLive + " spawnedLast5s=" + totalSpawned
                + " worstTickMs=" + String.format("%.2f", worstTickNanos / 1_000_000.0) + " topLive=[" + top(LIVE) + "]"
                + " topSpawns=[" + top(SPAWNS_THIS_WINDOW) + "]");

        // Start a fresh window
        SPAWNS_THIS_WINDOW.clear();
        worstTickNanos = 0L;
    }

    private static String top(Map<ResourceLocation, Integer> map) {
        // Sorts by count, highest first, and keeps the first eight. Equal counts come out in
        // HashMap iteration order, which is not fixed.
        return map.entrySet().stream().sorted((a, b) -> Integer.compare(b.getValue(), a.getValue())).limit(8)
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(", "));
    }
}
