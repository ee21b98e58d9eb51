/*
 * Veil and Prophet behaviour, each test on its own z row near x 0. Veil tests spawn a host with 5
 * health, summon a veil 1 block away and tick. Then they check the veiled flag, the Veiled name,
 * the host's target, cleansing and riding through VeilMindControl. The Prophet test checks that a
 * death within 16 blocks costs 15 points and places a Dullnode. Each test ends by discarding
 * everything but players around its row.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.VeilEntity;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.world.DullingPointsData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the veil's mind control and the Prophet's dullnode (x = 0, z = -1480 - n*40). */
class FeaturesMobTest {
	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	private static Villager villager(double x, double z) {
		Villager v = EntityType.VILLAGER.m_20615_(level());
		v.m_7678_(x, 64, z, 0, 0);
		level().m_7967_(v);
		return v;
	}

	private static void discardAround(int z) {
		// Discards every non-player entity in a 16 by 20 by 16 box around x 0 at the given z.
		for (Entity e : level().m_6443_(Entity.class, new AABB(-8, 55, z - 8, 8, 75, z + 8), e -> !(e instanceof net.minecraft.server.level.ServerPlayer)))
			e.m_146870_();
	}

	@Test
	void aVeiledMobIsRenamedAndTurnsOnANonDullNeighbour() {
		// The veil is summoned 1 block from the host and 3 from the other villager.
		Villager host = villager(0.5, -1480), other = villager(4.5, -1480);
		host.m_21153_(5.0F);
		ModHarness.run("summon thedulling:veil 1.5 64 -1480");
		ModHarness.run("tick 5");
		assertTrue(VeilMindControl.isVeiled(host));
		assertTrue(host.m_7770_().getString().startsWith("Veiled "), host.m_7770_().getString());
		// The veiled host must now target the other villager.
		assertEquals(other, host.m_5448_());
		assertFalse(VeilMindControl.isVeiled(other));
		discardAround(-1480);
	}

	@Test
	void aCleansedHostIsFreedOfItsVeilAndNameAndIsImmuneToTheNextForAWhile() {
		Villager host = villager(0.5, -1600), other = villager(4.5, -1600);
		host.m_21153_(5.0F);
		ModHarness.run("summon thedulling:veil 1.5 64 -1600");
		ModHarness.run("tick 5");
		// cleanseVeil returns true for a veiled host. Afterwards the host is not veiled, has no
		// Veiled name and no target, and no living veil remains nearby.
		assertTrue(VeilMindControl.cleanseVeil(host));
		assertFalse(VeilMindControl.isVeiled(host));
		assertFalse(host.m_7770_() != null && host.m_7770_().getString().startsWith("Veiled "));
		assertEquals(null, host.m_5448_());
		assertTrue(level().m_6443_(net.mcreator.thedulling.entity.VeilEntity.class, new AABB(-8, 55, -1608, 8, 75, -1592), Entity::m_6084_).isEmpty());
		// A second veil summoned at the same spot must fail to take the host within 20 ticks.
		ModHarness.run("summon thedulling:veil 1.5 64 -1600");
		ModHarness.run("tick 20");
		assertFalse(VeilMindControl.isVeiled(host));
		// Cleansing a villager that was never veiled returns false.
		assertFalse(VeilMindControl.cleanseVeil(other));
		discardAround(-1600);
	}

	@Test
	void aDeathNearAProphetPlacesADullnodeForFifteenPoints() {
		ServerLevel level = level();
		DullingPointsData points = DullingPointsData.get(level);
		// Enough points that spending 15 keeps whatever tier the overworld has reached.
		points.addPoints(level, 20000);
		int before = points.getPoints(level);
		ModHarness.run("summon thedulling:prophet 6 64 -1520");
		Villager v = villager(0.5, -1520);
		ModHarness.run("kill @e[type=minecraft:villager]");
		// The Dullnode appears at the dead villager's block, 6 blocks from the Prophet.
		assertTrue(level.m_8055_(new BlockPos(0, 64, -1520)).m_60713_(ThedullingModBlocks.DULLNODE.get()));
		assertEquals(before - 15, points.getPoints(level));
		assertFalse(v.m_6084_());

		// Without a Prophet within 16 blocks nothing is placed.
		villager(0.5, -1560);
		// This kill command also targets any other villager, but the one that died by the Prophet
		// is already gone.
		ModHarness.run("kill @e[type=minecraft:villager]");
		assertTrue(level.m_8055_(new BlockPos(0, 64, -1560)).m_60795_());
		// Takes back the added points less the 15 already spent, so the balance ends at its value
		// before the test.
		points.removePoints(level, 20000 - 15);
		ModHarness.run("setblock 0 64 -1520 minecraft:air");
		discardAround(-1520);
	}

	@Test
	void aVeilTakesAZombieAndTurnsItOnAVillager() {
		Zombie host = EntityType.ZOMBIE.m_20615_(level());
		host.m_7678_(0.5, 64, -1800, 0, 0);
		level().m_7967_(host);
		host.m_21153_(5.0F);
		Villager other = villager(4.5, -1800);
		ModHarness.run("summon thedulling:veil 1.5 64 -1800");
		ModHarness.run("tick 5");
		assertTrue(VeilMindControl.isVeiled(host));
		assertEquals(other, host.m_5448_());
		discardAround(-1800);
	}

	@Test
	void aLatchedVeilRidesItsHostWithoutFalling() {
		Villager host = villager(0.5, -1840);
		host.m_21153_(5.0F);
		ModHarness.run("summon thedulling:veil 1.5 64 -1840");
		ModHarness.run("tick 60");
		// Only living veils riding this host count.
		List<VeilEntity> veils = level().m_6443_(VeilEntity.class, new AABB(-8, 55, -1848, 8, 75, -1832), e -> e.m_20202_() == host && e.m_6084_());
		assertEquals(1, veils.size(), "the veil still rides its host");
		// After 60 ticks riding, the veil still has full health.
		assertEquals(veils.get(0).m_21233_(), veils.get(0).m_21223_(), "unhurt by falls");
		discardAround(-1840);
	}
}
