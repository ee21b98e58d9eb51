/*
 * Drives player mana end to end. Thulite armour sets the maximum, an instant mana effect fills it
 * and the Rod of Calming spends it, while the client overlay's static fields are read by
 * reflection to show that each value reached the client. A third test sends a death beam sync
 * message to the player and watches the client map ACTIVE gain the beam and then lose it when no
 * update follows. It also checks two of the beam's vector helpers. Each test teleports to its own
 * spot and unequips everything in finally.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.client.DeathBeamClient;
import net.mcreator.thedulling.client.ManaHudOverlay;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.mcreator.thedulling.network.DeathBeamPackets;
import net.mcreator.thedulling.world.DeathBeamManager;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** REST: mana kept per player and shown on the client; the death beam sync (x = 7000 + n*40, z = 7000). */
class RestManaTest {
	/**
	 * Reads a static field by name, private or not. f.get(null) works only for static fields, so
	 * owner must declare name as static.
	 */
	private static Object field(Class<?> owner, String name) throws ReflectiveOperationException {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** What the client's mana overlay would draw, "mana/max". */
	private static String hud() throws ReflectiveOperationException {
		// Joins the two field values with a slash, for example mana 3 and maxMana 8 give "3/8".
		return field(ManaHudOverlay.class, "mana") + "/" + field(ManaHudOverlay.class, "maxMana");
	}

	@Test
	void manaComesFromArmourAndPotionsIsSpentByItemsAndReachesTheClient() throws ReflectiveOperationException {
		ModHarness.run("tp 7480 64 7000");
		ServerPlayer p = (ServerPlayer) Main.player();
		EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
		try {
			p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ThedullingModItems.THULITE_HELMET.get()));
			p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ThedullingModItems.THULITE_CHESTPLATE.get()));
			p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ThedullingModItems.THULITE_LEGGINGS.get()));
			p.m_8061_(EquipmentSlot.FEET, new ItemStack(ThedullingModItems.THULITE_BOOTS.get()));
			ModHarness.run("tick 2");
			// Four pieces give a maximum of 8, which is 2 each, as the helmet alone gives 2 in the
			// next test. Mana starts at 0.
			assertEquals(8, ManaPlayerData.getMaxMana(p));
			assertEquals("0/8", hud());
			// Instant Mana II: 4 << 1
			ModHarness.run("effect give Dev thedulling:instant_mana 1 1");
			// Two ticks let the effect apply and the new value reach the client overlay before
			// both are read.
			ModHarness.run("tick 2");
			assertEquals(8, ManaPlayerData.getCurrentMana(p));
			assertEquals("8/8", hud());
			// the Rod of Calming costs 5
			p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ThedullingModItems.RODOFCALMING.get()));
			// One tick runs between equipping the rod and using it, and another after the use, so
			// the cost is synced to the client: 8 - 5 = 3.
			ModHarness.run("tick");
			ModHarness.run("use");
			ModHarness.run("tick");
			assertEquals("3/8", hud());
			// after its cooldown, 3 mana is not enough: nothing is taken
			ModHarness.run("tick 101");
			ModHarness.run("use");
			ModHarness.run("tick");
			// This is read on the server side: the failed use must leave all 3 mana in place.
			assertEquals(3, ManaPlayerData.getCurrentMana(p));
			// taking armour off lowers the maximum and the mana with it
			for (int i = 0; i < 3; i++)
				p.m_8061_(slots[i], ItemStack.f_41583_);
			ModHarness.run("tick 2");
			// Only the boots remain, so the maximum is 2 and the 3 mana is cut down to 2.
			assertEquals("2/2", hud());
		} finally {
			// All four slots and the hand are cleared, so later tests start without armour.
			for (EquipmentSlot s : slots)
				p.m_8061_(s, ItemStack.f_41583_);
			p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
			ModHarness.run("tick 2");
		}
		// With no armour the maximum is 0, and the overlay shows 0/0 once it is synced.
		assertEquals("0/0", hud());
	}

	@Test
	void usingAThulitePieceWearsItAndItsManaCounts() {
		ModHarness.run("tp 7560 64 7000");
		ServerPlayer p = (ServerPlayer) Main.player();
		try {
			// The helmet is put in the hand and used rather than equipped directly, so the use
			// path is covered. Afterwards the head slot holds it, the hand is empty and the
			// maximum is 2.
			p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ThedullingModItems.THULITE_HELMET.get()));
			ModHarness.run("use");
			ModHarness.run("tick 2");
			assertTrue(p.m_6844_(EquipmentSlot.HEAD).m_150930_(ThedullingModItems.THULITE_HELMET.get()), "worn");
			assertTrue(p.m_21205_().m_41619_(), "out of the hand");
			assertEquals(2, ManaPlayerData.getMaxMana(p));
		} finally {
			p.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
			p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
			ModHarness.run("tick 2");
		}
	}

	@Test
	void deathBeamSyncReachesTheClientAndGoesStaleWithoutUpdates() throws ReflectiveOperationException {
		ModHarness.run("tp 7520 64 7000");
		ServerPlayer p = (ServerPlayer) Main.player();
		// The beam is built by hand with fixed fields and turned straight into a sync message for
		// this player.
		DeathBeamManager.BeamInstance beam = new DeathBeamManager.BeamInstance(UUID.randomUUID());
		beam.lastOrigin = new Vec3(7520, 80, 7004);
		beam.currentMainDirection = Vec3.f_82478_; // no direction: the client falls back to straight down
		beam.durationTicks = 100;
		beam.introTicks = 2;
		beam.ticksLived = 5;
		beam.branches = 3;
		beam.maxRange = 12;
		beam.impactActive = true;
		beam.impactPos = new Vec3(7520, 68, 7004);
		DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), DeathBeamPackets.SyncMessage.from(p.m_284548_(), beam));
		String out = ModHarness.run("tick 2");
		assertFalse(out.contains("Exception"), out);
		// ACTIVE is the client's map keyed by beam id, and two ticks after the send it must hold
		// this beam.
		Map<?, ?> active = (Map<?, ?>) field(DeathBeamClient.class, "ACTIVE");
		assertTrue(active.containsKey(beam.id));
		// No further sync message is sent, so six more ticks (eight after the send) must drop the
		// entry as stale.
		ModHarness.run("tick 6");
		assertFalse(active.containsKey(beam.id));
		// branches spread around the axis: a quarter turn of x around up is -z
		Vec3 turned = DeathBeamManager.rotateAroundAxis(new Vec3(1, 0, 0), DeathBeamManager.WORLD_UP, Math.PI / 2);
		// The value measured between the rotated x axis and (0, 0, -1) must be zero to within
		// 1e-9.
		assertEquals(0.0D, turned.m_82554_(new Vec3(0, 0, -1)), 1.0E-9D);
		// The value measured between safePerpendicular(DEFAULT_DOWN) and DEFAULT_DOWN must be zero
		// to within 1e-9.
		assertEquals(0.0D, DeathBeamManager.safePerpendicular(DeathBeamManager.DEFAULT_DOWN).m_82526_(DeathBeamManager.DEFAULT_DOWN), 1.0E-9D);
	}
}
