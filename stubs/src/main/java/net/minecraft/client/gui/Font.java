// Stand-in for Minecraft 1.20.1's Font: widths from a fixed 6-pixel advance per character (nothing is drawn).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * Every character counts 6, while Minecraft sums each glyph's advance and skips formatting codes.
 */
public class Font {

    /** width */
    public int m_92895_(String text) { return text == null ? 0 : text.length() * 6; }

    /** width */
    public int m_92852_(Component text) { return m_92895_(text.getString()); }
}
