/*
 * Lands a thedulling:probe 3 blocks from a villager and lets 60 ticks pass. It then checks that
 * the villager lost exactly 9 health and that at least one block in a 7×5×7 box around the landing
 * spot now belongs to the thedulling namespace. Every non-player entity within 10 blocks is
 * removed afterwards.
 */
package net.mcreator.thedulling;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: a landed probe hurts what stands near and converts the ground around it (x = 0, z = -1600). */
class FeaturesTerracubeTest {
	@Test
	void aLandedProbeExplodesAndStartsConvertingTheGround() {
		ServerLevel level = ModHarness.server().m_129783_();
		Villager v = EntityType.VILLAGER.m_20615_(level);
		v.m_7678_(3.5, 64, -1600, 0, 0);
		level.m_7967_(v);
		ModHarness.run("summon thedulling:probe 0.5 64 -1600");
		ModHarness.run("tick 60");
		// Exactly 9 health lost, so a second hit within the 60 ticks fails the check too.
		assertEquals(v.m_21233_() - 9.0F, v.m_21223_(), 1e-4);
		int converted = 0;
		// Any block whose registry namespace is thedulling counts, across x -3..3, y 60..64 and z
		// -1603..-1597.
		for (BlockPos p : BlockPos.m_121940_(new BlockPos(-3, 60, -1603), new BlockPos(3, 64, -1597)))
			if ("thedulling".equals(ForgeRegistries.BLOCKS.getKey(level.m_8055_(p).m_60734_()).m_135827_()))
				converted++;
		assertTrue(converted > 0);
		for (Entity e : level.m_6443_(Entity.class, new AABB(-10, 55, -1610, 10, 75, -1590), e -> !(e instanceof net.minecraft.server.level.ServerPlayer)))
			e.m_146870_();
	}
}
