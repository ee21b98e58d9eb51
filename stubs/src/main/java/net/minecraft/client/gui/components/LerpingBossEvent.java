// Stand-in for Minecraft 1.20.1's LerpingBossEvent: the client's copy of a boss bar shown to the player (name and progress follow the server's).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
    private final BossEvent source;

    public LerpingBossEvent(BossEvent source) {
        super(source.getId(), source.m_18861_(), source.getColor(), source.getOverlay());
        this.source = source;
    }

    @Override
    public Component m_18861_() { return source.m_18861_(); }

    /**
     * Progress follows the server bar at once, while Minecraft's eases toward a new value over a
     * short time.
     */
    @Override
    public float m_142717_() { return source.m_142717_(); }
}
