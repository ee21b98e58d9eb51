/*
 * Spawns The Silence eight blocks from the player, picks its cycle through the SpiderRanged tag it
 * loads, and sets the player as its target. The melee cycle must land a hit within 200 ticks, and
 * the ranged cycle must not hit before tick 30. A third test checks the static rotateFlat helper
 * on its own.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.TheSilenceEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: The Silence's melee and ranged cycles against a player (x = 0, z = 1120). */
class AiSilenceTest {
	private static TheSilenceEntity silence(boolean ranged, double z) {
		TheSilenceEntity s = summon("the_silence", 0, 64, z);
		// Loading a tag that holds only SpiderRanged sets the cycle before any tick runs.
		CompoundTag tag = new CompoundTag();
		tag.m_128379_("SpiderRanged", ranged);
		s.m_7378_(tag);
		target(s);
		return s;
	}

	@Test
	void theMeleeCycleDashesInAndStrikes() {
		ServerPlayer p = player(0, 1120);
		TheSilenceEntity s = silence(false, 1128);
		assertTrue(s.usesSpiderMeleeCycle());
		assertTrue(tickUntil(200, () -> p.m_21223_() < p.m_21233_()) > 0, "the dash strike lands");
		cleanUp(0, 1120, 40);
	}

	@Test
	void theRangedCycleSpitsAConeFromAfar() {
		ServerPlayer p = player(0, 1120);
		TheSilenceEntity s = silence(true, 1128);
		s.m_21557_(false);
		int t = tickUntil(120, () -> p.m_21223_() < p.m_21233_());
		// The first hit may come no earlier than tick 30, the low end of the first cast's
		// cooldown.
		assertTrue(t >= 30, "the first cast waits out its 30-50 tick cooldown, then hits: " + t);
		cleanUp(0, 1120, 40);
	}

	@Test
	void rotateFlatTurnsAboutTheVerticalAxis() {
		net.minecraft.world.phys.Vec3 v = TheSilenceEntity.rotateFlat(new net.minecraft.world.phys.Vec3(1, 0, 0), Math.PI / 2);
		// A quarter turn of +x must give +z: x within 1e-9 of 0 and z within 1e-9 of 1.
		assertTrue(Math.abs(v.f_82479_) < 1e-9 && Math.abs(v.f_82481_ - 1) < 1e-9);
	}
}
