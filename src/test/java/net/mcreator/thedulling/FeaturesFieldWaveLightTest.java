/*
 * Three independent checks, each at its own x near 21000. A radiation field must hurt a stony mob
 * but not a nearby villager, and must remove itself. The light index must return the nearest
 * indexed light within a radius and track placing, breaking and replacing lights. A block wave of
 * radius 2 must spawn block displays ring by ring, move them, then remove them and leave the
 * ground unchanged.
 */
package net.mcreator.thedulling;

import java.util.List;

import net.mcreator.thedulling.entity.RadiationFieldEntity;
import net.mcreator.thedulling.util.RadiationFieldManager;
import net.mcreator.thedulling.world.BlockWaveManager;
import net.mcreator.thedulling.world.MobLightTargetIndex;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the radiation field, the mob light index and block waves (x = 21000 + n*100, z = 21000). */
class FeaturesFieldWaveLightTest {
	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	@Test
	void theRadiationFieldBurnsAndSlowsStonyMobsOnlyUntilItsLifetimeEnds() {
		ServerLevel level = level();
		int x = 21000, z = 21000;
		ModHarness.run("summon thedulling:abductor " + x + " 64 " + z);
		Mob stony = level.m_6443_(Mob.class, new AABB(x - 3, 60, z - 3, x + 3, 70, z + 3), Entity::m_6084_).get(0);
		// Both mobs get the same call, so the only difference the field can see is the stony
		// abductor against the plain villager.
		stony.m_21557_(true);
		Villager villager = EntityType.VILLAGER.m_20615_(level);
		villager.m_7678_(x + 2, 64, z, 0, 0);
		villager.m_21557_(true);
		level.m_7967_(villager);
		try {
			RadiationFieldEntity field = RadiationFieldManager.start(level, new Vec3(x, 64, z));
			// After 30 ticks the stony mob burns, carries the first effect at amplifier 1 and has
			// the second effect. The villager 2 blocks off has neither fire nor the first effect.
			ModHarness.run("tick 30");
			assertTrue(stony.m_6060_());
			assertEquals(1, stony.m_21124_(MobEffects.f_19597_).m_19564_());
			assertTrue(stony.m_21023_(MobEffects.f_19613_));
			assertFalse(villager.m_6060_() || villager.m_21023_(MobEffects.f_19597_));
			// A total of 400 ticks outlasts the field's lifetime, and the entity returned by start
			// must be marked removed.
			ModHarness.run("tick 370");
			assertTrue(field.m_213877_());
		} finally {
			stony.m_146870_();
			villager.m_146870_();
		}
	}

	@Test
	void theLightIndexFindsTheNearestLightAndForgetsABrokenOne() {
		ServerLevel level = level();
		int x = 21100, z = 21000;
		ModHarness.run("tp " + x + " 64 " + z);
		ModHarness.run("setblock " + (x + 6) + " 64 " + z + " minecraft:lantern");
		// The lantern is 6 blocks away, so a 16-block search finds it and a 5-block search does
		// not.
		assertEquals(new BlockPos(x + 6, 64, z), MobLightTargetIndex.findNearest(level, new BlockPos(x, 64, z), 16));
		assertNull(MobLightTargetIndex.findNearest(level, new BlockPos(x, 64, z), 5));
		// A torch the player places nearer is indexed by its place event; breaking it drops it again.
		Main.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
		ModHarness.run("place " + (x + 2) + " 64 " + z);
		assertEquals(new BlockPos(x + 2, 64, z), MobLightTargetIndex.findNearest(level, new BlockPos(x, 64, z), 16));
		ModHarness.run("break " + (x + 2) + " 64 " + z);
		assertEquals(new BlockPos(x + 6, 64, z), MobLightTargetIndex.findNearest(level, new BlockPos(x, 64, z), 16));
		ModHarness.run("setblock " + (x + 6) + " 64 " + z + " minecraft:air");
		// With the lantern replaced by air, nothing is found even at 16 blocks.
		assertNull(MobLightTargetIndex.findNearest(level, new BlockPos(x, 64, z), 16));
		ModHarness.run("tp 0 64 0");
	}

	@Test
	void aBlockWavePopsDisplayCopiesRingByRingAndRemovesThem() {
		ServerLevel level = level();
		int x = 21200, z = 21000;
		BlockPos origin = new BlockPos(x, 63, z);
		// Records the block state two blocks east of the origin so the end check can show the wave
		// restored it.
		BlockState ground = level.m_8055_(origin.m_7918_(2, 0, 0));
		AABB around = new AABB(x - 5, 60, z - 5, x + 6, 68, z + 6);
		BlockWaveManager.startWave(level, origin, 2);
		ModHarness.run("tick");
		List<Display.BlockDisplay> ring1 = level.m_6443_(Display.BlockDisplay.class, around, e -> true);
		assertFalse(ring1.isEmpty());
		// Displays are offset by 0.5 from their block's corner. Ring 1 lies at distance 1 from the
		// origin, give or take 0.5, so a diagonal neighbour at about 1.41 passes too.
		for (Display.BlockDisplay d : ring1)
			assertEquals(1.0, Math.hypot(d.m_20185_() - 0.5 - x, d.m_20189_() - 0.5 - z), 0.5);
		CompoundTag raised = new CompoundTag(), lowered = new CompoundTag();
		// Saves the first display's data while it is raised, to compare with its later
		// transformation.
		ring1.get(0).m_20240_(raised);
		ModHarness.run("tick 2");
		// Two ticks later a further ring has been added, so more displays exist than in ring 1.
		assertTrue(level.m_6443_(Display.BlockDisplay.class, around, e -> true).size() > ring1.size());
		ModHarness.run("tick 4");
		ring1.get(0).m_20240_(lowered);
		assertNotEquals(raised.m_128469_("transformation"), lowered.m_128469_("transformation"), "raised, then lowered");
		// After 15 ticks in all, no display remains in the box.
		ModHarness.run("tick 8");
		assertEquals(0, level.m_6443_(Display.BlockDisplay.class, around, e -> true).size());
		assertEquals(ground, level.m_8055_(origin.m_7918_(2, 0, 0)));
	}
}
