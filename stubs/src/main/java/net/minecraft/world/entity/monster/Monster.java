// Stand-in for Minecraft 1.20.1's Monster: hostile mob with its spawn-light rule.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /** isDarkEnoughToSpawn: no block light in this stand-in, so dark where the sky is hidden or at night */
    public static boolean isDarkEnoughToSpawn(ServerLevelAccessor level, BlockPos pos, RandomSource random) { return m_219009_(level, pos, random); }
    public static boolean m_219009_(ServerLevelAccessor level, BlockPos pos, RandomSource random) {
        // The game instead tests sky light against a random 0 to 31 roll, then the dimension's
        // block-light limit and monster light test; here night is day-clock ticks 13000 to 23000,
        // exclusive.
        long t = level.m_46468_() % 24000L;
        return !level.m_45527_(pos) || (t > 13000L && t < 23000L);
    }

    /** checkMonsterSpawnRules: the spawn rule of the vanilla monsters (SpawnPlacements) */
    public static boolean checkMonsterSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return level.m_46791_() != Difficulty.PEACEFUL && m_219009_(level, pos, random) && Mob.m_217057_(type, level, reason, pos, random);
    }

    @Override public SoundSource m_5720_() { return SoundSource.HOSTILE; }
}
