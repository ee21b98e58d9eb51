// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode: a player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType mode = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** getGameModeForPlayer */
    public GameType m_9290_() { return mode; }
    public boolean changeGameModeForPlayer(GameType type) {
        if (type == mode) return false;
        // In this stub only the stored mode changes. The game also updates the player's abilities
        // for the new mode.
        mode = type;
        return true;
    }
}
