// Stand-in for Minecraft 1.20.1's ClientPacketListener: the headless client's end of the connection; sound packets reach its sound manager.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.util.RandomSource;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

    @Override
    public void handleSoundEvent(ClientboundSoundPacket p) {
        // Minecraft's listener first hands the packet to the main thread, while this one plays the
        // sound at once.
        minecraft.m_91106_().m_120367_(new SimpleSoundInstance(p.sound().m_203334_(), p.source(), p.volume(), p.pitch(), RandomSource.m_216335_(p.seed()), p.x(), p.y(), p.z()));
    }

    @Override
    public void handleStopSoundEvent(ClientboundStopSoundPacket p) {
        minecraft.m_91106_().m_120386_(p.name(), p.source());
    }
}
