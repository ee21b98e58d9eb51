/*
 * Tests /dulling_enrage and /dullingtimereverse. The enrage test finds a living entity type of the
 * mod with a positive DULL value, summons two of them and a villager, and checks that only the
 * unit within 16 blocks of the player is enraged. The time reverse test starts a timer and moves
 * the player after 10 ticks. It then checks that the player is rewound to the timer's start point
 * once recording and playback end.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** world-state: /dulling_enrage (x = 3080, z = 3000) and /dullingtimereverse (x = 3120, z = 3000). */
class WorldStateEnrageTest {
	/** A living thedulling type that carries DULL (the Dulling's units get it from ThedullingModAttributes). */
	private static ResourceLocation dullType(ServerLevel level) {
		// Walks every registered entity type, skips those outside the thedulling namespace and
		// creates one of each in the level to read its DULL attribute. The first type whose
		// attribute exists and is above zero wins, and null means none qualified, so the choice
		// follows the registry's order.
		for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
			ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
			if (id == null || !"thedulling".equals(id.m_135827_()))
				continue;
			Entity e = type.m_20615_(level);
			if (e instanceof LivingEntity living && living.m_21051_(ThedullingModAttributes.DULL.get()) != null && living.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() > 0)
				return id;
		}
		return null;
	}

	@Test
	void enrageStartsEveryDullEntityNearThePlayer() {
		ServerLevel overworld = ModHarness.server().m_129783_();
		ResourceLocation id = dullType(overworld);
		assertNotNull(id, "no Dulling unit in the build");
		// The unit at 3085 is 5 blocks from the player at 3080, and the one at z 3040 is 40 away,
		// past the 16-block radius. The villager at 3075 is near but not a Dulling unit, so the
		// expected count is 1.
		ModHarness.run("summon " + id + " 3085 64 3000");
		ModHarness.run("summon minecraft:villager 3075 64 3000");
		ModHarness.run("summon " + id + " 3080 64 3040");
		ModHarness.run("tp 3080 64 3000");
		try {
			assertEquals("Enraged 1 Dulling entities within 16 blocks.", ModHarness.run("dulling_enrage"));
			// Every living entity in this box around the player, the villager included, must be
			// enraged exactly when it is not a villager.
			List<Entity> near = overworld.m_6249_(Main.player(), new AABB(3060, 54, 2980, 3100, 84, 3020), e -> e instanceof LivingEntity);
			for (Entity e : near)
				assertEquals(!e.m_6095_().equals(EntityType.VILLAGER), EnragementManager.isEnraged(e), e.toString());
			Entity far = overworld.m_6249_(null, new AABB(3070, 54, 3030, 3090, 84, 3050), e -> e instanceof LivingEntity).get(0);
			assertFalse(EnragementManager.isEnraged(far));
			EnragementManager.stop(near.get(0));
			assertFalse(EnragementManager.isEnraged(near.get(0)));
			assertEquals("A player is required to run this command here", ModHarness.runAs(ModHarness.server().m_129893_(), "dulling_enrage"));
		} finally {
			// Removes every non-player entity over both summon spots, z 2980 to 3050, whatever an
			// assertion did.
			for (Entity e : overworld.m_6249_(null, new AABB(3060, 40, 2980, 3100, 90, 3050), e -> !(e instanceof ServerPlayer)))
				e.m_146870_();
			ModHarness.run("tp 0 64 0");
		}
	}

	@Test
	void timeReverseRecordsThenPlaysThePlayerBack() {
		ModHarness.server(); // the player logs in when the server starts (this test may be the first to run)
		ServerPlayer dev = Main.player();
		ModHarness.run("tp 3120 64 3000");
		assertEquals("Started time reversal timer for Dev.", ModHarness.run("dullingtimereverse start"));
		// A second start for the same player is refused while a timer is active.
		assertEquals("Could not start time reversal timer for Dev. They may already have an active timer.", ModHarness.run("dullingtimereverse start Dev"));
		assertTrue(TimeReverseManager.isTimerActive(dev));
		ModHarness.run("tick 10");
		ModHarness.run("tp 3120 64 3020");
		// After 10 ticks at z 3000 the player moves to z 3020, and 200 more ticks put the timer
		// into its reversing phase.
		ModHarness.run("tick 200");
		assertTrue(TimeReverseManager.isReversing(dev));
		ModHarness.run("tick 110");
		// 110 ticks later playback is over and the player stands back at 3120, 3000, the point
		// where recording began.
		assertFalse(TimeReverseManager.isActive(dev));
		assertEquals(3120.0, dev.m_20185_(), 0.01);
		assertEquals(3000.0, dev.m_20189_(), 0.01);
		// No timer remains after playback, so stop reports none.
		assertEquals("Dev does not have an active time reversal timer.", ModHarness.run("dullingtimereverse stop"));
		assertEquals("A player is required to run this command here", ModHarness.runAs(ModHarness.server().m_129893_(), "dullingtimereverse start"));
		// With an explicit player name a source without a player can start a timer, and the named
		// stop then ends it.
		assertEquals("Started time reversal timer for Dev.", ModHarness.runAs(ModHarness.server().m_129893_(), "dullingtimereverse start Dev"));
		assertEquals("Stopped time reversal for Dev.", ModHarness.run("dullingtimereverse stop Dev"));
		ModHarness.run("tp 0 64 0");
	}
}
