// Stand-in for Minecraft 1.20.1's ResourceLocationArgument: a namespaced id.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    /** id */
    public static ResourceLocationArgument m_106984_() { return new ResourceLocationArgument(); }

    /** getId */
    public static ResourceLocation m_107011_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        String s = reader.readUnquotedString();
        // Minecraft reads only id characters and stops at the first other one; this stub reads a
        // whole word and rejects it if it is invalid.
        if (!s.matches("([a-z0-9_.\\-]+:)?[a-z0-9_.\\-/]+"))
            throw CommandSyntaxException.of("Invalid resource location '" + s + "'");
        return new ResourceLocation(s);
    }
}
