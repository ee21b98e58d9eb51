/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.ThedullingMod;
import net.mcreator.thedulling.item.*;
import net.mcreator.thedulling.util.ElderwoodWeaponEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Builds the mod's item table: every public field registers one item with a single deferred
 * register, and each entry holds only a supplier, so no Item object is made until Forge runs item
 * registration. Entries come in four kinds: items with their own classes, tools built on two local
 * tiers, plain materials from item(), and block items from block() that pair with fields in
 * ThedullingModBlocks. Static fields initialize top to bottom, so REGISTRY must be set before the
 * first registration line runs. The elderwood sword and axe are anonymous subclasses that call
 * ElderwoodWeaponEffects from their m_7579_ override.
 */
public class ThedullingModItems {
	/** Elderwood tools: between stone and iron. Blooming pickaxe: as diamond. */
	private static final Tier ELDERWOOD = tier(1, 200, 5.0F, 1.5F, 18);
	/**
	 * Read through tier(), ELDERWOOD is level 1, 200 uses, speed 5.0, attack bonus 1.5 and
	 * enchantability 18, and BLOOMING is level 3, 1561 uses, speed 8.0, bonus 3.0 and
	 * enchantability 10. Each tier is built once at class load and shared by every tool that names
	 * it, so changing a value here changes all of those tools at once.
	 */
	private static final Tier BLOOMING = tier(3, 1561, 8.0F, 3.0F, 10);

	/**
	 * Must stay above every register call, because item() and block() use REGISTRY during static
	 * initialization. Declared any later, it would still be null at that point and class loading
	 * would fail with a NullPointerException. Names are placed under ThedullingMod.MODID, and the
	 * suppliers run only once this register is attached to the mod event bus and the item registry
	 * event fires.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, ThedullingMod.MODID);
	/**
	 * From here through PSYCHIC_STEW, each entry uses its own item class, so everything about the
	 * item is decided inside that class rather than by Item.Properties set here. The supplier
	 * makes a fresh instance when the registry asks for it.
	 */
	public static final RegistryObject<Item> ABYSSABRE = REGISTRY.register("abyssabre", () -> new AbyssabreItem());
	public static final RegistryObject<Item> APOSTASY = REGISTRY.register("apostasy", () -> new ApostasyItem());
	public static final RegistryObject<Item> BRANDOFCHRONOS = REGISTRY.register("brandofchronos", () -> new BrandofchronosItem());
	public static final RegistryObject<Item> DARK_AMBROSIA = REGISTRY.register("dark_ambrosia", () -> new DarkAmbrosiaItem());
	public static final RegistryObject<Item> GRASSWALK = REGISTRY.register("grasswalk", () -> new GrasswalkItem());
	public static final RegistryObject<Item> GRAZE_THE_ROOF = REGISTRY.register("graze_the_roof", () -> new GrazeTheRoofItem());
	public static final RegistryObject<Item> LENS_OF_LEARNING = REGISTRY.register("lens_of_learning", () -> new LensOfLearningItem());
	public static final RegistryObject<Item> MOONGRAINS = REGISTRY.register("moongrains", () -> new MoongrainsItem());
	public static final RegistryObject<Item> RAW_OLIVINE = REGISTRY.register("raw_olivine", () -> new RawOlivineItem());
	public static final RegistryObject<Item> RIGOR_MORMIST = REGISTRY.register("rigor_mormist", () -> new RigorMormistItem());
	public static final RegistryObject<Item> ROD_OF_SHADOWS = REGISTRY.register("rod_of_shadows", () -> new RodOfShadowsItem());
	public static final RegistryObject<Item> RODOFCALMING = REGISTRY.register("rodofcalming", () -> new RodofcalmingItem());
	public static final RegistryObject<Item> SKY_SPLITTER = REGISTRY.register("sky_splitter", () -> new SkySplitterItem());
	/**
	 * The four thulite pieces are nested classes of ThuliteItem, one per slot, each registered as
	 * a separate item under its own name.
	 */
	public static final RegistryObject<Item> THULITE_HELMET = REGISTRY.register("thulite_helmet", () -> new ThuliteItem.Helmet());
	public static final RegistryObject<Item> THULITE_CHESTPLATE = REGISTRY.register("thulite_chestplate", () -> new ThuliteItem.Chestplate());
	public static final RegistryObject<Item> THULITE_LEGGINGS = REGISTRY.register("thulite_leggings", () -> new ThuliteItem.Leggings());
	public static final RegistryObject<Item> THULITE_BOOTS = REGISTRY.register("thulite_boots", () -> new ThuliteItem.Boots());
	public static final RegistryObject<Item> TORMENT_SHARD = REGISTRY.register("torment_shard", () -> new TormentShardItem());
	public static final RegistryObject<Item> TOTEM_OF_GREED = REGISTRY.register("totem_of_greed", () -> new TotemOfGreedItem());
	public static final RegistryObject<Item> TREACHERY = REGISTRY.register("treachery", () -> new TreacheryItem());
	public static final RegistryObject<Item> TWILIGHT = REGISTRY.register("twilight", () -> new TwilightItem());
	public static final RegistryObject<Item> WATERY_GRAVES = REGISTRY.register("watery_graves", () -> new WateryGravesItem());
	public static final RegistryObject<Item> ESSENCE_BLADE = REGISTRY.register("essence_blade", () -> new EssenceBladeItem());
	public static final RegistryObject<Item> GRIEVING_HOOK = REGISTRY.register("grieving_hook", () -> new GrievingHookItem());
	public static final RegistryObject<Item> ILK = REGISTRY.register("ilk", () -> new IlkItem());
	public static final RegistryObject<Item> DRIFTER_EYE = REGISTRY.register("drifter_eye", () -> new DrifterEyeItem());
	public static final RegistryObject<Item> DRYWALL = REGISTRY.register("drywall", () -> new DrywallItem());
	public static final RegistryObject<Item> FLESH_APPLE = REGISTRY.register("flesh_apple", () -> new FleshAppleItem());
	public static final RegistryObject<Item> PSYCHIC_STEW = REGISTRY.register("psychic_stew", () -> new PsychicStewItem());
	/**
	 * PickaxeItem adds its int bonus to the tier's: 1 + 3.0 gives 4.0 extra damage, which is 5.0
	 * with the player's base of 1. The -2.8 taken from the base attack speed of 4.0 leaves 1.2.
	 * This line differs from the elderwood pickaxe only in its tier.
	 */
	public static final RegistryObject<Item> BLOOMING_PICKAXE = REGISTRY.register("blooming_pickaxe", () -> new PickaxeItem(BLOOMING, 1, -2.8F, new Item.Properties()));
	/**
	 * With ELDERWOOD, 1 + 1.5 gives 2.5 extra damage, 3.5 in all, at the same 1.2 attack speed.
	 */
	public static final RegistryObject<Item> ELDERWOOD_PICKAXE = REGISTRY.register("elderwood_pickaxe", () -> new PickaxeItem(ELDERWOOD, 1, -2.8F, new Item.Properties()));
	/**
	 * Shovel: 1.5 + 1.5 gives 3.0 extra damage, 4.0 in all, and -3.0 leaves an attack speed of
	 * 1.0.
	 */
	public static final RegistryObject<Item> ELDERWOOD_SHOVEL = REGISTRY.register("elderwood_shovel", () -> new ShovelItem(ELDERWOOD, 1.5F, -3.0F, new Item.Properties()));
	/**
	 * Hoe: the -1 cancels part of the tier bonus, so -1 + 1.5 gives 0.5 extra damage, 1.5 in all,
	 * and -2.0 leaves an attack speed of 2.0.
	 */
	public static final RegistryObject<Item> ELDERWOOD_HOE = REGISTRY.register("elderwood_hoe", () -> new HoeItem(ELDERWOOD, -1, -2.0F, new Item.Properties()));
	/** The elderwood sword and axe sometimes make a hit mob drop XP (ElderwoodWeaponEffects). */
	public static final RegistryObject<Item> ELDERWOOD_SWORD = REGISTRY.register("elderwood_sword", () -> new SwordItem(ELDERWOOD, 3, -2.4F, new Item.Properties()) {
		// The sword is an anonymous SwordItem so that it can override m_7579_. Its numbers work
		// out as 3 + 1.5 = 4.5 extra damage, 5.5 in all, with 4.0 - 2.4 = 1.6 attack speed.
		@Override
		public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
			// The effect runs first, with the same three arguments in the same order. The
			// superclass call still runs afterwards, so the stock SwordItem handling and its
			// boolean result are kept; dropping the super call would lose that handling.
			ElderwoodWeaponEffects.trySpawnHitXp(itemstack, entity, sourceentity);
			return super.m_7579_(itemstack, entity, sourceentity);
		}
	});
	/**
	 * Same pattern as the sword, on an AxeItem: 6.0 + 1.5 = 7.5 extra damage, 8.5 in all, with 4.0
	 * - 3.1 = 0.9 attack speed. The two override bodies are identical, so a change to the hit
	 * effect belongs in ElderwoodWeaponEffects or must be made in both places.
	 */
	public static final RegistryObject<Item> ELDERWOOD_AXE = REGISTRY.register("elderwood_axe", () -> new AxeItem(ELDERWOOD, 6.0F, -3.1F, new Item.Properties()) {
		@Override
		public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
			ElderwoodWeaponEffects.trySpawnHitXp(itemstack, entity, sourceentity);
			return super.m_7579_(itemstack, entity, sourceentity);
		}
	});
	/**
	 * These are plain Item instances shaped only by chained property calls. This entry,
	 * ANCIENT_ENCHANTED_BOOK and HERESY pass 1 to m_41487_ and Rarity.EPIC to m_41497_. No method
	 * is overridden, so none of them has any behaviour of its own in this class.
	 */
	public static final RegistryObject<Item> ROD_OF_ULTIMATE_POWER = REGISTRY.register("rod_of_ultimate_power", () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
	public static final RegistryObject<Item> ANCIENT_ENCHANTED_BOOK = REGISTRY.register("ancient_enchanted_book", () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
	/**
	 * The core and the orb skip the m_41487_(1) call that the other three make, and the orb alone
	 * takes Rarity.RARE instead of EPIC.
	 */
	public static final RegistryObject<Item> ANCIENT_ENCHANTMENT_CORE = REGISTRY.register("ancient_enchantment_core", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
	public static final RegistryObject<Item> ORB_OF_INDECISION = REGISTRY.register("orb_of_indecision", () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
	public static final RegistryObject<Item> HERESY = REGISTRY.register("heresy", () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
	/**
	 * Materials made through item(). Each string becomes the registry path under MODID and must be
	 * unique in this register, because DeferredRegister rejects a name used twice with an
	 * IllegalArgumentException while this class initializes.
	 */
	public static final RegistryObject<Item> NODE_CORE = item("node_core");
	public static final RegistryObject<Item> DARK_CATALYST = item("dark_catalyst");
	public static final RegistryObject<Item> CONJURING_CATALYST = item("conjuring_catalyst");
	public static final RegistryObject<Item> KER_METAL = item("ker_metal");
	public static final RegistryObject<Item> SHADOW_STEEL = item("shadow_steel");
	public static final RegistryObject<Item> STAIN_FRAGMENT = item("stain_fragment");
	public static final RegistryObject<Item> THULITE_SHARD = item("thulite_shard");
	public static final RegistryObject<Item> SHADOW_KEY = item("shadow_key");
	public static final RegistryObject<Item> BASIC_CORE = item("basic_core");
	public static final RegistryObject<Item> BLACK_ICE_SHARD = item("black_ice_shard");
	public static final RegistryObject<Item> CATALYST = item("catalyst");
	public static final RegistryObject<Item> MEMORY = item("memory");
	public static final RegistryObject<Item> RADIANT_ALLOY = item("radiant_alloy");
	public static final RegistryObject<Item> RAW_THORIUM = item("raw_thorium");
	public static final RegistryObject<Item> REMAINS = item("remains");
	public static final RegistryObject<Item> VERGLASITE = item("verglasite");
	public static final RegistryObject<Item> VERGLASTEEL_UPGRADE_TEMPLATE = item("verglasteel_upgrade_template");
	public static final RegistryObject<Item> WIDOWS_WEEPING = item("widows_weeping");
	/**
	 * Block items made through block(). Naming a ThedullingModBlocks field loads that class first,
	 * and each item takes its name from the block's id, so the names follow the block ids instead
	 * of being typed out here.
	 */
	public static final RegistryObject<Item> DULLSTONE = block(ThedullingModBlocks.DULLSTONE);
	public static final RegistryObject<Item> DULLNODE = block(ThedullingModBlocks.DULLNODE);
	public static final RegistryObject<Item> KOMATIITE = block(ThedullingModBlocks.KOMATIITE);
	public static final RegistryObject<Item> SHREDDER = block(ThedullingModBlocks.SHREDDER);
	public static final RegistryObject<Item> VERGLASTEEL_SHREDDER = block(ThedullingModBlocks.VERGLASTEEL_SHREDDER);
	public static final RegistryObject<Item> SACRED_SHREDDER = block(ThedullingModBlocks.SACRED_SHREDDER);
	public static final RegistryObject<Item> REDSTONE_COGBOX = block(ThedullingModBlocks.REDSTONE_COGBOX);
	public static final RegistryObject<Item> FAN = block(ThedullingModBlocks.FAN);
	public static final RegistryObject<Item> VACUUM_FAN = block(ThedullingModBlocks.VACUUM_FAN);
	public static final RegistryObject<Item> RITUAL_CORE = block(ThedullingModBlocks.RITUAL_CORE);
	public static final RegistryObject<Item> OMEGA_ALTAR = block(ThedullingModBlocks.OMEGA_ALTAR);
	public static final RegistryObject<Item> ANCIENT_REACTOR = block(ThedullingModBlocks.ANCIENT_REACTOR);
	public static final RegistryObject<Item> MOURNING_TURNIP_PLANT = block(ThedullingModBlocks.MOURNING_TURNIP_PLANT);
	public static final RegistryObject<Item> LLWYD_CORE = block(ThedullingModBlocks.LLWYD_CORE);
	public static final RegistryObject<Item> DISPLAY_CAGE = block(ThedullingModBlocks.DISPLAY_CAGE);
	public static final RegistryObject<Item> LOOT_BLOCK = block(ThedullingModBlocks.LOOT_BLOCK);
	public static final RegistryObject<Item> BURGEONING_HEART = block(ThedullingModBlocks.BURGEONING_HEART);
	public static final RegistryObject<Item> DULLSPROUT = block(ThedullingModBlocks.DULLSPROUT);
	public static final RegistryObject<Item> DULLSTONE_BRICKS = block(ThedullingModBlocks.DULLSTONE_BRICKS);
	public static final RegistryObject<Item> DULLFALL = block(ThedullingModBlocks.DULLFALL);
	public static final RegistryObject<Item> DULLBLOSSOM = block(ThedullingModBlocks.DULLBLOSSOM);
	public static final RegistryObject<Item> BARREN_SAND = block(ThedullingModBlocks.BARREN_SAND);
	public static final RegistryObject<Item> GODFLESH_BRICKS = block(ThedullingModBlocks.GODFLESH_BRICKS);
	public static final RegistryObject<Item> POLISHED_GODFLESH = block(ThedullingModBlocks.POLISHED_GODFLESH);
	public static final RegistryObject<Item> STITCHED_GODFLESH = block(ThedullingModBlocks.STITCHED_GODFLESH);
	public static final RegistryObject<Item> STRINGY_GODFLESH = block(ThedullingModBlocks.STRINGY_GODFLESH);
	public static final RegistryObject<Item> SACRELIGIOUS_CORE = block(ThedullingModBlocks.SACRELIGIOUS_CORE);
	public static final RegistryObject<Item> INTERSTONE_COAL_ORE = block(ThedullingModBlocks.INTERSTONE_COAL_ORE);
	public static final RegistryObject<Item> INTERSTONE_COPPER_ORE = block(ThedullingModBlocks.INTERSTONE_COPPER_ORE);
	public static final RegistryObject<Item> INTERSTONE_DIAMOND_ORE = block(ThedullingModBlocks.INTERSTONE_DIAMOND_ORE);
	public static final RegistryObject<Item> INTERSTONE_GOLD_ORE = block(ThedullingModBlocks.INTERSTONE_GOLD_ORE);
	public static final RegistryObject<Item> INTERSTONE_IRON_ORE = block(ThedullingModBlocks.INTERSTONE_IRON_ORE);
	public static final RegistryObject<Item> INTERSTONE_REDSTONE_ORE = block(ThedullingModBlocks.INTERSTONE_REDSTONE_ORE);
	public static final RegistryObject<Item> INTERSTONE_THORIUM_ORE = block(ThedullingModBlocks.INTERSTONE_THORIUM_ORE);
	public static final RegistryObject<Item> INTERSTONE_VERGLASITE_ORE = block(ThedullingModBlocks.INTERSTONE_VERGLASITE_ORE);
	public static final RegistryObject<Item> DULLSPRIG = block(ThedullingModBlocks.DULLSPRIG);
	public static final RegistryObject<Item> DULLGROWTH = block(ThedullingModBlocks.DULLGROWTH);
	public static final RegistryObject<Item> DULLZOME = block(ThedullingModBlocks.DULLZOME);
	public static final RegistryObject<Item> VEILMAW = block(ThedullingModBlocks.VEILMAW);
	public static final RegistryObject<Item> DULLBLOOM = block(ThedullingModBlocks.DULLBLOOM);
	public static final RegistryObject<Item> DULLSWARD = block(ThedullingModBlocks.DULLSWARD);
	public static final RegistryObject<Item> SWARDBULB = block(ThedullingModBlocks.SWARDBULB);
	public static final RegistryObject<Item> SHINE_PETALS = block(ThedullingModBlocks.SHINE_PETALS);
	public static final RegistryObject<Item> BLOOMSTONE = block(ThedullingModBlocks.BLOOMSTONE);
	public static final RegistryObject<Item> BLOOMSTONE_BRICKS = block(ThedullingModBlocks.BLOOMSTONE_BRICKS);
	public static final RegistryObject<Item> BLOOMSTONE_PILLAR = block(ThedullingModBlocks.BLOOMSTONE_PILLAR);
	public static final RegistryObject<Item> CARMINE_ORE = block(ThedullingModBlocks.CARMINE_ORE);
	public static final RegistryObject<Item> CHISELED_BLOOMSTONE = block(ThedullingModBlocks.CHISELED_BLOOMSTONE);
	public static final RegistryObject<Item> CHISELED_DARKSLATE = block(ThedullingModBlocks.CHISELED_DARKSLATE);
	public static final RegistryObject<Item> CHISELED_DULLSTONE = block(ThedullingModBlocks.CHISELED_DULLSTONE);
	public static final RegistryObject<Item> CONFORMING_SACRIFICE = block(ThedullingModBlocks.CONFORMING_SACRIFICE);
	public static final RegistryObject<Item> CONTAINMENT_SACRIFICE = block(ThedullingModBlocks.CONTAINMENT_SACRIFICE);
	public static final RegistryObject<Item> CORNER_DULLSTONE = block(ThedullingModBlocks.CORNER_DULLSTONE);
	public static final RegistryObject<Item> CRACKED_DULLSTONE_BRICKS = block(ThedullingModBlocks.CRACKED_DULLSTONE_BRICKS);
	public static final RegistryObject<Item> DARKSLATE = block(ThedullingModBlocks.DARKSLATE);
	public static final RegistryObject<Item> DARKSLATE_BRICKS = block(ThedullingModBlocks.DARKSLATE_BRICKS);
	public static final RegistryObject<Item> DARKSLATE_PILLAR = block(ThedullingModBlocks.DARKSLATE_PILLAR);
	public static final RegistryObject<Item> DARKSLATE_TILES = block(ThedullingModBlocks.DARKSLATE_TILES);
	public static final RegistryObject<Item> DULLROCK = block(ThedullingModBlocks.DULLROCK);
	public static final RegistryObject<Item> DULLSLAG = block(ThedullingModBlocks.DULLSLAG);
	public static final RegistryObject<Item> DULLSOIL = block(ThedullingModBlocks.DULLSOIL);
	public static final RegistryObject<Item> DULLSTONE_PILLAR = block(ThedullingModBlocks.DULLSTONE_PILLAR);
	public static final RegistryObject<Item> EMBERSTONE = block(ThedullingModBlocks.EMBERSTONE);
	public static final RegistryObject<Item> ENDULLSTONE = block(ThedullingModBlocks.ENDULLSTONE);
	public static final RegistryObject<Item> ENDULLSTONE_BRICKS = block(ThedullingModBlocks.ENDULLSTONE_BRICKS);
	public static final RegistryObject<Item> ENDULLURGH = block(ThedullingModBlocks.ENDULLURGH);
	public static final RegistryObject<Item> ENTROPITE_BLOCK = block(ThedullingModBlocks.ENTROPITE_BLOCK);
	public static final RegistryObject<Item> EXPERIENCE_SACRIFICE = block(ThedullingModBlocks.EXPERIENCE_SACRIFICE);
	public static final RegistryObject<Item> FLESHKIN_SACRIFICE = block(ThedullingModBlocks.FLESHKIN_SACRIFICE);
	public static final RegistryObject<Item> FORAMINITE = block(ThedullingModBlocks.FORAMINITE);
	public static final RegistryObject<Item> FREEZING_SACRIFICE = block(ThedullingModBlocks.FREEZING_SACRIFICE);
	public static final RegistryObject<Item> LUST_SACRIFICE = block(ThedullingModBlocks.LUST_SACRIFICE);
	public static final RegistryObject<Item> MARINE_SACRIFICE = block(ThedullingModBlocks.MARINE_SACRIFICE);
	public static final RegistryObject<Item> MARKED_DULLSTONE = block(ThedullingModBlocks.MARKED_DULLSTONE);
	public static final RegistryObject<Item> NUTRIENT_CASING = block(ThedullingModBlocks.NUTRIENT_CASING);
	public static final RegistryObject<Item> PACKED_DULLSTONE = block(ThedullingModBlocks.PACKED_DULLSTONE);
	public static final RegistryObject<Item> POLISHED_BLOOMSTONE = block(ThedullingModBlocks.POLISHED_BLOOMSTONE);
	public static final RegistryObject<Item> POLISHED_DARKSLATE = block(ThedullingModBlocks.POLISHED_DARKSLATE);
	public static final RegistryObject<Item> PORESTONE = block(ThedullingModBlocks.PORESTONE);
	public static final RegistryObject<Item> REPAIRING_SACRIFICE = block(ThedullingModBlocks.REPAIRING_SACRIFICE);
	public static final RegistryObject<Item> RESTORING_SACRIFICE = block(ThedullingModBlocks.RESTORING_SACRIFICE);
	public static final RegistryObject<Item> REVEALING_SACRIFICE = block(ThedullingModBlocks.REVEALING_SACRIFICE);
	public static final RegistryObject<Item> SMOOTH_THEOLITH = block(ThedullingModBlocks.SMOOTH_THEOLITH);
	public static final RegistryObject<Item> STORED_NUTRIENTS = block(ThedullingModBlocks.STORED_NUTRIENTS);
	public static final RegistryObject<Item> SWARDSTONE = block(ThedullingModBlocks.SWARDSTONE);
	public static final RegistryObject<Item> THEOLITH = block(ThedullingModBlocks.THEOLITH);
	public static final RegistryObject<Item> THORIUM_CORE = block(ThedullingModBlocks.THORIUM_CORE);
	public static final RegistryObject<Item> WARP_SACRIFICE = block(ThedullingModBlocks.WARP_SACRIFICE);
	public static final RegistryObject<Item> WARRIOR_SACRIFICE = block(ThedullingModBlocks.WARRIOR_SACRIFICE);
	public static final RegistryObject<Item> WATCHFUL_CORNER_DULLSTONE = block(ThedullingModBlocks.WATCHFUL_CORNER_DULLSTONE);
	public static final RegistryObject<Item> WATCHFUL_DARKSLATE = block(ThedullingModBlocks.WATCHFUL_DARKSLATE);
	public static final RegistryObject<Item> WATCHFUL_DULLSTONE = block(ThedullingModBlocks.WATCHFUL_DULLSTONE);
	public static final RegistryObject<Item> WATCHFUL_DULLSTONE_BRICKS = block(ThedullingModBlocks.WATCHFUL_DULLSTONE_BRICKS);
	public static final RegistryObject<Item> WATCHFUL_DULLSTONE_PILLAR = block(ThedullingModBlocks.WATCHFUL_DULLSTONE_PILLAR);
	public static final RegistryObject<Item> WATCHFUL_ENDULLSTONE_BRICKS = block(ThedullingModBlocks.WATCHFUL_ENDULLSTONE_BRICKS);
	public static final RegistryObject<Item> WEATHERED_DULLSTONE = block(ThedullingModBlocks.WEATHERED_DULLSTONE);
	public static final RegistryObject<Item> WEEPERS_LANTERN = block(ThedullingModBlocks.WEEPERS_LANTERN);
	public static final RegistryObject<Item> TENEBRITE = block(ThedullingModBlocks.TENEBRITE);

	/** A plain material with no behaviour of its own. */
	private static RegistryObject<Item> item(String name) {
		// Each supplier call makes a new Item with default properties. Callers keep the returned
		// RegistryObject, and its get() works only after item registration has run.
		return REGISTRY.register(name, () -> new Item(new Item.Properties()));
	}

	/**
	 * Registers a BlockItem for an already declared block, under a name derived through m_135815_
	 * from the block's id.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		// block.get() stays inside the supplier because the block object is present only after
		// block registration, which Forge runs before item registration; calling it at class load
		// would fail. getId() can be used at once because the id is fixed when the RegistryObject
		// is made.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}

	/** A tool material: mining level, durability, mining speed, attack bonus, enchantability; nothing repairs it. */
	private static Tier tier(int level, int uses, float speed, float damage, int enchantmentValue) {
		// Returns a fresh anonymous Tier on each call. The inner methods capture the parameters,
		// so the values cannot change after construction, and two calls with equal arguments still
		// give two distinct objects.
		return new Tier() {
			// m_6609_ gives uses, m_6624_ speed, m_6631_ damage, m_6604_ level and m_6601_
			// enchantmentValue. tier() takes its arguments in a different order from this one, so
			// wiring in a new parameter means matching by name, not by position.
			public int m_6609_() {
				return uses;
			}

			public float m_6624_() {
				return speed;
			}

			public float m_6631_() {
				return damage;
			}

			public int m_6604_() {
				return level;
			}

			public int m_6601_() {
				return enchantmentValue;
			}

			// This is the only member not taken from the arguments. Every tier built here returns
			// the same Ingredient.m_151265_() result, so ELDERWOOD and BLOOMING cannot differ in
			// it unless a parameter is added.
			public Ingredient m_6282_() {
				return Ingredient.m_151265_();
			}
		};
	}
}
