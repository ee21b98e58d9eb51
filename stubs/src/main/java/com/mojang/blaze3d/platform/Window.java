// Stand-in for Blaze3D's Window: a fixed 1920x1080 frame at gui scale 2 (headless, nothing is shown).
package com.mojang.blaze3d.platform;

public class Window {
    private final int width = 1920, height = 1080;
    private final double guiScale = 2;

    /** getWidth */
    public int m_85441_() { return width; }
    /** getHeight */
    public int m_85442_() { return height; }
    /** getGuiScaledWidth */
    public int m_85445_() { return (int) Math.ceil(width / guiScale); }
    /** getGuiScaledHeight */
    public int m_85446_() { return (int) Math.ceil(height / guiScale); }
}
