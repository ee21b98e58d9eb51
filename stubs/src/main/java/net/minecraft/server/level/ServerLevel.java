// Stand-in for Minecraft 1.20.1's ServerLevel: ticks its entities.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import java.util.ArrayList;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }

    public void tick() {
        for (Entity e : new ArrayList<>(entities))
            if (!e.m_213877_())
                e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }
}
