/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.ThedullingMod;
import net.mcreator.thedulling.block.*;
import net.mcreator.thedulling.procedures.DullnodePlayerStartsToDestroyProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Fields initialise from top to bottom. REGISTRY must stay declared before the first entry, or the
 * calls through plain() and plant() would see it as null.
 */
public class ThedullingModBlocks {
	/**
	 * Names passed to register become block ids under ThedullingMod.MODID. A name registered twice
	 * makes DeferredRegister throw when the second register call runs.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, ThedullingMod.MODID);
	/**
	 * Blocks with their own class are built by a no-argument constructor inside the supplier.
	 * Their properties and behaviour are set in that class, and nothing is created until REGISTRY
	 * runs the supplier.
	 */
	public static final RegistryObject<Block> DULLSTONE = REGISTRY.register("dullstone", () -> new DullstoneBlock());
	/**
	 * DULLNODE is registered as an anonymous subclass of DullnodeBlock, so code that compares the
	 * block's exact class sees the subclass, while instanceof checks against DullnodeBlock still
	 * match.
	 */
	public static final RegistryObject<Block> DULLNODE = REGISTRY.register("dullnode", () -> new DullnodeBlock() {
		// DullnodeBlock handles placing and ticking itself; only the "player starts to destroy" hook is joined here.
		@Override
		public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
			// Calling super first keeps whatever DullnodeBlock does in this hook, and it finishes
			// before the procedure runs.
			super.m_6256_(state, level, pos, player);
			// The procedure takes no arguments, so it learns nothing about the state, level,
			// position or player passed to this hook. It runs on every call, since nothing here
			// checks the side or the player.
			DullnodePlayerStartsToDestroyProcedure.execute();
		}
	});
	/**
	 * Like DULLSTONE, this entry and the ones down to INTERSTONE_VERGLASITE_ORE each get their
	 * properties from their own class, not from a shared helper.
	 */
	public static final RegistryObject<Block> KOMATIITE = REGISTRY.register("komatiite", () -> new KomatiiteBlock());
	public static final RegistryObject<Block> SHREDDER = REGISTRY.register("shredder", () -> new ShredderBlock());
	public static final RegistryObject<Block> VERGLASTEEL_SHREDDER = REGISTRY.register("verglasteel_shredder", () -> new VerglasteelShredderBlock());
	public static final RegistryObject<Block> SACRED_SHREDDER = REGISTRY.register("sacred_shredder", () -> new SacredShredderBlock());
	public static final RegistryObject<Block> REDSTONE_COGBOX = REGISTRY.register("redstone_cogbox", () -> new RedstoneCogboxBlock());
	public static final RegistryObject<Block> FAN = REGISTRY.register("fan", () -> new FanBlock());
	public static final RegistryObject<Block> VACUUM_FAN = REGISTRY.register("vacuum_fan", () -> new VacuumFanBlock());
	public static final RegistryObject<Block> RITUAL_CORE = REGISTRY.register("ritual_core", () -> new RitualCoreBlock());
	public static final RegistryObject<Block> OMEGA_ALTAR = REGISTRY.register("omega_altar", () -> new OmegaAltarBlock());
	public static final RegistryObject<Block> ANCIENT_REACTOR = REGISTRY.register("ancient_reactor", () -> new AncientReactorBlock());
	/**
	 * This plant-like block has its own class, unlike the small plants further down that share
	 * plant().
	 */
	public static final RegistryObject<Block> MOURNING_TURNIP_PLANT = REGISTRY.register("mourning_turnip_plant", () -> new MourningTurnipPlantBlock());
	public static final RegistryObject<Block> LLWYD_CORE = REGISTRY.register("llwyd_core", () -> new LlwydCoreBlock());
	public static final RegistryObject<Block> DISPLAY_CAGE = REGISTRY.register("display_cage", () -> new DisplayCageBlock());
	public static final RegistryObject<Block> LOOT_BLOCK = REGISTRY.register("loot_block", () -> new LootBlockBlock());
	public static final RegistryObject<Block> BURGEONING_HEART = REGISTRY.register("burgeoning_heart", () -> new BurgeoningHeartBlock());
	/**
	 * DULLSPROUT is also class-backed, so changes to plant() don't reach it.
	 */
	public static final RegistryObject<Block> DULLSPROUT = REGISTRY.register("dullsprout", () -> new DullsproutBlock());
	public static final RegistryObject<Block> DULLGEL = REGISTRY.register("dullgel", () -> new DullgelBlock());
	public static final RegistryObject<Block> DULLSTONE_BRICKS = REGISTRY.register("dullstone_bricks", () -> new DullstoneBricksBlock());
	public static final RegistryObject<Block> DULLFIRE = REGISTRY.register("dullfire", () -> new DullfireBlock());
	public static final RegistryObject<Block> SEAMLESS_PORTAL = REGISTRY.register("seamless_portal", () -> new SeamlessPortalBlock());
	public static final RegistryObject<Block> DULLFALL = REGISTRY.register("dullfall", () -> new DullfallBlock());
	public static final RegistryObject<Block> DULLBLOSSOM = REGISTRY.register("dullblossom", () -> new DullblossomBlock());
	public static final RegistryObject<Block> BARREN_SAND = REGISTRY.register("barren_sand", () -> new BarrenSandBlock());
	public static final RegistryObject<Block> GODFLESH_BRICKS = REGISTRY.register("godflesh_bricks", () -> new GodfleshBricksBlock());
	public static final RegistryObject<Block> POLISHED_GODFLESH = REGISTRY.register("polished_godflesh", () -> new PolishedGodfleshBlock());
	public static final RegistryObject<Block> STITCHED_GODFLESH = REGISTRY.register("stitched_godflesh", () -> new StitchedGodfleshBlock());
	public static final RegistryObject<Block> STRINGY_GODFLESH = REGISTRY.register("stringy_godflesh", () -> new StringyGodfleshBlock());
	public static final RegistryObject<Block> SACRELIGIOUS_CORE = REGISTRY.register("sacreligious_core", () -> new SacreligiousCoreBlock());
	/**
	 * Each interstone ore has its own class, while CARMINE_ORE further down is a plain() block
	 * with the shared stone-like properties.
	 */
	public static final RegistryObject<Block> INTERSTONE_COAL_ORE = REGISTRY.register("interstone_coal_ore", () -> new InterstoneCoalOreBlock());
	public static final RegistryObject<Block> INTERSTONE_COPPER_ORE = REGISTRY.register("interstone_copper_ore", () -> new InterstoneCopperOreBlock());
	public static final RegistryObject<Block> INTERSTONE_DIAMOND_ORE = REGISTRY.register("interstone_diamond_ore", () -> new InterstoneDiamondOreBlock());
	public static final RegistryObject<Block> INTERSTONE_GOLD_ORE = REGISTRY.register("interstone_gold_ore", () -> new InterstoneGoldOreBlock());
	public static final RegistryObject<Block> INTERSTONE_IRON_ORE = REGISTRY.register("interstone_iron_ore", () -> new InterstoneIronOreBlock());
	public static final RegistryObject<Block> INTERSTONE_REDSTONE_ORE = REGISTRY.register("interstone_redstone_ore", () -> new InterstoneRedstoneOreBlock());
	public static final RegistryObject<Block> INTERSTONE_THORIUM_ORE = REGISTRY.register("interstone_thorium_ore", () -> new InterstoneThoriumOreBlock());
	public static final RegistryObject<Block> INTERSTONE_VERGLASITE_ORE = REGISTRY.register("interstone_verglasite_ore", () -> new InterstoneVerglasiteOreBlock());
	/**
	 * The eight small plants share plant(). Each call registers a separate block under its own
	 * name, so a change to plant() alters all eight at once.
	 */
	public static final RegistryObject<Block> DULLSPRIG = plant("dullsprig");
	public static final RegistryObject<Block> DULLGROWTH = plant("dullgrowth");
	public static final RegistryObject<Block> DULLZOME = plant("dullzome");
	public static final RegistryObject<Block> VEILMAW = plant("veilmaw");
	public static final RegistryObject<Block> DULLBLOOM = plant("dullbloom");
	public static final RegistryObject<Block> DULLSWARD = plant("dullsward");
	public static final RegistryObject<Block> SWARDBULB = plant("swardbulb");
	public static final RegistryObject<Block> SHINE_PETALS = plant("shine_petals");
	/**
	 * The remaining blocks share plain() and so get identical properties. A block that needs its
	 * own hardness, sound, tool rule or behaviour has to move to a class-backed entry like those
	 * above.
	 */
	public static final RegistryObject<Block> BLOOMSTONE = plain("bloomstone");
	public static final RegistryObject<Block> BLOOMSTONE_BRICKS = plain("bloomstone_bricks");
	public static final RegistryObject<Block> BLOOMSTONE_PILLAR = plain("bloomstone_pillar");
	public static final RegistryObject<Block> CARMINE_ORE = plain("carmine_ore");
	public static final RegistryObject<Block> CHISELED_BLOOMSTONE = plain("chiseled_bloomstone");
	public static final RegistryObject<Block> CHISELED_DARKSLATE = plain("chiseled_darkslate");
	public static final RegistryObject<Block> CHISELED_DULLSTONE = plain("chiseled_dullstone");
	public static final RegistryObject<Block> CONFORMING_SACRIFICE = plain("conforming_sacrifice");
	public static final RegistryObject<Block> CONTAINMENT_SACRIFICE = plain("containment_sacrifice");
	public static final RegistryObject<Block> CORNER_DULLSTONE = plain("corner_dullstone");
	public static final RegistryObject<Block> CRACKED_DULLSTONE_BRICKS = plain("cracked_dullstone_bricks");
	public static final RegistryObject<Block> DARKSLATE = plain("darkslate");
	public static final RegistryObject<Block> DARKSLATE_BRICKS = plain("darkslate_bricks");
	public static final RegistryObject<Block> DARKSLATE_PILLAR = plain("darkslate_pillar");
	public static final RegistryObject<Block> DARKSLATE_TILES = plain("darkslate_tiles");
	public static final RegistryObject<Block> DULLROCK = plain("dullrock");
	public static final RegistryObject<Block> DULLSLAG = plain("dullslag");
	public static final RegistryObject<Block> DULLSOIL = plain("dullsoil");
	public static final RegistryObject<Block> DULLSTONE_PILLAR = plain("dullstone_pillar");
	public static final RegistryObject<Block> EMBERSTONE = plain("emberstone");
	public static final RegistryObject<Block> ENDULLSTONE = plain("endullstone");
	public static final RegistryObject<Block> ENDULLSTONE_BRICKS = plain("endullstone_bricks");
	public static final RegistryObject<Block> ENDULLURGH = plain("endullurgh");
	public static final RegistryObject<Block> ENTROPITE_BLOCK = plain("entropite_block");
	public static final RegistryObject<Block> EXPERIENCE_SACRIFICE = plain("experience_sacrifice");
	public static final RegistryObject<Block> FLESHKIN_SACRIFICE = plain("fleshkin_sacrifice");
	public static final RegistryObject<Block> FORAMINITE = plain("foraminite");
	public static final RegistryObject<Block> FREEZING_SACRIFICE = plain("freezing_sacrifice");
	public static final RegistryObject<Block> LUST_SACRIFICE = plain("lust_sacrifice");
	public static final RegistryObject<Block> MARINE_SACRIFICE = plain("marine_sacrifice");
	public static final RegistryObject<Block> MARKED_DULLSTONE = plain("marked_dullstone");
	public static final RegistryObject<Block> NUTRIENT_CASING = plain("nutrient_casing");
	public static final RegistryObject<Block> PACKED_DULLSTONE = plain("packed_dullstone");
	public static final RegistryObject<Block> POLISHED_BLOOMSTONE = plain("polished_bloomstone");
	public static final RegistryObject<Block> POLISHED_DARKSLATE = plain("polished_darkslate");
	public static final RegistryObject<Block> PORESTONE = plain("porestone");
	public static final RegistryObject<Block> REPAIRING_SACRIFICE = plain("repairing_sacrifice");
	public static final RegistryObject<Block> RESTORING_SACRIFICE = plain("restoring_sacrifice");
	public static final RegistryObject<Block> REVEALING_SACRIFICE = plain("revealing_sacrifice");
	public static final RegistryObject<Block> SMOOTH_THEOLITH = plain("smooth_theolith");
	public static final RegistryObject<Block> STORED_NUTRIENTS = plain("stored_nutrients");
	public static final RegistryObject<Block> SWARDSTONE = plain("swardstone");
	public static final RegistryObject<Block> THEOLITH = plain("theolith");
	public static final RegistryObject<Block> THORIUM_CORE = plain("thorium_core");
	public static final RegistryObject<Block> WARP_SACRIFICE = plain("warp_sacrifice");
	public static final RegistryObject<Block> WARRIOR_SACRIFICE = plain("warrior_sacrifice");
	public static final RegistryObject<Block> WATCHFUL_CORNER_DULLSTONE = plain("watchful_corner_dullstone");
	public static final RegistryObject<Block> WATCHFUL_DARKSLATE = plain("watchful_darkslate");
	public static final RegistryObject<Block> WATCHFUL_DULLSTONE = plain("watchful_dullstone");
	public static final RegistryObject<Block> WATCHFUL_DULLSTONE_BRICKS = plain("watchful_dullstone_bricks");
	public static final RegistryObject<Block> WATCHFUL_DULLSTONE_PILLAR = plain("watchful_dullstone_pillar");
	public static final RegistryObject<Block> WATCHFUL_ENDULLSTONE_BRICKS = plain("watchful_endullstone_bricks");
	public static final RegistryObject<Block> WEATHERED_DULLSTONE = plain("weathered_dullstone");
	public static final RegistryObject<Block> WEEPERS_LANTERN = plain("weepers_lantern");
	/**
	 * TENEBRITE is the last plain() entry. Any new entry must still come after REGISTRY, for the
	 * field-order reason given on the class.
	 */
	public static final RegistryObject<Block> TENEBRITE = plain("tenebrite");

	/** The building blocks with no behaviour of their own: stone-like, mined with a pickaxe. */
	private static RegistryObject<Block> plain(String name) {
		// The Properties chain is built inside the supplier, so each block gets its own Properties
		// object and none is made before registration. A bare Block adds no behaviour, so these
		// properties are everything that sets the blocks apart from one another.
		return REGISTRY.register(name, () -> new Block(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(1.5F, 6F).m_60999_()));
	}

	/** The small plants without behaviour of their own: no collision, instant break, broken by pistons. */
	private static RegistryObject<Block> plant(String name) {
		// Each plant is an anonymous BushBlock subclass with an empty body, so it keeps
		// BushBlock's placement and survival checks unchanged. The XZ offset type shifts each
		// plant's model sideways by an amount tied to its position.
		return REGISTRY.register(name, () -> new BushBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_().m_222979_(BlockBehaviour.OffsetType.XZ).m_278166_(PushReaction.DESTROY)) {
		});
	}
}
