/*
 * Drives a sycophant's casting presentation from its casting flag, once per server tick through
 * tickServer. It compares the flag with last tick's value, kept in the mob's persistent data, to
 * find edges. When casting starts, it plays a sound and sends a screen shake to nearby players;
 * when casting stops, it sends a shake stop. While casting, it holds the open idle animation,
 * spawns occasional particles and resends the shake on a countdown kept in the same data. Attack
 * classes only flip the flag through setCasting.
 */
package net.mcreator.thedulling;

import java.util.List;

import net.mcreator.thedulling.entity.SycophantEntity;
import net.mcreator.thedulling.init.ThedullingModParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

public class SycophantCastingSystem {
    public static final String IDLE_CLOSED = "idlefaceclosed";
    public static final String IDLE_OPEN = "idlefaceopen";

    /**
     * Keys in each mob's own persistent data tag, so edge tracking and the countdown are per mob.
     */
    private static final String PD_WAS_CASTING = "SycWasCasting";
    private static final String PD_SHAKE_CD = "SycShakeCooldown";

    private static final double SHAKE_RADIUS = 24.0;
    private static final float SHAKE_INTENSITY = 1.0F;
    /**
     * On a start the countdown is set to 10 and is then stepped down in the same tick, so the
     * first resend comes 10 ticks later and the next ones every 11 ticks. Each 14-tick shake
     * therefore overlaps the next one.
     */
    private static final int SHAKE_REFRESH_EVERY = 10;
    private static final int SHAKE_PACKET_TICKS = 14;

    public static void tickServer(SycophantEntity mob) {
        if (mob == null) return;
        // Client calls return here, which is what makes the ServerLevel cast below hold.
        if (mob.m_9236_().f_46443_) return;

        ServerLevel level = (ServerLevel) mob.m_9236_();

        boolean casting = mob.isCasting();

        CompoundTag pd = mob.getPersistentData();
        boolean wasCasting = pd.m_128471_(PD_WAS_CASTING);

        // Rising edge: sound, an immediate shake and a fresh countdown. On the falling edge below,
        // the countdown key is removed, so the next cast starts clean.
        if (casting && !wasCasting) {
            level.m_5594_(
                    null,
                    mob.m_20183_(),
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:sycocast")),
                    SoundSource.HOSTILE,
                    5.0F,
                    1.0F
            );
            sendShakeToNearby(level, mob, SHAKE_PACKET_TICKS, SHAKE_INTENSITY);
            pd.m_128405_(PD_SHAKE_CD, SHAKE_REFRESH_EVERY);
        }

        if (!casting && wasCasting) {
            sendShakeStopToNearby(level, mob);
            pd.m_128473_(PD_SHAKE_CD);
        }

        // Stored after both edge checks, so the next tick compares against this tick's value.
        pd.m_128379_(PD_WAS_CASTING, casting);

        if (casting) {
            if (!IDLE_OPEN.equals(mob.getIdleLoopAnim())) mob.setIdleLoopAnim(IDLE_OPEN);

            spawnCastingParticles(level, mob);

            int cd = pd.m_128451_(PD_SHAKE_CD);
            if (cd <= 0) {
                sendShakeToNearby(level, mob, SHAKE_PACKET_TICKS, SHAKE_INTENSITY);
                pd.m_128405_(PD_SHAKE_CD, SHAKE_REFRESH_EVERY);
            } else {
                pd.m_128405_(PD_SHAKE_CD, cd - 1);
            }
        } else {
            // The animation is only set when it differs, which avoids rewriting it every tick.
            if (!IDLE_CLOSED.equals(mob.getIdleLoopAnim())) mob.setIdleLoopAnim(IDLE_CLOSED);
        }
    }

    public static void setCasting(SycophantEntity mob, boolean casting) {
        if (mob == null) return;
        mob.setCasting(casting);
    }

    private static void spawnCastingParticles(ServerLevel level, SycophantEntity mob) {
        // Particles appear only on ticks that pass this random check. Each axis offset is (r -
        // 0.5) × 3 for a fresh draw r from m_188500_.
        if (mob.m_217043_().m_188503_(4) != 0) return;

        double x = mob.m_20185_() + (mob.m_217043_().m_188500_() - 0.5) * 3.0;
        double y = mob.m_20186_() + (mob.m_217043_().m_188500_() - 0.5) * 3.0;
        double z = mob.m_20189_() + (mob.m_217043_().m_188500_() - 0.5) * 3.0;

        level.m_8767_(
                ThedullingModParticleTypes.EYE.get(),
                x, y, z,
                1,
                0.0, 0.0, 0.0,
                0.0
        );
    }

    /**
     * The box grown by 24 is a coarse search. The predicate then keeps live players whose m_20280_
     * value is at most 24 squared, 576, and each of them gets a separate packet.
     */
    private static void sendShakeToNearby(ServerLevel level, SycophantEntity mob, int ticks, float intensity) {
        List<ServerPlayer> players = level.m_6443_(
                ServerPlayer.class,
                mob.m_20191_().m_82400_(SHAKE_RADIUS),
                p -> p.m_6084_() && p.m_20280_(mob) <= (SHAKE_RADIUS * SHAKE_RADIUS)
        );
        for (ServerPlayer p : players) {
            ThedullingMod.PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> p),
                    new ScreenShakeS2CPacket(ticks, intensity)
            );
        }
    }

    /**
     * Uses the same player selection as sendShakeToNearby; the two filters must stay in step.
     */
    private static void sendShakeStopToNearby(ServerLevel level, SycophantEntity mob) {
        List<ServerPlayer> players = level.m_6443_(
                ServerPlayer.class,
                mob.m_20191_().m_82400_(SHAKE_RADIUS),
                p -> p.m_6084_() && p.m_20280_(mob) <= (SHAKE_RADIUS * SHAKE_RADIUS)
        );
        for (ServerPlayer p : players) {
            ThedullingMod.PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> p),
                    new ScreenShakeStopS2CPacket()
            );
        }
    }
}
