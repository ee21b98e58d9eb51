// Stand-in for Minecraft 1.20.1's SpawnerBlockEntity (with BaseSpawner's rules): spawns its SpawnData entity near the spawner while a player is close.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnerBlockEntity extends BlockEntity {
    private CompoundTag spawnEntity = new CompoundTag();
    private int spawnDelay = 20, minSpawnDelay = 200, maxSpawnDelay = 800, spawnCount = 4, maxNearbyEntities = 6, requiredPlayerRange = 16, spawnRange = 4;

    public SpawnerBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.MOB_SPAWNER, pos, state); }

    /** load */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        spawnEntity = tag.m_128469_("SpawnData").m_128469_("entity").m_6426_();
        if (tag.m_128441_("Delay")) spawnDelay = tag.m_128448_("Delay");
        if (tag.m_128441_("MinSpawnDelay")) { minSpawnDelay = tag.m_128448_("MinSpawnDelay"); maxSpawnDelay = tag.m_128448_("MaxSpawnDelay"); spawnCount = tag.m_128448_("SpawnCount"); }
        if (tag.m_128441_("MaxNearbyEntities")) { maxNearbyEntities = tag.m_128448_("MaxNearbyEntities"); requiredPlayerRange = tag.m_128448_("RequiredPlayerRange"); }
        if (tag.m_128441_("SpawnRange")) spawnRange = tag.m_128448_("SpawnRange");
    }

    /** saveAdditional */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        CompoundTag data = new CompoundTag();
        data.m_128365_("entity", spawnEntity.m_6426_());
        tag.m_128365_("SpawnData", data);
        tag.m_128376_("Delay", (short) spawnDelay);
        tag.m_128376_("MinSpawnDelay", (short) minSpawnDelay);
        tag.m_128376_("MaxSpawnDelay", (short) maxSpawnDelay);
        tag.m_128376_("SpawnCount", (short) spawnCount);
        tag.m_128376_("MaxNearbyEntities", (short) maxNearbyEntities);
        tag.m_128376_("RequiredPlayerRange", (short) requiredPlayerRange);
        tag.m_128376_("SpawnRange", (short) spawnRange);
    }

    /** Each server tick: counts down while a player is within range, then spawns up to SpawnCount entities around the spawner. */
    public void serverTick(ServerLevel level) {
        BlockPos pos = f_58858_;
        if (level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, requiredPlayerRange, false) == null) return;
        if (spawnDelay == -1) resetDelay(level);
        if (spawnDelay > 0) { spawnDelay--; return; }
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(spawnEntity.m_128461_("id")));
        if (!spawnEntity.m_128441_("id") || type == null) { resetDelay(level); return; }
        RandomSource random = level.f_46441_;
        boolean spawned = false;
        for (int i = 0; i < spawnCount; i++) {
            double x = pos.m_123341_() + (random.m_188500_() - random.m_188500_()) * spawnRange + 0.5;
            double y = pos.m_123342_() + random.m_188503_(3) - 1;
            double z = pos.m_123343_() + (random.m_188500_() - random.m_188500_()) * spawnRange + 0.5;
            // Unlike Minecraft's BaseSpawner, this stub ignores SpawnPotentials and SpawnData's
            // custom spawn rules, skips their light check and Forge's spawner position event, so a
            // spot passes whenever collision and SpawnPlacements allow it.
            if (!level.m_45772_(type.m_20680_().makeBoundingBox(x, y, z))) continue;
            if (!SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.SPAWNER, BlockPos.m_274561_(x, y, z), random)) continue;
            Entity e = EntityType.m_20645_(spawnEntity.m_6426_(), level, ent -> { ent.m_7678_(x, y, z, random.m_188501_() * 360.0F, 0.0F); return ent; });
            if (e == null) { resetDelay(level); return; }
            if (level.m_6443_(Entity.class, new AABB(pos).m_82400_(spawnRange), n -> n.m_6095_() == type).size() >= maxNearbyEntities) { resetDelay(level); return; }
            if (e instanceof Mob mob && spawnEntity.m_128431_().size() == 1)
                ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(e.m_20183_()), MobSpawnType.SPAWNER, null, null);
            if (!level.m_7967_(e)) { resetDelay(level); return; }
            spawned = true;
        }
        // Minecraft also sends the spawn particle event and plays the mob's spawn animation for
        // each entity added; this stub does neither.
        if (spawned) resetDelay(level);
    }

    private void resetDelay(ServerLevel level) {
        spawnDelay = maxSpawnDelay <= minSpawnDelay ? minSpawnDelay : minSpawnDelay + level.f_46441_.m_188503_(maxSpawnDelay - minSpawnDelay);
        m_6596_();
    }
}
