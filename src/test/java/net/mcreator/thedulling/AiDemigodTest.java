/*
 * Drives a Demigod through its intro and through single attacks that are forced through its
 * persistent data, then checks what they did in the world. The intro test spawns it six blocks
 * from the player and expects, after six ticks, the player as target, the intro flag on, attack 1
 * chosen with the roar animation, then a hit on the player and the attack's end. The helper
 * running() skips the intro and pins the attack number, the next-attack delay and the last target
 * position. Each attack in the second test therefore starts on the next tick, aimed at 0 64 1400.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.DemigodEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the Demigod's attack director and its attacks (x = 0, z = 1400). */
class AiDemigodTest {
	@Test
	void theIntroFacesThePlayerThenTheRoarHurtsIt() {
		ServerPlayer p = player(0, 1400);
		DemigodEntity d = summon("demigod", 0, 64, 1406);
		// Six ticks are enough for the intro to finish and for the director to pick attack 1; the
		// assertions below read that state straight away.
		ModHarness.run("tick 6");
		assertSame(p, d.m_5448_());
		assertTrue(d.getPersistentData().m_128471_("dg_intro_done"));
		assertEquals(1, d.getPersistentData().m_128451_("dg_attack"));
		assertEquals("roar", d.getSyncedAnimation());
		// tickUntil returns -1 if nothing happens within 12 ticks, so a positive result means the
		// roar hurt the player in that window.
		assertTrue(tickUntil(12, () -> p.m_21223_() < p.m_21233_()) > 0, "the roar blast");
		ModHarness.run("tick 12");
		assertEquals(0, d.getPersistentData().m_128451_("dg_attack"), "the roar ended");
		// A damage far above any health forces the death path, which must replace the attack
		// animation with the death one.
		d.m_6469_(level().m_269111_().m_269425_(), 100000.0F);
		assertEquals("death", d.getSyncedAnimation());
		cleanUp(0, 1400, 40);
	}

	private static DemigodEntity running(int attack) {
		DemigodEntity d = summon("demigod", 0, 64, 1412);
		d.m_21557_(true);
		CompoundTag pd = d.getPersistentData();
		pd.m_128379_("dg_intro_done", true);
		pd.m_128405_("dg_attack", attack);
		// The large dg_next_attack value keeps the director from starting a new attack during the
		// test, which is what lets the checks expect dg_attack back at 0 once the pinned attack
		// ends.
		pd.m_128405_("dg_next_attack", 1000);
		// dg_ltx, dg_lty and dg_ltz are the last target position the attacks aim at; 0 64 1400 is
		// where the victim stands, 12 blocks from the Demigod at z 1412.
		pd.m_128347_("dg_ltx", 0.0);
		pd.m_128347_("dg_lty", 64.0);
		pd.m_128347_("dg_ltz", 1400.0);
		return d;
	}

	@Test
	void eachAttackActsOnTheLastTargetPositionAndEnds() {
		// The player stands 30 blocks from the victim, so the bomb's damage can only come from it
		// landing on the pinned target position.
		player(0, 1430);
		Mob victim = summon("gorelick", 0, 64, 1400);
		victim.m_21557_(true);
		DemigodEntity d = running(3);
		ModHarness.run("tick 22");
		assertTrue(victim.m_21223_() < victim.m_21233_(), "the gel bomb burst at the target");
		assertEquals(0, d.getPersistentData().m_128451_("dg_attack"));
		// Each Demigod is removed before the next is summoned, so only one director acts at a
		// time.
		d.m_146870_();
		d = running(4);
		ModHarness.run("tick 10");
		// At least two DULLSHOT entities within 20 blocks of 0 1406, between the Demigod and the
		// target, count as the spray.
		assertTrue(near(net.minecraft.world.entity.Entity.class, net.mcreator.thedulling.init.ThedullingModEntities.DULLSHOT.get(), 0, 1406, 20).size() >= 2, "the spray");
		d.m_146870_();
		d = running(7);
		// The attack's first tick teleports it beside the target's last position, taken in that tick (the gel bomb threw
		// the victim off 0 64 1400, and shots still flying may push it on): up to 3 blocks along x and z.
		ModHarness.run("tick");
		CompoundTag pd = d.getPersistentData();
		double dx = d.m_20185_() - pd.m_128459_("dg_ltx"), dz = d.m_20189_() - pd.m_128459_("dg_ltz");
		// The first two clauses allow up to 3 blocks from the stored position along x and z; the
		// last requires it to have left its summon point at 0 64 1412.
		assertTrue(Math.abs(dx) <= 3.0 && Math.abs(dz) <= 3.0 && d.m_20275_(0, 64, 1412) > 4.0, "teleported beside the target");
		d.m_146870_();
		d = running(2);
		ModHarness.run("tick 5");
		// Attack 2 is a charge: after five ticks its z must be below 1411, at least one block
		// toward the target at z 1400.
		assertTrue(d.m_20189_() < 1411.0, "charging toward the target");
		cleanUp(0, 1400, 40);
	}
}
