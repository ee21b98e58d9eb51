// Stand-in for Minecraft 1.20.1's EntitySelector: @s, @p, @e[type=<id>] (nearest first) or a player name, resolved against the source.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EntitySelector {
    private final String kind;
    private final ResourceLocation type;
    private final String playerName;

    public EntitySelector(String kind, ResourceLocation type, String playerName) {
        this.kind = kind;
        this.type = type;
        this.playerName = playerName;
    }

    public boolean includesEntities() { return kind.equals("@e"); }

    public List<? extends Entity> findEntities(CommandSourceStack source) throws CommandSyntaxException {
        Entity self = source.m_81373_();
        if (kind.equals("@s"))
            return self == null ? List.of() : List.of(self);
        Vec3 at = source.getPosition();
        List<Entity> found = new ArrayList<>();
        if (kind.equals("@e")) {
            // @e looks only in the source's level and sorts nearest first here, whereas
            // Minecraft's @e searches every level in no set order.
            for (Entity e : source.m_81372_().m_8583_())
                if (e.m_6084_() && (type == null || type.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()))))
                    found.add(e);
        } else {
            // Names match case-sensitively here; Minecraft's lookup by name ignores case.
            for (ServerPlayer p : source.m_81377_().m_6846_().m_11314_())
                if (playerName == null || p.getName().getString().equals(playerName))
                    found.add(p);
        }
        found.sort(Comparator.comparingDouble(e -> e.m_20238_(at)));
        if (kind.equals("@p") && found.size() > 1)
            return found.subList(0, 1);
        return found;
    }

    /** The nearest match. */
    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        List<? extends Entity> found = findEntities(source);
        if (found.isEmpty())
            throw CommandSyntaxException.of("No entity was found");
        return found.get(0);
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : findEntities(source))
            if (e instanceof ServerPlayer p)
                players.add(p);
        return players;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.size() != 1)
            throw CommandSyntaxException.of(players.isEmpty() ? "No player was found" : "Only one player is allowed, but the provided selector allows more than one");
        return players.get(0);
    }
}
