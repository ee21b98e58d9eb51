// Stand-in for Minecraft 1.20.1's SoundManager: keeps the playing instances (nothing is heard); ticks tickable ones until they stop; one-shot sounds end after the tick they start in.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /** play: posts PlaySoundEvent, then plays what the listeners left. */
    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance toPlay = event.getSound();
        if (toPlay == null || playing.contains(toPlay))
            return;
        if (toPlay instanceof TickableSoundInstance t && t.m_7801_())
            return;
        playing.add(toPlay);
    }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }

    /** stop */
    public void m_120399_(SoundInstance sound) { playing.remove(sound); }

    /** stop every playing sound with this id (any id when null) in this source (any source when null) */
    public void m_120386_(ResourceLocation id, SoundSource source) {
        playing.removeIf(s -> (id == null || id.equals(s.m_7904_())) && (source == null || source == s.m_8070_()));
    }

    public List<SoundInstance> playing() { return playing; }

    /** One client tick: ticks tickable sounds, drops stopped ones and finished one-shot sounds. */
    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing)) {
            if (s instanceof TickableSoundInstance t) {
                if (!t.m_7801_())
                    t.m_7788_();
                if (t.m_7801_())
                    playing.remove(s);
            } else if (!s.m_7775_()) {
                playing.remove(s);
            }
        }
    }
}
