// Stand-in for Minecraft 1.20.1's Packet: a message that writes itself to the wire and is handled by a listener.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;

public interface Packet<T> {
    /** write. */
    void m_5779_(FriendlyByteBuf buf);

    /** handle. */
    void m_5797_(T handler);
}
