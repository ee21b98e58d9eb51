/*
 * Drives three world effects at separate spots 40 blocks apart along x near 17000. The apocalypse
 * beam is checked against three probe blocks over time. The universe beam must spare its villager
 * target until after its charge, then hurt or kill it. The vengeance ritual must strike the one
 * stony mob but not a nearby villager. Each test cleans up in finally and returns the player to
 * the origin.
 */
package net.mcreator.thedulling;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the apocalypse beam, the universe beam and the vengeance ritual (x = 17080 + n*40, z = 17000). */
class FeaturesBeamTest {
	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/**
	 * Spawns a villager at the given spot and returns it so the test can read its health and
	 * discard it later.
	 */
	private static Villager villager(ServerLevel level, double x, double y, double z) {
		Villager v = EntityType.VILLAGER.m_20615_(level);
		v.m_7678_(x, y, z, 0, 0);
		v.m_21557_(true);
		level.m_7967_(v);
		return v;
	}

	@Test
	void theApocalypseBeamHollowsASphereThenAColumn() {
		ServerLevel level = level();
		int x = 17080, z = 17000;
		// Puts the player 20 blocks south of the beam centre, outside the 5-block base radius used
		// below.
		ModHarness.run("tp " + x + " 64 " + (z + 20));
		// The first probe is 2 blocks above the beam start and inside the intro sphere. The second
		// sits at y 120, inside the later column only. The third is 8 blocks off in x, beyond the
		// 5-block base radius.
		BlockPos inSphere = new BlockPos(x, 66, z), inColumn = new BlockPos(x, 120, z), outside = new BlockPos(x + 8, 66, z);
		for (BlockPos p : new BlockPos[]{inSphere, inColumn, outside})
			level.m_7731_(p, Blocks.f_50069_.m_49966_(), 3);
		// The Sacreligious Core's settings when it is broken.
		ApocalypseBeamManager.start(level, new Vec3(x + 0.5, 64.5, z + 0.5), new ApocalypseBeamManager.Settings().introTicks(100).beamTicks(300)
				.riseHeight(2.0).maxSphereRadius(1f).beamHeight(320).beamBaseRadius(5f).beamTopRadius(1.5f).introDestroyRadius(3.0));
		try {
			// At tick 100 the intro has ended, so the sphere must be hollow while the column is
			// still untouched.
			ModHarness.run("tick 100");
			assertTrue(level.m_46859_(inSphere));
			assertFalse(level.m_46859_(inColumn));
			// 100 + 299 = 399 ticks is the last tick of the 300-tick beam. By then the column is
			// hollow, and the block 8 blocks out still stands.
			ModHarness.run("tick 299");
			assertTrue(level.m_46859_(inColumn));
			assertFalse(level.m_46859_(outside));
			// One more tick reaches tick 400 and lets the beam finish before cleanup.
			ModHarness.run("tick");
		} finally {
			level.m_8606_(6000, 0, false, false);
			// Writes a second block state over all three probes, so a rerun starts from the same
			// setup whatever the beam left.
			for (BlockPos p : new BlockPos[]{inSphere, inColumn, outside})
				level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
			ModHarness.run("tp 0 64 0");
		}
	}

	@Test
	void theUniverseBeamStrikesItsTargetOnlyOnceTheStarsAreAbsorbed() {
		ServerLevel level = level();
		int x = 17120, z = 17000;
		ModHarness.run("tp " + x + " 64 " + (z + 30));
		Villager v = villager(level, x + 10.5, 64, z + 0.5);
		try {
			UniverseBeamAttack.start(level, new Vec3(x + 0.5, 66, z + 0.5), v);
			// After 209 ticks the stars are still being absorbed, so the target's health must
			// equal its maximum.
			ModHarness.run("tick 209");
			assertEquals(v.m_21233_(), v.m_21223_());
			// The aim starts off to one side and sweeps onto the target during the 300-tick beam.
			ModHarness.run("tick 301");
			// The beam ends 510 ticks after the start. The target passes if it died or lost any
			// health.
			assertTrue(!v.m_6084_() || v.m_21223_() < v.m_21233_());
		} finally {
			v.m_146870_();
			ModHarness.run("tp 0 64 0");
		}
	}

	@Test
	void theVengeanceRitualStrikesStonyMobsAroundItsCentreWithTheCallersLightning() {
		ServerLevel level = level();
		int x = 17160, z = 17000;
		ModHarness.run("tp " + x + " 64 " + (z + 30));
		ModHarness.run("summon thedulling:abductor " + (x + 10) + " 64 " + z);
		// Takes the first living mob in a 10-block box around the summon point, which should be
		// the abductor just summoned.
		Mob stony = level.m_6443_(Mob.class, new AABB(x + 5, 60, z - 5, x + 15, 70, z + 5), Entity::m_6084_).get(0);
		stony.m_21557_(true);
		// The villager stands 10 blocks on the other side of the centre, so a bolt at the villager
		// would show up as a second bolt or a wrong x.
		Villager v = villager(level, x - 10.5, 64, z + 0.5);
		try {
			VengeanceRitualManager.start(level, new BlockPos(x, 64, z), Main.player());
			// After one tick there must be exactly one bolt in the 40-block box: at the stony
			// mob's x and caused by the calling player.
			ModHarness.run("tick");
			AABB around = new AABB(x - 20, 60, z - 20, x + 20, 80, z + 20);
			var bolts = level.m_6443_(LightningBolt.class, around, b -> true);
			assertEquals(1, bolts.size());
			assertEquals(stony.m_20185_(), bolts.get(0).m_20185_(), 1e-6);
			assertEquals(Main.player(), bolts.get(0).getCause());
			// 200 ticks later no bolt remains in the box.
			ModHarness.run("tick 200");
			assertEquals(0, level.m_6443_(LightningBolt.class, around, b -> true).size());
		} finally {
			stony.m_146870_();
			v.m_146870_();
			ModHarness.run("tp 0 64 0");
		}
	}
}
