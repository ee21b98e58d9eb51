// Stand-in for Minecraft 1.20.1's Options: the client settings the mod reads, at their defaults.
package net.minecraft.client;

public class Options {
    /** hideGui */
    public boolean f_92062_;
    /** keyAttack */
    public final KeyMapping f_92096_ = new KeyMapping("key.attack");
    /**
     * getEffectiveRenderDistance returns this value alone, while Minecraft caps it at the server's
     * view distance when one is known.
     */
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);
    private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>(CloudStatus.FANCY);

    /** renderDistance */
    public OptionInstance<Integer> m_231984_() { return renderDistance; }

    /** cloudStatus */
    public OptionInstance<CloudStatus> m_232050_() { return cloudStatus; }

    /** getEffectiveRenderDistance */
    public int m_193772_() { return renderDistance.m_231551_(); }
}
