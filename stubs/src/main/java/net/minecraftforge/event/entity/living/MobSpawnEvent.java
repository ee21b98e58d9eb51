// Stand-in for Forge's MobSpawnEvent and FinalizeSpawn, posted for the spawns the host makes.
package net.minecraftforge.event.entity.living;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;
    private final double x, y, z;

    public MobSpawnEvent(Mob mob, ServerLevelAccessor level, double x, double y, double z) {
        super(mob);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Mob getEntity() { return (Mob) super.getEntity(); }

    public ServerLevelAccessor getLevel() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /** Posted before Mob.finalizeSpawn; canceling skips finalizeSpawn. */
    @Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * These are final with no setters here, so onFinalizeSpawn always passes on the values it
         * was given; Forge's FinalizeSpawn lets listeners change the difficulty, spawn data and
         * tag.
         */
        private final MobSpawnType spawnType;
        private final CompoundTag spawnTag;
        private final DifficultyInstance difficulty;
        private final SpawnGroupData spawnData;

        public FinalizeSpawn(Mob entity, ServerLevelAccessor level, double x, double y, double z, DifficultyInstance difficulty,
                             MobSpawnType spawnType, SpawnGroupData spawnData, CompoundTag spawnTag) {
            super(entity, level, x, y, z);
            this.difficulty = difficulty;
            this.spawnType = spawnType;
            this.spawnData = spawnData;
            this.spawnTag = spawnTag;
        }

        public DifficultyInstance getDifficulty() { return difficulty; }
        public SpawnGroupData getSpawnData() { return spawnData; }
        public MobSpawnType getSpawnType() { return spawnType; }
        public CompoundTag getSpawnTag() { return spawnTag; }
    }
}
