package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.UmbraphileEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the Umbraphile charges, spawns and launches a black hole at its target (x = 0, z = 1240). */
class AiUmbraphileTest {
	@Test
	void judgementSpawnsThenLaunchesABlackHole() {
		player(0, 1240);
		UmbraphileEntity u = summon("umbraphile", 0, 64, 1250);
		target(u);
		String out = ModHarness.run("tick");
		assertTrue(out.contains("JUDGEMENT."), out);
		assertEquals(100, u.getBlackHoleTelegraphTicks());
		ticksHealing(41);
		assertTrue(u.isBlackHoleSpawnedThisCast());
		assertEquals(1, near(Entity.class, ThedullingModEntities.UMBRAL_BLACK_HOLE.get(), 0, 1245, 20).size());
		ticksHealing(59);
		assertEquals(0, u.getBlackHoleTelegraphTicks());
		assertEquals(-1, u.getActiveBlackHoleId());
		assertTrue(u.getBlackHoleCooldown() > 500, "30 s cooldown");
		cleanUp(0, 1240, 60);
	}
}
