/*
 * Exercises the host's natural monster spawning around the player, and the mod's swap of natural
 * spawns inside chunks that Dullnodes claim. Each test first saves the level's day time and its
 * doMobSpawning rule. It then drives the world only through ModHarness commands, so every check
 * reads the world after a known number of ticks. In a finally block it hands the saved values to
 * cleanUp, which also clears the mobs the run produced and returns the player to the origin.
 */
package net.mcreator.thedulling;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the host's natural spawns, and their hijack in a dulling chunk (x = 13000 + n*200, z = 13000). */
class FeaturesNaturalSpawnTest {
	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/**
	 * Keeps only mobs whose type is in the MONSTER category, inside a 130-block square from height
	 * 0 to 200. That reaches slightly past the 128-block outer distance asserted below, so every
	 * spawn in range is counted.
	 */
	private static List<Mob> monstersAround(double x, double z) {
		return level().m_6443_(Mob.class, new AABB(x - 130, 0, z - 130, x + 130, 200, z + 130), m -> m.m_6095_().m_20674_() == MobCategory.MONSTER);
	}

	/**
	 * These four types stand for the host's own monsters; a mod mob in the MONSTER category fails
	 * this check, which is how the cap check and the cleanup tell the two apart.
	 */
	private static boolean isVanillaMonster(Entity e) {
		return e.m_6095_() == EntityType.ZOMBIE || e.m_6095_() == EntityType.SKELETON || e.m_6095_() == EntityType.SPIDER || e.m_6095_() == EntityType.CREEPER;
	}

	/** Natural spawns come around whatever player there is: drop them all, and every mob left near (x, z). */
	private static void cleanUp(double x, double z, long dayTime, boolean mobSpawning) {
		// The first sweep spans every level and ±3e7 blocks horizontally, because the player may
		// have stood elsewhere earlier. The second sweep takes any Mob, mod ones included, in a
		// 140-block square, a little wider than monstersAround's 130.
		for (ServerLevel l : ModHarness.server().m_129785_())
			for (Entity e : l.m_6443_(Entity.class, new AABB(-3e7, -64, -3e7, 3e7, 400, 3e7), FeaturesNaturalSpawnTest::isVanillaMonster))
				e.m_146870_();
		for (Mob m : level().m_6443_(Mob.class, new AABB(x - 140, 0, z - 140, x + 140, 200, z + 140), m -> true))
			m.m_146870_();
		// The saved time and rule are put back only after both sweeps, and the player is sent back
		// to 0 64 0 last.
		ModHarness.run("time set " + dayTime);
		ModHarness.run("gamerule doMobSpawning " + mobSpawning);
		ModHarness.run("tp 0 64 0");
	}

	@Test
	void monstersSpawnAroundThePlayerAtNightOnlyWhileDoMobSpawningIsOn() {
		// Saved before anything changes, so the finally block restores whatever earlier tests left
		// rather than a fixed default.
		long dayTime = level().m_46468_();
		boolean mobSpawning = level().m_46469_().m_46207_(GameRules.RULE_DOMOBSPAWNING);
		try {
			ModHarness.run("gamerule doMobSpawning true");
			ModHarness.run("tp 13000 64 13000");
			// By day (time 1000) with the rule on, 40 ticks must still produce no monster at all.
			ModHarness.run("time set 1000");
			ModHarness.run("tick 40");
			assertEquals(0, monstersAround(13000, 13000).size(), "by day");

			// Night with the rule off separates the rule from the light level: the count must stay
			// at zero.
			ModHarness.run("time set 18000");
			ModHarness.run("gamerule doMobSpawning false");
			ModHarness.run("tick 40");
			assertEquals(0, monstersAround(13000, 13000).size(), "doMobSpawning false");

			ModHarness.run("gamerule doMobSpawning true");
			ModHarness.run("tick 20");
			List<Mob> spawned = monstersAround(13000, 13000);
			assertFalse(spawned.isEmpty());
			// The cap bounds the host's own spawns: a mod listener that swaps a spawn for its own mob (while the infection is
			// active, or in eclipse mode) adds one the cycle does not count, as in vanilla.
			long own = spawned.stream().filter(FeaturesNaturalSpawnTest::isVanillaMonster).count();
			// The test takes 70 as the monster cap, and only the four host types are held to it.
			assertTrue(own <= 70, "cap: " + own);
			for (Mob m : spawned) {
				// Only horizontal distance is measured: a mob at x 13030, z 13040 gives dx 30, dz
				// 40, d 50, which lies inside 24..128.
				double dx = m.m_20185_() - 13000, dz = m.m_20189_() - 13000, d = Math.sqrt(dx * dx + dz * dz);
				assertTrue(d >= 24 && d <= 128, "distance " + d);
				assertEquals(64.0, m.m_20186_(), 1e-6, "on the surface");
			}
		} finally {
			cleanUp(13000, 13000, dayTime, mobSpawning);
		}
	}

	@Test
	void aNaturalSpawnInADullingChunkIsReplacedByADullingMob() {
		// Saved for the same reason as in the first test, so the finally block can restore them.
		long dayTime = level().m_46468_();
		boolean mobSpawning = level().m_46469_().m_46207_(GameRules.RULE_DOMOBSPAWNING);
		// Four claimed chunks, x 13248..13279, z 12992..13023: 48 to 80 blocks east of the player.
		int[][] nodes = {{13248, 12992}, {13264, 12992}, {13248, 13008}, {13264, 13008}};
		// With a margin for the few blocks a replacement may walk before it is looked for.
		AABB claimed = new AABB(13242, 56, 12986, 13286, 80, 13030);
		try {
			ModHarness.run("gamerule doMobSpawning true");
			// From x 13200 every claimed chunk lies past the 24-block minimum and within the
			// 128-block maximum that the first test observes.
			ModHarness.run("tp 13200 64 13000");
			for (int[] n : nodes)
				ModHarness.run("setblock " + n[0] + " 63 " + n[1] + " thedulling:dullnode");
			ModHarness.run("time set 18000");
			List<Mob> replaced = List.of();
			// At most 30 rounds of 20 ticks, 600 ticks in all; the loop ends at the first round
			// that finds a replacement.
			for (int cycle = 0; cycle < 30 && replaced.isEmpty(); cycle++) {
				ModHarness.run("tick 20");
				// The Missionary hijack (while infection is active) places its own anywhere; this pool has none.
				replaced = level().m_6443_(Mob.class, claimed, m -> m.m_6084_() && m.m_6095_() != ThedullingModEntities.MISSIONARY.get()
						&& "thedulling".equals(ForgeRegistries.ENTITY_TYPES.getKey(m.m_6095_()).m_135827_()));
				// Keep the monster cap free, so that every chunk keeps getting its tries.
				for (Mob m : monstersAround(13200, 13000))
					if (isVanillaMonster(m))
						m.m_146870_();
			}
			// Thirty rounds with no thedulling mob other than the Missionary in the claimed box
			// fail here.
			assertFalse(replaced.isEmpty(), "no natural spawn in the dulling chunks was replaced");
		} finally {
			// Each node position is set back to stone before cleanUp clears mobs within 140 blocks
			// of the player's spot.
			for (int[] n : nodes)
				ModHarness.run("setblock " + n[0] + " 63 " + n[1] + " minecraft:stone");
			cleanUp(13200, 13000, dayTime, mobSpawning);
		}
	}
}
