/*
 * Uses each of the mod's items as the player in the running game and checks mana, durability,
 * spawned entities, effects, chat output and saved world data. The hold helper puts the player at
 * a fixed spot looking toward +z with the item in hand, so projectiles and looked-at targets lie
 * on that side. Mana is set through the attribute and the player data together, and cleanup
 * empties hands, mana, motion and nearby entities. Tests that reach into world state by reflection
 * undo it in their finally blocks, since all tests share one level.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.LightningOrbEntity;
import net.mcreator.thedulling.entity.ShadowOrbEntity;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** content: each item's use in the launcher (x = -3240 - n*40, z = -3000; the Abyssabre's orb at x = -3240, z = -3100). */
class ContentItemsTest {
	static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	static ServerPlayer player() {
		ModHarness.server();
		return (ServerPlayer) Main.player();
	}

	/** Stands the player at x 64 z looking south (+z), with the item in the main hand. */
	static ServerPlayer hold(int x, int z, Item item) {
		ModHarness.run("tp " + (x + 0.5) + " 64 " + (z + 0.5));
		ServerPlayer p = player();
		p.m_146922_(0);
		p.m_146926_(0);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
		// One tick lets the new hand item and facing take effect before the test uses it.
		ModHarness.run("tick");
		return p;
	}

	static Villager villager(double x, double z) {
		Villager v = EntityType.VILLAGER.m_20615_(level());
		v.m_7678_(x, 64, z, 0, 0);
		level().m_7967_(v);
		return v;
	}

	static <T extends Entity> List<T> near(Class<T> type, int x, int z) {
		// Reaches 40 blocks toward +z but only 20 the other way, because spawned orbs and bolts
		// travel along the player's facing.
		return level().m_6443_(type, new AABB(x - 20, 50, z - 20, x + 20, 100, z + 40), e -> true);
	}

	static void cleanup(int x, int z) {
		// Leaves the player in place but empty-handed, with no mana and no motion, then ticks once
		// so the changes take effect.
		near(Entity.class, x, z).stream().filter(e -> !(e instanceof Player)).forEach(Entity::m_146870_);
		ServerPlayer p = player();
		p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
		p.m_21051_(ThedullingModAttributes.MANA.get()).m_22100_(0);
		p.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
		ModHarness.run("tick");
	}

	static void mana(ServerPlayer p, int amount) {
		// Raises the mana attribute before giving mana, so the full amount fits under the limit.
		p.m_21051_(ThedullingModAttributes.MANA.get()).m_22100_(amount);
		ManaPlayerData.giveMana(p, amount);
	}

	@Test
	void manaWeaponsPayTheirCostThenCastAndDoNothingWithoutMana() {
		int x = -3240, z = -3000;
		try {
			// Rod of Shadows: 6 mana, a shadow orb, one durability, 200-tick cooldown
			ServerPlayer p = hold(x, z, ThedullingModItems.ROD_OF_SHADOWS.get());
			ModHarness.run("use");
			assertEquals(0, near(ShadowOrbEntity.class, x, z).size());
			mana(p, 20);
			ModHarness.run("use");
			// 20 - 6 = 14 mana, one orb and one point of durability used.
			assertEquals(14, ManaPlayerData.getCurrentMana(p));
			assertEquals(1, near(ShadowOrbEntity.class, x, z).size());
			assertEquals(1, p.m_21205_().getDamageValue());
			ModHarness.run("use");
			// A second use inside the cooldown spends nothing, so mana stays at 14.
			assertEquals(14, ManaPlayerData.getCurrentMana(p));
			near(ShadowOrbEntity.class, x, z).forEach(Entity::m_146870_);

			// Sky Splitter: 1 mana, lightning on the villager it looks at
			hold(x, z, ThedullingModItems.SKY_SPLITTER.get());
			Villager v = villager(x + 0.5, z + 8.5);
			ModHarness.run("use");
			assertEquals(13, ManaPlayerData.getCurrentMana(p));
			List<LightningBolt> bolts = near(LightningBolt.class, x, z);
			assertEquals(1, bolts.size());
			// The bolt lands within one block of the villager's z, 8.5 blocks ahead.
			assertEquals(z + 8.5, bolts.get(0).m_20189_(), 1.0);

			// Abyssabre: 3 mana and a lightning orb; a hit makes the target bleed
			hold(x, z, ThedullingModItems.ABYSSABRE.get());
			ModHarness.run("use");
			assertEquals(10, ManaPlayerData.getCurrentMana(p));
			assertEquals(1, near(LightningOrbEntity.class, x, z).size());
			v.m_6034_(x + 0.5, 64, z + 2);
			// The villager is moved to 2 blocks ahead so the melee attack reaches it.
			ModHarness.run("attack @e[type=minecraft:villager]");
			assertTrue(v.m_21023_(ThedullingModMobEffects.BLEEDING.get()));

			// Rod of Calming: 5 mana; every enraged mob within 16 blocks calms down
			hold(x, z, ThedullingModItems.RODOFCALMING.get());
			EnragementManager.start(v);
			assertTrue(EnragementManager.isEnraged(v));
			ModHarness.run("use");
			// 10 - 5 = 5 mana left, and the villager is no longer enraged.
			assertEquals(5, ManaPlayerData.getCurrentMana(p));
			assertFalse(EnragementManager.isEnraged(v));

			// Treachery: 4 mana and a forward leap
			hold(x, z, ThedullingModItems.TREACHERY.get());
			ModHarness.run("use");
			assertEquals(1, ManaPlayerData.getCurrentMana(p));
			// The leap sets a vertical speed of 0.75 and a forward speed of 1.15 along +z.
			assertEquals(0.75, p.m_20184_().f_82480_, 1.0E-6);
			assertEquals(1.15, p.m_20184_().f_82481_, 1.0E-6);
			// 1 mana left: a second leap (after the cooldown) is refused
			ModHarness.run("tick 61");
			p.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
			ModHarness.run("use");
			assertEquals(0.0, p.m_20184_().f_82480_, 1.0E-6);
		} finally {
			cleanup(x, z);
		}
	}

	@Test
	void skySplitterStrikesTheWallBeforeAMobBehindIt() {
		int x = -3520, z = -3000;
		try {
			ServerPlayer p = hold(x, z, ThedullingModItems.SKY_SPLITTER.get());
			mana(p, 20);
			ModHarness.run("setblock " + x + " 65 " + (z + 4) + " minecraft:stone");
			villager(x + 0.5, z + 8.5);
			ModHarness.run("use");
			List<LightningBolt> bolts = near(LightningBolt.class, x, z);
			assertEquals(1, bolts.size());
			// Stone at eye level 4 blocks ahead stops the line of sight, so the bolt lands at that
			// block rather than at the villager 8.5 blocks out.
			assertEquals(z + 4.5, bolts.get(0).m_20189_(), 0.5);
		} finally {
			ModHarness.run("setblock " + x + " 65 " + (z + 4) + " minecraft:air");
			cleanup(x, z);
		}
	}

	@Test
	void theAbyssabresOrbTravelsAndBurstsAtAWall() {
		int x = -3240, z = -3100;
		try {
			ModHarness.run("setblock " + x + " 64 " + (z + 5) + " minecraft:stone");
			ModHarness.run("setblock " + x + " 65 " + (z + 5) + " minecraft:stone");
			// Exactly 3 mana, enough for a single cast.
			mana(hold(x, z, ThedullingModItems.ABYSSABRE.get()), 3);
			ModHarness.run("use");
			LightningOrbEntity orb = near(LightningOrbEntity.class, x, z).get(0);
			double fired = orb.m_20189_();
			ModHarness.run("tick");
			assertTrue(orb.m_20189_() > fired, "the orb travels");
			ModHarness.run("tick 8");
			// The wall stands 5 blocks ahead at both heights; within 9 ticks the orb bursts before
			// reaching it.
			assertTrue(orb.isExplodingVisual(), "it bursts at the wall");
			assertTrue(orb.m_20189_() < z + 5);
		} finally {
			ModHarness.run("setblock " + x + " 64 " + (z + 5) + " minecraft:air");
			ModHarness.run("setblock " + x + " 65 " + (z + 5) + " minecraft:air");
			cleanup(x, z);
		}
	}

	@Test
	void theBrandOfChronosStartsATimerOnTheNextTickAndASecondUseStopsIt() {
		int x = -3280, z = -3000;
		try {
			ServerPlayer p = hold(x, z, ThedullingModItems.BRANDOFCHRONOS.get());
			ModHarness.run("use");
			// The timer starts only on the tick after the use, not during the use itself.
			assertFalse(TimeReverseManager.isTimerActive(p));
			ModHarness.run("tick");
			assertTrue(TimeReverseManager.isTimerActive(p));
			ModHarness.run("tick 5");
			ModHarness.run("use");
			assertFalse(TimeReverseManager.isActive(p));
			// Each of the two uses cost one point of durability.
			assertEquals(2, p.m_21205_().getDamageValue());
		} finally {
			cleanup(x, z);
		}
	}

	@Test
	void twilightEndsAnEclipseAfterA40TickDrawAndOtherwiseRefuses() throws ReflectiveOperationException {
		int x = -3320, z = -3000;
		ServerLevel level = level();
		DullingWorldData data = DullingWorldData.get(level);
		// The eclipse flag is private, so the test sets it by reflection to give the item
		// something to reverse.
		Field eclipse = DullingWorldData.class.getDeclaredField("eclipseModeActive");
		eclipse.setAccessible(true);
		try {
			hold(x, z, ThedullingModItems.TWILIGHT.get());
			String out = ModHarness.run("use");
			assertTrue(out.contains("There's no eclipse to reverse, moron."), out);
			eclipse.set(data, true);
			ModHarness.run("use");
			// The draw lasts 40 ticks: the eclipse is still on after 39 and ended after 40, which
			// also turns on armageddon.
			ModHarness.run("tick 39");
			assertTrue(data.isEclipseModeActive());
			ModHarness.run("tick 1");
			assertFalse(data.isEclipseModeActive());
			assertTrue(InfectionStateData.isArmageddonActive(level));
		} finally {
			eclipse.set(data, false);
			InfectionStateData.setArmageddonActive(level, false);
			// the eclipse also began the Adapticon's arena over 0 0 (its anchorites would meet later tests' player): undo it
			java.lang.reflect.Method sequence = net.mcreator.thedulling.world.AdapticonBossSequenceManager.class.getDeclaredMethod("get", net.minecraft.server.MinecraftServer.class);
			sequence.setAccessible(true);
			Field stage = net.mcreator.thedulling.world.AdapticonBossSequenceManager.class.getDeclaredField("stage");
			stage.setAccessible(true);
			// Sets the boss sequence's stage back to 0 through its private get method and field,
			// then drops the arena builds that were queued.
			stage.setInt(sequence.invoke(null, level.m_7654_()), 0);
			net.mcreator.thedulling.event.AdapticonArenaSequenceManager.clearActiveBuilds();
			cleanup(x, z);
		}
	}

	@Test
	void apostasyPurgesDullBlocksAroundThePlayerAndCostsAThousandPoints() {
		int x = -3360, z = -3000;
		ServerLevel level = level();
		DullingPointsData points = DullingPointsData.get(level);
		ServerPlayer p = player();
		try {
			ModHarness.run("setblock " + (x + 2) + " 63 " + z + " thedulling:dullrock");
			assertEquals(ThedullingModBlocks.DULLROCK.get(), level.m_8055_(new BlockPos(x + 2, 63, z)).m_60734_());
			ModHarness.run("setblock " + (x - 3) + " 64 " + (z + 1) + " thedulling:dullsprout");
			points.addPoints(level, 1500);
			int before = points.getPoints(level);
			hold(x, z, ThedullingModItems.APOSTASY.get());
			ModHarness.run("use");
			ModHarness.run("tick 39");
			assertEquals(before, points.getPoints(level));
			// the use ends on the 40th tick and the first shells are purged at once; the stone ground stays
			ModHarness.run("tick");
			// The 1000-point cost and the first purge land together on the 40th tick: dullrock is
			// replaced, the sprout is gone, and plain stone nearby stays as it was.
			assertEquals(before - 1000, points.getPoints(level));
			assertEquals(Blocks.f_50652_, level.m_8055_(new BlockPos(x + 2, 63, z)).m_60734_());
			assertTrue(level.m_46859_(new BlockPos(x - 3, 64, z + 1)));
			assertEquals(Blocks.f_50069_, level.m_8055_(new BlockPos(x + 1, 63, z)).m_60734_());
			assertEquals(1, p.m_21205_().getDamageValue());
		} finally {
			// the rest of the 128-block sphere is not needed
			p.getPersistentData().m_128379_("apostasy_active", false);
			// 1500 were added and 1000 spent, so removing 500 brings the points back to where they
			// started.
			points.removePoints(level, 500);
			cleanup(x, z);
		}
	}

	@Test
	void theLensTellsWhatTheLookedAtCreatureIsOrGivesATip() {
		int x = -3400, z = -3000;
		try {
			hold(x, z, ThedullingModItems.LENS_OF_LEARNING.get());
			String tip = ModHarness.run("use");
			assertFalse(tip.contains("No lens entry"), tip);
			// With nothing looked at, the lens gives a tip and records it in an int-array tag (NBT
			// type 11) on the held stack.
			assertTrue(player().m_21205_().m_41783_().m_128425_("thedulling_seen_tips", 11));
			villager(x + 0.5, z + 6.5);
			String out = ModHarness.run("use");
			assertTrue(out.contains("No lens entry for") && out.contains("(minecraft:villager)"), out);
			// The Shambler is 3.5 blocks ahead, in front of the villager at 6.5, so the lens
			// reports the nearer creature.
			ModHarness.run("summon thedulling:shambler " + (x + 0.5) + " 64 " + (z + 3.5));
			out = ModHarness.run("use");
			assertTrue(out.contains("Shambler") && out.contains("merge with others of its kind"), out);
		} finally {
			cleanup(x, z);
		}
	}

	@Test
	void aTotemOfGreedInTheOffhandGivesTheWholeInventoryBackOnRespawn() {
		int x = -3440, z = -3000;
		ModHarness.run("tp " + x + " 64 " + z);
		ServerPlayer p = player();
		p.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ThedullingModItems.TOTEM_OF_GREED.get()));
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_, 7));
		ModHarness.run("kill @s");
		// Nothing was dropped at the place of death; the inventory was held back for the respawn.
		assertTrue(near(net.minecraft.world.entity.item.ItemEntity.class, x, z).isEmpty());
		ModHarness.run("respawn");
		// Respawning makes a new player object, so it is read again instead of reusing p.
		ServerPlayer fresh = player();
		try {
			// All 7 items are back in the main hand, and the offhand is empty because the totem
			// was used up.
			assertEquals(7, fresh.m_21205_().getCount());
			assertTrue(fresh.m_21206_().m_41619_());
		} finally {
			cleanup(x, z);
		}
	}

	@Test
	void foodsApplyTheirEffectsWhenFinishedAndDiscsCarryTheirTracks() {
		ModHarness.server();
		int x = -3480, z = -3000;
		try {
			ServerPlayer p = hold(x, z, ThedullingModItems.DRYWALL.get());
			ModHarness.run("use");
			// Eating finishes within 32 ticks, after which the food's effect is on the player.
			ModHarness.run("tick 32");
			assertEquals(1, p.m_21124_(ThedullingModMobEffects.ANVIL_CURSE.get()).m_19564_());
			hold(x, z, ThedullingModItems.FLESH_APPLE.get());
			ModHarness.run("use");
			ModHarness.run("tick 32");
			assertEquals(1, p.m_21124_(MobEffects.f_19616_).m_19564_());
			hold(x, z, ThedullingModItems.PSYCHIC_STEW.get());
			ModHarness.run("use");
			ModHarness.run("tick 32");
			assertTrue(p.m_21023_(ThedullingModMobEffects.PSYCHIC_AURA.get()));
			// The stew leaves the item named here in the hand once eaten.
			assertTrue(p.m_21205_().m_150930_(Items.f_42399_));
			// Dark Ambrosia takes 64 ticks
			hold(x, z, ThedullingModItems.DARK_AMBROSIA.get());
			ModHarness.run("use");
			// Dark Ambrosia is still in hand after 63 ticks and eaten after 64.
			ModHarness.run("tick 63");
			assertFalse(p.m_21205_().m_41619_());
			ModHarness.run("tick 1");
			assertTrue(p.m_21205_().m_41619_());
			for (var disc : List.of(ThedullingModItems.MOONGRAINS, ThedullingModItems.RIGOR_MORMIST, ThedullingModItems.GRASSWALK, ThedullingModItems.GRAZE_THE_ROOF, ThedullingModItems.WATERY_GRAVES))
				assertNotNull(((RecordItem) disc.get()).getSound(), disc.getId().toString());
		} finally {
			player().m_21219_();
			cleanup(x, z);
		}
	}
}
