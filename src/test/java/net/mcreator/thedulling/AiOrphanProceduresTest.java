/*
 * Checks entities whose spawn, tick and kill triggers run their own procedures. A macroliquary or
 * reliquary summoned at y 64 empties the 3 by 3 layer at y 63 below it and leaves y 62 alone. A
 * ground_spreader and a groundattractor both start with the same effect for 100 ticks at amplifier
 * 1; the attractor is removed on tick 100, while the spreader stays without the effect. A
 * fabricator, a progenitor and a sleeper survive 20 ticks, and a kill credited to the sleeper goes
 * through.
 */
package net.mcreator.thedulling;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the entities whose spawn, tick and kill triggers call the procedures named for them (x = 0, z = 11000). */
class AiOrphanProceduresTest {
	@Test
	void macroliquaryAndReliquaryHollowTheCubeTheySpawnIn() {
		player(0, 11000);
		for (String id : new String[]{"macroliquary", "reliquary"}) {
			// The two ids use z spots ten apart, so their cleared layers never touch.
			int z = id.equals("macroliquary") ? 11010 : 11020;
			summon(id, 5, 64, z);
			for (int dx = -1; dx <= 1; dx++)
				for (int dz = -1; dz <= 1; dz++) {
					assertTrue(level().m_8055_(new BlockPos(5 + dx, 63, z + dz)).m_60795_(), id + " clears the layer below it");
					assertFalse(level().m_8055_(new BlockPos(5 + dx, 62, z + dz)).m_60795_(), id + " leaves what is under the cube");
					// Each block is refilled right after it is checked, before the next id is
					// summoned.
					ModHarness.run("setblock " + (5 + dx) + " 63 " + (z + dz) + " minecraft:stone");
				}
		}
		cleanUp(0, 11000, 40);
	}

	@Test
	void groundSpreaderAndGroundattractorSpawnHiddenAndOnlyTheAttractorVanishes() {
		player(0, 11040);
		LivingEntity spreader = summon("ground_spreader", 5, 64, 11046);
		LivingEntity attractor = summon("groundattractor", -5, 64, 11046);
		for (LivingEntity e : new LivingEntity[]{spreader, attractor}) {
			// Both must start with the same effect, lasting 100 ticks at amplifier 1.
			assertEquals(100, e.m_21124_(MobEffects.f_19609_).m_19557_());
			assertEquals(1, e.m_21124_(MobEffects.f_19609_).m_19564_());
		}
		// After 99 ticks the attractor is still present; the 100th tick removes it, matching the
		// effect's length.
		ModHarness.run("tick 99");
		assertFalse(attractor.m_213877_());
		ModHarness.run("tick");
		assertTrue(attractor.m_213877_(), "removed 100 ticks after spawning");
		ModHarness.run("tick");
		// One tick later the spreader is alive and no longer has the effect.
		assertTrue(spreader.m_6084_() && !spreader.m_21023_(MobEffects.f_19609_), "the spreader stays, visible again");
		cleanUp(0, 11040, 40);
	}

	@Test
	void fabricatorProgenitorAndSleeperLiveOnAndTheSleeperKills() {
		player(0, 11080);
		LivingEntity fabricator = summon("fabricator", 5, 64, 11086);
		LivingEntity progenitor = summon("progenitor", -5, 64, 11086);
		LivingEntity sleeper = summon("sleeper", 0, 64, 11092);
		LivingEntity victim = summon("gorelick", 2, 64, 11092);
		// The kill is dealt directly with the sleeper as its source; the 20 ticks let the kill
		// trigger run before the survivors are checked.
		victim.m_6469_(level().m_269111_().m_269333_(sleeper), 1000.0F);
		ModHarness.run("tick 20");
		assertFalse(victim.m_6084_());
		assertTrue(fabricator.m_6084_() && progenitor.m_6084_() && sleeper.m_6084_());
		cleanUp(0, 11080, 40);
	}
}
