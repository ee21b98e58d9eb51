/*
 * Builds one lightning-effect packet from a start point, an end point and a set of tunable
 * Settings, then sends that same packet to each player in the level within the render distance of
 * the bolt's midpoint. Settings is a fluent builder whose setters clamp their inputs; start reads
 * its fields directly when filling the packet, and the short start overload just uses the
 * defaults.
 */
package net.mcreator.thedulling;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side helper that sends lightning VFX packets to nearby players.
 *
 * How to use from an entity goal:
 *   LightningVfxManager.start(level, start, end);
 */
public class LightningVfxManager {

    /**
     * Mutable options whose setters return this so calls chain, e.g.
     * defaults().segments(12).color(255, 200, 80).
     */
    public static class Settings {
        private int durationTicks = 8;
        private int segments = 8;
        private double jaggedness = 0.35;
        private double thickness = 0.06;
        private int layers = 2;
        private int flickerEveryTicks = 2;
        /**
         * Zero means no seed was chosen; start then replaces it with a random one.
         */
        private long seed = 0L;
        private int r = 255, g = 255, b = 255, alpha = 255;
        private boolean fadeOut = true;
        private double renderDistance = 96.0;

        public static Settings defaults() {
            return new Settings();
        }

        public Settings durationTicks(int v) { this.durationTicks = Math.max(1, v); return this; }
        public Settings segments(int v) { this.segments = Math.max(1, v); return this; }
        public Settings jaggedness(double v) { this.jaggedness = Math.max(0.0, v); return this; }
        public Settings thickness(double v) { this.thickness = Math.max(0.001, v); return this; }
        public Settings layers(int v) { this.layers = Math.max(1, v); return this; }
        public Settings flickerEveryTicks(int v) { this.flickerEveryTicks = Math.max(1, v); return this; }
        public Settings seed(long v) { this.seed = v; return this; }

        public Settings color(int r, int g, int b) {
            this.r = clampColor(r);
            this.g = clampColor(g);
            this.b = clampColor(b);
            return this;
        }

        public Settings alpha(int alpha) { this.alpha = clampColor(alpha); return this; }
        public Settings fadeOut(boolean v) { this.fadeOut = v; return this; }
        /**
         * Clamped to at least 8, so renderDistance(3) still reaches players 8 blocks from the
         * midpoint.
         */
        public Settings renderDistance(double v) { this.renderDistance = Math.max(8.0, v); return this; }

        /**
         * Keeps color and alpha channels in 0 to 255; color(300, -5, 128) stores 255, 0, 128.
         */
        private static int clampColor(int v) {
            return Math.max(0, Math.min(255, v));
        }
    }

    public static void start(ServerLevel level, Vec3 start, Vec3 end) {
        start(level, start, end, Settings.defaults());
    }

    public static void start(ServerLevel level, Vec3 start, Vec3 end, Settings s) {
        // Missing positions or an unset network channel make the call a silent no-op.
        if (level == null || start == null || end == null) return;
        if (DullingNetwork.CHANNEL == null) return;

        if (s == null) s = Settings.defaults();
        // The random seed is written back into the caller's Settings, so passing the same object
        // again reuses that seed.
        if (s.seed == 0L) s.seed = RandomSource.m_216327_().m_188505_();

        final Vec3 mid = start.m_82549_(end).m_82490_(0.5);
        // Squared so each player check compares squared distances; the default 96 gives 9216.
        final double renderDistSqr = s.renderDistance * s.renderDistance;
        final SpawnLightningVfxS2CPacket msg = new SpawnLightningVfxS2CPacket(
                start,
                end,
                s.durationTicks,
                s.segments,
                s.jaggedness,
                s.thickness,
                s.layers,
                s.flickerEveryTicks,
                s.seed,
                s.r, s.g, s.b, s.alpha,
                s.fadeOut
        );

        // One shared packet instance is sent to every player within range.
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_20275_(mid.f_82479_, mid.f_82480_, mid.f_82481_) <= renderDistSqr) {
                DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
            }
        }
    }
}
