/*
 * Decides which raid bosses may join a spawn roll, charges their point cost, and runs the
 * after-spawn effects. addTier5BossCandidates only offers boss types. The cost is taken by
 * chargeRaidBossSpawnCost, and the cooldowns start only in applyRaidBossSpawnRefinements, so a
 * caller that skips either leaves points or cooldowns untouched. The point check reads the world's
 * points and infection tier from DullingPointsData and DullingWorldData. Both cooldown gates are
 * static fields, so every level shares them, and they restart at zero whenever the class loads.
 */
package net.mcreator.thedulling;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

/**
 * Raid-boss-only spawn logic.
 *
 * Raid bosses are gated by a point cost and per-boss cooldowns.
 */
public final class DullingRaidBossSpawnLogic {

    // Tier-5 boss spacing / global rarity
    private static final int TIER5_BOSS_COOLDOWN_TICKS = 72000;
    /**
     * Game time before which DULLWYRM_HEAD, TERRAFORMER and COLOSSUS are not offered; it is set
     * 72000 ticks (one hour at 20 ticks per second) after any of them spawns, and stays 0 until
     * the first such spawn.
     */
    private static long nextTier5BossAllowedGameTime = 0L;

    // Stain has a longer cooldown than the tier-5 bosses.
    private static final int STAIN_BOSS_COOLDOWN_TICKS = 108000; // 1.5x tier-5 cooldown
    /**
     * Stain's own gate, set 108000 ticks (90 minutes) after a Stain spawn; it is independent of
     * the tier-5 gate, so a Stain can be offered while tier-5 bosses are still cooling down.
     */
    private static long nextStainBossAllowedGameTime = 0L;

    // Boss-spawn guardrails
    private static final int RAID_BOSS_POINT_COST = 500;
    /**
     * Radius 9 gives a 19×19×19 cube of candidate positions, of which only those inside the sphere
     * are cleared.
     */
    private static final int BOSS_CLEAR_RADIUS = 9;
    /**
     * 30 × 60 = 1800 ticks, 90 seconds, sent to clients as the beam's lifetime.
     */
    private static final int BOSS_BEAM_DURATION_TICKS = 30 * 60;
    /**
     * Beam colours as red, green and blue fractions from 0 to 1: green for the three tier-5
     * bosses, blue for Umbraphile and yellow for Stain.
     */
    private static final float[] BEAM_GREEN = new float[]{0.0F, 1.0F, 0.0F};
    private static final float[] BEAM_BLUE = new float[]{0.15F, 0.75F, 1.0F};
    private static final float[] BEAM_YELLOW = new float[]{1.0F, 1.0F, 0.0F};

    private DullingRaidBossSpawnLogic() {
    }

    /**
     * Appends each eligible boss to types with a matching weight of 1 in weights, so both lists
     * stay index-aligned. Nothing is added when the point check fails. A type already present in
     * the level is not offered again while one exists.
     */
    public static void addTier5BossCandidates(ServerLevel level,
                                             List<EntityType<? extends Mob>> types,
                                             List<Integer> weights,
                                             boolean eclipseModeActive) {
        if (!canAffordRaidBossSpawn(level)) return;
        boolean tier5CooldownReady = level.m_46467_() >= nextTier5BossAllowedGameTime;
        boolean stainCooldownReady = level.m_46467_() >= nextStainBossAllowedGameTime;
        EntityType<? extends Mob> dullwyrm = (EntityType) ThedullingModEntities.DULLWYRM_HEAD.get();
        EntityType<? extends Mob> terraformer = (EntityType) ThedullingModEntities.TERRAFORMER.get();
        EntityType<? extends Mob> colossus = (EntityType) ThedullingModEntities.COLOSSUS.get();
        EntityType<? extends Mob> stain = (EntityType) ThedullingModEntities.STAIN.get();
        // The three tier-5 bosses share one cooldown, so spawning any of them closes the slot for
        // all three.
        boolean bossSlotsOpen = tier5CooldownReady;

        if (bossSlotsOpen) {
            if (!existsEntityOfType(level, dullwyrm)) {
                types.add(dullwyrm);
                weights.add(Integer.valueOf(1));
            }

            if (!existsEntityOfType(level, terraformer)) {
                types.add(terraformer);
                weights.add(Integer.valueOf(1));
            }

            if (!existsEntityOfType(level, colossus)) {
                types.add(colossus);
                weights.add(Integer.valueOf(1));
            }
        }

        // Stain uses its own cooldown.
        if (stainCooldownReady && !existsEntityOfType(level, stain)) {
            types.add(stain);
            weights.add(Integer.valueOf(1));
        }

        // Umbraphile is gated only by the eclipse flag, the point check and its presence; no
        // cooldown is read or set for it.
        if (eclipseModeActive) {
            EntityType<? extends Mob> umbraphile = (EntityType) ThedullingModEntities.UMBRAPHILE.get();
            if (!existsEntityOfType(level, umbraphile)) {
                types.add(umbraphile);
                weights.add(Integer.valueOf(1));
            }
        }
    }

    public static boolean isRaidBossType(EntityType<?> type) {
        return isTier5Boss(type) || isStain(type) || isUmbraphile(type);
    }

    public static boolean canAffordRaidBossSpawn(ServerLevel level) {
        if (level == null) return false;
        // Worlds that don't use the chunk system never get raid boss candidates.
        if (!DullingWorldData.usesChunkSystem(level)) return false;

        DullingWorldData worldData = DullingWorldData.get(level);
        DullingPointsData pointsData = DullingPointsData.get(level);
        int currentTier = worldData.getInfectionTier(level);
        int currentPoints = pointsData.getPoints(level);
        int requiredForCurrentTier = DullingWorldData.getPointRequirementForTier(currentTier);

        // The cost must be payable without dropping points below the current tier's requirement.
        // With a requirement of 800, 1300 points leaves 800 and passes, while 1200 leaves 700 and
        // fails.
        return currentPoints >= RAID_BOSS_POINT_COST
                && (currentPoints - RAID_BOSS_POINT_COST) >= requiredForCurrentTier;
    }

    /**
     * Returns true without charging for non-boss types, so it can be called for every spawn. For a
     * boss it rechecks affordability at charge time, since points may have changed after
     * candidates were built. If the check fails, it returns false and removes no points.
     */
    public static boolean chargeRaidBossSpawnCost(ServerLevel level, EntityType<?> spawnedType) {
        if (!isRaidBossType(spawnedType)) return true;
        if (!canAffordRaidBossSpawn(level)) return false;

        DullingPointsData.get(level).removePoints(level, RAID_BOSS_POINT_COST);
        DullingWorldData.get(level).getInfectionTier(level);
        return true;
    }

    public static void applyRaidBossSpawnRefinements(ServerLevel level, EntityType<? extends Mob> spawnedType, Mob spawnedEntity) {
        if (!isTier5Boss(spawnedType) && !isStain(spawnedType) && !isUmbraphile(spawnedType)) return;
        // The sphere is centered on the mob's block position and cleared before the beam is sent.
        clearSphereToAir(level, spawnedEntity.m_20183_(), BOSS_CLEAR_RADIUS);
        float[] color = isUmbraphile(spawnedType) ? BEAM_BLUE : (isStain(spawnedType) ? BEAM_YELLOW : BEAM_GREEN);
        sendBossBeam(level, spawnedEntity.m_20183_(), color[0], color[1], color[2], BOSS_BEAM_DURATION_TICKS);

        // Cooldowns run from the spawn time, not from the boss's death. For example, a tier-5 boss
        // spawned at game time 10000 keeps tier-5 candidates out until 82000.
        if (isTier5Boss(spawnedType)) {
            nextTier5BossAllowedGameTime = level.m_46467_() + TIER5_BOSS_COOLDOWN_TICKS;
        } else if (isStain(spawnedType)) {
            nextStainBossAllowedGameTime = level.m_46467_() + STAIN_BOSS_COOLDOWN_TICKS;
        }
    }

    public static void maybeBroadcastRaidBossSpawn(ServerLevel level, int tier, EntityType<? extends Mob> spawnedType, Mob spawnedEntity) {
        // Below tier 5 no message is sent, even for a boss type; the tier comes from the caller,
        // not from the level.
        if (tier < 5) return;

        if (isTier5Boss(spawnedType)) {
            broadcastBossSpawn(level, spawnedEntity);
        } else if (isStain(spawnedType)) {
            broadcastStainSpawn(level, spawnedEntity);
        } else if (isUmbraphile(spawnedType)) {
            broadcastUmbraphileSpawn(level, spawnedEntity);
        }
    }

    public static boolean isTier5Boss(EntityType<?> type) {
        return type == ThedullingModEntities.DULLWYRM_HEAD.get()
                || type == ThedullingModEntities.TERRAFORMER.get()
                || type == ThedullingModEntities.COLOSSUS.get();
    }

    public static boolean isStain(EntityType<?> type) {
        return type == ThedullingModEntities.STAIN.get();
    }

    public static boolean isUmbraphile(EntityType<?> type) {
        return type == ThedullingModEntities.UMBRAPHILE.get();
    }

    /**
     * The match-all filter makes any loaded entity of the type in this level count, wherever it
     * is.
     */
    private static boolean existsEntityOfType(ServerLevel level, EntityType<?> type) {
        return !level.m_143280_(type, entity -> true).isEmpty();
    }

    private static void broadcastStainSpawn(ServerLevel level, Mob stain) {
        // Coordinates are floored, not truncated, so an x of -3.2 is shown as -4.
        int x = Mth.m_14107_(stain.m_20185_());
        int y = Mth.m_14107_(stain.m_20186_());
        int z = Mth.m_14107_(stain.m_20189_());
        String msg = "Your world has been Stained, the beast resides at [" + x + ", " + y + ", " + z + "]. " +
                "This cannot be undone without a power that lies in the Heart of the Dulling.";
        MutableComponent text = Component.m_237113_(msg).m_130940_(ChatFormatting.GOLD);
        // Only players in this level get the message; players in other dimensions do not.
        for (ServerPlayer player : level.m_6907_()) {
            player.m_213846_(text);
        }
    }

    private static void broadcastBossSpawn(ServerLevel level, Mob boss) {
        // The display name lets one shared message name whichever of the three tier-5 bosses
        // spawned.
        String name = boss.m_5446_().getString();
        int x = Mth.m_14107_(boss.m_20185_());
        int y = Mth.m_14107_(boss.m_20186_());
        int z = Mth.m_14107_(boss.m_20189_());
        String msg = "A " + name + " has manifested at [" + x + ", " + y + ", " + z + "]. It will take everything from you; act now or perish.";
        MutableComponent text = Component.m_237113_(msg).m_130940_(ChatFormatting.RED);
        for (ServerPlayer player : level.m_6907_()) {
            player.m_213846_(text);
        }
    }

    private static void broadcastUmbraphileSpawn(ServerLevel level, Mob boss) {
        int x = Mth.m_14107_(boss.m_20185_());
        int y = Mth.m_14107_(boss.m_20186_());
        int z = Mth.m_14107_(boss.m_20189_());
        String msg = "An Umbraphile has risen at [" + x + ", " + y + ", " + z + "], it feeds on the dying sun. "
                + "Strike it down, or your world may be lost to this damning cold forever.";
        MutableComponent text = Component.m_237113_(msg).m_130940_(ChatFormatting.AQUA);
        for (ServerPlayer player : level.m_6907_()) {
            player.m_213846_(text);
        }
    }

    /**
     * Tests every offset of the (2r+1)³ cube and keeps those with dx²+dy²+dz² ≤ r². For r = 9, (6,
     * 6, 3) gives 81 and is cleared, while (7, 6, 0) gives 85 and is left alone.
     */
    private static void clearSphereToAir(ServerLevel level, BlockPos center, int radius) {
        int radiusSquared = radius * radius;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if ((dx * dx) + (dy * dy) + (dz * dz) <= radiusSquared) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        // Positions in unloaded chunks are skipped rather than read.
                        if (!level.m_46749_(pos)) continue;

                        BlockState oldState = level.m_8055_(pos);
                        // Air needs no change, and a destroy speed of -1 marks an unbreakable
                        // block such as bedrock, which is left in place.
                        if (oldState.m_60795_() || oldState.m_60800_(level, pos) == -1.0F) continue;

                        // Flag 3 both notifies neighbours and sends the change to clients.
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    /**
     * Sends one packet to each player in this level, addressed to that player alone; position,
     * colour and duration are the same for all.
     */
    private static void sendBossBeam(ServerLevel level, BlockPos pos, float r, float g, float b, int durationTicks) {
        for (ServerPlayer player : level.m_6907_()) {
            DullingNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new BossBeaconBeamS2CPacket(pos, r, g, b, durationTicks)
            );
        }
    }
}
