package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.GoliathEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: riders board a Goliath; deaths of foes near it charge it (x = 0, z = 1360). */
class AiGoliathTest {
	/** The player waits on a pillar top far above, out of the mobs' follow range. */
	static void aloft(double z) {
		ModHarness.run("setblock 30 119 " + z + " minecraft:stone");
		ModHarness.run("tp 30 120 " + z);
	}

	@Test
	void anIdleAbbotWalksToAGoliathAndRidesIt() {
		aloft(1360);
		GoliathEntity g = summon("goliath", 0, 64, 1360);
		g.m_21557_(true);
		Mob abbot = summon("hulking_abbot", 6, 64, 1360);
		assertTrue(tickUntil(200, abbot::m_20159_) > 0, "boarded");
		assertSame(g, abbot.m_20202_());
		assertTrue(abbot.getPersistentData().m_128471_("GoliathCombatRider"));
		abbot.m_8127_();
		abbot.m_6021_(6, 64, 1400);
		ModHarness.run("tick");
		assertTrue(!abbot.getPersistentData().m_128471_("GoliathCombatRider"), "mark cleared once off");
		// Saved with the abbot aboard, the world loads a new Goliath that the abbot rides again; the mark still clears once off.
		g.tryStartCarryingCombatRider(abbot);
		GoliathEntity loaded = ThedullingModEntities.GOLIATH.get().m_20615_(level());
		loaded.m_20258_(g.m_20240_(new CompoundTag()));
		g.m_146870_();
		level().m_7967_(loaded);
		abbot.m_7998_(loaded, true);
		ModHarness.run("tick");
		abbot.m_8127_();
		abbot.m_6021_(6, 64, 1400);
		ModHarness.run("tick");
		assertTrue(!abbot.getPersistentData().m_128471_("GoliathCombatRider"), "mark cleared once off after a reload");
		ModHarness.run("setblock 30 119 1360 minecraft:air");
		cleanUp(0, 1360, 40);
	}

	@Test
	void aFoeDyingNearbyChargesItButAnotherGoliathDoesNot() {
		aloft(1360);
		GoliathEntity g = summon("goliath", 0, 64, 1370);
		g.m_21557_(true);
		Mob foe = summon("gorelick", 3, 64, 1370);
		Mob kin = summon("goliath", -3, 64, 1370);
		foe.m_6469_(level().m_269111_().m_269425_(), 1000.0F);
		kin.m_6469_(level().m_269111_().m_269425_(), 1000.0F);
		CompoundTag tag = new CompoundTag();
		g.m_7380_(tag);
		assertEquals(1, tag.m_128451_("GoliathChargePoints"));
		ModHarness.run("setblock 30 119 1360 minecraft:air");
		cleanUp(0, 1360, 40);
	}
}
