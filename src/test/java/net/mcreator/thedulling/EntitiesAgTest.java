/*
 * Runs the mod's mobs through their attacks on the harness server. Each test sets a lane, summons
 * a mob and a villager with console summon commands, and then issues tick commands until a
 * condition holds or a limit is reached. Both summon and area() read lane, so it must be set
 * before either is called. After each test, clear removes every non-player entity in the lane's
 * box and ticks once. Several tests save an entity to a tag and load it back to check that a field
 * survives the round trip.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.BishopEntity;
import net.mcreator.thedulling.entity.BloomingZealotEntity;
import net.mcreator.thedulling.entity.CatalyzerEntity;
import net.mcreator.thedulling.entity.CursebringerEntity;
import net.mcreator.thedulling.entity.DarkLanceEntity;
import net.mcreator.thedulling.entity.DestroyerEntity;
import net.mcreator.thedulling.entity.DrillerEntity;
import net.mcreator.thedulling.entity.ExplodingPillarEntity;
import net.mcreator.thedulling.entity.GazeEntity;
import net.mcreator.thedulling.entity.GospelerEntity;
import net.mcreator.thedulling.entity.HealingPylonEntity;
import net.mcreator.thedulling.entity.KerEntity;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** entities-ag: each mob summoned near a villager (x = 1000 + n*40, z = 0) runs its attacks on tick. */
class EntitiesAgTest {
	/**
	 * Lane n is centred on x = 1000 + n*40. Boxes are 38 wide at a spacing of 40, so, for example,
	 * lane 3 spans x 1101 to 1139 and is separate from its neighbours.
	 */
	private int lane;

	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	private AABB area() {
		// This box is used both to find entities and to clear them. It spans y 40 to 90 and z from
		// -19 to 19.
		return new AABB(1000 + lane * 40 - 19, 40, -19, 1000 + lane * 40 + 19, 90, 19);
	}

	/** Summons id at (lane x + dx, 64, dz) through the launcher's command and returns it. */
	private <T extends Entity> T summon(Class<T> cls, String id, double dx, double dz) {
		// The reply must begin with "Summoned new". The entity is then searched for in a box 1.2
		// blocks wide at the spot, and the first match of cls there is returned.
		double x = 1000 + lane * 40 + dx;
		String out = ModHarness.run("summon " + id + " " + x + " 64 " + dz);
		assertTrue(out.startsWith("Summoned new"), id + ": " + out);
		List<T> found = level().m_6443_(cls, new AABB(x - 0.6, 63, dz - 0.6, x + 0.6, 67, dz + 0.6), e -> true);
		assertFalse(found.isEmpty(), id);
		return found.get(0);
	}

	/**
	 * The condition is checked before each tick and once after the last, so at most max ticks run.
	 * For example, tickUntil(0, d) runs no tick and returns d's current value.
	 */
	private static boolean tickUntil(int max, BooleanSupplier done) {
		for (int i = 0; i < max; i++) {
			if (done.getAsBoolean())
				return true;
			ModHarness.run("tick");
		}
		return done.getAsBoolean();
	}

	private <T extends Entity> List<T> near(Class<T> cls) {
		return level().m_6443_(cls, area(), e -> true);
	}

	@AfterEach
	void clear() {
		// Only entities inside the current lane's box are removed. The tick that follows lets the
		// removals take effect before the next test.
		level().m_6443_(Entity.class, area(), e -> !(e instanceof Player)).forEach(Entity::m_146870_);
		ModHarness.run("tick");
	}

	@Test
	void bishopLeapsOnANearTargetAndItsLandingHurtsAndRipplesTheGround() {
		lane = 0;
		summon(BishopEntity.class, "thedulling:bishop", 0.5, 0.5);
		Villager villager = summon(Villager.class, "minecraft:villager", 2.0, 0.5);
		// The villager at dx 2.0 stands 1.5 blocks from the bishop, and it must be hurt within 120
		// ticks.
		assertTrue(tickUntil(120, () -> villager.m_21223_() < villager.m_21233_()), "slam damage");
		assertTrue(villager.m_20184_().f_82480_ > 0.5 || villager.m_20186_() > 64.2, "knocked up");
		ModHarness.run("tick 2");
		assertFalse(near(Display.BlockDisplay.class).isEmpty(), "vanity wave of block displays");
		// Position x 1001 lies between the bishop's block (1000) and the villager's (1002), one
		// below the summon height, where the wave passes.
		assertEquals(Blocks.f_50069_, level().m_8055_(new BlockPos(1001, 63, 0)).m_60734_(), "the wave leaves real blocks alone");
	}

	@Test
	void bishopCarriesAGospelerSavesItAndReleasesItWhenItDies() {
		lane = 1;
		BishopEntity bishop = summon(BishopEntity.class, "thedulling:bishop", 0.5, 0.5);
		GospelerEntity gospeler = summon(GospelerEntity.class, "thedulling:gospeler", 4.5, 0.5);
		assertTrue(tickUntil(200, bishop::hasGospelerRider), "gospeler walks up and mounts");
		// The rider tag may sit in the m_19880_() set or in the persistent data, and either one
		// passes.
		assertTrue(gospeler.m_19880_().contains(BishopEntity.BISHOP_GOSPELER_RIDER_TAG) || gospeler.getPersistentData().m_128471_(BishopEntity.BISHOP_GOSPELER_RIDER_TAG));
		CompoundTag saved = new CompoundTag();
		bishop.m_20240_(saved);
		// The saved CarriedGospelerUUID must equal the gospeler's own id, so the pairing is
		// written to the tag.
		assertEquals(gospeler.m_20148_(), saved.m_128342_("CarriedGospelerUUID"));
		// A 1000-point hit from the level's damage sources kills the bishop. After 2 ticks the tag
		// must be gone from both places.
		bishop.m_6469_(level().m_269111_().m_269264_(), 1000.0F);
		ModHarness.run("tick 2");
		assertFalse(gospeler.m_19880_().contains(BishopEntity.BISHOP_GOSPELER_RIDER_TAG) || gospeler.getPersistentData().m_128471_(BishopEntity.BISHOP_GOSPELER_RIDER_TAG), "rider released");
		ModHarness.run("tick 20");
		assertTrue(bishop.m_213877_(), "body removed after the death ticks");
	}

	@Test
	void zealotHurtByAMobTeleportsBesideItLeavingAPoisonCloud() {
		lane = 2;
		BloomingZealotEntity zealot = summon(BloomingZealotEntity.class, "thedulling:blooming_zealot", 0.5, 0.5);
		// Both stand still, in sight of each other: the attacker out of the zealot's reach, and the zealot keeps it as its
		// target (walled in, out of sight, it would be dropped after 300 ticks, before a third teleport).
		zealot.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22100_(0);
		Villager villager = summon(Villager.class, "minecraft:villager", 10.5, 0.5);
		villager.m_21557_(true);
		ModHarness.run("tick");
		// One point of damage blamed on the villager makes the villager the zealot's attacker.
		zealot.m_6469_(level().m_269111_().m_269333_(villager), 1.0F);
		assertTrue(tickUntil(130, () -> !near(AreaEffectCloud.class).isEmpty()), "poison cloud at the old spot");
		// Each teleport tries 18 random spots (y within 6 of the target's), so about one in four finds none; the next comes
		// 101 ticks later: ten of them.
		assertTrue(tickUntil(1100, () -> zealot.m_20270_(villager) < 7.0F), "teleported beside its attacker: " + zealot.m_20270_(villager));
	}

	@Test
	void catalyzerShootsNebulaChargesAndCursesItsTarget() {
		lane = 3;
		summon(CatalyzerEntity.class, "thedulling:catalyzer", 0.5, 0.5);
		Villager villager = summon(Villager.class, "minecraft:villager", 6.5, 0.5);
		assertTrue(tickUntil(200, () -> villager.m_21223_() < villager.m_21233_() || !villager.m_6084_()), "nebula charge hit");
		assertTrue(villager.m_21023_(ThedullingModMobEffects.CATALYZING_CURSE.get()), "catalyzing curse");
	}

	@Test
	void catalyzerAbsorbsOrbsIntoSavedXpButNotInsideAVacuumPylonsRange() {
		lane = 4;
		CatalyzerEntity catalyzer = summon(CatalyzerEntity.class, "thedulling:catalyzer", 0.5, 0.5);
		// Orbs worth 7 appear at the catalyzer. All of them must vanish within 10 ticks, and the
		// saved count must be exactly 7, so no experience is lost.
		ExperienceOrb.m_147082_(level(), catalyzer.m_20182_(), 7);
		assertTrue(tickUntil(10, () -> near(ExperienceOrb.class).isEmpty()), "orb absorbed");
		CompoundTag saved = new CompoundTag();
		catalyzer.m_20240_(saved);
		assertEquals(7, saved.m_128451_("thedulling_catalyzer_xp"));
		// A fresh catalyzer loads the tag and saves again, so the experience field must survive
		// both the load and the save.
		CatalyzerEntity loaded = new CatalyzerEntity((net.minecraft.world.entity.EntityType<CatalyzerEntity>) catalyzer.m_6095_(), level());
		loaded.m_20258_(saved);
		CompoundTag again = new CompoundTag();
		loaded.m_20240_(again);
		assertEquals(7, again.m_128451_("thedulling_catalyzer_xp"));

		HealingPylonEntity pylon = summon(HealingPylonEntity.class, "thedulling:healing_pylon", 6.5, 0.5);
		// With the pylon set to VACUUM 6 blocks away, the new orbs worth 5 are counted before the
		// ticks and must still number the same after 5 ticks.
		pylon.setPylonType(HealingPylonNetworkManager.PylonType.VACUUM);
		ExperienceOrb.m_147082_(level(), catalyzer.m_20182_(), 5);
		int orbs = near(ExperienceOrb.class).size();
		ModHarness.run("tick 5");
		assertTrue(orbs > 0 && near(ExperienceOrb.class).size() == orbs, "magnet off near a vacuum pylon");
	}

	@Test
	void catalyzerWithoutATargetWithdrawsXpFromAnEnchantedPylonAndSpendsItEnchanting() {
		lane = 5;
		CatalyzerEntity catalyzer = summon(CatalyzerEntity.class, "thedulling:catalyzer", 0.5, 0.5);
		HealingPylonEntity pylon = summon(HealingPylonEntity.class, "thedulling:healing_pylon", 5.5, 0.5);
		CompoundTag tag = new CompoundTag();
		pylon.m_20240_(tag);
		// The pylon's state is set by editing its saved tag and loading it back. PylonType is
		// stored as an ordinal, so reordering that enum changes what this tag means.
		tag.m_128405_("PylonType", HealingPylonNetworkManager.PylonType.ENCHANTED.ordinal());
		tag.m_128405_("StoredExperience", 100);
		pylon.m_20258_(tag);
		assertTrue(tickUntil(500, () -> pylon.getStoredExperience() < 100), "withdrawal");
		// Starting from 100, a remainder of 40 means that 60 were withdrawn.
		assertEquals(40, pylon.getStoredExperience(), "three enchant costs minus nothing stored, capped at 60");
		// With 60 stored it spends one cost (35) enchanting the stony ally in range: the pylon itself.
		assertTrue(tickUntil(20, () -> EnchantedLivingHandler.isEnchanted(pylon)), "pylon enchanted");
		assertTrue(pylon.m_21023_(ThedullingModMobEffects.ENCHANTED.get()));
		CompoundTag saved = new CompoundTag();
		catalyzer.m_20240_(saved);
		// The 60 withdrawn minus the 35 spent leaves 25 in the catalyzer's counter.
		assertEquals(25, saved.m_128451_("thedulling_catalyzer_xp"));
	}

	@Test
	void cursebringerChargesThenCursesItsTargetWithHereticAndMagicDamage() {
		lane = 6;
		summon(CursebringerEntity.class, "thedulling:cursebringer", 0.5, 0.5);
		Villager villager = summon(Villager.class, "minecraft:villager", 8.5, 0.5);
		assertTrue(tickUntil(300, () -> villager.m_21023_(ThedullingModMobEffects.HERETIC.get())), "heretic applied by the curse shot");
		// Health must sit exactly 6 below the value of m_21233_(), within 0.01. A second hit
		// before this check would fail it.
		assertEquals(villager.m_21233_() - 6.0F, villager.m_21223_(), 0.01F);
		CursebringerEntity cursebringer = near(CursebringerEntity.class).get(0);
		// The kill is credited to the player. After 21 ticks the body must be gone and experience
		// orbs must be present.
		cursebringer.m_6469_(level().m_269111_().playerAttack(Main.player()), 1000.0F);
		ModHarness.run("tick 21");
		assertTrue(cursebringer.m_213877_(), "body removed 20 ticks after death");
		assertFalse(near(ExperienceOrb.class).isEmpty(), "experience for the player's kill");
	}

	@Test
	void kerCastsNineDarkLancesThatStrikeItsTarget() {
		lane = 7;
		summon(KerEntity.class, "thedulling:ker", 0.5, 0.5);
		Villager villager = summon(Villager.class, "minecraft:villager", 10.5, 0.5);
		// The check wants exactly nine lances at the same moment, so a second volley that overlaps
		// the first would fail it.
		assertTrue(tickUntil(120, () -> near(DarkLanceEntity.class).size() == 9), "volley of nine");
		DarkLanceEntity lance = near(DarkLanceEntity.class).get(0);
		CompoundTag saved = new CompoundTag();
		lance.m_20240_(saved);
		DarkLanceEntity reloaded = new DarkLanceEntity((net.minecraft.world.entity.EntityType<DarkLanceEntity>) lance.m_6095_(), level());
		reloaded.m_20258_(saved);
		CompoundTag again = new CompoundTag();
		reloaded.m_20240_(again);
		// HoverY must survive the round trip, and the saved Target must be the villager's id.
		assertEquals(saved.m_128459_("HoverY"), again.m_128459_("HoverY"), "hover point kept");
		assertEquals(saved.m_128342_("Target"), villager.m_20148_());
		assertTrue(tickUntil(160, () -> !villager.m_6084_() || villager.m_21223_() < villager.m_21233_()), "lances hit");
		assertTrue(tickUntil(160, () -> near(DarkLanceEntity.class).isEmpty()), "lances removed after impact");
	}

	@Test
	void destroyerSwingLandsLateAndHitsNonPlayersTwice() {
		lane = 8;
		DestroyerEntity destroyer = summon(DestroyerEntity.class, "thedulling:destroyer", 0.5, 0.5);
		Villager villager = summon(Villager.class, "minecraft:villager", 2.0, 0.5);
		// The swing starts once it has found its target (on a 1 in 10 chance each tick); its special attacks wait 80 ticks
		// more.
		assertTrue(tickUntil(200, () -> destroyer.m_5448_() != null), "target found");
		// Twelve ticks after a target is found, the villager must still be untouched, because the
		// swing lands later than that.
		ModHarness.run("tick 12");
		assertEquals(villager.m_21233_(), villager.m_21223_(), "no damage before the hit tick");
		assertTrue(tickUntil(80, () -> !villager.m_6084_()), "18 twice kills a 20-health villager");
	}

	@Test
	void burrowersReserveEmergenceSpotsInTurn() {
		lane = 9;
		DestroyerEntity a = summon(DestroyerEntity.class, "thedulling:destroyer", 0.5, 0.5);
		DestroyerEntity b = summon(DestroyerEntity.class, "thedulling:destroyer", 0.5, 4.5);
		Villager villager = summon(Villager.class, "minecraft:villager", 12.5, 0.5);
		// The start (1360, 63, 0) is this lane's x at ground level. All 8 grounds must sit at y 63
		// within 4 blocks of x 1372, which is the villager's block at 1360 + 12.5.
		List<BlockPos> grounds = BurrowTunnelMapper.findConnectedEmergenceGrounds(level(), new BlockPos(1360, 63, 0), villager, 4, 18, 512, 8);
		assertEquals(8, grounds.size());
		assertTrue(grounds.stream().allMatch(p -> p.m_123342_() == 63 && Math.abs(p.m_123341_() - 1372) <= 4), grounds.toString());
		// Both burrowers reserve the same single spot. The second one waits 35 + 25 = 60 ticks,
		// the two values passed here.
		BurrowCoordinator.Plan first = BurrowCoordinator.reserve(level(), a, villager, grounds.subList(0, 1), 35, 25, 3);
		BurrowCoordinator.Plan second = BurrowCoordinator.reserve(level(), b, villager, grounds.subList(0, 1), 35, 25, 3);
		assertEquals(0, first.delayTicks);
		assertEquals(60, second.delayTicks, "waits for the first telegraph and buffer");
		// Clearing a's reservation frees the spot, so b's delay drops back to 0. b is cleared last
		// so that no reservation carries into another test.
		BurrowCoordinator.clearOwner(a.m_20148_());
		assertEquals(0, BurrowCoordinator.reserve(level(), b, villager, grounds.subList(0, 1), 35, 25, 3).delayTicks);
		BurrowCoordinator.clearOwner(b.m_20148_());
	}

	@Test
	void gospelerRaisesAnExplodingPillarUnderItsTarget() {
		lane = 10;
		summon(GospelerEntity.class, "thedulling:gospeler", 0.5, 0.5);
		Villager villager = summon(Villager.class, "minecraft:villager", 8.5, 0.5);
		assertTrue(tickUntil(80, () -> !near(ExplodingPillarEntity.class).isEmpty()), "pillar cast");
		Entity pillar = near(ExplodingPillarEntity.class).get(0);
		// The pillar's x must lie within 3 blocks of the villager's.
		assertTrue(Math.abs(pillar.m_20185_() - villager.m_20185_()) < 3.0, "under the victim");
	}

	@Test
	void gazeShootsFireDullshotsThatSetItsTargetAlight() {
		lane = 11;
		summon(GazeEntity.class, "thedulling:gaze", 0.5, 0.5);
		Villager villager = summon(Villager.class, "minecraft:villager", 6.5, 0.5);
		assertTrue(tickUntil(200, () -> villager.m_6060_() || villager.m_21223_() < villager.m_21233_()), "fire dullshot hit");
	}

	@Test
	void drillerDigsThroughAWallToReachItsTarget() {
		lane = 12;
		// The wall stands at lane x + 4, from y 64 to 67 and z -6 to 6, between the driller at 0.5
		// and the villager at 8.5, set with flag 3.
		int wx = 1000 + lane * 40 + 4;
		for (int y = 64; y <= 67; y++)
			for (int z = -6; z <= 6; z++)
				level().m_7731_(new BlockPos(wx, y, z), Blocks.f_50069_.m_49966_(), 3);
		summon(DrillerEntity.class, "thedulling:driller", 0.5, 0.5);
		summon(Villager.class, "minecraft:villager", 8.5, 0.5);
		// It digs where it meets the wall: it may have strolled a few blocks aside before it found its target.
		BooleanSupplier carved = () -> {
			// The wall counts as carved once any of its positions passes m_46859_(), wherever
			// along z the driller reached it.
			for (BlockPos p : BlockPos.m_121940_(new BlockPos(wx, 64, -6), new BlockPos(wx, 67, 6)))
				if (level().m_46859_(p))
					return true;
			return false;
		};
		assertTrue(tickUntil(300, carved), "wall carved");
		// Every wall position is reset with Blocks.f_50016_, so the lane is left open.
		for (int y = 64; y <= 67; y++)
			for (int z = -6; z <= 6; z++)
				level().m_7731_(new BlockPos(wx, y, z), Blocks.f_50016_.m_49966_(), 3);
	}

	@Test
	void essenceRuneCleansesHarmfulEffectsFromThePlayerWhoTouchesIt() {
		lane = 13;
		double x = 1000 + lane * 40 + 0.5;
		ModHarness.run("tp " + x + " 64 0.5");
		// The shared player is reset before the rune is summoned at the same spot, so that only
		// the rune acts on it.
		Main.player().m_21153_(Main.player().m_21233_());
		Main.player().m_20256_(Vec3.f_82478_);
		try {
			// Two effects are applied: f_19597_ must be removed, and f_19596_ must stay, as the
			// messages below state.
			Main.player().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200));
			Main.player().m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200));
			summon(Entity.class, "thedulling:essence_rune", 0.5, 0.5);
			ModHarness.run("tick 2");
			assertFalse(Main.player().m_21023_(MobEffects.f_19597_), "slowness removed from " + Main.player() + " alive " + Main.player().m_6084_());
			assertTrue(Main.player().m_21023_(MobEffects.f_19596_), "speed kept");
			// Nothing but the player may remain within a block of the rune's spot.
			assertTrue(level().m_6443_(Entity.class, new AABB(x - 1, 63, -1, x + 1, 66, 1), e -> !(e instanceof Player)).isEmpty(), "rune used up");
		} finally {
			// The finally block removes the kept effect and sends the player back to 0 64 0 for
			// the tests that follow.
			Main.player().m_21195_(MobEffects.f_19596_);
			ModHarness.run("tp 0 64 0");
		}
	}
}
