/*
 * Runs three ordered tests on one world at the Overworld's top tiers, and each test relies on the
 * state the one before left. Claiming chunks with Dullnodes and adding points raises the infection
 * tier. Tier 5 must let a natural zombie spawn become a paid raid boss. Tier 6 must start the
 * eclipse, whose subtitle delays the tier announcement. After the eclipse's Adapticon is killed, a
 * Sycophant hunt must be warned of and then come for the player.
 */
package net.mcreator.thedulling;

import java.util.List;

import net.mcreator.thedulling.entity.SycophantEntity;
import net.mcreator.thedulling.entity.TheAdapticonEntity;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * features of the last tiers, in a world of their own (the pom runs this class in its own JVM), as the Overworld climbs:
 * raid bosses at tier 5, then the eclipse and the Sycophant hunt at tier 6 (chunks from x = -20000, z = -20000).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FeaturesHighTierTest {
	/**
	 * Corner of the claimed grid. Chunk i sits at X0 + 16 * (i % 20), Z0 + 16 * (i / 20), so chunk
	 * 25 is at X0 + 80, Z0 + 16.
	 */
	private static final int X0 = -20000, Z0 = -20000;

	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/** A Dullnode in each of the chunks from..to-1, 20 to a row. */
	private static void claim(int from, int to) {
		for (int i = from; i < to; i++)
			ModHarness.run("setblock " + (X0 + 16 * (i % 20)) + " 63 " + (Z0 + 16 * (i / 20)) + " thedulling:dullnode");
	}

	@Test
	@Order(1)
	void atTierFiveANaturalSpawnMayBecomeAPaidRaidBossThatClearsItsGroundAndIsAnnounced() {
		ServerLevel level = level();
		// 140 claimed chunks plus 3500 points must give exactly tier 5.
		claim(0, 140);
		ModHarness.run("dullingpoints add 3500 minecraft:overworld");
		assertEquals(5, DullingWorldData.get(level).getInfectionTier(level));
		ModHarness.run("tp -19840 64 -19920");
		// Mid-chunk, more than 9 blocks from any Dullnode.
		BlockPos pos = new BlockPos(X0 + 88, 64, Z0 + 88);
		Mob boss = null;
		String out = "";
		// The host's natural spawner posts FinalizeSpawn so; a boss is one weight among the pool's hundreds.
		for (int i = 0; i < 5000 && boss == null; i++) {
			Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
			zombie.m_7678_(pos.m_123341_() + 0.5, 64, pos.m_123343_() + 0.5, 0, 0);
			out = ModHarness.capture(() -> ForgeEventFactory.onFinalizeSpawn(zombie, level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null));
			for (Mob m : level.m_6443_(Mob.class, new AABB(pos).m_82400_(4), Entity::m_6084_))
				if (DullingRaidBossSpawnLogic.isRaidBossType(m.m_6095_()))
					boss = m;
				else
					m.m_146870_();
		}
		assertNotNull(boss, "no raid boss in 5000 natural spawns");
		String where = "[" + pos.m_123341_() + ", 64, " + pos.m_123343_() + "]";
		// A stain boss and any other raid boss announce with different messages, both naming the
		// block the spawn was posted for.
		assertTrue(out.contains(DullingRaidBossSpawnLogic.isStain(boss.m_6095_()) ? "Your world has been Stained, the beast resides at " + where : "has manifested at " + where), out);
		// The boss's cost leaves the balance at exactly 3000.
		assertEquals(3000, DullingPointsData.get(level).getPoints(level));
		// The block under the spawn spot must now be air.
		assertTrue(level.m_8055_(pos.m_7495_()).m_60795_(), "its ground is cleared");
		// Another would take the points tier 5 needs.
		assertFalse(DullingRaidBossSpawnLogic.canAffordRaidBossSpawn(level));
		boss.m_146870_();
	}

	@Test
	@Order(2)
	void theLastTierBringsTheEclipseWhoseTitleHoldsBackTheTierAnnouncements() {
		ServerLevel level = level();
		DullingWorldData data = DullingWorldData.get(level);
		// Chunks 140 to 199 bring the total to 200, which must give tier 6 and switch eclipse mode
		// on.
		claim(140, 200);
		// With room for what the Dulling spends meanwhile.
		ModHarness.run("dullingpoints add 3500 minecraft:overworld");
		assertEquals(6, data.getInfectionTier(level));
		assertTrue(data.isEclipseModeActive());
		// The eclipse subtitle comes within 101 ticks, and the tier subtitle is held back.
		String out = ModHarness.run("tick 101");
		assertTrue(out.contains("[Subtitle] Death."), out);
		assertFalse(out.contains("We are here."), out);
		// 400 + 101 ticks later the held-back tier subtitle appears.
		ModHarness.run("tick 400");
		assertTrue(ModHarness.run("tick 101").contains("[Subtitle] We are here."));
	}

	@Test
	@Order(3)
	void atTheLastTierASycophantHuntIsWarnedOfThenComesForThePlayer() {
		ServerLevel level = level();
		// The eclipse's Adapticon stops hunts while it can be fought: it comes, and falls.
		List<TheAdapticonEntity> adapticon = List.of();
		// Polls every 20 ticks, up to 800 ticks, for the eclipse's Adapticon in a 128-block box
		// around the world origin.
		for (int t = 0; t < 40 && adapticon.isEmpty(); t++) {
			ModHarness.run("tick 20");
			adapticon = level.m_6443_(TheAdapticonEntity.class, new AABB(-64, 0, -64, 64, 400, 64), Entity::m_6084_);
		}
		assertEquals(1, adapticon.size());
		adapticon.get(0).m_6074_();
		ModHarness.run("tp -19840 64 -19920");
		String out = "";
		// Up to 130 steps of 200 ticks each. Only the latest step's output is checked, so the
		// warning must appear in that one step.
		for (int t = 0; t < 130 && !out.contains("Something wicked this way comes."); t++)
			out = ModHarness.run("tick 200");
		assertTrue(out.contains("Something wicked this way comes."), "no hunt within 26000 ticks");
		AABB around = Main.player().m_20191_().m_82400_(70);
		// Right after the warning no Sycophant is within 70 blocks, and one appears only after 200
		// more ticks.
		assertTrue(level.m_6443_(SycophantEntity.class, around, Entity::m_6084_).isEmpty());
		ModHarness.run("tick 200");
		List<SycophantEntity> hunters = level.m_6443_(SycophantEntity.class, around, Entity::m_6084_);
		assertEquals(1, hunters.size());
		double d = Math.hypot(hunters.get(0).m_20185_() - Main.player().m_20185_(), hunters.get(0).m_20189_() - Main.player().m_20189_());
		// The hunter spawns at most 65 blocks from the player, measured flat.
		assertTrue(d <= 65, "distance " + d);
		assertEquals(Main.player(), hunters.get(0).m_5448_());
	}
}
