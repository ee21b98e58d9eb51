// Stand-in for Minecraft 1.20.1's ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

import java.util.*;

public class ServerBossEvent extends BossEvent {
    private static final Set<ServerBossEvent> SHOWN = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /** addPlayer */
    public void m_6543_(ServerPlayer p) { if (players.add(p)) SHOWN.add(this); }
    /** removePlayer */
    public void m_6539_(ServerPlayer p) { players.remove(p); if (players.isEmpty()) SHOWN.remove(this); }
    @Override public void m_142711_(float progress) { super.m_142711_(Math.max(0.0F, Math.min(1.0F, progress))); }
    public Collection<ServerPlayer> getPlayers() { return Collections.unmodifiableSet(players); }

    /** Host plumbing: the boss bars a player sees now (what the client's boss overlay draws). */
    public static List<ServerBossEvent> shownTo(ServerPlayer p) {
        List<ServerBossEvent> out = new ArrayList<>();
        // In this stub, any listed player counts, whatever the bar's visible flag. The game sends
        // a bar to its players only while it is visible.
        synchronized (SHOWN) { for (ServerBossEvent e : SHOWN) if (e.players.contains(p)) out.add(e); }
        return out;
    }
}
