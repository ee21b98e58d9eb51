// Stand-in for Minecraft 1.20.1's Commands: the dispatcher, the host's own commands, and the builders.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // tick [n]: time passes only through this command
        dispatcher.register(m_82127_("tick")
                .executes(c -> tick(c.getSource(), 1))
                .then(m_82129_("n", IntegerArgumentType.integer(1))
                        .executes(c -> tick(c.getSource(), IntegerArgumentType.getInteger(c, "n")))));
    }

    private static int tick(CommandSourceStack source, int n) {
        for (int i = 0; i < n; i++)
            source.m_81377_().m_5705_();
        source.m_288197_(() -> Component.m_237113_("Ticked " + n + " ticks"), false);
        return n;
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    /** performCommand: runs a line, reporting a command error to the source. */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
