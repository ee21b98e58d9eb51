/*
 * Follows one Umbraphile cast against the player at 0 1240, keeping the player at full health
 * throughout. The first tick prints JUDGEMENT. and sets a 100-tick telegraph, and 41 ticks later
 * one black hole exists. After 59 more ticks the telegraph and the active id are cleared and the
 * hole has been launched. Five ticks after that it must have moved over 2 blocks in a direction
 * with a positive dot product toward the player's eyes, and the cooldown must exceed 500.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.UmbraphileEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the Umbraphile charges, spawns and launches a black hole, which travels at its target (x = 0, z = 1240). */
class AiUmbraphileTest {
	@Test
	void judgementSpawnsThenLaunchesABlackHole() {
		player(0, 1240);
		UmbraphileEntity u = summon("umbraphile", 0, 64, 1250);
		target(u);
		String out = ModHarness.run("tick");
		assertTrue(out.contains("JUDGEMENT."), out);
		assertEquals(100, u.getBlackHoleTelegraphTicks());
		// Tick 1 plus 41 lands inside the telegraph after the spawn; the 59 that follow make 101
		// ticks, one past its 100.
		ticksHealing(41);
		assertTrue(u.isBlackHoleSpawnedThisCast());
		java.util.List<Entity> holes = near(Entity.class, ThedullingModEntities.UMBRAL_BLACK_HOLE.get(), 0, 1245, 20);
		assertEquals(1, holes.size());
		ticksHealing(59);
		assertEquals(0, u.getBlackHoleTelegraphTicks());
		// -1 means no black hole is held any more once it has been launched.
		assertEquals(-1, u.getActiveBlackHoleId());
		Vec3 launched = holes.get(0).m_20182_(), toPlayer = Main.player().m_146892_().m_82546_(launched);
		ticksHealing(5);
		Vec3 moved = holes.get(0).m_20182_().m_82546_(launched);
		// A positive dot product means the movement points to the player's side, even if not
		// straight at it.
		assertTrue(moved.m_82553_() > 2 && moved.m_82526_(toPlayer) > 0, "the black hole travels toward the player: " + moved);
		assertTrue(u.getBlackHoleCooldown() > 500, "30 s cooldown");
		cleanUp(0, 1240, 60);
	}
}
