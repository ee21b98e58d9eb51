/*
 * Runs a lightning sweep spread across ticks. start queues a job per level holding
 * center.m_7949_() and the player's UUID. On the END phase of each level tick, every job advances
 * through up to 8 cells of a precomputed list. The list is an 11×11×11 grid of 16-block cells
 * sorted nearest-first, so a sweep takes 1331 / 8 rounded up, 167 ticks, and spreads outward. Each
 * living entity matching STONY_TAG within 64 blocks of the center is struck once. Finished jobs
 * are dropped, and every job is cleared when the server stops.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VengeanceRitualManager {
    /**
     * Spherical cutoff, compared as 4096 against each entity's squared distance from the middle of
     * the center block.
     */
    private static final int RADIUS = 64;
    private static final int CELL_SIZE = 16;
    /**
     * At most this many cells per job per tick.
     */
    private static final int CELLS_PER_TICK = 8;
    private static final TagKey<EntityType<?>> STONY_TAG = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("thedulling", "stony"));

    /**
     * Jobs are keyed by level, so each level's tick only advances its own; they live only in
     * memory.
     */
    private static final Map<ResourceKey<Level>, List<Job>> ACTIVE = new HashMap<>();
    private static final List<CellOffset> ORDERED_CELLS = buildCells();

    public static void start(ServerLevel level, BlockPos center, Player player) {
        ACTIVE.computeIfAbsent(level.m_46472_(), k -> new ArrayList<>()).add(new Job(center.m_7949_(), player.m_20148_()));
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        ACTIVE.clear();
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel sl)) return;
        List<Job> jobs = ACTIVE.get(sl.m_46472_());
        if (jobs == null || jobs.isEmpty()) return;
        // The reverse loop lets finished jobs be removed in place without skipping the next one.
        for (int i = jobs.size() - 1; i >= 0; i--) {
            if (jobs.get(i).tick(sl)) {
                jobs.remove(i);
            }
        }
        // Empty lists are removed so later ticks return early at the null check.
        if (jobs.isEmpty()) ACTIVE.remove(sl.m_46472_());
    }

    private static final class Job {
        private final BlockPos center;
        private final java.util.UUID playerId;
        /**
         * Shared across all cells of one job, because an entity's box can overlap more than one
         * cell.
         */
        private final HashSet<java.util.UUID> struck = new HashSet<>();
        private int cellIndex = 0;

        private Job(BlockPos center, java.util.UUID playerId) {
            this.center = center;
            this.playerId = playerId;
        }

        private boolean tick(ServerLevel level) {
            // Stops after 8 cells or at the end of the list; the job reports done once the index
            // passes the last cell.
            for (int processed = 0; cellIndex < ORDERED_CELLS.size() && processed < CELLS_PER_TICK; processed++) {
                CellOffset off = ORDERED_CELLS.get(cellIndex++);
                processCell(level, center, off, playerId, struck);
            }
            return cellIndex >= ORDERED_CELLS.size();
        }
    }

    private static void processCell(ServerLevel level, BlockPos center, CellOffset off, java.util.UUID playerId, HashSet<java.util.UUID> struck) {
        int minX = center.m_123341_() + off.minDx;
        int minY = center.m_123342_() + off.minDy;
        int minZ = center.m_123343_() + off.minDz;
        int maxX = minX + CELL_SIZE;
        int maxY = minY + CELL_SIZE;
        int maxZ = minZ + CELL_SIZE;

        AABB box = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        double cx = center.m_123341_() + 0.5;
        double cy = center.m_123342_() + 0.5;
        double cz = center.m_123343_() + 0.5;
        double r2 = RADIUS * RADIUS;

        // Looked up for each cell. When no player is found for the id, the bolt still spawns, just
        // without m_20879_.
        ServerPlayer cause = level.m_7654_().m_6846_().m_11259_(playerId);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box, ent -> ent.m_6084_() && ent.m_6095_().m_204039_(STONY_TAG))) {
            if (struck.contains(e.m_20148_())) continue;
            // Outer cells reach 88 blocks along an axis (5 * 16 + 8), past the 64-block radius, so
            // this test trims the cube to a sphere.
            if (e.m_20275_(cx, cy, cz) > r2) continue;
            struck.add(e.m_20148_());
            // A null bolt simply skips that strike; the UUID is already recorded, so the entity is
            // not retried.
            LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
            if (bolt != null) {
                bolt.m_6027_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                if (cause != null) bolt.m_20879_(cause);
                level.m_7967_(bolt);
            }
        }
    }

    /**
     * Offsets are min corners: index ix gives minDx = ix * 16 - 8, so cell 0 spans -8..8 around
     * the center. Index 2 spans 24..40 with its center at 32, adding 1024 to dist2. Sorting by
     * dist2 puts the inner cells first.
     */
    private static List<CellOffset> buildCells() {
        List<CellOffset> list = new ArrayList<>();
        int maxIndex = 5;
        for (int ix = -maxIndex; ix <= maxIndex; ix++) {
            for (int iy = -maxIndex; iy <= maxIndex; iy++) {
                for (int iz = -maxIndex; iz <= maxIndex; iz++) {
                    int minDx = ix * CELL_SIZE - CELL_SIZE / 2;
                    int minDy = iy * CELL_SIZE - CELL_SIZE / 2;
                    int minDz = iz * CELL_SIZE - CELL_SIZE / 2;
                    double centerDx = minDx + CELL_SIZE / 2.0;
                    double centerDy = minDy + CELL_SIZE / 2.0;
                    double centerDz = minDz + CELL_SIZE / 2.0;
                    double dist2 = centerDx * centerDx + centerDy * centerDy + centerDz * centerDz;
                    list.add(new CellOffset(minDx, minDy, minDz, dist2));
                }
            }
        }
        list.sort(Comparator.comparingDouble(a -> a.dist2));
        return list;
    }

    private static final class CellOffset {
        private final int minDx, minDy, minDz; private final double dist2;
        private CellOffset(int minDx, int minDy, int minDz, double dist2) { this.minDx = minDx; this.minDy = minDy; this.minDz = minDz; this.dist2 = dist2; }
    }
}
