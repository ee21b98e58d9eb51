// Stand-in for Minecraft 1.20.1's NaturalSpawner: monsters of the biome's spawn list spawn on the surface around players, in the dark, under a cap.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NaturalSpawner {
    /** The monster spawn list of each biome, with vanilla's weights; the flat worlds are plains. */
    private record SpawnerData(EntityType<? extends Mob> type, int weight) {}
    private static final Map<ResourceLocation, List<SpawnerData>> MONSTERS = Map.of(new ResourceLocation("minecraft", "plains"), List.of(
            new SpawnerData(EntityType.SPIDER, 100), new SpawnerData(EntityType.ZOMBIE, 95),
            new SpawnerData(EntityType.SKELETON, 100), new SpawnerData(EntityType.CREEPER, 100)));
    /** Ticks between spawn cycles. */
    public static final int SPAWN_INTERVAL = 20;
    /** Monsters within RANGE blocks of a player that stop spawning around it (vanilla's monster cap). */
    private static final int MONSTER_CAP = 70;
    private static final int MIN_DISTANCE = 24, RANGE = 128;

    private NaturalSpawner() {}

    /** One spawn cycle: for each player, one try in each chunk around it (in random order) until the cap is reached. */
    public static void spawnForPlayers(ServerLevel level) {
        RandomSource random = level.m_213780_();
        for (ServerPlayer player : level.players()) {
            if (player.m_5833_()) continue;
            double px = player.m_20185_(), pz = player.m_20189_();
            int monsters = level.m_6443_(Mob.class, new AABB(px - RANGE, level.m_141937_(), pz - RANGE, px + RANGE, level.m_151558_(), pz + RANGE),
                    m -> m.m_6095_().m_20674_() == MobCategory.MONSTER).size();
            List<ChunkPos> chunks = new ArrayList<>();
            int cx = (int) Math.floor(px) >> 4, cz = (int) Math.floor(pz) >> 4, r = RANGE >> 4;
            for (int x = cx - r; x <= cx + r; x++) for (int z = cz - r; z <= cz + r; z++) chunks.add(new ChunkPos(x, z));
            for (int i = chunks.size() - 1; i > 0; i--) chunks.set(i, chunks.set(random.m_188503_(i + 1), chunks.get(i)));
            for (ChunkPos chunk : chunks) {
                if (monsters >= MONSTER_CAP) break;
                // Each chunk gets one try at the surface for a single mob; Minecraft picks a
                // random height up to the surface and spawns groups there.
                int x = chunk.m_45604_() + random.m_188503_(16), z = chunk.m_45605_() + random.m_188503_(16);
                double dx = x + 0.5 - px, dz = z + 0.5 - pz, d2 = dx * dx + dz * dz;
                if (d2 < MIN_DISTANCE * MIN_DISTANCE || d2 > RANGE * RANGE) continue;
                BlockPos pos = new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
                Mob mob = spawnOne(level, pos, random);
                if (mob != null) monsters++;
            }
        }
    }

    private static Mob spawnOne(ServerLevel level, BlockPos pos, RandomSource random) {
        // The plains list lacks Minecraft's rarer entries such as enderman and witch, and any
        // other biome spawns nothing in this stub.
        List<SpawnerData> list = level.m_204166_(pos).m_203543_().map(k -> MONSTERS.get(k.m_135782_())).orElse(null);
        if (list == null || list.isEmpty()) return null;
        int total = 0;
        for (SpawnerData d : list) total += d.weight;
        int roll = random.m_188503_(total);
        SpawnerData picked = list.get(list.size() - 1);
        for (SpawnerData d : list) if ((roll -= d.weight) < 0) { picked = d; break; }
        if (!SpawnPlacements.checkSpawnRules(picked.type, level, MobSpawnType.NATURAL, pos, random)) return null;
        Mob mob = picked.type.m_20615_(level);
        if (mob == null) return null;
        mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, random.m_188501_() * 360.0F, 0.0F);
        ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
        // A listener that replaced the mob (discarded it) or a join listener that refused it: no spawn.
        return !mob.m_213877_() && level.m_7967_(mob) ? mob : null;
    }
}
