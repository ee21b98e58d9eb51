/*
 * Checks client-side effects in the same process as the server. It reads private renderer and
 * provider maps by reflection to confirm that every thedulling entity type has a renderer and
 * every thedulling particle type a provider. It also checks that the client states behind several
 * drawings start, run and end on time. Ticking the server ticks the client too, so tick() drives
 * frames and fails on any printed exception or error. Renderer states are counted through their
 * static ACTIVE field, and each test has its own spot at x 5000 plus 40 per test, z 5000.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.client.BloodRainClientState;
import net.mcreator.thedulling.client.FirstbornVortexTendrilRenderer;
import net.mcreator.thedulling.client.PhaseBlinkVfxRenderer;
import net.mcreator.thedulling.client.UniverseBeamClientRenderer;
import net.mcreator.thedulling.client.renderer.ChronomancerVfxRenderer;
import net.mcreator.thedulling.network.ChronomancerVfxS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.Main;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** client: renderer and particle registration, and the client states that drive drawings (x = 5000 + n*40, z = 5000). */
class ClientEffectsTest {
	private static Object field(Class<?> owner, Object instance, String name) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared by owner itself, so the class that declares
		// the field must be the one passed.
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(instance);
	}

	private static int size(Class<?> owner) throws ReflectiveOperationException {
		Object active = field(owner, null, "ACTIVE");
		// ACTIVE is static, so null is passed as the instance; a map's entries or a collection's
		// items are counted, and any other type fails the cast.
		return active instanceof Map<?, ?> map ? map.size() : ((Collection<?>) active).size();
	}

	/** Ticks the server (and with it the client: ticks, render stages, overlays) and fails on any error printed. */
	private static void tick(int n) {
		String out = ModHarness.run("tick " + n);
		// Any text containing Exception or Error in the output of the ticks fails the test, with
		// the output as the message.
		assertFalse(out.contains("Exception") || out.contains("Error"), out);
	}

	@Test
	void everyModEntityTypeHasARendererAndEveryModParticleTypeAProvider() throws ReflectiveOperationException {
		// Called first so the harness is running before the client's dispatcher is read.
		ModHarness.server();
		EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
		Map<?, ?> renderers = (Map<?, ?>) field(EntityRenderDispatcher.class, dispatcher, "renderers");
		// Only types in the thedulling namespace are checked, and every missing one is collected
		// by id so a failure names them all.
		List<String> missing = ForgeRegistries.ENTITY_TYPES.getValues().stream()
				.filter(t -> "thedulling".equals(ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_()) && !renderers.containsKey(t))
				.map(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).toString()).collect(Collectors.toList());
		assertEquals(List.of(), missing);
		// The particle engine's providers map is read through its runtime class.
		Map<?, ?> providers = (Map<?, ?>) field(Minecraft.getInstance().f_91061_.getClass(), Minecraft.getInstance().f_91061_, "providers");
		List<String> noProvider = ForgeRegistries.PARTICLE_TYPES.getValues().stream()
				.filter(t -> "thedulling".equals(ForgeRegistries.PARTICLE_TYPES.getKey(t).m_135827_()) && !providers.containsKey(t))
				.map(t -> ForgeRegistries.PARTICLE_TYPES.getKey(t).toString()).collect(Collectors.toList());
		assertEquals(List.of(), noProvider);
		// Confirms that the renderer map is keyed by entity type at all: some type other than the
		// player has a renderer, so an empty missing list above means something.
		assertTrue(ForgeRegistries.ENTITY_TYPES.getValues().stream().anyMatch(t -> renderers.containsKey(t) && t != EntityType.PLAYER));
	}

	@Test
	void bloodRainFadesInWhileActiveAndOutAfterwardsAsTheFramesDrawIt() {
		ModHarness.run("tp 5000 64 5000");
		BloodRainClientState.setActive(true);
		try {
			// Ten ticks of activity give 0.35, a rise of 0.035 per tick; after 40 ticks that would
			// pass 1.0, so the strength holds at 1.0.
			tick(10);
			assertEquals(0.35F, BloodRainClientState.getVisualStrength(), 0.001F);
			assertTrue(BloodRainClientState.shouldRenderIn(Minecraft.getInstance().f_91073_));
			tick(30);
			assertEquals(1.0F, BloodRainClientState.getVisualStrength(), 0.0001F);
		} finally {
			// Turned off in finally so that a failure cannot leave the effect running for other
			// tests.
			BloodRainClientState.setActive(false);
		}
		tick(10);
		// Fading from 1.0, ten ticks leave 0.55, a fall of 0.045 per tick; 20 more would go below
		// zero, so it stops at 0.0.
		assertEquals(0.55F, BloodRainClientState.getVisualStrength(), 0.001F);
		tick(20);
		assertEquals(0.0F, BloodRainClientState.getVisualStrength(), 0.0001F);
		assertFalse(BloodRainClientState.shouldRenderIn(Minecraft.getInstance().f_91073_));
	}

	@Test
	void packetEffectsDrawUntilTheirTimeRunsOut() throws ReflectiveOperationException {
		ModHarness.run("tp 5040 64 5000");
		Vec3 at = new Vec3(5040, 66, 5004);
		// The blink lasts 4 ticks and the beam 6: after 3 ticks both remain, the 4th removes the
		// blink, and two more remove the beam.
		PhaseBlinkVfxRenderer.spawn(at, 3.0F, 4);
		ChronomancerVfxRenderer.addEffect(ChronomancerVfxS2CPacket.beam(at, at.m_82520_(0, 0, 6), 6, 0.5F, 42L));
		// an unknown effect type is ignored
		ChronomancerVfxRenderer.addEffect(new ChronomancerVfxS2CPacket(9, 6, at, at, 0.5F, 1L));
		assertEquals(1, size(PhaseBlinkVfxRenderer.class));
		// The unknown type 9 added nothing, so the count is still one.
		assertEquals(1, size(ChronomancerVfxRenderer.class));
		tick(3);
		assertEquals(1, size(PhaseBlinkVfxRenderer.class));
		assertEquals(1, size(ChronomancerVfxRenderer.class));
		tick(1);
		assertEquals(0, size(PhaseBlinkVfxRenderer.class));
		tick(2);
		assertEquals(0, size(ChronomancerVfxRenderer.class));
	}

	@Test
	void tendrilsAreAddedRemovedClearedByOwnerAndRetractInTime() throws ReflectiveOperationException {
		ModHarness.run("tp 5080 64 5000");
		int owner = Main.player().m_19879_();
		// Tendrils 1 and 2 belong to the player's id and tendril 3 to another id; tendril 1 has
		// timings 2, 1 and 2 and lasts 5 ticks, while the 5, 5, 5 tendrils outlast the test.
		FirstbornVortexTendrilRenderer.handlePacket(FirstbornVortexTendrilS2CPacket.add(1, owner, -1, 5086, 65, 5000, 0, 1, 0, 2, 1, 2, 7L));
		FirstbornVortexTendrilRenderer.handlePacket(FirstbornVortexTendrilS2CPacket.add(2, owner, -1, 5080, 65, 5006, 1, 0, 0, 5, 5, 5, 8L));
		FirstbornVortexTendrilRenderer.handlePacket(FirstbornVortexTendrilS2CPacket.add(3, owner + 1000, -1, 5080, 65, 5006, 1, 0, 0, 5, 5, 5, 9L));
		assertEquals(3, size(FirstbornVortexTendrilRenderer.class));
		tick(4);
		assertEquals(3, size(FirstbornVortexTendrilRenderer.class));
		tick(1);
		// extend 2 + hold 1 + retract 2
		assertEquals(2, size(FirstbornVortexTendrilRenderer.class));
		// clearOwner drops the player's remaining tendril and leaves tendril 3 of the other owner,
		// which remove(3) then takes out by its id.
		FirstbornVortexTendrilRenderer.handlePacket(FirstbornVortexTendrilS2CPacket.clearOwner(owner));
		assertEquals(1, size(FirstbornVortexTendrilRenderer.class));
		FirstbornVortexTendrilRenderer.handlePacket(FirstbornVortexTendrilS2CPacket.remove(3));
		assertEquals(0, size(FirstbornVortexTendrilRenderer.class));
	}

	@Test
	void universeBeamRunsItsStarfieldThenItsRayAndEnds() throws ReflectiveOperationException {
		ModHarness.run("tp 5120 64 5000");
		UUID id = UUID.randomUUID();
		UniverseBeamClientRenderer.handlePacket(new UniverseBeamS2CPacket(id, new Vec3(5120, 80, 5000), -1, new Vec3(5140, 65, 5000), 5L, 1));
		// After 215 ticks the beam is still active and its state can be read from the ACTIVE map
		// by its UUID.
		tick(215);
		assertEquals(1, size(UniverseBeamClientRenderer.class));
		Object beam = ((Map<?, ?>) field(UniverseBeamClientRenderer.class, null, "ACTIVE")).get(id);
		Vec3 aim = (Vec3) field(beam.getClass(), beam, "aimPoint");
		// tracking moves the aim toward the target at 0.2 blocks per tick
		assertTrue(aim.m_82554_(new Vec3(5140, 65, 5000)) > 1.0D);
		tick(300);
		// A further 300 ticks, 515 in all, must see the beam finish and leave the map.
		assertEquals(0, size(UniverseBeamClientRenderer.class));
	}
}
