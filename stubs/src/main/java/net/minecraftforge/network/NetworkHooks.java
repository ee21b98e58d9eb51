// Stand-in for Forge's NetworkHooks: the spawn packet of a modded entity.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** The client of this JVM mirrors the server's level, so the packet carries the entity's id and only names it. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        PlayMessages.SpawnEntity message = new PlayMessages.SpawnEntity(entity);
        return new Packet<>() {
            @Override
            public void m_5779_(FriendlyByteBuf buf) { buf.writeInt(message.getEntity().m_19879_()); }

            // Handling does nothing in this stub, whereas Forge's spawn packet creates the entity
            // on the client.
            @Override
            public void m_5797_(ClientGamePacketListener listener) { }
        };
    }
}
