// Stand-in for Minecraft 1.20.1's TagParser: reads SNBT (compounds, lists, quoted and unquoted strings, numbers with their b/s/L/f/d suffixes).
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private final StringReader reader;

    public TagParser(StringReader reader) { this.reader = reader; }

    /** readStruct: {key:value,...} */
    public CompoundTag readStruct() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        while (!peekIs('}')) {
            String key = peekIs('"') || peekIs('\'') ? readQuoted() : readUnquoted();
            if (key.isEmpty())
                throw CommandSyntaxException.of("Expected key at position " + reader.getCursor());
            expect(':');
            tag.m_128365_(key, readValue());
            if (!peekIs(','))
                break;
            reader.skip();
        }
        expect('}');
        return tag;
    }

    private Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead())
            throw CommandSyntaxException.of("Expected value at position " + reader.getCursor());
        char c = reader.peek();
        if (c == '{')
            return readStruct();
        if (c == '[')
            return readList();
        if (c == '"' || c == '\'')
            return new StringTag(readQuoted());
        String s = readUnquoted();
        if (s.isEmpty())
            throw CommandSyntaxException.of("Expected value at position " + reader.getCursor());
        return type(s);
    }

    private ListTag readList() throws CommandSyntaxException {
        // Typed arrays like [I;1,2] fail here at the ';', while the game reads them as arrays.
        expect('[');
        ListTag list = new ListTag();
        while (!peekIs(']')) {
            try {
                list.add(readValue());
            } catch (UnsupportedOperationException e) {
                throw CommandSyntaxException.of(e.getMessage());
            }
            if (!peekIs(','))
                break;
            reader.skip();
        }
        expect(']');
        return list;
    }

    /** An unquoted value: a number by its suffix (none: int, or double with a point), true/false as bytes, else a string. */
    private static Tag type(String s) {
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))
            return new ByteTag((byte) (s.equalsIgnoreCase("true") ? 1 : 0));
        char last = Character.toLowerCase(s.charAt(s.length() - 1));
        String n = "bslfd".indexOf(last) >= 0 ? s.substring(0, s.length() - 1) : s;
        if (!n.matches("[-+]?(?:[0-9]+\\.?|[0-9]*\\.[0-9]+)(?:[eE][-+]?[0-9]+)?"))
            return new StringTag(s);
        try {
            // Unlike the game, 1e5 becomes a double here instead of a string, and 007 becomes an
            // int; the game keeps both as strings.
            return switch (n != s ? last : n.matches("[-+]?[0-9]+") ? 'i' : 'd') {
                case 'b' -> new ByteTag(Byte.parseByte(n));
                case 's' -> new ShortTag(Short.parseShort(n));
                case 'i' -> new IntTag(Integer.parseInt(n));
                case 'l' -> new LongTag(Long.parseLong(n));
                case 'f' -> new FloatTag(Float.parseFloat(n));
                default -> new DoubleTag(Double.parseDouble(n));
            };
        } catch (NumberFormatException e) {
            return new StringTag(s);
        }
    }

    private String readUnquoted() {
        int start = reader.getCursor();
        while (reader.canRead() && String.valueOf(reader.peek()).matches("[0-9A-Za-z_.+-]"))
            reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    private String readQuoted() throws CommandSyntaxException {
        char quote = reader.read();
        StringBuilder sb = new StringBuilder();
        while (reader.canRead()) {
            char c = reader.read();
            if (c == quote)
                return sb.toString();
            // Any character after a backslash is kept as it is; the game accepts only a backslash
            // or the quote there.
            sb.append(c == '\\' && reader.canRead() ? reader.read() : c);
        }
        throw CommandSyntaxException.of("Unclosed quoted string");
    }

    /** Skips whitespace; true if c comes next. */
    private boolean peekIs(char c) {
        reader.skipWhitespace();
        return reader.canRead() && reader.peek() == c;
    }

    private void expect(char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.read() != c)
            throw CommandSyntaxException.of("Expected '" + c + "' at position " + (reader.getCursor() - 1));
    }
}
