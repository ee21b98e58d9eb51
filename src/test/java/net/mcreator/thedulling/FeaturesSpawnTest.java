/*
 * Covers the mod's hooks on mob creation around x 0, with each test on its own z row. A death
 * inside a Dullnode's chunk may become a thedulling mob, a natural spawn there may be swapped out,
 * an armored deepwraith summon yields a plain deepwraith, and a scheduled group rises after a
 * ground rumble. The helpers look inside small boxes of 6 blocks around one point, so each test
 * reads only what it created. Each test removes everything except players from its box when done.
 */
package net.mcreator.thedulling;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: natural-spawn hijack, death conversion, armored-deepwraith swap, rumble group spawns (x = 0, z = -1000 - n*40). */
class FeaturesSpawnTest {
	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/** A Dullnode claims the chunk of (x, z), which makes it a dulling chunk. */
	private static void claimChunk(int x, int z) {
		// The node goes at y 63, one below the y 64 where the tests place their mobs.
		ModHarness.run("setblock " + x + " 63 " + z + " thedulling:dullnode");
	}

	private static List<Mob> dullingMobsNear(double x, double z) {
		// Counts living mobs whose registry name has the thedulling namespace, within three blocks
		// of the point and from y 60 to 70.
		return level().m_6443_(Mob.class, new AABB(x - 3, 60, z - 3, x + 3, 70, z + 3),
				m -> m.m_6084_() && "thedulling".equals(ForgeRegistries.ENTITY_TYPES.getKey(m.m_6095_()).m_135827_()));
	}

	private static void discardNear(double x, double z) {
		// Removes every non-player entity in the same box that dullingMobsNear reads.
		for (Entity e : level().m_6443_(Entity.class, new AABB(x - 3, 60, z - 3, x + 3, 70, z + 3), e -> !(e instanceof net.minecraft.server.level.ServerPlayer)))
			e.m_146870_();
	}

	@Test
	void killsInADullingChunkConvertAboutHalfTheTimeAndNeverOutsideOne() {
		claimChunk(0, -1000);
		ModHarness.run("tp 0 64 -1010");
		// With 24 kills, the check below fails only if all of them or none of them convert. At a
		// one-half chance that is 2 × 2^-24.
		for (int i = 0; i < 24; i++)
			ModHarness.run("summon minecraft:villager 2 64 -1000");
		// The selector kills every villager in the world, not just this batch.
		ModHarness.run("kill @e[type=minecraft:villager]");
		int converted = dullingMobsNear(2, -1000).size();
		assertTrue(converted > 0 && converted < 24, "converted " + converted);
		discardNear(2, -1000);

		// z = -1040 lies in a chunk no Dullnode claims, and there is no eclipse.
		for (int i = 0; i < 24; i++)
			ModHarness.run("summon minecraft:villager 2 64 -1040");
		ModHarness.run("kill @e[type=minecraft:villager]");
		// The same 24 kills outside any claimed chunk must yield no thedulling mob at all.
		assertEquals(0, dullingMobsNear(2, -1040).size());
		discardNear(2, -1040);
		ModHarness.run("tp 0 64 0");
	}

	@Test
	void naturalSpawnsInADullingChunkAreReplacedButCommandSpawnsAreNot() {
		ServerLevel level = level();
		claimChunk(0, -1080);
		int replaced = 0;
		for (int i = 0; i < 24; i++) {
			// What the host's natural spawner does: finalize with NATURAL, then add the mob.
			Villager v = EntityType.VILLAGER.m_20615_(level);
			v.m_7678_(2.5, 64, -1080.5, 0, 0);
			// NATURAL is what makes the finalize call eligible for the swap. A villager that comes
			// back removed is counted and never added to the level.
			ForgeEventFactory.onFinalizeSpawn(v, level, level.m_6436_(v.m_20183_()), MobSpawnType.NATURAL, null, null);
			if (v.m_213877_())
				replaced++;
			else
				level.m_7967_(v);
		}
		// Another hijack (the Missionary's, while infection is active) may add its own replacement.
		List<Mob> dulling = dullingMobsNear(2.5, -1080.5);
		// At least one thedulling mob per replaced villager; more are allowed because of the other
		// hijack.
		assertTrue(dulling.size() >= replaced, dulling.size() + " for " + replaced);
		assertTrue(replaced > 0 && replaced < 24, "replaced " + replaced);
		for (Mob m : dulling)
			assertEquals(2.5, m.m_20185_(), 1e-6);
		discardNear(2.5, -1080.5);

		for (int i = 0; i < 12; i++)
			ModHarness.run("summon minecraft:villager 2 64 -1080");
		// All twelve summoned villagers must stay villagers, with no thedulling mob nearby.
		assertEquals(12, level.m_6443_(Villager.class, new AABB(-1, 60, -1083, 5, 70, -1077), Entity::m_6084_).size());
		assertEquals(0, dullingMobsNear(2, -1080).size());
		discardNear(2, -1080);
	}

	@Test
	void aSummonedArmoredDeepwraithIsSwappedForADeepwraith() {
		String out = ModHarness.run("summon thedulling:armored_deepwraith 3 64 -1120");
		// The summon command reports failure, yet after one tick a single deepwraith stands at x
		// 3.
		assertTrue(out.contains("Unable to summon entity"), out);
		ModHarness.run("tick");
		EntityType<?> deepwraith = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thedulling", "deepwraith"));
		EntityType<?> armored = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thedulling", "armored_deepwraith"));
		AABB box = new AABB(0, 60, -1123, 6, 70, -1117);
		List<Entity> found = level().m_6443_(Entity.class, box, e -> e.m_6095_() == deepwraith || e.m_6095_() == armored);
		assertEquals(1, found.size());
		assertEquals(deepwraith, found.get(0).m_6095_());
		assertEquals(3.0, found.get(0).m_20185_(), 1e-6);
		found.get(0).m_146870_();
	}

	@Test
	void aScheduledGroupRisesOnTheGroundWithinItsRadiusOnceItsRumbleEnds() {
		ServerLevel level = level();
		AABB area = new AABB(-4, 60, -1164, 5, 70, -1155);
		// The group is scheduled at y 75 with 3 and 40 as its arguments. The test then expects a
		// block display inside the area after 2 ticks, and two living mobs at y 64 once 40 more
		// ticks have passed.
		DullingSpawnEventManager.schedule(level, new BlockPos(0, 75, -1160), 3, 40, List.of(ThedullingModEntities.SHAMBLER.get(), ThedullingModEntities.RUNNER.get()));
		ModHarness.run("tick 2");
		assertFalse(level.m_6443_(net.minecraft.world.entity.Display.BlockDisplay.class, area, e -> true).isEmpty(), "the ground rumbles");
		// While the rumble runs, no mob has risen yet.
		assertTrue(level.m_6443_(Mob.class, area, Entity::m_6084_).isEmpty());
		ModHarness.run("tick 40");
		List<Mob> group = level.m_6443_(Mob.class, area, Entity::m_6084_);
		assertEquals(2, group.size());
		for (Mob m : group)
			assertEquals(64.0, m.m_20186_(), 1e-6, "on the ground");
		// The area is widened by four blocks so that leftovers just outside it are cleared too.
		for (Entity e : level.m_6443_(Entity.class, area.m_82400_(4), e -> !(e instanceof net.minecraft.server.level.ServerPlayer)))
			e.m_146870_();
	}
}
