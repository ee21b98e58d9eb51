/*
 * Summons each of the mod's mobs in its own overworld lane at x = -1000 - lane*40, z 0, mostly
 * beside a villager target. The server is then ticked until the named behaviour shows in the world
 * or on the target. summon() runs the launcher's summon command, checks the reply and finds the
 * entity in a small box at the spot. tickUntil() checks its condition before every tick so that
 * waits end early. Lanes 0 to 19 and 33 keep tests apart, and clear() removes non-player entities
 * from the lane box after each test. Tests that move or change the shared player undo it in
 * finally blocks.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.client.ClientChargeLightningState;
import net.mcreator.thedulling.entity.*;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** entities-hz: each mob summoned near a villager (x = -1000 - n*40, z = 0) runs its jobs on tick. */
class EntitiesHzTest {
	/**
	 * Set first in every test; x(), area() and summon() all derive positions from it.
	 */
	private int lane;

	static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	private double x() {
		// Lane 0 gives -1000, lane 19 gives -1760 and lane 33 gives -2320.
		return -1000 - lane * 40;
	}

	private AABB area() {
		// Reaches 19 each side and spans y 30 to 120, so lanes 40 apart never share a box.
		return new AABB(x() - 19, 30, -19, x() + 19, 120, 19);
	}

	/** Summons id at (lane x + dx, y, dz) through the launcher's command and returns it. */
	<T extends Entity> T summon(Class<T> cls, String id, double dx, double y, double dz) {
		// dx is relative to the lane, so callers pass offsets such as 8 instead of world x.
		double sx = x() + dx;
		String out = ModHarness.run("summon " + id + " " + sx + " " + y + " " + dz);
		// A failed summon fails here, naming the id and the command's reply, rather than later on
		// an empty list.
		assertTrue(out.startsWith("Summoned new"), id + ": " + out);
		// Searches a 1.2-wide box from one below to three above y, so only something at this exact
		// spot matches; get(0) takes the first match.
		List<T> found = level().m_6443_(cls, new AABB(sx - 0.6, y - 1, dz - 0.6, sx + 0.6, y + 3, dz + 0.6), e -> true);
		assertFalse(found.isEmpty(), id);
		return found.get(0);
	}

	<T extends Entity> T summon(Class<T> cls, String id, double dx, double dz) {
		// Defaults y to 64, the height used for villagers and ground mobs throughout.
		return summon(cls, id, dx, 64, dz);
	}

	static boolean tickUntil(int max, BooleanSupplier done) {
		// Checks before each tick, so a condition already true costs no tick; max ticks yield
		// max+1 checks, counting the last one after the loop.
		for (int i = 0; i < max; i++) {
			if (done.getAsBoolean())
				return true;
			ModHarness.run("tick");
		}
		return done.getAsBoolean();
	}

	<T extends Entity> List<T> near(Class<T> cls) {
		return level().m_6443_(cls, area(), e -> true);
	}

	@AfterEach
	void clear() {
		// Players are spared because the harness player is shared by every test.
		level().m_6443_(Entity.class, area(), e -> !(e instanceof Player)).forEach(Entity::m_146870_);
		ModHarness.run("tick");
	}

	@Test
	void haruspexHugsTheGroundAndItsHitsLayDullgel() {
		lane = 0;
		HaruspexEntity h = summon(HaruspexEntity.class, "thedulling:haruspex", 4, 64, 0);
		assertSame(net.mcreator.thedulling.init.ThedullingModSounds.HARUSPEXSCREECH.get(), h.m_7515_(), "its ambient sound is the registered screech");
		// Sixty ticks let the haruspex settle at its hover height before it is measured.
		ModHarness.run("tick 60");
		// Measured from the summon height of 64; 2.5 to 6.5 allows half a block either side of the
		// 3 to 6 band.
		double above = h.m_20186_() - 64;
		assertTrue(h.m_20068_() && above >= 2.5 && above <= 6.5, "hovers 3 to 6 above the ground: " + above);
		boolean gel = false;
		// Each loop summons a fresh villager, hits it once and removes it, stopping at the first
		// one whose block turns to dullgel. If half of all hits lay gel as the message says,
		// twelve misses in a row has odds of 1 in 4096.
		for (int i = 0; i < 12 && !gel; i++) {
			Villager v = summon(Villager.class, "minecraft:villager", 0, 0);
			// The block is taken before the hit, since the hit may move the villager.
			BlockPos at = v.m_20183_();
			assertTrue(h.m_7327_(v), "the hit lands");
			assertTrue(v.m_21223_() < v.m_21233_());
			gel = level().m_8055_(at).m_60713_(ThedullingModBlocks.DULLGEL.get());
			v.m_146870_();
		}
		assertTrue(gel, "half the landed hits lay dullgel at the victim");
	}

	@Test
	void hexringerCastsHexesOnItsTarget() {
		lane = 1;
		summon(Villager.class, "minecraft:villager", 0, 0);
		Villager still = summon(Villager.class, "minecraft:villager", -4, 0);
		still.m_21557_(true);
		// It stands still, so the villager standing still stays within its reach (a volley takes whoever is within 16
		// blocks at the cast): the hexringer would otherwise chase the other villager wherever it wanders.
		HexringerEntity h = summon(HexringerEntity.class, "thedulling:hexringer", 6, 0);
		h.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22100_(0);
		// a target found on a 1 in 10 chance each tick, then the 40 ticks of the telegraph
		assertTrue(tickUntil(200, () -> !near(net.minecraft.world.entity.AreaEffectCloud.class).isEmpty()), "a hex ring appears");
		// Up to 60 more ticks for any effect to land on the still villager.
		assertTrue(tickUntil(60, () -> !still.m_21220_().isEmpty()), "the hex lands on the villager standing in it");
		MobEffectInstance e = still.m_21220_().iterator().next();
		// Only the first effect is checked, and any of the four listed effects passes.
		assertTrue(List.of(MobEffects.f_19613_, MobEffects.f_19597_, ThedullingModMobEffects.ARMOR_CRUSH.get(), ThedullingModMobEffects.HERETIC.get()).contains(e.m_19544_()), e.toString());
	}

	@Test
	void hulkingAbbotSendsProjectilesBack() {
		lane = 2;
		HulkingAbbotEntity abbot = summon(HulkingAbbotEntity.class, "thedulling:hulking_abbot", 0, 0);
		Villager shooter = summon(Villager.class, "minecraft:villager", 6, 0);
		// A dullshot built by hand one block east of the abbot, moving west at 0.8 per tick and
		// owned by the villager.
		Projectile arrow = (Projectile) net.mcreator.thedulling.init.ThedullingModEntities.DULLSHOT.get().m_20615_(level());
		arrow.m_5602_(shooter);
		arrow.m_6034_(abbot.m_20185_() + 1, 65, 0);
		arrow.m_20256_(new net.minecraft.world.phys.Vec3(-0.8, 0, 0));
		level().m_7967_(arrow);
		float hp = abbot.m_21223_();
		// The hit is applied directly with an arrow source rather than waiting for a collision;
		// false means the abbot refused it.
		assertFalse(abbot.m_6469_(level().m_269111_().arrow(arrow, shooter), 5), "no damage taken");
		assertEquals(hp, abbot.m_21223_());
		assertSame(abbot, arrow.m_19749_(), "the abbot owns the returned projectile");
		// The shooter stands east, so positive x velocity means the shot now heads back toward it.
		assertTrue(arrow.m_20184_().f_82479_ > 0, "sent back: " + arrow.m_20184_());
	}

	@Test
	void judgementFiresDullshots() {
		lane = 3;
		summon(Villager.class, "minecraft:villager", 0, 0);
		summon(JudgementEntity.class, "thedulling:judgement", 8, 0);
		assertTrue(tickUntil(200, () -> !near(DullshotEntity.class).isEmpty()), "a dullshot is fired");
	}

	@Test
	void preacherSetsDullfireUnderItsTarget() {
		lane = 4;
		Villager v = summon(Villager.class, "minecraft:villager", 0, 0);
		summon(PreacherEntity.class, "thedulling:preacher", 8, 0);
		// Both the villager's current block and its starting block are checked, since it may walk
		// away before or after the fire is placed.
		BlockPos at = v.m_20183_();
		assertTrue(tickUntil(200, () -> level().m_8055_(v.m_20183_()).m_60713_(ThedullingModBlocks.DULLFIRE.get())
				|| level().m_8055_(at).m_60713_(ThedullingModBlocks.DULLFIRE.get())), "dullfire placed");
	}

	@Test
	void reverendShootsSlagshots() {
		lane = 5;
		summon(Villager.class, "minecraft:villager", 0, 0);
		summon(ReverendEntity.class, "thedulling:reverend", 10, 0);
		assertTrue(tickUntil(200, () -> !near(SlagshotEntity.class).isEmpty()), "a slagshot is fired");
	}

	@Test
	void rampartShootsAndSummonsAVeilAgainstMobs() {
		lane = 6;
		summon(Villager.class, "minecraft:villager", 0, 0);
		RampartEntity r = summon(RampartEntity.class, "thedulling:rampart", 8, 0);
		assertTrue(tickUntil(200, () -> !near(DullshotEntity.class).isEmpty()), "a dullshot is fired");
		assertTrue(tickUntil(200, () -> !near(VeilEntity.class).isEmpty()), "a veil is summoned for a non-player target");
		// The rampart's x must still match its summon x to within 0.01 after up to 400 ticks.
		assertEquals(8 + x(), r.m_20185_(), 0.01, "the rampart does not move");
	}

	@Test
	void rollerRamsItsTargetAndExplodesWhenItDies() {
		lane = 7;
		Villager v = summon(Villager.class, "minecraft:villager", 0, 0);
		RollerEntity roller = summon(RollerEntity.class, "thedulling:roller", 8, 0);
		assertTrue(tickUntil(300, () -> v.m_21223_() < v.m_21233_()), "the roller hits the villager");
		// The villager is frozen, moved 40 blocks along z outside the box, and healed, so any new
		// damage could only come from a fresh chase.
		v.m_21557_(true);
		v.m_6021_(v.m_20185_(), 64, 40);
		v.m_21153_(v.m_21233_());
		assertFalse(tickUntil(200, () -> v.m_21223_() < v.m_21233_()), "no chase past its follow range");
		// The roller's world x is turned back into a lane offset and moved 1.5 east. A roller at
		// world -1270.3 in lane 7 (x -1280) gives dx 11.2, placing this villager at -1268.8.
		Villager near = summon(Villager.class, "minecraft:villager", roller.m_20185_() - x() + 1.5, roller.m_20189_());
		near.m_21557_(true);
		roller.m_6469_(level().m_269111_().m_269264_(), 1000);
		assertTrue(roller.m_21224_(), "dying");
		// Twenty-five ticks cover the death animation and the blast before removal is checked.
		ModHarness.run("tick 25");
		assertTrue(roller.m_213877_(), "removed");
		assertTrue(near.m_21223_() < near.m_21233_(), "the death blast hurts what stands beside it");
	}

	@Test
	void rootReaperRaisesRootSpikesUnderItsTarget() {
		lane = 8;
		Villager v = summon(Villager.class, "minecraft:villager", 0, 0);
		summon(RootReaperEntity.class, "thedulling:root_reaper", 5, 0);
		assertTrue(tickUntil(300, () -> !near(RootSpikeEntity.class).isEmpty()), "a root spike rises");
		assertTrue(tickUntil(100, () -> v.m_21223_() < v.m_21233_()), "the spike impales the villager");
	}

	@Test
	void anEnragedRootReapersSpikesCarryTheChargeToTheClient() {
		lane = 33;
		// The shared player is moved into lane 33 and given resistance; finally removes an effect
		// and moves it back even if an assert fails.
		ModHarness.run("tp " + x() + " 64 0");
		ModHarness.run("effect give @s minecraft:resistance 600 4");
		try {
			summon(Villager.class, "minecraft:villager", 0, 0).m_21557_(true);
			summon(RootReaperEntity.class, "thedulling:root_reaper", 5, 0);
			ModHarness.run("dulling_enrage");
			// Passes once any spike in the box has its entity id marked charged in the client-side
			// state.
			assertTrue(tickUntil(300, () -> near(RootSpikeEntity.class).stream()
					.anyMatch(s -> ClientChargeLightningState.isCharged(s.m_19879_()))), "a charged spike reaches the client");
		} finally {
			Main.player().m_21195_(MobEffects.f_19606_);
			ModHarness.run("tp 0 64 0");
		}
	}

	@Test
	void prophetChannelsAndLaunchesArcaneEnergy() {
		lane = 9;
		Villager v = summon(Villager.class, "minecraft:villager", 0, 0);
		v.m_21557_(true);
		// Sturdy: the minions the prophet calls on it would otherwise kill it now and then before the 80-tick cast ends,
		// and the cast with it.
		v.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(1000);
		v.m_21153_(1000);
		ProphetEntity p = summon(ProphetEntity.class, "thedulling:prophet", 8, 0);
		assertTrue(tickUntil(200, () -> !near(ArcaneEnergyEntity.class).isEmpty()), "arcane energy is cast");
		// The prophet must stay within half a block of its summon x while it casts.
		assertEquals(8 + x(), p.m_20185_(), 0.5, "the prophet stays put");
		assertTrue(tickUntil(200, () -> v.m_21223_() < v.m_21233_()), "the orb reaches the villager");
	}

	@Test
	void stainCannotDieWithoutTheCureAndCallsLightning() {
		lane = 10;
		Villager v = summon(Villager.class, "minecraft:villager", 0, 0);
		StainEntity stain = summon(StainEntity.class, "thedulling:stain", 6, 0);
		// One 1000-point hit without the cure must leave it alive and at full health.
		stain.m_6469_(level().m_269111_().m_269264_(), 1000);
		assertTrue(stain.m_6084_(), "no worldly weapon kills it");
		assertEquals(stain.m_21233_(), stain.m_21223_(), "back to full health");
		assertTrue(tickUntil(80, () -> !near(LightningBolt.class).isEmpty()), "a telegraphed bolt strikes near it");
		// With the cure applied for 200 ticks, the same hit starts its death, and it is removed
		// within 25 ticks.
		stain.m_7292_(new MobEffectInstance(ThedullingModMobEffects.YVXZCURE.get(), 200));
		stain.m_6469_(level().m_269111_().m_269264_(), 1000);
		ModHarness.run("tick 25");
		assertTrue(stain.m_213877_(), "the cure lets it die");
		// the Stain left leads its dimension now, though its UUID is the larger, and calls its Warpmind
		StainEntity next = new StainEntity(net.mcreator.thedulling.init.ThedullingModEntities.STAIN.get(), level());
		// Long.MAX_VALUE in both halves makes this UUID compare above any other under UUID's
		// signed ordering.
		next.m_20084_(new java.util.UUID(Long.MAX_VALUE, Long.MAX_VALUE));
		next.m_7678_(x() + 6, 64, 0, 0, 0);
		level().m_7967_(next);
		// 320 ticks cover the 300 the message names, plus slack.
		assertTrue(tickUntil(320, () -> !near(WarpmindEntity.class).isEmpty()), "a Warpmind comes 300 ticks after it first ticks");
	}

	@Test
	void warpmindCleansesDullAllies() {
		lane = 11;
		ReverendEntity ally = summon(ReverendEntity.class, "thedulling:reverend", 0, 0);
		ally.m_21557_(true);
		ally.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400));
		Villager v = summon(Villager.class, "minecraft:villager", 2, 0);
		v.m_21557_(true);
		v.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400));
		summon(WarpmindEntity.class, "thedulling:warpmind", 4, 70, 0);
		// Three ticks must be enough for the cleanse; the villager two blocks away shows it is
		// limited to Dull mobs.
		ModHarness.run("tick 3");
		assertFalse(ally.m_21023_(MobEffects.f_19597_), "the Dull ally is cleansed");
		assertTrue(v.m_21023_(MobEffects.f_19597_), "others keep their effects");
	}

	@Test
	void probeTerraformsWhereItLands() {
		lane = 12;
		Villager v = summon(Villager.class, "minecraft:villager", 3, 0);
		v.m_21557_(true);
		// Summoned 16 above the ground at 64, so it falls and lands near the still villager three
		// blocks east.
		ProbeEntity probe = summon(ProbeEntity.class, "thedulling:probe", 0, 80, 0);
		assertTrue(tickUntil(200, () -> v.m_21223_() < v.m_21233_()), "the impact hurts nearby non-Dull mobs");
		assertTrue(tickUntil(200, () -> {
			// Scans a 19 by 19 block area from y 55 to 63. Any block not of the listed type counts
			// as converted, which relies on that area holding only that block before the impact.
			for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(x() - 9, 55, -9), BlockPos.m_274561_(x() + 9, 63, 9)))
				if (!level().m_8055_(p).m_60713_(net.minecraft.world.level.block.Blocks.f_50069_))
					return true;
			return false;
		}), "the ground around the impact is converted");
	}

	@Test
	void radiationFieldFadesAtTheEndOfItsLife() {
		lane = 13;
		Villager v = summon(Villager.class, "minecraft:villager", 0, 0);
		v.m_21557_(true);
		RadiationFieldEntity field = summon(RadiationFieldEntity.class, "thedulling:radiation_field", 0, 0);
		ModHarness.run("tick 20");
		assertTrue(v.m_21220_().isEmpty(), "only stony mobs are irradiated");
		// Up to 420 ticks for the field to remove itself.
		assertTrue(tickUntil(420, field::m_213877_), "gone at the end of its lifetime");
	}

	@Test
	void praefectusRisesAndCastsShadowcreepOnNearbyPlayers() {
		lane = 14;
		ModHarness.server(); // the player logs in when the server starts (this test may be the first to run)
		var player = net.minecraft.server.Main.player();
		var home = player.m_20182_();
		// The player is switched to creative here and back to survival in finally, and returned to
		// the position saved above.
		player.f_8941_.changeGameModeForPlayer(net.minecraft.world.level.GameType.CREATIVE);
		try {
			ModHarness.run("tp " + (x() + 6) + " 64 0");
			PraefectusEntity p = summon(PraefectusEntity.class, "thedulling:praefectus", 0, 0);
			// Checked straight after summoning, before any tick ends its intro.
			assertTrue(p.m_21525_(), "held still through its intro");
			ModHarness.run("tick 25");
			assertFalse(p.m_21525_(), "the intro ends");
			assertTrue(net.mcreator.thedulling.client.ScreenShakeManager.currentIntensity() > 0, "the screech shakes nearby screens");
			var creep = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getValue(new net.minecraft.resources.ResourceLocation("thedulling:shadowcreep"));
			assertTrue(tickUntil(320, () -> player.m_21023_(creep)), "shadowcreep aura");
			// The level read by m_19564_ from the player's instance must be exactly 5.
			assertEquals(5, player.m_21124_(creep).m_19564_());
		} finally {
			player.f_8941_.changeGameModeForPlayer(net.minecraft.world.level.GameType.SURVIVAL);
			ModHarness.run("tp " + home.f_82479_ + " " + home.f_82480_ + " " + home.f_82481_);
		}
	}

	@Test
	void entitiesKeepTheirStateThroughSaveAndLoad() {
		lane = 15;
		RollerEntity roller = summon(RollerEntity.class, "thedulling:roller", 0, 0);
		// A null first argument is passed; the thrown flag this sets is what the copy must carry.
		roller.startGrasperThrow(null, new net.minecraft.world.phys.Vec3(0, 0.5, 0));
		RollerEntity copy = new RollerEntity(net.mcreator.thedulling.init.ThedullingModEntities.ROLLER.get(), level());
		// Each check writes the original into a new CompoundTag and reads it into a fresh entity
		// that is never added to the level.
		copy.m_20258_(roller.m_20240_(new CompoundTag()));
		assertTrue(copy.isThrownByGrasper(), "Roller: ThrownByGrasper");
		SkycallerEntity sky = summon(SkycallerEntity.class, "thedulling:skycaller", 4, 70, 0);
		sky.setIdleAnimationName("castingidle");
		SkycallerEntity sky2 = new SkycallerEntity(net.mcreator.thedulling.init.ThedullingModEntities.SKYCALLER.get(), level());
		sky2.m_20258_(sky.m_20240_(new CompoundTag()));
		assertEquals("castingidle", sky2.getIdleAnimationName(), "Skycaller: IdleAnim");
		sky.m_146870_();
		StainEntity stain = summon(StainEntity.class, "thedulling:stain", -4, 0);
		stain.m_7292_(new MobEffectInstance(ThedullingModMobEffects.YVXZCURE.get(), 200));
		stain.m_6469_(level().m_269111_().m_269264_(), 1000);
		StainEntity stain2 = new StainEntity(net.mcreator.thedulling.init.ThedullingModEntities.STAIN.get(), level());
		CompoundTag tag = stain.m_20240_(new CompoundTag());
		// The flag must be in the saved tag itself, and the reloaded copy must still end up dying
		// after m_6667_.
		assertTrue(tag.m_128471_("CuredDeathStarted"), "Stain: CuredDeathStarted saved");
		stain2.m_20258_(tag);
		stain2.m_6667_(level().m_269111_().m_269264_());
		assertTrue(stain2.m_21224_(), "a reloaded Stain keeps its cured death");
		// A bomb owned by the roller; the reloaded copy must resolve its owner back to the same
		// roller, which is still in the level.
		QuasarBombEntity bomb = new QuasarBombEntity(level(), roller);
		bomb.initFromShooter(roller, null);
		level().m_7967_(bomb);
		QuasarBombEntity bomb2 = new QuasarBombEntity(net.mcreator.thedulling.init.ThedullingModEntities.QUASAR_BOMB.get(), level());
		bomb2.m_20258_(bomb.m_20240_(new CompoundTag()));
		assertSame(roller, bomb2.m_19749_(), "QuasarBomb: its owner");
	}

	@Test
	void veilLatchesOntoAWoundedMobAndDiesWithIt() {
		lane = 16;
		Villager healthy = summon(Villager.class, "minecraft:villager", 0, 3);
		healthy.m_21557_(true);
		Villager wounded = summon(Villager.class, "minecraft:villager", 0, 0);
		wounded.m_21557_(true);
		// Eight health is below half of a villager's 20, the threshold the message ties the latch
		// to.
		wounded.m_21153_(8);
		VeilEntity veil = summon(VeilEntity.class, "thedulling:veil", 1, 0);
		assertTrue(tickUntil(60, () -> veil.m_20202_() == wounded), "latches onto the mob below half health");
		assertTrue(VeilMindControl.isVeiled(wounded), "the host is veiled");
		assertFalse(VeilMindControl.isVeiled(healthy));
		// A 100-point hit kills the host, and the veil must be removed within 40 ticks.
		wounded.m_6469_(level().m_269111_().m_269264_(), 100);
		assertTrue(tickUntil(40, veil::m_213877_), "the veil goes with its host");
	}

	@Test
	void grasperCarriesARollerAndThrowsIt() {
		lane = 17;
		Villager v = summon(Villager.class, "minecraft:villager", 0, 0);
		v.m_21557_(true);
		GrasperEntity grasper = summon(GrasperEntity.class, "thedulling:grasper", 9, 0);
		RollerEntity roller = summon(RollerEntity.class, "thedulling:roller", 10, 0);
		assertTrue(tickUntil(40, roller::isCarriedByGrasper), "picked up");
		ModHarness.run("tick");
		// After one more tick the roller must sit more than a block above the grasper.
		assertTrue(roller.m_20186_() > grasper.m_20186_() + 1, "held overhead");
		assertTrue(tickUntil(100, roller::isThrownByGrasper), "thrown at the target");
		assertTrue(tickUntil(100, roller::m_213877_), "it bursts on impact");
		assertTrue(v.m_21224_() || v.m_21223_() < v.m_21233_(), "the blast reaches the target");
	}

	@Test
	void praefectusSpecialRunsOutOnTheServer() {
		lane = 18;
		PraefectusEntity p = summon(PraefectusEntity.class, "thedulling:praefectus", 0, 0);
		ModHarness.run("tick 21");
		// beginSpecial(2, 5) is still active after 4 ticks and over after 6, with the type back at
		// 0, so the second argument acts as a length of between 4 and 6 ticks.
		p.beginSpecial(2, 5);
		assertTrue(p.isSpecialActive());
		ModHarness.run("tick 4");
		assertTrue(p.isSpecialActive(), "still running");
		ModHarness.run("tick 2");
		assertFalse(p.isSpecialActive(), "ended when its time ran out");
		assertEquals(0, p.getSpecialType());
	}

	@Test
	void everyMobDiesAtTheEndOfItsDeathAnimation() {
		lane = 19;
		String[] ids = {"haruspex", "hexringer", "hulking_abbot", "judgement", "praefectus", "preacher", "probe", "prophet", "rampart", "reverend",
				"roller", "root_reaper", "skycaller", "warpmind", "veil", "grasper", "burgeoning"};
		for (int i = 0; i < ids.length; i++) {
			// Six per row, 6 apart: dx runs from -15 to 15, and dz is -6, 0 or 6 for rows 0 to 2.
			// Burgeoning at index 16 lands at dx 9, dz 6.
			LivingEntity mob = summon(LivingEntity.class, "thedulling:" + ids[i], (i % 6) * 6 - 15, 70, (i / 6) * 6 - 6);
			ModHarness.run("tick");
			if (mob instanceof ProbeEntity) {
				// The probe refuses this generic hit, so it is killed with a source tied to a
				// Burgeoning summoned outside the grid.
				assertFalse(mob.m_6469_(level().m_269111_().m_269264_(), 100000), "a probe shrugs off all but players and the Burgeoning");
				BurgeoningEntity b = summon(BurgeoningEntity.class, "thedulling:burgeoning", 15, 12);
				mob.m_6469_(level().m_269111_().m_269333_(b), 100000);
			} else {
				mob.m_6469_(level().m_269111_().m_269264_(), 100000);
			}
			assertTrue(mob.m_21224_(), ids[i] + " is dying");
			// Every mob must finish its death animation and be removed within 21 ticks.
			ModHarness.run("tick 21");
			assertTrue(mob.m_213877_(), ids[i] + " is removed");
		}
	}
}
