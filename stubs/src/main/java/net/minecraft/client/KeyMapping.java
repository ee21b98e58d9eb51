// Stand-in for Minecraft 1.20.1's KeyMapping: a named key that the headless client never presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    /**
     * Never set in this stub, so it stays false.
     */
    private boolean isDown;

    public KeyMapping(String name) { this.name = name; }

    /** isDown */
    public boolean m_90857_() { return isDown; }
}
