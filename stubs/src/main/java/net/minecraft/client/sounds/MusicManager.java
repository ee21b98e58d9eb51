// Stand-in for Minecraft 1.20.1's MusicManager: the headless client starts no background music, so there is none to stop.
package net.minecraft.client.sounds;

public class MusicManager {
    /** stopPlaying */
    public void m_120186_() {
    }
}
