// Stand-in for Minecraft 1.20.1's MutableComponent: literal or translatable contents, a style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    final String text;
    final String key;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent(String text) { this(text, null); }

    public Style getStyle() { return style; }
    public List<Component> getSiblings() { return siblings; }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_6270_(Style s) { style = s; return this; }
    public MutableComponent withStyle(Style s) { return m_6270_(s); }
    public MutableComponent m_130938_(UnaryOperator<Style> op) { return m_6270_(op.apply(style)); }
    public MutableComponent m_130940_(ChatFormatting f) { return m_6270_(style.applyFormat(f)); }
    public MutableComponent m_130944_(ChatFormatting... fs) { for (ChatFormatting f : fs) m_130940_(f); return this; }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key);
        c.style = style;
        // Siblings are copied one by one, while the game's copy puts the same sibling objects into
        // a new list.
        for (Component s : siblings) c.siblings.add(s.m_6881_());
        return c;
    }

    /** The contents, then the siblings (no language file ships with the mod, so a translatable text shows its key, as the game does for a missing entry). */
    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : key);
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /**
     * Gives the plain text, not the game's debug form that lists contents, style and siblings.
     */
    @Override public String toString() { return getString(); }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && java.util.Objects.equals(m.text, text) && java.util.Objects.equals(m.key, key)
                && m.style.equals(style) && m.siblings.equals(siblings);
    }
    @Override public int hashCode() { return java.util.Objects.hash(text, key, style, siblings); }
}
