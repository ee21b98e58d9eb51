/*
 * Checks that ten mod entity types can be summoned by command and survive twenty ticks, and that
 * the dullchest keeps a deposit pylon UUID when its tag is written and read back. Each entity gets
 * its own lane. summon places it at x = 7000 + n*40, z = 7000, and lane(n) is the box around that
 * point used to find it again. Both tests remove what they spawn and run one more tick, so later
 * tests start from an empty area.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.AbductorEntity;
import net.mcreator.thedulling.entity.AbyssalSpiritEntity;
import net.mcreator.thedulling.entity.BloomingPraetorianEntity;
import net.mcreator.thedulling.entity.CollectorEntity;
import net.mcreator.thedulling.entity.ColossusEyeEntity;
import net.mcreator.thedulling.entity.DarkCauldronEntity;
import net.mcreator.thedulling.entity.DivineVoidEntity;
import net.mcreator.thedulling.entity.DullPriestEntity;
import net.mcreator.thedulling.entity.DullchestEntity;
import net.mcreator.thedulling.entity.FirstbornAvatarEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** REST: the ten GeckoLib-model entities (x = 7000 + n*40, z = 7000). */
class RestEntitiesTest {
	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/**
	 * The box reaches 19 blocks either side of the lane centre on x and z, and spans y 40 to 90.
	 * For example, n = 10 gives x 7381 to 7419 around 7400, which is clear of lane 9 (7341 to
	 * 7379), so neighbouring lanes never overlap.
	 */
	private static AABB lane(int n) {
		return new AABB(7000 + n * 40 - 19, 40, 7000 - 19, 7000 + n * 40 + 19, 90, 7000 + 19);
	}

	/**
	 * Asserts that the command reply starts with "Summoned new", then searches the lane box for an
	 * entity of cls and returns the first match, so a lane must hold only one entity of that
	 * class.
	 */
	private static <T extends Entity> T summon(Class<T> cls, String id, int n) {
		String out = ModHarness.run("summon thedulling:" + id + " " + (7000 + n * 40) + " 64 7000");
		assertTrue(out.startsWith("Summoned new"), id + ": " + out);
		List<T> found = level().m_6443_(cls, lane(n), e -> true);
		assertFalse(found.isEmpty(), id);
		return found.get(0);
	}

	@Test
	void eachNewEntityIdSummonsAndTicks() {
		// Insertion order is kept, so the nth id lands in lane n: abductor is in lane 0 at x =
		// 7000 and firstborn_avatar in lane 9 at x = 7360.
		Map<String, Class<? extends Entity>> ids = new LinkedHashMap<>();
		ids.put("abductor", AbductorEntity.class);
		ids.put("abyssal_spirit", AbyssalSpiritEntity.class);
		ids.put("blooming_praetorian", BloomingPraetorianEntity.class);
		ids.put("collector", CollectorEntity.class);
		ids.put("colossus_eye", ColossusEyeEntity.class);
		ids.put("dark_cauldron", DarkCauldronEntity.class);
		ids.put("divine_void", DivineVoidEntity.class);
		ids.put("dull_priest", DullPriestEntity.class);
		ids.put("dullchest", DullchestEntity.class);
		ids.put("firstborn_avatar", FirstbornAvatarEntity.class);
		int n = 0;
		List<Entity> spawned = new java.util.ArrayList<>();
		for (Map.Entry<String, Class<? extends Entity>> e : ids.entrySet())
			spawned.add(summon(e.getValue(), e.getKey(), n++));
		// ticks the mobs' goals and the client's GeckoLib models and renderers
		String out = ModHarness.run("tick 20");
		// This is a text check only: any exception reported in the tick output fails the test.
		assertFalse(out.contains("Exception"), out);
		for (Entity e : spawned) {
			// Each spawned entity must pass both state checks after the ticks, and it is dropped
			// in the same pass.
			assertTrue(e.m_6084_() && !e.m_213877_(), e.toString());
			e.m_146870_();
		}
		// One further tick after the removals leaves the lanes empty for the tests that follow.
		ModHarness.run("tick");
	}

	@Test
	void dullchestKeepsItsDepositPylonLinkThroughSaving() {
		// Lane 10 (x = 7400) lies past the ten lanes of the other test, so the lookup cannot pick
		// up one of those entities.
		DullchestEntity chest = summon(DullchestEntity.class, "dullchest", 10);
		try {
			assertEquals(Optional.empty(), chest.getLinkedDepositPylonUUID());
			UUID pylon = UUID.randomUUID();
			// The round trip writes the chest's tag, adds the LinkedDepositPylon UUID by hand and
			// reads the tag back. The getter must then return that UUID, and a fresh write must
			// contain the same one.
			CompoundTag tag = chest.m_20240_(new CompoundTag());
			tag.m_128362_("LinkedDepositPylon", pylon);
			chest.m_20258_(tag);
			assertEquals(Optional.of(pylon), chest.getLinkedDepositPylonUUID());
			assertEquals(pylon, chest.m_20240_(new CompoundTag()).m_128342_("LinkedDepositPylon"));
			// a chest does not wander off
			ModHarness.run("tick 20");
			// 7400.0 is lane 10's x, so the chest's x must be unchanged after 20 ticks.
			assertEquals(7400.0D, chest.m_20185_(), 0.01D);
		} finally {
			// The chest is removed even when an assertion above fails.
			chest.m_146870_();
			ModHarness.run("tick");
		}
	}
}
