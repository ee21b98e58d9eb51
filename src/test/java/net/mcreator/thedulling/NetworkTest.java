/*
 * Checks the mod's network layer from two sides. First, each channel must register exactly the
 * expected message classes, with ids 0 to n-1. Second, packets and server calls aimed at the
 * launcher's player must fill the client-side state classes, and those states must then run out
 * after a set number of ticks. Many checks read client state right after a send, with no tick in
 * between, so delivery has to finish within the send itself. Each test takes its own spot through
 * at(n), 40 blocks apart along x, and removes the entities it summons.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.client.BloodRainClientState;
import net.mcreator.thedulling.client.BossBeaconClientData;
import net.mcreator.thedulling.client.ClientChargeLightningState;
import net.mcreator.thedulling.client.ClientLightningVfxManager;
import net.mcreator.thedulling.client.FirstbornBeaconClient;
import net.mcreator.thedulling.client.ScreenShakeManager;
import net.mcreator.thedulling.client.TimeReverseClientState;
import net.mcreator.thedulling.network.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.IntStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** network: the mod's channels, and the client states their packets fill (x = 9000 + n*40, z = 9000). */
class NetworkTest {
	/**
	 * Reads a declared field, private or not; a null instance reads a static field, as the
	 * Firstborn beacon checks do.
	 */
	private static Object field(Class<?> owner, Object instance, String name) throws ReflectiveOperationException {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(instance);
	}

	/** The channel's registered message classes, and (checked here) ids 0..n-1 with none left out. */
	private static Set<?> registered(SimpleChannel channel) throws ReflectiveOperationException {
		// Reads SimpleChannel's internal byClass and byIndex maps by name.
		Map<?, ?> byClass = (Map<?, ?>) field(SimpleChannel.class, channel, "byClass");
		Map<?, ?> byIndex = (Map<?, ?>) field(SimpleChannel.class, channel, "byIndex");
		// With four messages the index keys must be exactly {0, 1, 2, 3}; a gap, or an id at or
		// above the count, fails here.
		assertEquals(IntStream.range(0, byClass.size()).boxed().collect(java.util.stream.Collectors.toSet()), byIndex.keySet());
		return byClass.keySet();
	}

	private static ServerPlayer at(int n) {
		// Slot n sits at x 9000 + 40n, so at(2) puts the player at 9080, 64, 9000.
		ModHarness.run("tp " + (9000 + n * 40) + " 64 9000");
		return Main.player();
	}

	private static void send(Object message) {
		ServerPlayer p = Main.player();
		// Sends on DullingNetwork.CHANNEL only, to the current player alone.
		DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), message);
	}

	private static LivingEntity villager(double x, double z) {
		ModHarness.run("summon minecraft:villager " + x + " 64 " + z);
		ServerLevel level = ModHarness.server().m_129783_();
		// Only the villager just summoned should sit in the one-block box around its point. get(0)
		// throws if the summon placed nothing.
		return level.m_6443_(LivingEntity.class, new AABB(x - 0.5, 63, z - 0.5, x + 0.5, 66, z + 0.5), e -> !(e instanceof ServerPlayer)).get(0);
	}

	@Test
	void everyMessageOfEachChannelIsRegisteredWhenTheModLoads() throws ReflectiveOperationException {
		// Booting first makes sure the channels have registered their messages before the maps are
		// read.
		ModHarness.server();
		List<Class<?>> main = List.of(ScreenShakeS2CPacket.class, ColdSyncS2CPacket.class, DullingFogS2CPacket.class, BossBeaconBeamS2CPacket.class,
				SpawnLightningVfxS2CPacket.class, FirstbornSpawnWindS2CPacket.class, UniverseBeamS2CPacket.class, FirstbornDeathNameS2CPacket.class,
				FirstbornVortexTendrilS2CPacket.class, BloodRainSyncS2CPacket.class, EnchantedSyncS2CPacket.class, TimeReverseSyncS2CPacket.class,
				ChronomancerVfxS2CPacket.class, ClimateSyncPacket.class, StatueSyncS2CPacket.class, WandOfBuildingConfirmMessage.class, ManaSyncS2CPacket.class,
				ShockwavePackets.SpawnMessage.class, UltimatePowerCastC2SPacket.class, TransparentPortalsRuleSyncS2CPacket.class, FirstbornBeaconS2CPacket.class,
				DeathBeamPackets.SyncMessage.class, DeathBeamPackets.RemoveMessage.class, DarkEnergyAttackPackets.SyncMessage.class,
				DarkEnergyAttackPackets.RemoveMessage.class, AdapticonDeathAttackStartS2CPacket.class, AdapticonBossBarStateS2CPacket.class,
				AdapticonMeteorFxS2CPacket.class, DefenseWaveStartS2CPacket.class, CurseChargeVfxS2CPacket.class, CurseBeamVfxS2CPacket.class,
				EndingBeamPackets.SyncMessage.class, AdapticonBossHudS2CPacket.class, ApocalypseBeamPackets.StartMessage.class, ChaosBeamStartS2CPacket.class,
				ChaosBeamStopS2CPacket.class, SpawnPhaseBlinkVfxS2CPacket.class, ConvictionChainsStartS2CPacket.class, ConvictionChainsStopS2CPacket.class,
				SpawnColossusLaserS2CPacket.class, SpawnLaserWallS2CPacket.class, AdapticonBeaconS2CPacket.class, SpireBeaconS2CPacket.class,
				ChargeLightningStateS2CPacket.class, SpawnCrossBeamS2CPacket.class, KeresLeaderSpawnVfxS2CPacket.class, SpawnDeathstormS2CPacket.class,
				NullifierTotemActivationS2CPacket.class, KerAttackVfxS2CPacket.class, HolyVassalGlyphS2CPacket.class, EnragementSyncS2CPacket.class,
				SpawnWaveVfxS2CPacket.class, DaySpeedSyncS2CPacket.class);
		// Guards the list itself: a duplicate or a missing entry changes the count, although the
		// name sets compared next would hide a duplicate.
		assertEquals(53, main.size());
		// Compared as sorted name sets, so registration order does not matter; ids are checked
		// separately inside registered.
		assertEquals(names(main), names(registered(DullingNetwork.CHANNEL)));
		assertEquals(names(List.of(SeamlessPortalSyncS2CPacket.class)), names(registered(SeamlessPortalNetwork.CHANNEL)));
		// The same ScreenShakeS2CPacket class is registered here as well as on the main channel;
		// the last test drives it through both.
		assertEquals(names(List.of(ScreenShakeS2CPacket.class, ScreenShakeStopS2CPacket.class, AngelicBeamPackets.SpawnMessage.class, AngelicBeamPackets.RemoveMessage.class)),
				names(registered(ThedullingMod.PACKET_HANDLER)));
		assertEquals(names(List.of(GrievingHookSwingPacket.class)), names(registered(GrievingHookNet.CHANNEL)));
	}

	private static Set<String> names(java.util.Collection<?> classes) {
		Set<String> out = new TreeSet<>();
		for (Object c : classes)
			out.add(((Class<?>) c).getName());
		return out;
	}

	@Test
	void worldFlagsPortalLinksAndTheTimeDistortionReachTheClient() {
		ServerPlayer p = at(0);
		ServerLevel level = ModHarness.server().m_129783_();
		// blood rain, through its command
		ModHarness.run("bloodrain start");
		try {
			// The flag is set on the client as soon as the command returns, and clears once the
			// stop command has run.
			assertTrue(BloodRainClientState.isActive());
		} finally {
			ModHarness.run("bloodrain stop");
		}
		assertFalse(BloodRainClientState.isActive());
		// the transparent-portals rule, checked about once a second
		ModHarness.run("gamerule transparentportals false");
		try {
			ModHarness.run("tick 20");
			assertFalse(TransparentPortalsClientState.enabled());
		} finally {
			ModHarness.run("gamerule transparentportals true");
			// The finally block turns the rule back on and waits another 20 ticks, so the check
			// below sees it re-enabled.
			ModHarness.run("tick 20");
		}
		assertTrue(TransparentPortalsClientState.enabled());
		// portal links of the player's dimension
		BlockPos a = new BlockPos(9004, 64, 9004), b = new BlockPos(9004, 64, 9012);
		// With no Settings argument this pair is left linked until it is destroyed in the finally
		// block below.
		assertTrue(SeamlessPortalManager.createLinkedPair(level, SeamlessPortalManager.PortalSpec.of(a, Direction.NORTH, Direction.NORTH),
				SeamlessPortalManager.PortalSpec.of(b, Direction.SOUTH, Direction.NORTH)).success());
		try {
			// The link is filed under the player's dimension key and must be absent under the
			// other key.
			assertTrue(SeamlessPortalClientCache.isLinked(Level.f_46428_.m_135782_(), b));
			assertFalse(SeamlessPortalClientCache.isLinked(Level.f_46429_.m_135782_(), b));
		} finally {
			SeamlessPortalManager.destroyPortal(level, a, false);
			SeamlessPortalManager.destroyPortal(level, b, true);
		}
		assertFalse(SeamlessPortalClientCache.isLinked(Level.f_46428_.m_135782_(), a));
		// the time-distortion HUD: 200 recording ticks, counted down on the client
		assertTrue(TimeReverseManager.startTimer(p));
		try {
			assertEquals(TimeReverseClientState.MODE_RECORDING, TimeReverseClientState.getMode());
			ModHarness.run("tick 5");
			assertEquals(195, TimeReverseClientState.getRemainingTicks());
		} finally {
			TimeReverseManager.forceStop(p);
		}
		// forceStop hides the HUD on the client straight away.
		assertFalse(TimeReverseClientState.isVisible());
	}

	@Test
	void beaconBeamsAndEnragementReachTheClientAndRunOut() throws ReflectiveOperationException {
		at(1);
		BlockPos red = new BlockPos(9040, 64, 9010), gold = new BlockPos(9044, 64, 9010);
		// The red beam's colour comes from the packet, with a lifetime of 3. The Adapticon packet
		// carries only a position and a lifetime of 6, yet its beam's green reads 0.82.
		send(new BossBeaconBeamS2CPacket(red, 1.0F, 0.1F, 0.2F, 3));
		send(new AdapticonBeaconS2CPacket(gold, 6));
		BossBeaconClientData.Beam beam = beam(red);
		assertEquals(0.1F, beam.g, 1.0E-6F);
		assertEquals(0.2F, beam.b, 1.0E-6F);
		assertEquals(0.82F, beam(gold).g, 1.0E-6F);
		// After three ticks the 3-tick beam is gone while the 6-tick one has 3 left; three more
		// ticks remove it.
		ModHarness.run("tick 3");
		assertEquals(null, beam(red));
		assertEquals(3, beam(gold).ticksLeft);
		ModHarness.run("tick 3");
		assertEquals(null, beam(gold));
		// the Firstborn beacon: centre and a 10-tick fade
		send(new FirstbornBeaconS2CPacket(true, 9040, 9020, 70, 10));
		assertEquals(9020, field(FirstbornBeaconClient.class, null, "centerZ"));
		assertEquals(70, field(FirstbornBeaconClient.class, null, "originY"));
		ModHarness.run("tick 5");
		assertEquals(0.5F, (Float) field(FirstbornBeaconClient.class, null, "visibility"), 1.0E-6F);
		ModHarness.run("tick 5");
		assertEquals(false, field(FirstbornBeaconClient.class, null, "active"));
		// enragement of an entity the client sees
		LivingEntity v = villager(9046, 9004);
		try {
			// Both start and stop reach the client state with no tick in between.
			EnragementManager.start(v, 40);
			assertTrue(EnragementClient.isEnraged(v));
			EnragementManager.stop(v);
			assertFalse(EnragementClient.isEnraged(v));
		} finally {
			v.m_146870_();
		}
	}

	/**
	 * A linear scan of the client's beams, returning null when none sits at pos; the expiry checks
	 * above rely on that null.
	 */
	private static BossBeaconClientData.Beam beam(BlockPos pos) {
		for (BossBeaconClientData.Beam b : BossBeaconClientData.beams())
			if (b.pos.equals(pos))
				return b;
		return null;
	}

	@Test
	void chargeLinksAndLightningBoltsReachTheClient() {
		at(2);
		ServerLevel level = ModHarness.server().m_129783_();
		// a and b are 4 blocks apart. far is 16 blocks from a and about 16.5 from b.
		LivingEntity a = villager(9080, 9004), b = villager(9084, 9004), far = villager(9080, 9020);
		try {
			DullingChargeSystem.addCharge(a);
			DullingChargeSystem.addCharge(b);
			DullingChargeSystem.addCharge(far);
			ModHarness.run("tick 10");
			assertTrue(ClientChargeLightningState.isCharged(a.m_19879_()) && ClientChargeLightningState.isCharged(far.m_19879_()));
			// only the pair within 8 blocks is linked
			assertEquals(1, ClientChargeLightningState.links().stream().filter(l -> l.aId == far.m_19879_() || l.bId == far.m_19879_()
					|| l.aId == a.m_19879_() && l.bId == b.m_19879_() || l.aId == b.m_19879_() && l.bId == a.m_19879_()).count());
			DullingChargeSystem.removeCharge(a);
			ModHarness.run("tick 10");
			assertFalse(ClientChargeLightningState.isCharged(a.m_19879_()));
			assertTrue(ClientChargeLightningState.isCharged(b.m_19879_()));
		} finally {
			for (Entity e : List.of(a, b, far))
				e.m_146870_();
		}
		// a bolt near the player is drawn until its 8 ticks are up
		ModHarness.run("tick 10");
		assertFalse(ClientLightningVfxManager.hasActive());
		LightningVfxManager.start(level, new Vec3(9080, 70, 9008), new Vec3(9080, 64, 9008));
		assertTrue(ClientLightningVfxManager.hasActive());
		// Nine ticks is one more than the bolt's 8, so it must be gone.
		ModHarness.run("tick 9");
		assertFalse(ClientLightningVfxManager.hasActive());
	}

	@Test
	void screenShakeStartsFadesAndStopsOnBothChannels() {
		ServerPlayer p = at(3);
		ThedullingMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> p), new ScreenShakeS2CPacket(10, 2.0F));
		// The intensity is live on the client immediately. Halfway through the 10 ticks it reads
		// 1.0, which is 2.0 × 5/10. The stop packet drops it to exactly 0.
		assertEquals(2.0F, ScreenShakeManager.currentIntensity(), 1.0E-6F);
		ModHarness.run("tick 5");
		assertEquals(1.0F, ScreenShakeManager.currentIntensity(), 1.0E-6F);
		ThedullingMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> p), new ScreenShakeStopS2CPacket());
		assertEquals(0.0F, ScreenShakeManager.currentIntensity());
		// The same packet class sent on DullingNetwork.CHANNEL must behave alike: 1.5 at once, and
		// 0 after its 4 ticks.
		send(new ScreenShakeS2CPacket(4, 1.5F));
		assertEquals(1.5F, ScreenShakeManager.currentIntensity(), 1.0E-6F);
		ModHarness.run("tick 4");
		assertEquals(0.0F, ScreenShakeManager.currentIntensity());
	}
}
