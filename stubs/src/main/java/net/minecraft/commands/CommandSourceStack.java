// Stand-in for Minecraft 1.20.1's CommandSourceStack: who runs a command, with what permission.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final CommandSource source;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final int permissionLevel;
    private final String name;

    public CommandSourceStack(CommandSource source, MinecraftServer server, ServerLevel level, Entity entity, int permissionLevel, String name) {
        this.source = source;
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public boolean hasPermission(int level) { return m_6761_(level); }

    /** Where the command runs: the entity's position, or the world spawn for the console. */
    public Vec3 getPosition() { return entity != null ? entity.m_20182_() : new Vec3(0, 64, 0); }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        // broadcastToOps is ignored and the message always reaches the source. Minecraft's
        // sendSuccess also skips sources that refuse success output and, when asked, tells
        // operators.
        source.m_213846_(message.get());
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { m_288197_(message, broadcastToOps); }

    /** sendFailure */
    public void m_81352_(Component message) {
        // Sent as given, while Minecraft colours failure text red.
        source.m_213846_(message);
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p)
            return p;
        throw CommandSyntaxException.of("A player is required to run this command here");
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { return m_81375_(); }

    /** getEntity */
    public Entity m_81373_() { return entity; }

    /** getLevel */
    public ServerLevel m_81372_() { return level; }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }

    /** withLevel: the same source in another level */
    public CommandSourceStack withLevel(ServerLevel level) { return new CommandSourceStack(source, server, level, entity, permissionLevel, name); }

}
