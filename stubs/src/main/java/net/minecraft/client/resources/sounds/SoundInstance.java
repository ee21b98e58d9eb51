// Stand-in for Minecraft 1.20.1's SoundInstance: what the client is asked to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Lacks Minecraft's resolve and its volume, pitch and position getters.
 */
public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }

    /** getLocation */
    ResourceLocation m_7904_();

    /** getSource */
    SoundSource m_8070_();

    /** getSound: the sound picked from the event when it was played */
    Sound m_5891_();

    /** isLooping */
    boolean m_7775_();

    /** createUnseededRandom */
    static RandomSource m_235150_() { return RandomSource.m_216327_(); }
}
