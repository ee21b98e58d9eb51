/*
 * Exercises the Skycaller in overworld lanes at x = -1000 - lane*40. Each test sets lane and
 * summons a villager target with a Skycaller above it. Then it either lets the entity's own attack
 * manager pick an attack, or drives one attack object by hand through start, tick and stop.
 * ModHarness ticks the server between attack ticks, so orbs, bolts, block displays and bombs
 * appear in the world as in play. clear() empties each lane box afterwards, so counts such as five
 * orbs see no leftovers. The last test drives the ascension handler in the Heart dimension by
 * posting player tick events itself.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.DimensionalEnergyEntity;
import net.mcreator.thedulling.entity.QuasarBombEntity;
import net.mcreator.thedulling.entity.SkycallerEntity;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** entities-hz: the Skycaller, its four attacks (run as its attack manager runs them) and its ascension. Lanes x = -1000 - n*40 from n = 20. */
class EntitiesHzSkycallerTest {
	/**
	 * Every test sets this before summoning, because x(), area() and near() all read it; lanes 20
	 * to 24 and 26 are used here.
	 */
	private int lane;

	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	private double x() {
		// Lane 20 gives -1800 and lane 26 gives -2040; the int product is widened to double.
		return -1000 - lane * 40;
	}

	private AABB area() {
		// Reaches 19 each side of the lane and from y 30 to 120, holding the villager at 64 and
		// the Skycaller at 72; lanes 40 apart never share a box.
		return new AABB(x() - 19, 30, -19, x() + 19, 120, 19);
	}

	private <T extends Entity> List<T> near(Class<T> cls) {
		// Callers that take get(0) rely on clear() having left only the one entity of that class
		// in the box.
		return level().m_6443_(cls, area(), e -> true);
	}

	@AfterEach
	void clear() {
		// Players are left out of the sweep because the harness player is shared by every test.
		level().m_6443_(Entity.class, area(), e -> !(e instanceof Player)).forEach(Entity::m_146870_);
		ModHarness.run("tick");
	}

	/** A Skycaller 8 above a still villager; NoAI keeps its own manager out, so the attack runs as the manager would run it. */
	private SkycallerEntity caster(Villager target) {
		// Six blocks east of the lane and eight above the villager at y 64.
		ModHarness.run("summon thedulling:skycaller " + (x() + 6) + " 72 0");
		SkycallerEntity sky = near(SkycallerEntity.class).get(0);
		sky.m_21557_(true);
		// The target is set directly, so the attack objects built next have someone to aim at
		// without waiting for targeting.
		sky.m_6710_(target);
		return sky;
	}

	private Villager villager() {
		ModHarness.run("summon minecraft:villager " + x() + " 64 0");
		Villager v = near(Villager.class).get(0);
		v.m_21557_(true);
		return v;
	}

	private static void run(SkycallerAttackManager.SkycallerAttack attack) {
		attack.start();
		for (int i = 0; i < 200 && !attack.isFinished(); i++) {
			attack.tick();
			ModHarness.run("tick");
		}
		assertTrue(attack.isFinished(), attack.getId());
		attack.stop();
	}

	@Test
	void skycallerFliesAndItsManagerPicksAnAttack() {
		lane = 20;
		Villager v = villager();
		ModHarness.run("summon thedulling:skycaller " + (x() + 6) + " 72 0");
		SkycallerEntity sky = near(SkycallerEntity.class).get(0);
		boolean attacked = false;
		// Any of three signs ends the wait: a non-idle animation, a dimensional orb or a lightning
		// bolt in the box, so whichever attack the manager picks is caught.
		for (int i = 0; i < 200 && !attacked; i++) {
			ModHarness.run("tick");
			attacked = !"idle".equals(sky.getIdleAnimationName()) || !near(DimensionalEnergyEntity.class).isEmpty() || !near(LightningBolt.class).isEmpty();
		}
		assertTrue(attacked, "an attack starts once it has a target");
		// This test never calls caster(), so the Skycaller chose the villager itself.
		assertSame(v, sky.m_5448_());
		assertTrue(sky.m_20068_() && sky.f_19794_, "flies through everything");
		// Summoned at 72 over a villager at 64; anything above 66 means it never sank to the
		// ground.
		assertTrue(sky.m_20186_() > 66, "stays in the air: " + sky.m_20186_());
	}

	@Test
	void itsBossBarShowsToANearPlayerAndGoesWithIt() {
		lane = 26;
		// The shared player is moved into the lane so the bar can reach it; finally sends it back
		// even when an assert fails.
		ModHarness.run("tp " + x() + " 64 4");
		try {
			// Counts bars already shown, so the check is relative and ignores bars from earlier
			// tests.
			int before = ServerBossEvent.shownTo(Main.player()).size();
			ModHarness.run("summon thedulling:skycaller " + (x() + 6) + " 72 0");
			ModHarness.run("tick");
			assertEquals(before + 1, ServerBossEvent.shownTo(Main.player()).size());
			near(SkycallerEntity.class).get(0).m_146870_();
			ModHarness.run("tick");
			assertEquals(before, ServerBossEvent.shownTo(Main.player()).size());
		} finally {
			ModHarness.run("tp 0 64 0");
		}
	}

	@Test
	void castBeamRainBurnsTheLockedSpots() {
		lane = 21;
		Villager v = villager();
		SkycallerEntity sky = caster(v);
		SkycallerCastBeamRainAttack attack = new SkycallerCastBeamRainAttack(sky);
		attack.start();
		// start() switches to castingidle before any tick, and stop() must restore idle.
		assertEquals("castingidle", sky.getIdleAnimationName());
		// A fixed 60 ticks instead of waiting for isFinished; the assert after shows the attack
		// ends within that span.
		for (int i = 0; i < 60; i++) {
			attack.tick();
			ModHarness.run("tick");
		}
		assertTrue(attack.isFinished());
		attack.stop();
		assertEquals("idle", sky.getIdleAnimationName());
		assertTrue(v.m_21223_() < v.m_21233_(), "the angelic beams burn the villager");
	}

	@Test
	void dimensionalVolleyFiresFiveOrbs() {
		lane = 22;
		Villager v = villager();
		SkycallerEntity sky = caster(v);
		SkycallerDimensionalVolleyAttack attack = new SkycallerDimensionalVolleyAttack(sky);
		attack.start();
		// Orbs gather in a set across ticks because one may leave the box before the loop ends,
		// and each distinct orb counts once.
		java.util.Set<Entity> fired = new java.util.HashSet<>();
		for (int i = 0; i < 50; i++) {
			attack.tick();
			fired.addAll(near(DimensionalEnergyEntity.class));
			ModHarness.run("tick");
		}
		assertTrue(attack.isFinished());
		assertEquals(5, fired.size(), "one orb every 10 ticks");
		// Forty more ticks give the last orb time to reach the villager.
		ModHarness.run("tick 40");
		assertTrue(v.m_21223_() < v.m_21233_(), "the orbs hit");
	}

	@Test
	void lightningLineStrikesFiveBoltsFourApart() {
		lane = 23;
		Villager v = villager();
		SkycallerEntity sky = caster(v);
		SkycallerLightningLineAttack attack = new SkycallerLightningLineAttack(sky);
		attack.start();
		java.util.Set<Entity> bolts = new java.util.HashSet<>();
		for (int i = 0; i < 30; i++) {
			attack.tick();
			bolts.addAll(near(LightningBolt.class));
			ModHarness.run("tick");
		}
		assertEquals(5, bolts.size());
		// Each bolt's distance to the villager, rounded, must be a multiple of 4: 8 or 12 passes,
		// 6 fails.
		for (Entity b : bolts)
			assertEquals(0, Math.round(b.m_20182_().m_82554_(v.m_20182_())) % 4, "on the line, 4 apart: " + b.m_20182_());
	}

	@Test
	void quasarBombRipsBlocksThenExplodesAtTheTarget() {
		lane = 24;
		Villager v = villager();
		SkycallerEntity sky = caster(v);
		SkycallerQuasarBombAttack attack = new SkycallerQuasarBombAttack(sky);
		attack.start();
		boolean displays = false, bomb = false;
		// Both flags latch true once seen, because the displays may be gone before the bomb
		// appears within the 140 ticks.
		for (int i = 0; i < 140; i++) {
			attack.tick();
			displays |= !near(Display.BlockDisplay.class).isEmpty();
			bomb |= !near(QuasarBombEntity.class).isEmpty();
			ModHarness.run("tick");
		}
		assertTrue(attack.isFinished());
		attack.stop();
		assertTrue(displays, "ripped blocks orbit the caster");
		assertTrue(bomb, "the quasar bomb is summoned");
		// The bomb may still be in flight after the attack ends, so up to 200 more ticks wait for
		// it to vanish.
		for (int i = 0; i < 200 && !near(QuasarBombEntity.class).isEmpty(); i++)
			ModHarness.run("tick");
		assertTrue(near(QuasarBombEntity.class).isEmpty(), "the bomb detonates and is gone");
		// Dead or hurt both pass, since the blast may kill the villager outright.
		assertTrue(v.m_21224_() || v.m_21223_() < v.m_21233_(), "the blast reaches the villager");
	}

	@Test
	void climbingTheHeartCallsTheSkycaller() {
		// Looks up the mod's heart_of_the_dulling level; a null result stops the test at the next
		// assert.
		ServerLevel heart = ModHarness.server().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thedulling", "heart_of_the_dulling")));
		assertNotNull(heart);
		// A Skycaller killed anywhere marks it defeated for good; start from an undefeated world.
		net.mcreator.thedulling.system.SkycallerAscensionHandler.SkycallerGlobalData.get(ModHarness.server()).defeated = false;
		// A server player built in the Heart, whose ticks the test posts itself on the Forge event
		// bus.
		ServerPlayer climber = new ServerPlayer(ModHarness.server(), heart, "HzClimber", 0);
		climber.m_6034_(-1960, 420, 0);
		// 302 end-phase ticks at y 420; exactly one Skycaller must appear within 40 blocks of the
		// climber.
		for (int i = 0; i < 302; i++)
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, climber));
		List<SkycallerEntity> called = heart.m_6443_(SkycallerEntity.class, climber.m_20191_().m_82400_(40), e -> true);
		assertEquals(1, called.size(), "the Skycaller comes for a survival player above y 400");
		climber.m_6034_(-1960, 520, 0);
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, climber));
		assertTrue(climber.m_21023_(ThedullingModMobEffects.HERETIC.get()), "HERETIC above y 512");
		// Dropping to y 380 for a single tick must remove the called Skycaller.
		climber.m_6034_(-1960, 380, 0);
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, climber));
		assertTrue(called.get(0).m_213877_(), "going back down sends it away");
		climber.m_6034_(-1960, 520, 0);
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, climber));
		// A second Skycaller in the overworld, killed outright, shows that a death anywhere sets
		// the flag read from the Heart.
		ModHarness.run("summon thedulling:skycaller -2000 80 0");
		SkycallerEntity other = level().m_6443_(SkycallerEntity.class, new AABB(-2001, 79, -1, -1999, 83, 1), e -> true).get(0);
		other.m_6469_(level().m_269111_().m_269264_(), 100000);
		assertTrue(net.mcreator.thedulling.system.SkycallerAscensionHandler.isGloballyDefeated(heart), "its death is remembered");
		// With the flag set, a tick at y 520 removes HERETIC instead of adding it.
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, climber));
		assertFalse(climber.m_21023_(ThedullingModMobEffects.HERETIC.get()), "and lifts HERETIC in the Heart");
		// Twenty-one ticks, the same wait the other tests give a death animation before removal.
		ModHarness.run("tick 21");
	}
}
