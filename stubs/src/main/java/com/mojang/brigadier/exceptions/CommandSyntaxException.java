// Stand-in for Brigadier's CommandSyntaxException: a command error with its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        // No stack trace is kept, while Brigadier keeps one by default.
        super(message, null, false, false);
    }

    public static CommandSyntaxException of(String message) {
        return new CommandSyntaxException(message);
    }
}
