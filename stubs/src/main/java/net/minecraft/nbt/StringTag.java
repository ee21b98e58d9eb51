// Stand-in for Minecraft 1.20.1's StringTag: one string value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override public Tag m_6426_() { return this; }
    @Override public byte m_7060_() { return TAG_STRING; }
    /**
     * Always double-quotes and leaves backslashes unescaped; the game escapes them and may
     * single-quote.
     */
    @Override public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
}
