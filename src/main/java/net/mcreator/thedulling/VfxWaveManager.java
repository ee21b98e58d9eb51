package net.mcreator.thedulling;

import net.mcreator.thedulling.network.SpawnWaveVfxS2CPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Non-ticking VFX manager. Server sends a single packet to clients in range
 * to spawn a client-side wave effect.
 */
public final class VfxWaveManager {
    /**
     * These kind values travel in the packet, and the client uses them to choose the effect.
     */
    private static final int AIR_WAVE = 0;
    private static final int PING_WAVE = 1;

    private VfxWaveManager() {}

    public static void startAirWave(ServerLevel level, Vec3 origin, double maxRadius, int durationTicks) {
        send(level, origin, maxRadius, durationTicks, AIR_WAVE);
    }

    public static void startPingWave(ServerLevel level, Vec3 origin, double maxRadius, int durationTicks) {
        send(level, origin, maxRadius, durationTicks, PING_WAVE);
    }

    private static void send(ServerLevel level, Vec3 origin, double maxRadius, int durationTicks, int kind) {
        // A non-positive radius or duration sends nothing.
        if (level == null || origin == null || maxRadius <= 0 || durationTicks <= 0) return;
        // Send to players within the wave radius plus a margin, with a fixed minimum range
        double range = Math.max(64, maxRadius + 32);
        DullingNetwork.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(origin.f_82479_, origin.f_82480_, origin.f_82481_, range, level.m_46472_())),
                new SpawnWaveVfxS2CPacket(kind, origin.f_82479_, origin.f_82480_, origin.f_82481_, (float) maxRadius, durationTicks)
        );
    }
}
