// Stand-in for Minecraft 1.20.1's LevelAccessor: changes blocks, adds entities, plays sounds, schedules ticks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends CommonLevelAccessor, LevelTimeAccess {
    MinecraftServer m_7654_();
    RandomSource m_213780_();
    Difficulty m_46791_();
    default Difficulty getDifficulty() { return m_46791_(); }
    DifficultyInstance m_6436_(BlockPos pos);
    /** setBlock */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
    /** removeBlock */
    boolean m_7471_(BlockPos pos, boolean isMoving);
    boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int maxUpdates);
    /** addFreshEntity */
    boolean m_7967_(Entity entity);
    /** playSound(except, pos, sound, source, volume, pitch) */
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    /** scheduleTick(pos, block, delay) */
    void m_186460_(BlockPos pos, Block block, int delay);

    /** getDayTime */
    default long m_46468_() { return dayTime(); }
    /**
     * A fluid tick is passed on as a block tick for the block at pos, where Minecraft keeps fluid
     * ticks apart and runs the fluid's own tick.
     */
    default void m_186469_(BlockPos pos, net.minecraft.world.level.material.Fluid fluid, int delay) { m_186460_(pos, m_8055_(pos).m_60734_(), delay); }
    /** levelEvent(except, type, pos, data): block-break particles, sounds and the like, which the client shows */
    void m_5898_(Player except, int type, BlockPos pos, int data);
    default void m_46796_(int type, BlockPos pos, int data) { m_5898_(null, type, pos, data); }
    default void levelEvent(int type, BlockPos pos, int data) { m_46796_(type, pos, data); }
    default void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_5594_(except, pos, sound, source, volume, pitch); }
    default boolean m_46961_(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null, 512); }
    default boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) { return destroyBlock(pos, drop, breaker, 512); }
}
