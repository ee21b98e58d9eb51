/*
 * Targets the player with a Sycophant two blocks up and follows one cast. Once isCasting turns
 * true, the mob must have set SycWasCasting and switched to the open idle loop. During the cast,
 * nebula charges or frostshots it owns must appear, and the tick after the cast ends the loop must
 * be closed. The second test checks that it rises above 66.5 within 60 ticks and that clearing its
 * target ends a running cast within two ticks.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.SycophantEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the Sycophant circles its target, casts its attacks with the casting effects, and stops (x = 0, z = 1040). */
class AiSycophantTest {
	@Test
	void castsAnAttackWithItsEffectsThenClosesItsFace() {
		player(0, 1040);
		SycophantEntity syc = summon("sycophant", 0, 66, 1050);
		target(syc);
		assertTrue(tickUntil(120, syc::isCasting) > 0, "an attack starts");
		assertTrue(syc.getPersistentData().m_128471_("SycWasCasting"));
		assertEquals(SycophantCastingSystem.IDLE_OPEN, syc.getIdleLoopAnim());
		// The one-element array lets the lambda record a shot seen on any tick, since a projectile
		// may be gone by the time the cast ends.
		boolean[] shot = new boolean[1];
		assertTrue(tickUntil(110, () -> {
			shot[0] |= near(Entity.class, null, 0, 1045, 40).stream().anyMatch(e -> e instanceof Projectile p && p.m_19749_() == syc
					&& (e.m_6095_() == ThedullingModEntities.NEBULA_CHARGE.get() || e.m_6095_() == ThedullingModEntities.FROSTSHOT.get()));
			// The player is healed every tick so the cast's hits cannot kill it before cleanUp
			// checks.
			Main.player().m_21153_(20.0F);
			return !syc.isCasting();
		}) > 0, "the attack ends");
		assertTrue(shot[0], "its shots were fired at the target");
		ModHarness.run("tick");
		// The closed loop shows on the tick after casting stops, hence the extra tick.
		assertEquals(SycophantCastingSystem.IDLE_CLOSED, syc.getIdleLoopAnim());
		cleanUp(0, 1040, 40);
	}

	@Test
	void losingTheTargetEndsTheCastAndTheOrbitHoversAboveIt() {
		player(0, 1040);
		SycophantEntity syc = summon("sycophant", 0, 66, 1052);
		target(syc);
		ModHarness.run("tick 60");
		assertTrue(syc.m_20186_() > 66.5, "rises toward 5 above the target: " + syc.m_20186_());
		tickUntil(120, syc::isCasting);
		// A null target during the cast must stop it within the next two ticks.
		syc.m_6710_(null);
		ModHarness.run("tick 2");
		assertFalse(syc.isCasting());
		cleanUp(0, 1040, 40);
	}
}
