/*
 * Gives mob effects to the player or to spawned villagers in the running game, moves time on with
 * tick commands, and checks health, effect durations, mana, targets and new entities. Each test
 * has its own area, and its finally block removes effects or entities so later tests start clean.
 * The heartbeat check reuses ContentBlocksTest's sound list, which also registers its listener.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.client.ScreenShakeManager;
import net.mcreator.thedulling.entity.ThraggagerEntity;
import net.mcreator.thedulling.entity.VeilEntity;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** content: each mob effect's tick in the launcher (x = -3520 - n*40, z = -3000). */
class ContentEffectsTest {
	static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/**
	 * Spawns a plain villager at y 64 as the subject for an effect.
	 */
	static Villager villager(double x, double z) {
		Villager v = EntityType.VILLAGER.m_20615_(level());
		v.m_7678_(x, 64, z, 0, 0);
		level().m_7967_(v);
		return v;
	}

	static void give(LivingEntity e, MobEffect effect, int ticks, int amp) {
		e.m_7292_(new MobEffectInstance(effect, ticks, amp));
	}

	static <T extends Entity> List<T> near(Class<T> type, int x, int z) {
		// Every non-player entity of the class within 16 blocks, y 50 to 100; used both to find
		// results and to clear the area.
		return level().m_6443_(type, new AABB(x - 16, 50, z - 16, x + 16, 100, z + 16), e -> !(e instanceof Player));
	}

	@Test
	void manaRegenerationFillsAPlayerOnePointPer50TicksAndNyctophobiaBeatsAndShakes() {
		int x = -3520, z = -3000;
		ModHarness.run("tp " + x + " 64 " + z);
		ServerPlayer p = (ServerPlayer) Main.player();
		try {
			p.m_21051_(ThedullingModAttributes.MANA.get()).m_22100_(10);
			ModHarness.run("effect give @s thedulling:mana_regeneration 20 0");
			// The reading is taken after 49 ticks so that the next 50-tick window contains exactly
			// one regeneration step.
			ModHarness.run("tick 49");
			int start = ManaPlayerData.getCurrentMana(p);
			ModHarness.run("tick 50");
			assertEquals(start + 1, ManaPlayerData.getCurrentMana(p));
			// amplifier 1: every 25 ticks
			ModHarness.run("effect give @s thedulling:mana_regeneration 20 1");
			ModHarness.run("tick 50");
			// At amplifier 1 two more points come in 50 ticks; the margin of 1 covers where the
			// re-given effect's 25-tick cycle falls.
			assertEquals(start + 3, ManaPlayerData.getCurrentMana(p), 1);

			// Nyctophobia: the server heartbeat at each 100th game tick, the local player's screen shakes
			ContentBlocksTest.SOUNDS.clear();
			ModHarness.run("effect give @s thedulling:nyctophobia 10 0");
			ModHarness.run("tick 100");
			assertTrue(ContentBlocksTest.SOUNDS.contains(new ResourceLocation("thedulling", "heartbeat")));
			assertTrue(ScreenShakeManager.currentIntensity() > 0);
		} finally {
			p.m_21219_();
			p.m_21051_(ThedullingModAttributes.MANA.get()).m_22100_(0);
			ModHarness.run("tick");
		}
	}

	@Test
	void psychicAuraHidesThePlayerFromMobs() {
		int x = -3560, z = -3000;
		ModHarness.run("tp " + x + " 64 " + z);
		Player p = Main.player();
		try {
			ModHarness.run("effect give @s thedulling:psychic_aura 30 0");
			ModHarness.run("summon thedulling:shambler " + (x + 4) + " 64 " + z);
			Mob shambler = (Mob) near(Entity.class, x, z).stream().filter(e -> e instanceof Mob).findFirst().orElseThrow();
			// It stands still: within 2 blocks a mob finds its target however hidden, and its stroll could bring it there.
			shambler.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22100_(0);
			// the target goal looks, on a 1 in 10 chance, each tick: long enough for it to have looked many times
			ModHarness.run("tick 100");
			assertNull(shambler.m_5448_());
			p.m_21219_();
			// Once the aura is removed, ticks run one at a time up to 200 until the mob picks a
			// target, which must be the player.
			for (int i = 0; i < 200 && shambler.m_5448_() == null; i++)
				ModHarness.run("tick");
			assertEquals(p, shambler.m_5448_());
		} finally {
			p.m_21219_();
			near(Entity.class, x, z).forEach(Entity::m_146870_);
		}
	}

	@Test
	void transformationTurnsAVillagerIntoAThraggagerVeilcurseBreedsVeilsAndReactiveExplodes() {
		int x = -3600, z = -3000;
		ModHarness.run("tp " + x + " 64 " + (z + 10));
		try {
			Villager v = villager(x + 0.5, z + 0.5);
			give(v, ThedullingModMobEffects.TRANSFORMATION.get(), 100, 0);
			ModHarness.run("tick");
			// After one tick the villager is gone and a single Thraggager stands where it was.
			assertTrue(v.m_213877_());
			List<ThraggagerEntity> t = near(ThraggagerEntity.class, x, z);
			assertEquals(1, t.size());
			assertEquals(x + 0.5, t.get(0).m_20185_(), 1.0E-6);
			// anything else just loses it
			give(t.get(0), ThedullingModMobEffects.TRANSFORMATION.get(), 100, 0);
			ModHarness.run("tick");
			assertFalse(t.get(0).m_21023_(ThedullingModMobEffects.TRANSFORMATION.get()));
			t.get(0).m_146870_();

			Villager cursed = villager(x + 0.5, z + 0.5);
			give(cursed, ThedullingModMobEffects.VEILCURSE.get(), 1000, 0);
			// Half the effect's time is enough for at least one Veil to appear nearby.
			ModHarness.run("tick 500");
			assertFalse(near(VeilEntity.class, x, z).isEmpty());
			near(Entity.class, x, z).forEach(Entity::m_146870_);

			// Reactive III: two explosions a second around the body
			Villager reactive = villager(x + 0.5, z + 0.5);
			give(reactive, ThedullingModMobEffects.REACTIVE.get(), 200, 2);
			ModHarness.run("tick 60");
			// Either outcome shows the explosions hurt it: damaged, or already dead.
			assertTrue(reactive.m_21223_() < reactive.m_21233_() || !reactive.m_6084_());
		} finally {
			near(Entity.class, x, z).forEach(Entity::m_146870_);
		}
	}

	@Test
	void viralPlagueHurtsEvery30TicksAboveAFifthOfHealthAndSpreadsOnContact() {
		int x = -3640, z = -3000;
		ModHarness.run("tp " + x + " 64 " + (z + 10));
		try {
			Villager host = villager(x + 0.5, z + 0.5);
			give(host, ThedullingModMobEffects.VIRAL_PLAGUE.get(), 300, 0);
			ModHarness.run("tick 30");
			// One point of damage per 30 ticks: max - 1 after 30 ticks, max - 2 after 60.
			assertEquals(host.m_21233_() - 1, host.m_21223_(), 1.0E-6);
			ModHarness.run("tick 30");
			assertEquals(host.m_21233_() - 2, host.m_21223_(), 1.0E-6);
			// at a fifth of its health it is spared
			host.m_21153_(host.m_21233_() * 0.2F);
			ModHarness.run("tick 60");
			assertEquals(host.m_21233_() * 0.2F, host.m_21223_(), 1.0E-6);
			// touching: the other gets half the time left, the host's doubles
			int left = host.m_21124_(ThedullingModMobEffects.VIRAL_PLAGUE.get()).m_19557_();
			// Spawned 0.2 blocks from the host, so the two touch on the next tick.
			Villager other = villager(x + 0.7, z + 0.5);
			ModHarness.run("tick");
			MobEffectInstance caught = other.m_21124_(ThedullingModMobEffects.VIRAL_PLAGUE.get());
			// Both checks use the time left minus the one tick that passes: if left were 181, the
			// other would get about 90 and the host about 360, each within 2.
			assertEquals((left - 1) / 2, caught.m_19557_(), 2);
			assertEquals(2 * (left - 1), host.m_21124_(ThedullingModMobEffects.VIRAL_PLAGUE.get()).m_19557_(), 2);
		} finally {
			near(Entity.class, x, z).forEach(Entity::m_146870_);
		}
	}
}
