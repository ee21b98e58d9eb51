// Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes, parsed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the input against the tree and runs the command of the last node reached. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        while (true) {
            reader.skipWhitespace();
            if (!reader.canRead())
                break;
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            int start = reader.getCursor();
            // Children are tried in insertion order and the first that parses wins, with no
            // backtracking. Brigadier instead parses every relevant child, preferring a matching
            // literal, and keeps the best parse.
            for (CommandNode<S> child : node.getChildren()) {
                reader.setCursor(start);
                if (!child.canUse(source))
                    continue;
                try {
                    if (child instanceof LiteralCommandNode<S> lit) {
                        if (!lit.getLiteral().equals(reader.readUnquotedString()))
                            continue;
                    } else if (child instanceof ArgumentCommandNode<S, ?> arg) {
                        args.put(arg.getName(), arg.getType().parse(reader));
                        if (reader.canRead() && !Character.isWhitespace(reader.peek()))
                            throw CommandSyntaxException.of("Expected whitespace to end one argument");
                    }
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                if (error != null)
                    throw error;
                throw CommandSyntaxException.of(node == root ? "Unknown or incomplete command" : "Incorrect argument for command");
            }
            node = next;
        }
        if (node.getCommand() == null)
            throw CommandSyntaxException.of("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, input, args));
    }
}
