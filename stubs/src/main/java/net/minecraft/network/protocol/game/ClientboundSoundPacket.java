// Stand-in for Minecraft 1.20.1's ClientboundSoundPacket: plays a sound at a position on the client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z, float volume, float pitch, long seed)
        implements Packet<ClientGamePacketListener> {
    @Override public void m_5779_(FriendlyByteBuf buf) {
        // This always sends the location; the game sends a registry id, and inlines the event only
        // when it is unregistered.
        buf.m_130085_(sound.m_203334_().getLocation());
        buf.m_130130_(source.ordinal());
        buf.writeInt((int) (x * 8.0)); buf.writeInt((int) (y * 8.0)); buf.writeInt((int) (z * 8.0));
        buf.writeFloat(volume); buf.writeFloat(pitch); buf.writeLong(seed);
    }
    @Override public void m_5797_(ClientGamePacketListener l) { l.handleSoundEvent(this); }
}
