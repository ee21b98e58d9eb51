/*
 * Fixes a Sculk Disciple in place by setting one of its attributes to 0, then checks its sonic
 * beam. In the first test the beam may not fire before the cooldown minus the telegraph; it must
 * deal at least 9 damage, break the stone between the mob and the player, and reset the cooldown
 * to 100 or more. In the second, removing a villager target while the telegraph runs must restart
 * the cooldown.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.SculkDiscipleEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the Sculk Disciple's sonic beam fires when its cooldown runs out (x = 0, z = 1160). */
class AiSculkDiscipleTest {
	@Test
	void theBeamBreaksBlocksInItsWayAndHurtsTheTarget() {
		ServerPlayer p = player(0, 1160);
		// A stone block at y 65, six blocks from the player at z 1160 and six from the mob at z
		// 1172, is what the beam must break.
		ModHarness.run("setblock 0 65 1166 minecraft:stone");
		SculkDiscipleEntity d = summon("sculk_disciple", 0, 64, 1172);
		// It stands where summoned (its melee goal would walk it past the block, or up to the player, before it fires).
		d.m_21051_(Attributes.f_22279_).m_22100_(0);
		target(d);
		int t = tickUntil(120, () -> p.m_21223_() < p.m_21233_());
		// The earliest tick the beam may hit is 100 minus the telegraph length, 100 being the
		// cooldown these tests expect after a reset.
		assertTrue(t >= 100 - SculkDiscipleEntity.getSonicTelegraphTicks(), "fires when the cooldown ends: " + t);
		// A loss of at least 9 health is taken as the beam's 10 damage.
		assertTrue(p.m_21233_() - p.m_21223_() >= 9.0F, "the beam's 10 damage");
		assertTrue(level().m_8055_(new BlockPos(0, 65, 1166)).m_60795_(), "the beam broke the block");
		assertTrue(d.getSonicCooldownTicks() >= 100, "cooldown reset");
		cleanUp(0, 1160, 40);
	}

	@Test
	void losingTheTargetDuringTheTelegraphRestartsTheCooldown() {
		player(0, 1160);
		SculkDiscipleEntity d = summon("sculk_disciple", 0, 64, 1210);
		d.m_21051_(Attributes.f_22279_).m_22100_(0);
		ModHarness.run("summon minecraft:villager 0 64 1214");
		// A null type makes near() return any villager within 1 block of the spot.
		Villager v = near(Villager.class, null, 0, 1214, 1).get(0);
		d.m_6710_(v);
		// Waits until the cooldown has fallen more than two ticks below the telegraph length, so
		// the telegraph is already under way when the target is removed.
		assertTrue(tickUntil(120, () -> d.getSonicCooldownTicks() < SculkDiscipleEntity.getSonicTelegraphTicks() - 2) > 0);
		v.m_146870_();
		ModHarness.run("tick 2");
		assertTrue(d.getSonicCooldownTicks() >= 100, "cooldown restarted: " + d.getSonicCooldownTicks());
		// A radius of 80 reaches the Disciple at z 1210, which 40 around z 1160 would miss.
		cleanUp(0, 1160, 80);
	}
}
