// Stand-in for Minecraft 1.20.1's ClientboundStopSoundPacket: stops a sound by id and/or category (null = any).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public record ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) implements Packet<ClientGamePacketListener> {
    @Override public void m_5779_(FriendlyByteBuf buf) {
        // Here two booleans flag the source and the name; the game packs both flags into one byte.
        buf.writeBoolean(source != null);
        if (source != null) buf.m_130130_(source.ordinal());
        buf.writeBoolean(name != null);
        if (name != null) buf.m_130085_(name);
    }
    @Override public void m_5797_(ClientGamePacketListener l) { l.handleStopSoundEvent(this); }
}
