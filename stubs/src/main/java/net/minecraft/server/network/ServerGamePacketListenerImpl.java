// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection; packets sent are kept, teleports applied.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    /** send */
    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        net.minecraft.client.multiplayer.ClientPacketListener client = net.minecraft.client.Minecraft.getInstance().getConnection();
        // In this stub the client handles the packet at once, inside this call. In the game the
        // packet arrives later, on the client thread.
        if (client != null) ((Packet<net.minecraft.network.protocol.game.ClientGamePacketListener>) packet).m_5797_(client);
    }
    public void send(Packet<?> packet) { m_9829_(packet); }

    /** teleport */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) { f_9743_.m_7678_(x, y, z, yRot, xRot); }

}
