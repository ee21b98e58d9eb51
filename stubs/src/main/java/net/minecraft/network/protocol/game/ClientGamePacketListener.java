// Stand-in for Minecraft 1.20.1's ClientGamePacketListener: the client's handlers for the clientbound packets the mod sends.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    default void handleSoundEvent(ClientboundSoundPacket p) { }
    default void handleStopSoundEvent(ClientboundStopSoundPacket p) { }
    default void handleSetEntityMotion(ClientboundSetEntityMotionPacket p) { }
    /**
     * In this stub titles only print to standard output and every other packet is ignored, unlike
     * the game's client, which acts on each.
     */
    default void setTitleText(ClientboundSetTitleTextPacket p) { if (!p.getText().getString().isEmpty()) System.out.println("[Title] " + p.getText().getString()); }
    default void setSubtitleText(ClientboundSetSubtitleTextPacket p) { if (!p.getText().getString().isEmpty()) System.out.println("[Subtitle] " + p.getText().getString()); }
    default void setTitlesAnimation(ClientboundSetTitlesAnimationPacket p) { }
    default void handleTitlesClear(ClientboundClearTitlesPacket p) { }
}
