// Stand-in for Minecraft 1.20.1's ClientboundSetEntityMotionPacket: an entity's velocity, sent to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClientboundSetEntityMotionPacket(int id, double xa, double ya, double za) implements Packet<ClientGamePacketListener> {
    public ClientboundSetEntityMotionPacket(Entity entity) { this(entity.m_19879_(), entity.m_20184_()); }
    private ClientboundSetEntityMotionPacket(int id, Vec3 v) { this(id, v.f_82479_, v.f_82480_, v.f_82481_); }
    @Override public void m_5779_(FriendlyByteBuf buf) {
        buf.m_130130_(id);
        // Each component is written as an int here; the game writes it as a short after the same
        // clamp and scaling by 8000.
        buf.writeInt((int) (Math.max(-3.9, Math.min(3.9, xa)) * 8000.0));
        buf.writeInt((int) (Math.max(-3.9, Math.min(3.9, ya)) * 8000.0));
        buf.writeInt((int) (Math.max(-3.9, Math.min(3.9, za)) * 8000.0));
    }
    @Override public void m_5797_(ClientGamePacketListener l) { l.handleSetEntityMotion(this); }
}
