/*
 * Checks that the mod's data-driven content loads on the harness server. Dimension keys must
 * resolve to levels, entity-type tags and a block check must hold, and damage types must build
 * sources. Structure templates must load, a post-spread placement must put blocks down, and a loot
 * modifier must add to a vanilla table. The dim helper builds level keys that both the dimension
 * and structure tests use. Tests that place things work near x = -7000, z = -7000 and clear their
 * blocks and entities afterwards.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** data files: dimensions, tags, damage types, structure templates and loot modifiers the jobs read (x = -7000, z = -7000). */
class DataFilesTest {
	private static ResourceKey<Level> dim(String path) {
		// For example, dim("emptiness") gives the level key thedulling:emptiness. It only builds
		// the key, so a dimension that is not loaded shows up when the server lookup fails
		// assertNotNull.
		return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thedulling", path));
	}

	@Test
	void theModsDimensionsAreLoadedAsLevels() {
		MinecraftServer server = ModHarness.server();
		for (String d : List.of("heart_of_the_dulling", "lost_interfold", "emptiness", "yvxzlight"))
			assertNotNull(server.m_129880_(dim(d)), d);
	}

	@Test
	void dullingUnitsAreTaggedAndTheSpreadSparesTheDullingsBlocks() {
		ServerLevel level = ModHarness.server().m_129783_();
		Entity shambler = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thedulling", "shambler")).m_20615_(level);
		Villager villager = EntityType.VILLAGER.m_20615_(level);
		// Each tag must hold for the shambler and fail for the villager. A tag that is missing, or
		// one that lists every type, fails one side or the other. Note that dull sits in the
		// minecraft namespace, not thedulling.
		for (String tag : List.of("minecraft:dull", "thedulling:stony", "thedulling:angelimmune")) {
			TagKey<EntityType<?>> key = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(tag));
			assertTrue(shambler.m_6095_().m_204039_(key), tag);
			assertFalse(villager.m_6095_().m_204039_(key), tag);
		}
		// Burgeoning fights the Dull Church: not a Dulling unit.
		assertFalse(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thedulling", "burgeoning"))
				.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"))));
		// The corruption check is tested both ways: the default state of the mod's dullstone block
		// is immune, and the default state of Blocks.f_50069_ is not.
		assertTrue(TerracubeUtil.isCorruptionImmune(ThedullingModBlocks.DULLSTONE.get().m_49966_()));
		assertFalse(TerracubeUtil.isCorruptionImmune(Blocks.f_50069_.m_49966_()));
	}

	@Test
	void everyNamedDamageTypeResolves() {
		ServerLevel level = ModHarness.server().m_129783_();
		for (String t : List.of("radiation", "sweeping_storm_radial", "condemning", "shredder", "electron_damage", "universe_damage")) {
			ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("thedulling", t));
			DamageSource source = ThedullingDamageTypes.source(level, key);
			// Each source must report its key path as its message id (for example "radiation") and
			// must match its own key.
			assertEquals(t, source.m_19385_());
			assertTrue(source.m_276093_(key));
		}
	}

	@Test
	void aPostSpreadStructureIsPlacedFromItsTemplate() {
		ServerLevel level = ModHarness.server().m_129880_(dim("heart_of_the_dulling"));
		for (String s : List.of("bishop_sanctuary", "apostle_spawner", "dullingshrine", "dulling_portal", "dullnode_platform",
				"diamond_pyramid", "darkslate_vault", "darkslate_pillar", "reverend_spawner", "prosecutor_temple")) {
			// Templates come from the manager that m_215082_() returns. Each one must be present,
			// and the m_123342_() component of its m_163801_() must be positive.
			Optional<StructureTemplate> t = level.m_215082_().m_230407_(new ResourceLocation("thedulling", s));
			assertTrue(t.isPresent() && t.get().m_163801_().m_123342_() > 0, s);
		}
		BlockPos origin = new BlockPos(-7000, 64, -7000);
		// The anchor search starts 12 above the origin with 48 as its limit, and it must find a
		// position.
		BlockPos ground = TerracubeStructures.findAnchorAboveSolid(level, origin.m_6630_(12), 48);
		assertNotNull(ground);
		// The box runs 5 blocks to each side of the anchor and 6 up, giving 11 by 7 by 11
		// positions.
		Iterable<BlockPos> area = BlockPos.m_121940_(ground.m_7918_(-5, 0, -5), ground.m_7918_(5, 6, 5));
		int placed = 0;
		// Placement is random, so up to 400 attempts run. The loop stops after the first attempt
		// that leaves any box position failing m_60795_().
		for (int i = 0; i < 400 && placed == 0; i++) {
			TerracubeNbtPlacement.tryPlacePostSpreadStructure(level, origin, 4);
			for (BlockPos p : area)
				if (!level.m_8055_(p).m_60795_())
					placed++;
		}
		assertTrue(placed > 0);
		// Cleanup resets every box position with flag 2. It then removes entities in a 20-wide
		// square around the origin, from 2 below the anchor to 10 above.
		for (BlockPos p : area)
			level.m_7731_(p, Blocks.f_50016_.m_49966_(), 2);
		level.m_6443_(Entity.class, new AABB(-7010, ground.m_123342_() - 2, -7010, -6990, ground.m_123342_() + 10, -6990), e -> true)
				.forEach(Entity::m_146870_);
	}

	@Test
	void aGhastLootRollGetsTheTormentShardModifier() {
		MinecraftServer server = ModHarness.server();
		ServerLevel level = server.m_129783_();
		Villager stand = EntityType.VILLAGER.m_20615_(level);
		stand.m_7678_(-7000.5, 64, -7040.5, 0, 0);
		// The villager is never added to the world; it only supplies the entity and position
		// parameters, together with a damage source from the level.
		LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81455_, stand)
				.m_287286_(LootContextParams.f_81460_, stand.m_20182_())
				.m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269264_())
				.m_287235_(LootContextParamSets.f_81415_);
		List<ItemStack> ghast = server.m_278653_().m_278676_(new ResourceLocation("minecraft", "entities/ghast")).m_287195_(params);
		// The ghast roll must include thedulling:torment_shard.
		assertTrue(ghast.stream().anyMatch(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).equals(new ResourceLocation("thedulling", "torment_shard"))));
		// A shredded type without a special table gets nothing extra.
		assertTrue(server.m_278653_().m_278676_(ShredderBlockEntity.getSpecialEntityLoot(stand.m_6095_())).m_287195_(params).isEmpty());
	}
}
