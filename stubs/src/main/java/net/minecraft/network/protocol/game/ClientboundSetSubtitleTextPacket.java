// Stand-in for Minecraft 1.20.1's ClientboundSetSubtitleTextPacket: sets the subtitle text on screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetSubtitleTextPacket(Component text) implements Packet<ClientGamePacketListener> {
    public Component getText() { return text; }
    @Override public void m_5779_(FriendlyByteBuf buf) { buf.m_130070_(Component.Serializer.m_130703_(text)); }
    @Override public void m_5797_(ClientGamePacketListener l) { l.setSubtitleText(this); }
}
