// Stand-in for Forge's ServerLifecycleHooks: the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Launcher plumbing: set when the server starts, cleared when it has stopped. */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
