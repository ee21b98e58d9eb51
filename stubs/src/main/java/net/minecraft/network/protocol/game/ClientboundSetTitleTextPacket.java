// Stand-in for Minecraft 1.20.1's ClientboundSetTitleTextPacket: sets the title text on screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet<ClientGamePacketListener> {
    public Component getText() { return text; }
    @Override public void m_5779_(FriendlyByteBuf buf) { buf.m_130070_(Component.Serializer.m_130703_(text)); }
    @Override public void m_5797_(ClientGamePacketListener l) { l.setTitleText(this); }
}
