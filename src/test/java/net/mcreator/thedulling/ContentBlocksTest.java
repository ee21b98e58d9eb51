/*
 * Places, ticks and breaks the mod's blocks in the running game, each test in its own strip of x
 * so their areas never overlap. Blocks go in by console commands or direct block sets, time moves
 * on with tick commands, and results are read back as block types, entity positions, saved world
 * data and chat output. A static listener records every played sound in SOUNDS, and
 * ContentEffectsTest reads the same list. Each test puts back what it changed, either in a finally
 * block or in its last lines, because all tests share one level.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.block.AbstractFanBlock;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** content: blocks placed, ticked and broken in the launcher (x = -3000 - n*40, z = -3000). */
class ContentBlocksTest {
	/**
	 * Sound locations in play order, filled from the static listener below; a test clears it
	 * before the window it checks. Since other test classes read this field too, touching it loads
	 * this class and so registers the listener.
	 */
	static final List<ResourceLocation> SOUNDS = new ArrayList<>();
	static {
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlaySoundEvent.class, e -> SOUNDS.add(e.getSound().m_7904_()));
	}

	static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	static Block block(BlockPos pos) {
		return level().m_8055_(pos).m_60734_();
	}

	/**
	 * Builds an entity of the type in the test level, puts it at the given point with zero
	 * rotation and adds it to the level, so a test gets a mob without a summon command.
	 */
	static <T extends Mob> T mob(EntityType<T> type, double x, double y, double z) {
		T m = type.m_20615_(level());
		m.m_7678_(x, y, z, 0, 0);
		level().m_7967_(m);
		return m;
	}

	/**
	 * Removes every non-player entity within 12 blocks, y 55 to 90, so mobs and drops do not reach
	 * the next test.
	 */
	static void clear(int x, int z) {
		for (Entity e : level().m_6443_(Entity.class, new AABB(x - 12, 55, z - 12, x + 12, 90, z + 12), e -> !(e instanceof Player)))
			e.m_146870_();
	}

	@Test
	void aDullnodeClaimsItsChunkAndBeatsEvery80To120TicksUntilReplaced() {
		int x = -3000, z = -3000;
		ModHarness.run("tp " + x + " 64 " + (z + 4));
		ResourceLocation beat = new ResourceLocation("thedulling", "node_heartbeat");
		ModHarness.run("setblock " + x + " 64 " + z + " thedulling:dullnode");
		// Setting the block alone must mark its chunk in the saved world data; no tick is needed.
		assertTrue(DullingWorldData.get(level()).isChunkDulling(level(), new ChunkPos(new BlockPos(x, 64, z))));
		SOUNDS.clear();
		// Bounds on the first beats: none within 79 ticks, exactly one by 79 + 41 = 120, exactly
		// two by 240, matching an 80 to 120 tick gap.
		ModHarness.run("tick 79");
		assertFalse(SOUNDS.contains(beat));
		ModHarness.run("tick 41");
		assertEquals(1, SOUNDS.stream().filter(beat::equals).count());
		ModHarness.run("tick 120");
		assertEquals(2, SOUNDS.stream().filter(beat::equals).count());
		// replaced: the chunk is released and the chain ends
		ModHarness.run("setblock " + x + " 64 " + z + " minecraft:air");
		assertFalse(DullingWorldData.get(level()).isChunkDulling(level(), new ChunkPos(new BlockPos(x, 64, z))));
		SOUNDS.clear();
		// 130 ticks is longer than the longest gap, so a beat still scheduled from the removed
		// node would have played by now.
		ModHarness.run("tick 130");
		assertFalse(SOUNDS.contains(beat));
	}

	@Test
	void dullstoneSettlesIntoDullrockOrGrowsPlantsAndSpreadsIntoSoftNeighbours() {
		int x = -3040, z = -3000;
		ModHarness.run("tp " + x + " 64 " + (z + 4));
		// With random ticks off, only the blocks' scheduled ticks can change them, so the first
		// check sees only that path.
		ModHarness.run("gamerule randomTickSpeed 0");
		try {
			for (int i = 0; i < 100; i++)
				ModHarness.run("setblock " + (x - 50 + i) + " 63 " + (z - 2) + " thedulling:dullstone");
			ModHarness.run("tick 81");
			// Every block must end either settled into dullrock or still dullstone, so the two
			// counts add to 100; both kinds and at least one plant above must appear.
			int rock = 0, stone = 0, plants = 0;
			for (int i = 0; i < 100; i++) {
				Block b = block(new BlockPos(x - 50 + i, 63, z - 2));
				rock += b == ThedullingModBlocks.DULLROCK.get() ? 1 : 0;
				stone += b == ThedullingModBlocks.DULLSTONE.get() ? 1 : 0;
				// A position above the row that is no longer empty counts as a plant that grew
				// there.
				plants += level().m_46859_(new BlockPos(x - 50 + i, 64, z - 2)) ? 0 : 1;
			}
			assertEquals(100, rock + stone);
			assertTrue(rock > 0 && stone > 0, rock + " dullrock");
			assertTrue(plants > 0);

			// spreading: stone beside it converts, an ender chest (hardness 22.5) above does not
			BlockPos p = new BlockPos(x, 63, z + 2);
			ModHarness.run("setblock " + x + " 64 " + (z + 2) + " minecraft:ender_chest");
			ModHarness.run("setblock " + x + " 63 " + (z + 2) + " thedulling:dullstone");
			ModHarness.run("gamerule randomTickSpeed 4096");
			// At this speed it ticks every tick and spreads sideways on 5 ticks in 12: within 19 ticks (before its scheduled
			// tick may settle it into dullrock) all but certain.
			int converted = 0;
			// The loop stops at the first converted neighbour, so later ticks cannot turn the
			// source into dullrock before the check.
			for (int t = 0; t < 19 && converted == 0; t++) {
				ModHarness.run("tick");
				for (Direction d : Direction.Plane.HORIZONTAL)
					converted += block(p.m_121945_(d)) == ThedullingModBlocks.DULLSTONE.get() ? 1 : 0;
			}
			assertTrue(converted > 0);
			assertEquals(Blocks.f_50265_, block(p.m_7494_()));
		} finally {
			// Puts the rule back at 3, the game's default, even when an assertion fails.
			ModHarness.run("gamerule randomTickSpeed 3");
		}
	}

	@Test
	void aPoweredFanPushesAlongItsFacingAVacuumFanPullsAndABlockStopsTheStream() {
		int x = -3080, z = -3000;
		ModHarness.run("tp " + x + " 64 " + (z + 8));
		ServerLevel level = level();
		Block fan = ThedullingModBlocks.FAN.get();
		Block vacuum = ThedullingModBlocks.VACUUM_FAN.get();
		// a fan facing east at y 65 with a redstone block behind it (full power: reach 15)
		BlockPos f = new BlockPos(x, 65, z);
		// Flag 3 on a direct block set updates neighbours and sends the change to clients, so the
		// fan sees its power at once.
		level.m_7731_(f.m_122024_(), Blocks.f_50330_.m_49966_(), 3);
		level.m_7731_(f, fan.m_49966_().m_61124_(AbstractFanBlock.FACING, Direction.EAST), 3);
		LivingEntity pushed = mob(EntityType.VILLAGER, x + 4.5, 64, z + 0.5);
		ModHarness.run("tick 10");
		// The mob is counted as pushed only if it moved more than 0.1 block toward +x within 10
		// ticks.
		assertTrue(pushed.m_20185_() > x + 4.6, "" + pushed.m_20185_());

		// the same fan behind a wall moves nothing
		BlockPos g = new BlockPos(x, 65, z + 4);
		level.m_7731_(g.m_122024_(), Blocks.f_50330_.m_49966_(), 3);
		// The wall is two blocks tall, at y 65 and y 64, so it covers the whole height of a mob
		// standing at y 64.
		level.m_7731_(g.m_122029_(), Blocks.f_50069_.m_49966_(), 3);
		level.m_7731_(g.m_122029_().m_7495_(), Blocks.f_50069_.m_49966_(), 3);
		level.m_7731_(g, fan.m_49966_().m_61124_(AbstractFanBlock.FACING, Direction.EAST), 3);
		LivingEntity walled = mob(EntityType.VILLAGER, x + 4.5, 64, z + 4.5);
		// a vacuum fan facing west pulls from its west side toward itself
		BlockPos v = new BlockPos(x + 10, 65, z + 8);
		level.m_7731_(v.m_122029_(), Blocks.f_50330_.m_49966_(), 3);
		level.m_7731_(v, vacuum.m_49966_().m_61124_(AbstractFanBlock.FACING, Direction.WEST), 3);
		LivingEntity pulled = mob(EntityType.VILLAGER, x + 5.5, 64, z + 8.5);
		ModHarness.run("tick 10");
		// The walled mob must still stand exactly where it was spawned, to 1.0E-6.
		assertEquals(x + 4.5, walled.m_20185_(), 1.0E-6);
		assertTrue(pulled.m_20185_() > x + 5.6, "" + pulled.m_20185_());

		// unpowered, the loop stops
		double at = pushed.m_20185_();
		level.m_7731_(f.m_122024_(), Blocks.f_50016_.m_49966_(), 3);
		// Twenty ticks let the unpowered fan stop acting and leftover motion die away; the
		// velocity is then zeroed so any later move can only come from the fan.
		ModHarness.run("tick 20");
		pushed.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
		double rest = pushed.m_20185_();
		ModHarness.run("tick 10");
		assertEquals(rest, pushed.m_20185_(), 1.0E-6, "moved from " + at);
		for (BlockPos b : new BlockPos[]{f, f.m_122024_(), g, g.m_122024_(), g.m_122029_(), g.m_122029_().m_7495_(), v, v.m_122029_()})
			level.m_7731_(b, Blocks.f_50016_.m_49966_(), 3);
		clear(x, z);
	}

	@Test
	void shreddersKillSmallMobsOnTopAndWearDownSoftBlocksWithinTheirLimits() {
		int x = -3120, z = -3000;
		ModHarness.run("tp " + x + " 64 " + (z + 6));
		ServerLevel level = level();
		ModHarness.run("setblock " + x + " 64 " + z + " thedulling:shredder");
		LivingEntity villager = mob(EntityType.VILLAGER, x + 0.5, 65, z + 0.5);
		// a mob of more than 100 max health is left alone
		ModHarness.run("setblock " + (x + 3) + " 64 " + z + " thedulling:shredder");
		// Despite its name, this is a villager given 150 max health and filled to it, putting it
		// over the 100 limit.
		LivingEntity ravager = mob(EntityType.VILLAGER, x + 3.5, 65, z + 0.5);
		ravager.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(150);
		ravager.m_21153_(150);
		ModHarness.run("tick 10");
		assertFalse(villager.m_6084_());
		assertTrue(ravager.m_6084_());
		// Full health shows the shredder did not touch it at all.
		assertEquals(ravager.m_21233_(), ravager.m_21223_());
		ravager.m_146870_();

		// dirt (hardness 0.5) is broken after 20 + 10 ticks; an ender chest (22.5) is beyond every limit but the sacred one's
		ModHarness.run("setblock " + x + " 65 " + z + " minecraft:dirt");
		// Hardness 0.5 gives 20 + 0.5 * 20 = 30 ticks: the dirt is still there after 29 and gone
		// after 30.
		ModHarness.run("tick 29");
		assertEquals(Blocks.f_50493_, block(new BlockPos(x, 65, z)));
		ModHarness.run("tick 1");
		assertTrue(level.m_46859_(new BlockPos(x, 65, z)));
		ModHarness.run("setblock " + (x + 3) + " 64 " + z + " thedulling:verglasteel_shredder");
		ModHarness.run("setblock " + (x + 6) + " 64 " + z + " thedulling:sacred_shredder");
		ModHarness.run("setblock " + (x + 3) + " 65 " + z + " minecraft:ender_chest");
		ModHarness.run("setblock " + (x + 6) + " 65 " + z + " minecraft:ender_chest");
		// sacred: (20 + 22.5 * 20) / 2 = 235 ticks
		ModHarness.run("tick 236");
		assertEquals(Blocks.f_50265_, block(new BlockPos(x + 3, 65, z)));
		assertTrue(level.m_46859_(new BlockPos(x + 6, 65, z)));
		for (int i = 0; i <= 6; i += 3) {
			ModHarness.run("setblock " + (x + i) + " 64 " + z + " minecraft:air");
			ModHarness.run("setblock " + (x + i) + " 65 " + z + " minecraft:air");
		}
		clear(x, z);
	}

	@Test
	void theSacreligiousCoreNeedsTenebriteThenEndsTheInfectionAndBreakingItStartsItAgain() {
		int x = -3160, z = -3000;
		ModHarness.run("tp " + x + " 64 " + (z + 3));
		ServerLevel level = level();
		Player p = Main.player();
		net.mcreator.thedulling.world.DullingPointsData points = net.mcreator.thedulling.world.DullingPointsData.get(level);
		// Ten extra points make sure there is something for the 30% cut to take away.
		points.addPoints(level, 10);
		int before = points.getPoints(level);
		InfectionStateData.setInfectionActive(level, true);
		try {
			p.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new net.minecraft.world.item.ItemStack(ThedullingModBlocks.SACRELIGIOUS_CORE.get()));
			String out = ModHarness.run("place " + x + " 64 " + z);
			assertTrue(out.contains("needs Tenebrite blocks above and below"), out);
			assertTrue(InfectionStateData.isInfectionActive(level));
			// completing the totem (a block above changes) seals it
			ModHarness.run("setblock " + x + " 63 " + z + " thedulling:tenebrite");
			out = ModHarness.run("setblock " + x + " 65 " + z + " thedulling:tenebrite");
			assertTrue(out.contains("Your world is safe, for now..."), out);
			assertFalse(InfectionStateData.isInfectionActive(level));
			// The cut rounds up: with 10 points, 10 - ceil(3.0) = 7; with 11, 11 - ceil(3.3) = 7.
			assertEquals(before - (int) Math.ceil(before * 0.3), points.getPoints(level));

			ModHarness.run("break " + x + " 64 " + z);
			assertTrue(InfectionStateData.isInfectionActive(level));
			out = ModHarness.run("tick 400");
			assertTrue(out.contains("Write your eulogy."), out);
		} finally {
			// Moves the counter back to the value before this test added its 10 points, whatever
			// the seal took.
			points.addPoints(level, before - points.getPoints(level) - 10);
			InfectionStateData.setInfectionActive(level, true);
			for (int y = 63; y <= 65; y++)
				ModHarness.run("setblock " + x + " " + y + " " + z + " minecraft:air");
			p.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.f_41583_);
		}
	}

	/** Sets the block at x 64 z, breaks it as the player and returns (and takes away) the items and orbs it left. */
	static List<Entity> mine(int x, int z, String block) {
		ModHarness.run("setblock " + x + " 64 " + z + " thedulling:" + block);
		ModHarness.run("break " + x + " 64 " + z);
		List<Entity> dropped = level().m_6443_(Entity.class, new AABB(x - 2, 62, z - 2, x + 3, 67, z + 3), e -> e instanceof ItemEntity || e instanceof ExperienceOrb);
		dropped.forEach(Entity::m_146870_);
		return dropped;
	}

	@Test
	void oresAndTheDullnodeDropOnlyForAPickaxeOfTheirTier() {
		int x = -3200, z = -3000;
		ModHarness.run("tp " + x + " 64 " + (z + 3));
		Player p = Main.player();
		try {
			// Each step tries a stronger tool on a fresh ore; only the pickaxe set in the third
			// step gets both the ore item and an experience orb.
			assertTrue(mine(x, z, "interstone_diamond_ore").isEmpty(), "a bare hand gets nothing");
			p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ThedullingModItems.ELDERWOOD_PICKAXE.get()));
			assertTrue(mine(x, z, "interstone_diamond_ore").isEmpty(), "a stone-tier pickaxe is below the ore's iron tier");
			p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42390_));
			List<Entity> ore = mine(x, z, "interstone_diamond_ore");
			assertTrue(ore.stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(ThedullingModBlocks.INTERSTONE_DIAMOND_ORE.get().m_5456_())), ore.toString());
			assertTrue(ore.stream().anyMatch(e -> e instanceof ExperienceOrb), "and its experience");
			assertTrue(mine(x, z, "dullnode").stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(ThedullingModItems.NODE_CORE.get())));
		} finally {
			p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		}
	}
}
