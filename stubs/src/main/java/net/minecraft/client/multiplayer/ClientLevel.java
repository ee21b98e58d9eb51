// Stand-in for Minecraft 1.20.1's ClientLevel: the headless client's view of the player's server level (same blocks, entities and time; client side); its particles and sounds go to the client.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level mirrored;

    public ClientLevel(Level mirrored) {
        super(mirrored);
        this.mirrored = mirrored;
    }

    public Level mirrored() { return mirrored; }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() { return entities(); }

    public Iterable<Entity> entitiesForRendering() { return m_104735_(); }

    public long getGameTime() { return m_46467_(); }

    public Entity getEntity(int id) { return m_6815_(id); }

    /** made and ticked by the client's particle engine */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        // Minecraft routes this through the level renderer, which drops particles far from the
        // camera or cut by the particle setting.
        Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, xd, yd, zd);
    }

    /** playLocalSound: played (silently) by the client's sound manager */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // distanceDelay is ignored here, while Minecraft delays far sounds.
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, RandomSource.m_216327_(), x, y, z));
    }
}
