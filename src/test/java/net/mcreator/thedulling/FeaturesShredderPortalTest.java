/*
 * Places a thedulling:shredder block and checks what a death on it yields. A zombie killed with no
 * player involved must still drop exactly its experience. The player's own inventory must come out
 * doubled when the player dies on it. The last test checks that a temporary linked portal pair
 * disappears and unlinks after its set number of ticks. Every test restores its block, its
 * entities and the player's position in finally, so later tests start from the same ground.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.block.SeamlessPortalBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** features: the Shredder's loot and experience, and temporary portals' expiry (x = 17000 + n*40, z = 17000; z = 17200). */
class FeaturesShredderPortalTest {
	private static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	@Test
	void aMobShreddedToDeathDropsItsExperienceWithoutAPlayerKill() {
		int x = 17000, z = 17000;
		ServerLevel level = level();
		AABB box = new AABB(x - 8, 60, z - 8, x + 8, 72, z + 8);
		// The player stands six blocks south of the shredder, off the block itself.
		ModHarness.run("tp " + x + " 64 " + (z + 6));
		ModHarness.run("setblock " + x + " 64 " + z + " thedulling:shredder");
		Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
		zombie.m_7678_(x + 0.5, 65, z + 0.5, 0, 0);
		level.m_7967_(zombie);
		try {
			// Ticks one at a time, for at most 20 ticks, and stops as soon as the zombie dies.
			for (int i = 0; i < 20 && zombie.m_6084_(); i++)
				ModHarness.run("tick");
			assertFalse(zombie.m_6084_());
			// One more tick lets the experience orbs appear before their values are summed.
			ModHarness.run("tick");
			// No player killed it, so only the Shredder pays out the zombie's 5 experience.
			assertEquals(5, level.m_6443_(ExperienceOrb.class, box, Entity::m_6084_).stream().mapToInt(ExperienceOrb::m_20801_).sum());
		} finally {
			// Clears only item entities, experience orbs and zombies inside the box, leaving the
			// player alone.
			for (Entity e : level.m_6443_(Entity.class, box, e -> e instanceof ItemEntity || e instanceof ExperienceOrb || e instanceof Zombie))
				e.m_146870_();
			ModHarness.run("setblock " + x + " 64 " + z + " minecraft:air");
			ModHarness.run("tp 0 64 0");
		}
	}

	@Test
	void whatAShreddedBodyDropsComesOutTwice() {
		int x = 17000, z = 17200;
		ServerLevel level = level();
		AABB box = new AABB(x - 8, 60, z - 8, x + 8, 72, z + 8);
		ModHarness.run("setblock " + x + " 64 " + z + " thedulling:shredder");
		// The block centre at y 65 puts the player right on top of the shredder at y 64.
		ModHarness.run("tp " + x + ".5 65 " + z + ".5");
		Main.player().m_150109_().m_36054_(new ItemStack(Items.TORCH, 3));
		try {
			// The player is given up to 200 ticks to die on the block.
			for (int i = 0; i < 200 && Main.player().m_6084_(); i++)
				ModHarness.run("tick");
			assertFalse(Main.player().m_6084_());
			// Three torches given, six on the ground: each stack of the body is dropped twice, 3 ×
			// 2 = 6.
			assertEquals(6, level.m_6443_(ItemEntity.class, box, e -> e.m_32055_().m_41720_() == Items.TORCH).stream().mapToInt(e -> e.m_32055_().getCount()).sum());
		} finally {
			for (Entity e : level.m_6443_(Entity.class, box, e -> e instanceof ItemEntity || e instanceof ExperienceOrb))
				e.m_146870_();
			ModHarness.run("setblock " + x + " 64 " + z + " minecraft:air");
			ModHarness.run("tp 0 64 0");
		}
	}

	@Test
	void aTemporaryPortalPairVanishesAndUnlinksWhenItsTimeIsUp() {
		ServerLevel level = level();
		// The two portals are eight blocks apart on the z axis, and each is given its own facing.
		BlockPos a = new BlockPos(17040, 65, 17000), b = new BlockPos(17040, 65, 17008);
		ModHarness.run("tp 17040 64 16990");
		SeamlessPortalManager.Result r = SeamlessPortalManager.createLinkedPair(level, SeamlessPortalManager.PortalSpec.of(a, Direction.NORTH, Direction.NORTH),
				SeamlessPortalManager.PortalSpec.of(b, Direction.SOUTH, Direction.NORTH), SeamlessPortalManager.Settings.temporary(40));
		try {
			assertTrue(r.success());
			SeamlessPortalData data = SeamlessPortalData.get(ModHarness.server());
			// The test reads temporary(40) as a tick count: after 39 ticks the block and its link
			// must still be there, and after 41 both positions must be air with no link.
			ModHarness.run("tick 39");
			assertTrue(level.m_8055_(a).m_60734_() instanceof SeamlessPortalBlock);
			// A double negative: at least one link in the player's dimension must still start at
			// a.
			assertFalse(data.linksInDimension(Level.f_46428_.m_135782_()).stream().noneMatch(en -> en.getKey().pos().equals(a)));
			ModHarness.run("tick 2");
			assertTrue(level.m_46859_(a));
			assertTrue(level.m_46859_(b));
			assertTrue(data.linksInDimension(Level.f_46428_.m_135782_()).stream().noneMatch(en -> en.getKey().pos().equals(a) || en.getKey().pos().equals(b)));
		} finally {
			// Runs even when the pair already expired, so an assertion that fails early still
			// leaves no portal behind.
			SeamlessPortalManager.destroyPortal(level, a, false);
			SeamlessPortalManager.destroyPortal(level, b, true);
			ModHarness.run("tp 0 64 0");
		}
	}
}
