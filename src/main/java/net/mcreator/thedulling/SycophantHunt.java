/*
 * Runs a per-player timed hunt on every server tick. Once the world's infection tier reaches 6,
 * each living player in the Level.f_46428_ dimension gets a random cooldown, then a server-wide
 * warning, then a sycophant spawned in a ring around them and aimed at them. Each player's
 * progress is three values in a compound under ROOT inside their "PlayerPersisted" tag.
 * onServerTick reads and rewrites that compound as a small state machine, using hasSycophantNearby
 * and trySpawnSycophantForPlayer to decide each step. While the Adapticon boss is available,
 * pending hunts are cancelled for every player instead.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.world.AdapticonBossSequenceManager;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "thedulling")
public class SycophantHunt {
    /**
     * Ticks between the broadcast warning and the first spawn attempt, which is 10 seconds at 20
     * ticks per second.
     */
    private static final int WARNING_DELAY_TICKS = 200;

    /**
     * Keys inside the ROOT compound: PENDING is true from the warning until the spawn succeeds or
     * is cancelled, and SPAWN_AT holds the game time of the next spawn attempt, or -1 when none is
     * set.
     */
    private static final String PENDING = "PendingSpawn";
    private static final String SPAWN_AT = "SpawnAtGameTime";

    // Random cooldown between hunts (10 to 20 minutes)
    private static final int MIN_COOLDOWN_TICKS = 12000;
    private static final int MAX_COOLDOWN_TICKS = 24000;
    private static final int RETRY_TICKS = 200; // if spawn fails, retry after 10s

    /**
     * Spawn positions are drawn at a horizontal distance in [MIN_RADIUS, HUNT_RADIUS) from the
     * player, with up to MAX_ATTEMPTS draws per spawn call.
     */
    private static final double HUNT_RADIUS = 64.0;
    private static final double MIN_RADIUS = 16.0;
    private static final int MAX_ATTEMPTS = 32;

    /**
     * NEXT_HUNT holds the game time at which the next warning may fire; when it is missing, the
     * player has not been initialised yet.
     */
    private static final String ROOT = "thedulling_sycophant_hunt";
    private static final String NEXT_HUNT = "NextHuntGameTime";

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase passes, so the body runs once per server tick rather than twice.
        if (event.phase != TickEvent.Phase.END)
            return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return;

        ServerLevel overworld = server.m_129783_();
        if (overworld == null)
            return;

        // Emergency stop once the Adapticon fight is available: clear any pending
        // sycophant hunt
        // flags/timers and do not spawn sycophants during the boss encounter.
        if (AdapticonBossSequenceManager.isBossAvailable(server)) {
            // Every online player is visited, in any dimension and alive or not. NEXT_HUNT is left
            // as it was, so once the boss is no longer available, a player whose time has already
            // passed is warned on the next tick.
            for (ServerPlayer sp : server.m_6846_().m_11314_()) {
                if (sp == null)
                    continue;
                CompoundTag persistent = getPersistedPlayerTag(sp);
                CompoundTag data = persistent.m_128469_(ROOT);
                // A lookup of an absent key yields a new tag that is not stored, so it is attached
                // here for later writes to persist.
                if (!persistent.m_128441_(ROOT)) {
                    data = new CompoundTag();
                    persistent.m_128365_(ROOT, data);
                }

                // Clear any scheduled or pending hunts
                if (data.m_128471_(PENDING) || (data.m_128441_(SPAWN_AT) && data.m_128454_(SPAWN_AT) >= 0L)) {
                    data.m_128379_(PENDING, false);
                    data.m_128356_(SPAWN_AT, -1L);
                    persistent.m_128365_(ROOT, data);
                }
            }
            return;
        }

        DullingWorldData data = DullingWorldData.get(overworld);
        // Stored times are absolute game times, so a NEXT_HUNT set before the tier dropped may
        // already be past when the tier rises again, and the warning then fires at once.
        if (data.getInfectionTier() < 6)
            return;

        long now = overworld.m_46467_();

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player == null)
                continue;
            // Skipped players keep their stored values untouched, and their timers resume when
            // they qualify again.
            if (!player.m_9236_().m_46472_().equals(Level.f_46428_))
                continue;
            if (!player.m_6084_())
                continue;

            CompoundTag persistent = getPersistedPlayerTag(player);
            CompoundTag hunt = persistent.m_128469_(ROOT);
            if (!persistent.m_128441_(ROOT)) {
                hunt = new CompoundTag();
                persistent.m_128365_(ROOT, hunt);
            }

            // Missing keys read as -1, which the branches below treat as unset.
            long nextHuntAt = hunt.m_128441_(NEXT_HUNT) ? hunt.m_128454_(NEXT_HUNT) : -1L;
            boolean pending = hunt.m_128471_(PENDING);
            long spawnAt = hunt.m_128441_(SPAWN_AT) ? hunt.m_128454_(SPAWN_AT) : -1L;

            // Initialize random timer on first run.
            if (nextHuntAt < 0L) {
                // First sight of a player only schedules the first hunt. For example, now 5000
                // with a cooldown of 15000 gives NEXT_HUNT 20000.
                hunt.m_128356_(NEXT_HUNT, now + randomCooldown(player.m_217043_()));
                hunt.m_128379_(PENDING, false);
                hunt.m_128356_(SPAWN_AT, -1L);
                persistent.m_128365_(ROOT, hunt);
                continue;
            }

            // Pending warning phase: wait until the spawn time, then attempt spawn
            if (pending) {
                // A pending hunt with no spawn time gets one 20 ticks ahead rather than spawning
                // on this tick.
                if (spawnAt < 0L) {
                    hunt.m_128356_(SPAWN_AT, now + 20L);
                    persistent.m_128365_(ROOT, hunt);
                    continue;
                }
                if (now < spawnAt) {
                    persistent.m_128365_(ROOT, hunt);
                    continue;
                }

                // If a sycophant exists already (within a reasonable horizon), don't spawn
                // another.
                if (hasSycophantNearby(overworld, player, 128.0)) {
                    // A live sycophant already near the player cancels this hunt and starts a
                    // fresh cooldown, so hunts never stack.
                    hunt.m_128379_(PENDING, false);
                    hunt.m_128356_(SPAWN_AT, -1L);
                    hunt.m_128356_(NEXT_HUNT, now + randomCooldown(player.m_217043_()));
                    persistent.m_128365_(ROOT, hunt);
                    continue;
                }

                // A failed spawn keeps the hunt pending and retries every RETRY_TICKS without a
                // new warning. This continues until a spot is found, a sycophant appears nearby or
                // the boss becomes available.
                boolean spawned = trySpawnSycophantForPlayer(overworld, player);
                if (spawned) {
                    // Success: clear pending and schedule next hunt
                    hunt.m_128379_(PENDING, false);
                    hunt.m_128356_(SPAWN_AT, -1L);
                    hunt.m_128356_(NEXT_HUNT, now + randomCooldown(player.m_217043_()));
                } else {
                    // Failed to find a valid spawn area within attempts; retry after RETRY_TICKS
                    hunt.m_128379_(PENDING, true);
                    hunt.m_128356_(SPAWN_AT, now + RETRY_TICKS);
                }
                persistent.m_128365_(ROOT, hunt);
                continue;
            }

            // Once the scheduled hunt arrives, warn then schedule spawn
            if (now < nextHuntAt) {
                persistent.m_128365_(ROOT, hunt);
                continue;
            }

            // Don't start another hunt if one is already spawned nearby
            if (hasSycophantNearby(overworld, player, 128.0)) {
                // Postpone by another random cooldown and try again later
                hunt.m_128356_(NEXT_HUNT, now + randomCooldown(player.m_217043_()));
                hunt.m_128379_(PENDING, false);
                hunt.m_128356_(SPAWN_AT, -1L);
                persistent.m_128365_(ROOT, hunt);
                continue;
            }

            // The warning goes to every player on the server and is sent once for each player
            // whose hunt starts on this tick. The false argument sends it to chat rather than the
            // action bar.
            server.m_6846_().m_240416_(
                    Component.m_237113_("Something wicked this way comes."),
                    false);
            hunt.m_128379_(PENDING, true);
            // For example, a warning at game time 30000 gives SPAWN_AT 30200.
            hunt.m_128356_(SPAWN_AT, now + WARNING_DELAY_TICKS);
            persistent.m_128365_(ROOT, hunt);
        }
    }

    /**
     * Spawns at the first random position that passes every filter. It returns false if the
     * sycophant type is not registered or all MAX_ATTEMPTS draws fail, and it takes all randomness
     * from the player's random source.
     */
    private static boolean trySpawnSycophantForPlayer(ServerLevel level, ServerPlayer player) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thedulling", "sycophant"));
        if (type == null)
            return false;
        RandomSource random = player.m_217043_();

        Vec3 pv = player.m_20182_();
        // Clamp attempts within world bounds and a vertical window around player
        int minAllowedY = level.m_141937_() + 2;
        int maxAllowedY = level.m_151558_() - 4; // leave room for 3-tall hitbox and headroom
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            // For example, a draw of 0.5 gives 16 + 0.5 * 48 = 40 blocks from the player, in a
            // direction taken uniformly over a full turn.
            double dist = MIN_RADIUS + random.m_188500_() * (HUNT_RADIUS - MIN_RADIUS);
            double angle = random.m_188500_() * Math.PI * 2.0;
            double x = pv.f_82479_ + Math.cos(angle) * dist;
            double z = pv.f_82481_ + Math.sin(angle) * dist;
            // nextInt(25) yields 0 to 24, so the offset runs from -8 to +16. For example, player Y
            // 70.3 with a draw of 3 gives floor(65.3) = 65.
            int y = (int) Math.floor(pv.f_82480_ + (-8 + random.m_188503_(25)));
            // Clamp Y to be within allowed vertical band
            if (y < minAllowedY)
                y = minAllowedY;
            if (y > maxAllowedY)
                y = maxAllowedY;

            // The position is the block containing the unrounded sampled x and z.
            BlockPos pos = BlockPos.m_274561_(x, y, z);
            if (!level.m_46805_(pos))
                continue;
            // Require a 3x3x3 volume centered on the spawn position to be fully air
            if (!isClear3x3x3Air(level, pos))
                continue;

            AABB aabb = new AABB(x - 1.5, y, z - 1.5, x + 1.5, y + 3.0, z + 1.5);
            if (!level.m_45772_(aabb))
                continue;

            // A null from the factory uses up an attempt rather than ending the search.
            Entity e = type.m_20615_(level);
            if (e == null)
                continue;

            e.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360f, 0f);
            if (e instanceof Mob mob) {
                // Mobs get the spawn setup call with MobSpawnType.EVENT, and the hunted player is
                // passed to m_6710_.
                mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
                mob.m_6710_(player);
            }
            level.m_7967_(e);
            return true;
        }
        return false;
    }

    /**
     * Tests all 27 blocks within one step of center on each axis with m_46859_ and stops at the
     * first failure. Because dy reaches -1, the block under the spawn point must pass too.
     */
    private static boolean isClear3x3x3Air(ServerLevel level, BlockPos center) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos p = center.m_7918_(dx, dy, dz);
                    if (!level.m_46859_(p))
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * The search box is the player's bounding box grown by radius on every axis, so with 128 it is
     * a cube over 256 blocks wide, not a sphere. Only entities of the sycophant type that pass
     * m_6084_ count, and an unregistered type reports none.
     */
    private static boolean hasSycophantNearby(ServerLevel level, ServerPlayer player, double radius) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thedulling", "sycophant"));
        if (type == null)
            return false;
        AABB box = player.m_20191_().m_82400_(radius);
        return !level.m_142425_(type, box, e -> e != null && e.m_6084_()).isEmpty();
    }

    /**
     * nextInt(12001) yields 0 to 12000, giving 12000 to 24000 ticks inclusive. For example, a draw
     * of 3000 gives 15000 ticks, which is 12.5 minutes.
     */
    private static int randomCooldown(RandomSource random) {
        return MIN_COOLDOWN_TICKS + random.m_188503_((MAX_COOLDOWN_TICKS - MIN_COOLDOWN_TICKS) + 1);
    }

    /**
     * Returns the "PlayerPersisted" compound from the player's Forge persistent data, attaching a
     * new one when absent so that writes to it are kept.
     */
    private static CompoundTag getPersistedPlayerTag(ServerPlayer player) {
        CompoundTag playerRoot = player.getPersistentData();
        CompoundTag persisted = playerRoot.m_128469_("PlayerPersisted");
        if (!playerRoot.m_128441_("PlayerPersisted")) {
            playerRoot.m_128365_("PlayerPersisted", persisted);
        }
        return persisted;
    }
}
