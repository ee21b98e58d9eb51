// Stand-in for Minecraft 1.20.1's PlayerList: the logged-in players.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }
    public List<ServerPlayer> getPlayers() { return players; }
    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    /**
     * respawn (the death screen's Respawn button): a new ServerPlayer of the same profile takes the dead one's place at
     * the world spawn (0 64 0 in the overworld); with keepInventory it keeps the inventory. Then PlayerEvent.Clone and
     * PlayerRespawnEvent, and the client follows the new player.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = server.m_129783_();
        ServerPlayer fresh = new ServerPlayer(server, level, old.name(), old.permissionLevel());
        // This stub always respawns the player at 0 64 0 in the overworld. The game uses the
        // player's bed or respawn anchor when one is set, and otherwise the world spawn.
        fresh.m_6034_(0, 64, 0);
        if (level.m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46133_))
            for (int i = 0; i < old.m_150109_().m_6643_(); i++)
                fresh.m_150109_().m_6836_(i, old.m_150109_().m_8020_(i));
        if (!old.m_213877_())
            old.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
        players.set(players.indexOf(old), fresh);
        level.m_7967_(fresh);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(fresh, old, true));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent(fresh, false));
        net.minecraft.client.Minecraft.m_91087_().login(fresh);
        return fresh;
    }

    /** broadcastSystemMessage: every player and the console get it */
    public void m_240416_(Component message, boolean overlay) {
        server.m_213846_(message);
    }
}
