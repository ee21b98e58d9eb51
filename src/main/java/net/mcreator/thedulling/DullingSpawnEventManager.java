/*
 * Delays group spawns behind a rumble. schedule snaps the requested center down to ground and
 * queues an event, and the end of each server tick moves queued events into the active list. On
 * its first active tick an event starts a VanityRumbleManager rumble, plays the quake sound and
 * records the game time. Once rumbleDurationTicks have passed, it spawns each listed type at a
 * random free spot within rumbleRadius and is dropped. Both lists are static, so events from every
 * level share them and are lost on restart.
 */
package net.mcreator.thedulling;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.world.VanityRumbleManager;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Pre-spawn rumble scheduler.
 *
 * Starts a rumble at the given center, then spawns the group there once the
 * rumble duration has passed.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DullingSpawnEventManager {

    /**
     * schedule only adds here; the tick handler drains this queue before walking ACTIVE, so ACTIVE
     * is never changed inside its own loop.
     */
    private static final ArrayDeque<SpawnEvent> PENDING = new ArrayDeque<>();
    private static final ArrayList<SpawnEvent> ACTIVE = new ArrayList<>();

    private DullingSpawnEventManager() {}

    public static void schedule(ServerLevel level,
                                BlockPos center,
                                int rumbleRadius,
                                int rumbleDurationTicks,
                                List<EntityType<? extends Mob>> toSpawn) {
        // Null arguments or an empty list are ignored, and nothing is queued.
        if (level == null || center == null) return;
        if (toSpawn == null || toSpawn.isEmpty()) return;
        BlockPos snapped = snapCenterToGround(level, center);
        // The type list is copied, so later changes to the caller's list don't alter the group;
        // the center is made immutable.
        PENDING.add(new SpawnEvent(level, snapped.m_7949_(), rumbleRadius, rumbleDurationTicks, new ArrayList<>(toSpawn)));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, on the end phase.
        if (event.phase != TickEvent.Phase.END) return;

        while (!PENDING.isEmpty()) {
            SpawnEvent next = PENDING.poll();
            if (next != null) ACTIVE.add(next);
        }

        ArrayList<SpawnEvent> finished = new ArrayList<>();
        // Finished events are collected and removed after the loop instead of during it.
        for (int i = ACTIVE.size() - 1; i >= 0; i--) {
            SpawnEvent ev = ACTIVE.get(i);
            if (ev == null || ev.level == null) {
                finished.add(ev);
                continue;
            }

            // The rumble starts on the first tick the event is active, and the wait is measured
            // from then, not from when schedule was called.
            if (!ev.startedRumble) {
                ev.startedRumble = true;
                VanityRumbleManager.Settings settings = VanityRumbleManager.Settings.defaults()
                        .radius(ev.rumbleRadius)
                        .durationTicks(ev.rumbleDurationTicks)
                        .jitterY(0.03F, 0.16F)
                        .horizJitter(0.02F)
                        .updateEveryTicks(2)
                        .interpTicks(2, 6)
                        .initSpawnsPerTick(180);
                VanityRumbleManager.start(ev.level, ev.center, settings);
                playQuakeSound(ev.level, ev.center);
                ev.startedAtGameTime = ev.level.m_46467_();
            }

            long now = ev.level.m_46467_();
            // Duration is at least 1, so the group never spawns on the tick the rumble starts. An
            // event started at 5000 with a duration of 100 spawns on the first tick at or after
            // 5100.
            if (now >= ev.startedAtGameTime + ev.rumbleDurationTicks) {
                spawnGroup(ev.level, ev.center, ev.rumbleRadius, ev.toSpawn);
                finished.add(ev);
            }
        }

        if (!finished.isEmpty()) ACTIVE.removeAll(finished);
    }

    private static void playQuakeSound(ServerLevel level, BlockPos pos) {
        SoundEvent quake = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling", "quake"));
        if (quake == null) return;
        // A null player lets everyone in range hear the sound; pitch varies between 0.9 and 1.1.
        level.m_5594_(null, pos, quake, SoundSource.HOSTILE, 1.0F, 0.9F + level.m_213780_().m_188501_() * 0.2F);
    }

    private static void spawnGroup(ServerLevel level, BlockPos center, int radius, List<EntityType<? extends Mob>> toSpawn) {
        RandomSource rand = level.m_213780_();
        for (EntityType<? extends Mob> type : toSpawn) {
            // One mob is created per type and moved between attempts. If none of the 18 attempts
            // finds a spot with room, it is never added to the level.
            Mob m = type.m_20615_(level);
            if (m == null) continue;

            boolean spawned = false;
            for (int tries = 0; tries < 18 && !spawned; tries++) {
                // Offsets fall in -radius..radius; with radius 0 the bound is 1, so every try uses
                // the center column.
                int dx = rand.m_188503_(radius * 2 + 1) - radius;
                int dz = rand.m_188503_(radius * 2 + 1) - radius;
                BlockPos base = center.m_7918_(dx, 0, dz);
                // Searches up to 3 blocks above and below the center's height in the chosen
                // column.
                BlockPos spawnPos = findSpawnPosNear(level, base, 3, 3);
                if (spawnPos == null) continue;

                m.m_7678_(
                        spawnPos.m_123341_() + 0.5,
                        spawnPos.m_123342_(),
                        spawnPos.m_123343_() + 0.5,
                        rand.m_188501_() * 360.0F,
                        0.0F
                );
                // A spot is accepted only where the mob's box collides with nothing; the mob is
                // then finalized as an event spawn with the local difficulty and added.
                if (level.m_45786_(m)) {
                    m.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, new CompoundTag());
                    level.m_7967_(m);
                    spawned = true;
                }
            }
        }
    }

    /**
     * Snap the provided center down to the first solid block that has open,
     * fluid-free space above it.
     */
    private static BlockPos snapCenterToGround(ServerLevel level, BlockPos start) {
        if (level == null || start == null) return start;

        BlockPos checked = new BlockPos(start.m_123341_(),
                Mth.m_14045_(start.m_123342_(), level.m_141937_(), level.m_151558_() - 1),
                start.m_123343_());
        // If the column's chunk isn't loaded, the unsnapped center is used.
        if (!level.m_46805_(checked)) return start;

        int x = start.m_123341_();
        int z = start.m_123343_();
        // The scan starts at least one block above the bottom and at least two below the top, so
        // the block above any hit stays inside the build height.
        int y = Mth.m_14045_(start.m_123342_(), level.m_141937_() + 1, level.m_151558_() - 2);
        int minY = level.m_141937_();

        for (int yy = y; yy >= minY; yy--) {
            BlockPos solidPos = new BlockPos(x, yy, z);
            BlockState bs = level.m_8055_(solidPos);
            // A ground block must be non-air, hold no fluid, have no block entity and have a
            // collision shape.
            if (bs.m_60795_()) continue;
            if (!bs.m_60819_().m_76178_()) continue;
            if (bs.m_155947_()) continue;
            if (bs.m_60812_(level, solidPos).m_83281_()) continue;

            BlockPos above = solidPos.m_7494_();
            BlockState aboveState = level.m_8055_(above);
            // The block above must have no collision and no fluid so a mob can stand there.
            if (!aboveState.m_60812_(level, above).m_83281_()) continue;
            if (!level.m_6425_(above).m_76178_()) continue;

            return solidPos;
        }

        // If no such block exists down to the bottom, the original center is kept.
        return start;
    }

    /**
     * Find a valid surface position near base, scanning up and down from it,
     * nearest offsets first.
     */
    private static BlockPos findSpawnPosNear(ServerLevel level, BlockPos base, int down, int up) {
        // Tries heights in the order 0, +1, -1, +2, -2, +3, -3 for down and up of 3, and returns
        // the first hit; offset 0 is tried only once. Returns null for an unloaded column or when
        // nothing fits.
        if (!level.m_46805_(base)) return null;
        int x = base.m_123341_();
        int z = base.m_123343_();
        int y0 = base.m_123342_();

        for (int dy = 0; dy <= Math.max(down, up); dy++) {
            if (dy <= up) {
                BlockPos up0 = new BlockPos(x, y0 + dy, z);
                BlockPos ok = trySpawnOnTop(level, up0);
                if (ok != null) return ok;
            }
            if (dy <= down && dy != 0) {
                BlockPos dn0 = new BlockPos(x, y0 - dy, z);
                BlockPos ok = trySpawnOnTop(level, dn0);
                if (ok != null) return ok;
            }
        }
        return null;
    }

    /**
     * Returns the position above the given block, where the mob stands. Returns null if the block
     * is air, holds fluid or has a block entity, or if the space above is unloaded, blocked or
     * holds fluid.
     */
    private static BlockPos trySpawnOnTop(ServerLevel level, BlockPos solidPos) {
        if (!level.m_46805_(solidPos)) return null;
        BlockState bs = level.m_8055_(solidPos);
        if (bs.m_60795_()) return null;
        if (!bs.m_60819_().m_76178_()) return null;
        if (bs.m_155947_()) return null;

        BlockPos above = solidPos.m_7494_();
        if (!level.m_46805_(above)) return null;

        BlockState aboveState = level.m_8055_(above);
        if (!aboveState.m_60812_(level, above).m_83281_()) return null;
        if (!level.m_6425_(above).m_76178_()) return null;

        return above;
    }

    private static class SpawnEvent {
        final ServerLevel level;
        final BlockPos center;
        final int rumbleRadius;
        final int rumbleDurationTicks;
        final List<EntityType<? extends Mob>> toSpawn;
        /**
         * Set on the first active tick; startedAtGameTime means something only once this is true.
         */
        boolean startedRumble = false;
        long startedAtGameTime = 0L;

        SpawnEvent(ServerLevel level, BlockPos center, int rumbleRadius, int rumbleDurationTicks, List<EntityType<? extends Mob>> toSpawn) {
            this.level = level;
            this.center = center;
            // Radius is floored at 0 and duration at 1, which keeps the random bound in spawnGroup
            // positive and delays spawning by at least one tick.
            this.rumbleRadius = Math.max(0, rumbleRadius);
            this.rumbleDurationTicks = Math.max(1, rumbleDurationTicks);
            this.toSpawn = toSpawn;
        }
    }
}
