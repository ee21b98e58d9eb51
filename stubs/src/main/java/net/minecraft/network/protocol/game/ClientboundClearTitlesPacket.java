// Stand-in for Minecraft 1.20.1's ClientboundClearTitlesPacket: clears (and optionally resets) the titles.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

public record ClientboundClearTitlesPacket(boolean resetTimes) implements Packet<ClientGamePacketListener> {
    @Override public void m_5779_(FriendlyByteBuf buf) { buf.writeBoolean(resetTimes); }
    @Override public void m_5797_(ClientGamePacketListener l) { l.handleTitlesClear(this); }
}
