/*
 * Runs every angelic beam on the server from one static list. trigger adds a beam and announces it
 * to its dimension. The end-of-tick handler ages each beam, burns during the hold window, and
 * removes it with a RemoveMessage once the fade-out ends. Login and dimension change resend the
 * beams of the player's level, with their current age.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server side of the angelic beam: a column of light at a point that grows for 5 ticks, holds for
 * holdTicks and shrinks for 5 (as AngelicBeamClient draws it). While it holds, living things
 * inside its radius are burnt every 10 ticks. Clients hear of each beam through
 * AngelicBeamPackets, with its age for players who arrive late.
 */
@Mod.EventBusSubscriber
public class AngelicBeamManager {
	private static final int FADE_TICKS = 5;
	private static final double HALF_HEIGHT = 128.0D;
	private static final int HIT_INTERVAL_TICKS = 10;
	private static final float HIT_DAMAGE = 6.0F;
	/**
	 * Shared by all levels. It is only read and changed from server events and trigger.
	 */
	private static final List<Beam> BEAMS = new ArrayList<>();

	private static class Beam {
		/**
		 * The random id ties a beam's spawn and remove messages together on the client.
		 */
		final UUID id = UUID.randomUUID();
		final ServerLevel level;
		final double x, y, z;
		final float radius;
		final int holdTicks;
		/**
		 * Ticks since trigger. It is sent in spawnMessage so late clients can start the animation
		 * part-way through.
		 */
		int age;

		Beam(ServerLevel level, double x, double y, double z, float radius, int holdTicks) {
			this.level = level;
			this.x = x;
			this.y = y;
			this.z = z;
			this.radius = radius;
			this.holdTicks = holdTicks;
		}

		AngelicBeamPackets.SpawnMessage spawnMessage() {
			return new AngelicBeamPackets.SpawnMessage(id, level.m_46472_().m_135782_(), x, y, z, radius, holdTicks, age);
		}
	}

	public static void trigger(ServerLevel level, double x, double y, double z, int holdTicks, float radius) {
		// A negative hold is clamped to 0, so such a beam only fades in and out and never burns.
		Beam beam = new Beam(level, x, y, z, radius, Math.max(0, holdTicks));
		BEAMS.add(beam);
		ThedullingMod.PACKET_HANDLER.send(PacketDistributor.DIMENSION.with(level::m_46472_), beam.spawnMessage());
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Iterator<Beam> it = BEAMS.iterator();
		while (it.hasNext()) {
			Beam beam = it.next();
			// The age rises before the checks, so the first tick after trigger sees age 1.
			beam.age++;
			int held = beam.age - FADE_TICKS;
			// With holdTicks 30, held runs 0 to 29 over ages 5 to 34. Burns fire at held 0, 10 and
			// 20, which are ages 5, 15 and 25.
			if (held >= 0 && held < beam.holdTicks && held % HIT_INTERVAL_TICKS == 0)
				burn(beam);
			// With holdTicks 30, the beam is removed at age 40, after 5 ticks in, 30 held and 5
			// out. Removing through the iterator keeps the loop valid.
			if (beam.age >= beam.holdTicks + 2 * FADE_TICKS) {
				it.remove();
				ThedullingMod.PACKET_HANDLER.send(PacketDistributor.DIMENSION.with(beam.level::m_46472_), new AngelicBeamPackets.RemoveMessage(beam.id));
			}
		}
	}

	private static void burn(Beam beam) {
		// The box is a square column reaching HALF_HEIGHT above and below y. The horizontal circle
		// test further down trims its corners.
		AABB box = new AABB(beam.x - beam.radius, beam.y - HALF_HEIGHT, beam.z - beam.radius, beam.x + beam.radius, beam.y + HALF_HEIGHT, beam.z + beam.radius);
		double r2 = beam.radius * beam.radius;
		for (LivingEntity e : beam.level.m_6443_(LivingEntity.class, box, e -> e.m_6084_())) {
			double dx = e.m_20185_() - beam.x, dz = e.m_20189_() - beam.z;
			// Only horizontal distance counts. With radius 3, an entity at dx 2 and dz 2 gives 8,
			// which is at most 9, so it is hit.
			if (dx * dx + dz * dz <= r2)
				e.m_6469_(beam.level.m_269111_().m_269425_(), HIT_DAMAGE);
		}
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		sendActive(event.getEntity());
	}

	@SubscribeEvent
	public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		sendActive(event.getEntity());
	}

	/**
	 * Sends one SpawnMessage per beam whose level is the same object as the player's m_9236_().
	 * Beams in other levels are skipped.
	 */
	private static void sendActive(net.minecraft.world.entity.player.Player player) {
		if (!(player instanceof ServerPlayer sp))
			return;
		for (Beam beam : BEAMS)
			if (beam.level == sp.m_9236_())
				ThedullingMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> sp), beam.spawnMessage());
	}
}
