// Stand-in for Brigadier's StringReader: a cursor over the typed command.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek()))
            skip();
    }

    /** Reads up to the next space. */
    public String readUnquotedString() {
        // This reads up to whitespace, where Brigadier stops at the first character outside
        // letters, digits and _ - . +.
        int start = cursor;
        while (canRead() && !Character.isWhitespace(peek()))
            skip();
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        // Unlike Brigadier, this takes no escapes and no single quotes.
        if (canRead() && peek() == '"') {
            skip();
            int start = cursor;
            while (canRead() && peek() != '"')
                skip();
            if (!canRead())
                throw CommandSyntaxException.of("Unclosed quoted string");
            String s = string.substring(start, cursor);
            skip();
            return s;
        }
        return readUnquotedString();
    }

    public int readInt() throws CommandSyntaxException {
        String s = readUnquotedString();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw CommandSyntaxException.of("Invalid integer '" + s + "'");
        }
    }

    public double readDouble() throws CommandSyntaxException {
        String s = readUnquotedString();
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw CommandSyntaxException.of("Invalid double '" + s + "'");
        }
    }
}
