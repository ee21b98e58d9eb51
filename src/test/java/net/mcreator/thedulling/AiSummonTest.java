/*
 * Summons each listed id with the summon command at 0 64 1000, expects the command's success text,
 * and then requires exactly one entity of that id within two blocks. Each entity is removed before
 * the next id is summoned, so every count sees only the new one.
 */
package net.mcreator.thedulling;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** ai: every entity id of the area can be summoned from the launcher (x = 0, z = 1000). */
class AiSummonTest {
	@Test
	void everyEntityOfTheAreaCanBeSummoned() {
		// The level is read from the harness directly here, without the shared helpers.
		ServerLevel level = ModHarness.server().m_129783_();
		for (String id : List.of("sycophant", "colossus", "the_silence", "sculk_disciple", "shattered_construct", "umbraphile", "missionary", "goliath", "demigod",
				"devastator", "shattered_titan", "protector", "gorelick", "sepulchre_anchorite", "dull_healer", "shambling", "shambler", "dullhover", "apostle",
				"dispenser_golem", "grieving_hook", "rising_block")) {
			String out = ModHarness.run("summon thedulling:" + id + " 0 64 1000");
			assertEquals(true, out.startsWith("Summoned new"), id + ": " + out);
			// The id is compared with the registry name without its thedulling prefix, and the box
			// runs from y 60 to y 70 to catch flying or tall entities.
			List<Entity> found = level.m_6443_(Entity.class, new AABB(-2, 60, 998, 2, 70, 1002), e -> id.equals(net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).m_135815_()));
			assertEquals(1, found.size(), id);
			found.forEach(Entity::m_146870_);
		}
	}
}
