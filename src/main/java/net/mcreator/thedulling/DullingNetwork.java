/*
 * Sets up the mod's one Forge SimpleChannel and binds each packet class to a numeric
 * discriminator, an encoder, a decoder and a handler. Discriminators come from a static counter
 * that goes up by one on each registerMessage call, so the order of the calls in init is part of
 * the wire format. Both sides must run this same sequence, or a packet is decoded as the wrong
 * class. The channel is created lazily inside init, which DullingNetworkBootstrap queues during
 * common setup, and the guard at the top of init turns later calls into no-ops.
 */
package net.mcreator.thedulling;

import java.util.Optional;

import net.mcreator.thedulling.network.AdapticonBeaconS2CPacket;
import net.mcreator.thedulling.network.AdapticonBossHudS2CPacket;
import net.mcreator.thedulling.network.ApocalypseBeamPackets;
import net.mcreator.thedulling.network.ChaosBeamStartS2CPacket;
import net.mcreator.thedulling.network.ChaosBeamStopS2CPacket;
import net.mcreator.thedulling.network.ChronomancerVfxS2CPacket;
import net.mcreator.thedulling.network.ClimateSyncPacket;
import net.mcreator.thedulling.network.ConvictionChainsStartS2CPacket;
import net.mcreator.thedulling.network.ConvictionChainsStopS2CPacket;
import net.mcreator.thedulling.network.CurseBeamVfxS2CPacket;
import net.mcreator.thedulling.network.CurseChargeVfxS2CPacket;
import net.mcreator.thedulling.network.DaySpeedSyncS2CPacket;
import net.mcreator.thedulling.network.EnchantedSyncS2CPacket;
import net.mcreator.thedulling.network.EndingBeamPackets;
import net.mcreator.thedulling.network.FirstbornDeathNameS2CPacket;
import net.mcreator.thedulling.network.KerAttackVfxS2CPacket;
import net.mcreator.thedulling.network.KeresLeaderSpawnVfxS2CPacket;
import net.mcreator.thedulling.network.NullifierTotemActivationS2CPacket;
import net.mcreator.thedulling.network.SpawnColossusLaserS2CPacket;
import net.mcreator.thedulling.network.SpawnCrossBeamS2CPacket;
import net.mcreator.thedulling.network.SpawnDeathstormS2CPacket;
import net.mcreator.thedulling.network.SpawnLaserWallS2CPacket;
import net.mcreator.thedulling.network.SpawnWaveVfxS2CPacket;
import net.mcreator.thedulling.network.SpireBeaconS2CPacket;
import net.mcreator.thedulling.network.StatueSyncS2CPacket;
import net.mcreator.thedulling.network.UltimatePowerCastC2SPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Every member is static, so within one JVM the client and the integrated server share the same
 * channel object and the same counter.
 */
public class DullingNetwork {
    /**
     * Version this side reports during the connection handshake. Both acceptance predicates in
     * init use exact string equality, so a peer reporting any other value, for example "2", is
     * refused. It has to change whenever the registration order or a packet's byte layout changes.
     */
    public static final String PROTO = "1";
    /**
     * Null until init runs, so calling send or sendToServer on it earlier throws
     * NullPointerException. It is not final because it is assigned inside init, and its null test
     * also guards against running init twice.
     */
    public static SimpleChannel CHANNEL;
    /**
     * Next discriminator to hand out. It starts at 0 and only the post-increments in init advance
     * it, so the first registration gets 0, the second 1 and so on, and it is never reset.
     */
    private static int id = 0;


    /**
     * Creates the channel and fills its discriminator table. Forge looks up incoming packets by
     * discriminator in this table, so the table has to be complete on both physical sides before
     * the first packet on this channel is sent or received.
     */
    public static void init() {
        // Later calls stop here. Without this, a second pass would build a new channel and keep
        // counting from the current id, so every class would get a higher discriminator than the
        // other side expects.
        if (CHANNEL != null) return;

        // Channel id thedulling:main. The supplier gives this side's version. The first predicate
        // decides which server versions the client accepts and the second which client versions
        // the server accepts; both are PROTO::equals.
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("thedulling", "main"),
                () -> PROTO,
                PROTO::equals,
                PROTO::equals
        );

        // Discriminator 0. The encoder writes fields into the buffer, the decoder reads them back
        // on the receiving side, and the handler then gets the decoded object plus the network
        // context. If encode and decode disagree on field order or types, the receiver reads wrong
        // values or runs past the end of the buffer.
        CHANNEL.registerMessage(
                id++,
                ScreenShakeS2CPacket.class,
                ScreenShakeS2CPacket::encode,
                ScreenShakeS2CPacket::decode,
                ScreenShakeS2CPacket::handle
        );

        // Discriminator 1, and the next call gets 2. Each id is simply the number of
        // registerMessage calls above it. Inserting a registration anywhere shifts the id of every
        // one after it, while appending at the end leaves existing ids untouched.
        CHANNEL.registerMessage(
                id++,
                ColdSyncS2CPacket.class,
                ColdSyncS2CPacket::encode,
                ColdSyncS2CPacket::decode,
                ColdSyncS2CPacket::handle
        );


        // Blank lines and the mix of one-line and multi-line call formatting in this method have
        // no effect; only the sequence of calls matters.
        CHANNEL.registerMessage(
                id++,
                DullingFogS2CPacket.class,
                DullingFogS2CPacket::encode,
                DullingFogS2CPacket::decode,
                DullingFogS2CPacket::handle
        );


        CHANNEL.registerMessage(id++, BossBeaconBeamS2CPacket.class,
                BossBeaconBeamS2CPacket::encode,
                BossBeaconBeamS2CPacket::decode,
                BossBeaconBeamS2CPacket::handle);

        CHANNEL.registerMessage(
                id++,
                SpawnLightningVfxS2CPacket.class,
                SpawnLightningVfxS2CPacket::encode,
                SpawnLightningVfxS2CPacket::decode,
                SpawnLightningVfxS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                FirstbornSpawnWindS2CPacket.class,
                FirstbornSpawnWindS2CPacket::encode,
                FirstbornSpawnWindS2CPacket::decode,
                FirstbornSpawnWindS2CPacket::handle
        );



        CHANNEL.registerMessage(id++, UniverseBeamS2CPacket.class,
                UniverseBeamS2CPacket::encode,
                UniverseBeamS2CPacket::decode,
                UniverseBeamS2CPacket::handle);



        // The only registration here with an explicit direction, so Forge rejects this message
        // unless it travels from server to client. The other calls pass no direction, so Forge
        // does not check which way they travel, whatever their class names say.
        CHANNEL.registerMessage(id++, FirstbornDeathNameS2CPacket.class,
                FirstbornDeathNameS2CPacket::encode,
                FirstbornDeathNameS2CPacket::decode,
                FirstbornDeathNameS2CPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));




        CHANNEL.registerMessage(
                id++,
                FirstbornVortexTendrilS2CPacket.class,
                FirstbornVortexTendrilS2CPacket::encode,
                FirstbornVortexTendrilS2CPacket::decode,
                FirstbornVortexTendrilS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                BloodRainSyncS2CPacket.class,
                BloodRainSyncS2CPacket::encode,
                BloodRainSyncS2CPacket::decode,
                BloodRainSyncS2CPacket::handle
        );

        CHANNEL.registerMessage(id++, EnchantedSyncS2CPacket.class,
                EnchantedSyncS2CPacket::encode,
                EnchantedSyncS2CPacket::decode,
                EnchantedSyncS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                TimeReverseSyncS2CPacket.class,
                TimeReverseSyncS2CPacket::encode,
                TimeReverseSyncS2CPacket::decode,
                TimeReverseSyncS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                ChronomancerVfxS2CPacket.class,
                ChronomancerVfxS2CPacket::encode,
                ChronomancerVfxS2CPacket::decode,
                ChronomancerVfxS2CPacket::handle
        );


        CHANNEL.registerMessage(
                id++,
                ClimateSyncPacket.class,
                ClimateSyncPacket::encode,
                ClimateSyncPacket::decode,
                ClimateSyncPacket::handle
        );

        CHANNEL.registerMessage(id++, StatueSyncS2CPacket.class,
                StatueSyncS2CPacket::encode,
                StatueSyncS2CPacket::decode,
                StatueSyncS2CPacket::handle);
        // Here the decoder is a constructor reference, so the class needs a constructor that takes
        // the buffer, and the encoder is an instance method used as (message, buffer).
        // encode/decode, buffer/new/handler and toBytes/new/handle are only naming styles; each
        // fills the same four slots of registerMessage.
        CHANNEL.registerMessage(id++, WandOfBuildingConfirmMessage.class, WandOfBuildingConfirmMessage::buffer, WandOfBuildingConfirmMessage::new,
                WandOfBuildingConfirmMessage::handler);

        CHANNEL.registerMessage(
                id++,
                ManaSyncS2CPacket.class,
                ManaSyncS2CPacket::toBytes,
                ManaSyncS2CPacket::new,
                ManaSyncS2CPacket::handle
        );


        // The registered type is the nested class ShockwavePackets.SpawnMessage, so this id
        // belongs to that message type alone and not to its enclosing class.
        CHANNEL.registerMessage(
                id++,
                ShockwavePackets.SpawnMessage.class,
                ShockwavePackets.SpawnMessage::encode,
                ShockwavePackets.SpawnMessage::decode,
                ShockwavePackets.SpawnMessage::handle
        );

// Register Ultimate Power cast (client -> server) packet
        CHANNEL.registerMessage(
                id++,
                UltimatePowerCastC2SPacket.class,
                UltimatePowerCastC2SPacket::encode,
                UltimatePowerCastC2SPacket::decode,
                UltimatePowerCastC2SPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                TransparentPortalsRuleSyncS2CPacket.class,
                TransparentPortalsRuleSyncS2CPacket::encode,
                TransparentPortalsRuleSyncS2CPacket::decode,
                TransparentPortalsRuleSyncS2CPacket::handle
        );



        CHANNEL.registerMessage(
                id++,
                FirstbornBeaconS2CPacket.class,
                FirstbornBeaconS2CPacket::encode,
                FirstbornBeaconS2CPacket::decode,
                FirstbornBeaconS2CPacket::handle
        );









        // These two nested classes from DeathBeamPackets are written fully qualified and
        // registered back to back, so they get consecutive ids. The DarkEnergyAttackPackets pair
        // below follows the same layout.
        CHANNEL.registerMessage(
                id++,
                net.mcreator.thedulling.network.DeathBeamPackets.SyncMessage.class,
                net.mcreator.thedulling.network.DeathBeamPackets.SyncMessage::encode,
                net.mcreator.thedulling.network.DeathBeamPackets.SyncMessage::decode,
                net.mcreator.thedulling.network.DeathBeamPackets.SyncMessage::handle
        );

        CHANNEL.registerMessage(
                id++,
                net.mcreator.thedulling.network.DeathBeamPackets.RemoveMessage.class,
                net.mcreator.thedulling.network.DeathBeamPackets.RemoveMessage::encode,
                net.mcreator.thedulling.network.DeathBeamPackets.RemoveMessage::decode,
                net.mcreator.thedulling.network.DeathBeamPackets.RemoveMessage::handle
        );

        CHANNEL.registerMessage(
                id++,
                net.mcreator.thedulling.network.DarkEnergyAttackPackets.SyncMessage.class,
                net.mcreator.thedulling.network.DarkEnergyAttackPackets.SyncMessage::encode,
                net.mcreator.thedulling.network.DarkEnergyAttackPackets.SyncMessage::decode,
                net.mcreator.thedulling.network.DarkEnergyAttackPackets.SyncMessage::handle
        );

        CHANNEL.registerMessage(
                id++,
                net.mcreator.thedulling.network.DarkEnergyAttackPackets.RemoveMessage.class,
                net.mcreator.thedulling.network.DarkEnergyAttackPackets.RemoveMessage::encode,
                net.mcreator.thedulling.network.DarkEnergyAttackPackets.RemoveMessage::decode,
                net.mcreator.thedulling.network.DarkEnergyAttackPackets.RemoveMessage::handle
        );


        CHANNEL.registerMessage(
                id++,
                AdapticonDeathAttackStartS2CPacket.class,
                AdapticonDeathAttackStartS2CPacket::encode,
                AdapticonDeathAttackStartS2CPacket::decode,
                AdapticonDeathAttackStartS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                AdapticonBossBarStateS2CPacket.class,
                AdapticonBossBarStateS2CPacket::toBytes,
                AdapticonBossBarStateS2CPacket::new,
                AdapticonBossBarStateS2CPacket::handle);

        CHANNEL.registerMessage(
                id++,
                AdapticonMeteorFxS2CPacket.class,
                AdapticonMeteorFxS2CPacket::toBytes,
                AdapticonMeteorFxS2CPacket::new,
                AdapticonMeteorFxS2CPacket::handle);

        // Lambdas instead of method references, with the same behaviour: the encoder calls
        // pkt.toBytes(buf), the handler calls pkt.handle(ctx), and the decoder is still the buffer
        // constructor.
        CHANNEL.registerMessage(
                id++,
                DefenseWaveStartS2CPacket.class,
                (pkt, buf) -> pkt.toBytes(buf),
                DefenseWaveStartS2CPacket::new,
                (pkt, ctx) -> pkt.handle(ctx)
        );

        CHANNEL.registerMessage(id++,
                CurseChargeVfxS2CPacket.class,
                CurseChargeVfxS2CPacket::encode,
                CurseChargeVfxS2CPacket::decode,
                CurseChargeVfxS2CPacket::handle);

        CHANNEL.registerMessage(id++,
                CurseBeamVfxS2CPacket.class,
                CurseBeamVfxS2CPacket::encode,
                CurseBeamVfxS2CPacket::decode,
                CurseBeamVfxS2CPacket::handle);

        CHANNEL.registerMessage(id++,
                EndingBeamPackets.SyncMessage.class,
                EndingBeamPackets.SyncMessage::buffer,
                EndingBeamPackets.SyncMessage::new,
                EndingBeamPackets.SyncMessage::handler);

        CHANNEL.registerMessage(
                id++,
                AdapticonBossHudS2CPacket.class,
                AdapticonBossHudS2CPacket::toBytes,
                AdapticonBossHudS2CPacket::new,
                AdapticonBossHudS2CPacket::handle);

        CHANNEL.registerMessage(
                id++,
                ApocalypseBeamPackets.StartMessage.class,
                ApocalypseBeamPackets.StartMessage::encode,
                ApocalypseBeamPackets.StartMessage::decode,
                ApocalypseBeamPackets.StartMessage::handle
        );

        // Start and stop are separate classes with separate ids, so the receiver tells them apart
        // by discriminator alone and not by any field inside the packet.
        CHANNEL.registerMessage(
                id++,
                ChaosBeamStartS2CPacket.class,
                ChaosBeamStartS2CPacket::encode,
                ChaosBeamStartS2CPacket::decode,
                ChaosBeamStartS2CPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                ChaosBeamStopS2CPacket.class,
                ChaosBeamStopS2CPacket::encode,
                ChaosBeamStopS2CPacket::decode,
                ChaosBeamStopS2CPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                SpawnPhaseBlinkVfxS2CPacket.class,
                SpawnPhaseBlinkVfxS2CPacket::encode,
                SpawnPhaseBlinkVfxS2CPacket::decode,
                SpawnPhaseBlinkVfxS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                ConvictionChainsStartS2CPacket.class,
                ConvictionChainsStartS2CPacket::encode,
                ConvictionChainsStartS2CPacket::decode,
                ConvictionChainsStartS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                ConvictionChainsStopS2CPacket.class,
                ConvictionChainsStopS2CPacket::encode,
                ConvictionChainsStopS2CPacket::decode,
                ConvictionChainsStopS2CPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                SpawnColossusLaserS2CPacket.class,
                SpawnColossusLaserS2CPacket::encode,
                SpawnColossusLaserS2CPacket::decode,
                SpawnColossusLaserS2CPacket::handle
        );

        CHANNEL.registerMessage(id++,
                SpawnLaserWallS2CPacket.class,
                SpawnLaserWallS2CPacket::buffer,
                SpawnLaserWallS2CPacket::new,
                SpawnLaserWallS2CPacket::handler);


        CHANNEL.registerMessage(
                id++,
                AdapticonBeaconS2CPacket.class,
                AdapticonBeaconS2CPacket::encode,
                AdapticonBeaconS2CPacket::decode,
                AdapticonBeaconS2CPacket::handle);

        CHANNEL.registerMessage(
                id++,
                SpireBeaconS2CPacket.class,
                SpireBeaconS2CPacket::encode,
                SpireBeaconS2CPacket::decode,
                SpireBeaconS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                ChargeLightningStateS2CPacket.class,
                ChargeLightningStateS2CPacket::encode,
                ChargeLightningStateS2CPacket::decode,
                ChargeLightningStateS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                SpawnCrossBeamS2CPacket.class,
                SpawnCrossBeamS2CPacket::buffer,
                SpawnCrossBeamS2CPacket::new,
                SpawnCrossBeamS2CPacket::handler
        );
        CHANNEL.registerMessage(
                id++,
                KeresLeaderSpawnVfxS2CPacket.class,
                KeresLeaderSpawnVfxS2CPacket::encode,
                KeresLeaderSpawnVfxS2CPacket::decode,
                KeresLeaderSpawnVfxS2CPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                SpawnDeathstormS2CPacket.class,
                SpawnDeathstormS2CPacket::buffer,
                SpawnDeathstormS2CPacket::new,
                SpawnDeathstormS2CPacket::handler
        );

        CHANNEL.registerMessage(id++,
                NullifierTotemActivationS2CPacket.class,
                NullifierTotemActivationS2CPacket::encode,
                NullifierTotemActivationS2CPacket::decode,
                NullifierTotemActivationS2CPacket::handle);


        CHANNEL.registerMessage(id++, KerAttackVfxS2CPacket.class,
                KerAttackVfxS2CPacket::encode,
                KerAttackVfxS2CPacket::decode,
                KerAttackVfxS2CPacket::handle);

        CHANNEL.registerMessage(id++, HolyVassalGlyphS2CPacket.class,
                HolyVassalGlyphS2CPacket::encode,
                HolyVassalGlyphS2CPacket::decode,
                HolyVassalGlyphS2CPacket::handle);

        CHANNEL.registerMessage(
                id++,
                EnragementSyncS2CPacket.class,
                EnragementSyncS2CPacket::buffer,
                EnragementSyncS2CPacket::new,
                EnragementSyncS2CPacket::handler
        );



        CHANNEL.registerMessage(
                id++,
                SpawnWaveVfxS2CPacket.class,
                SpawnWaveVfxS2CPacket::encode,
                SpawnWaveVfxS2CPacket::decode,
                SpawnWaveVfxS2CPacket::handle

        );
        // Last registration, so it holds the highest id handed out. Forge refuses to send a class
        // that has no registration in this method, so any new packet class needs its own call
        // here.
        CHANNEL.registerMessage(
                id++,
                DaySpeedSyncS2CPacket.class,
                DaySpeedSyncS2CPacket::buffer,
                DaySpeedSyncS2CPacket::new,
                DaySpeedSyncS2CPacket::handler

        );



    }
}
