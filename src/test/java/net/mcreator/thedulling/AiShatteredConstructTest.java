/*
 * Summons a Shattered Construct four blocks from the player and sets the player as its target. It
 * waits up to 80 ticks for an ice spike within 12 blocks of the midpoint at z 1202, then up to 60
 * more for a spike under the player to hurt it.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.ShatteredConstructEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the Shattered Construct raises a row of ice spikes toward its target (x = 0, z = 1200). */
class AiShatteredConstructTest {
	@Test
	void aRowOfIceSpikesReachesTheTarget() {
		ServerPlayer p = player(0, 1200);
		ShatteredConstructEntity c = summon("shattered_construct", 0, 64, 1204);
		target(c);
		assertTrue(tickUntil(80, () -> !near(Entity.class, ThedullingModEntities.ICE_SPIKE.get(), 0, 1202, 12).isEmpty()) > 0, "spikes rise");
		assertTrue(tickUntil(60, () -> p.m_21223_() < p.m_21233_()) > 0, "a spike under the target hurts it");
		cleanUp(0, 1200, 40);
	}
}
