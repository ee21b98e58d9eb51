// Stand-in for Minecraft 1.20.1's EntityArgument: parses a target (@s, @p, @e[type=<id>], a player name) into an EntitySelector.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final Pattern SELECTOR = Pattern.compile("@([spe])(?:\\[type=([a-z0-9_.\\-:/]+)])?");
    private final boolean playersOnly;

    private EntityArgument(boolean playersOnly) {
        this.playersOnly = playersOnly;
    }

    public static EntityArgument entity() { return new EntityArgument(false); }
    public static EntityArgument entities() { return new EntityArgument(false); }

    /** player */
    public static EntityArgument m_91466_() { return new EntityArgument(true); }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSingleEntity(context.getSource());
    }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> found = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
        if (found.isEmpty())
            throw CommandSyntaxException.of("No entity was found");
        return found;
    }

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        EntitySelector selector;
        if (word.startsWith("@")) {
            Matcher m = SELECTOR.matcher(word);
            if (!m.matches()) {
                reader.setCursor(start);
                throw CommandSyntaxException.of("Unknown selector type '" + word + "'");
            }
            String kind = "@" + m.group(1);
            if (m.group(2) != null && !kind.equals("@e"))
                throw CommandSyntaxException.of("Option 'type' isn't applicable here");
            selector = new EntitySelector(kind, m.group(2) == null ? null : new ResourceLocation(m.group(2)), null);
        } else {
            if (word.isEmpty())
                throw CommandSyntaxException.of("Invalid name or UUID");
            selector = new EntitySelector("@a", null, word);
        }
        if (playersOnly && selector.includesEntities())
            throw CommandSyntaxException.of("Only players may be affected by this command, but the provided selector includes entities");
        return selector;
    }
}
