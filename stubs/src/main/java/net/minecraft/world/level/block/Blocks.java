// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the mod names, registered under their real ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = reg("air", new Block(Properties.m_284310_().air().replaceable().m_60910_()));
    public static final Block f_50069_ = reg("stone", stone(1.5F, 6F));
    public static final Block f_50493_ = reg("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50652_ = reg("cobblestone", stone(2F, 6F));
    public static final Block f_50752_ = reg("bedrock", new Block(Properties.m_284310_().m_60913_(-1F, 3600000F)));
    public static final Block f_49990_ = reg("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_60910_().replaceable().m_60978_(100F)));
    public static final Block f_50061_ = reg("dispenser", new DispenserBlock(Properties.m_284310_().m_60999_().m_60978_(3.5F)));
    public static final Block f_50081_ = reg("torch", light(14));
    /**
     * Torches are plain blocks here, so the wall torch has no facing state.
     */
    public static final Block f_50082_ = reg("wall_torch", light(14));
    /**
     * Fire and soul fire are plain blocks here: they never spread, burn out or hurt entities as
     * the game's fire blocks do.
     */
    public static final Block f_50083_ = reg("fire", new Block(Properties.m_284310_().replaceable().m_60910_().m_60953_(s -> 15)));
    public static final Block f_50084_ = reg("soul_fire", new Block(Properties.m_284310_().replaceable().m_60910_().m_60953_(s -> 10)));
    public static final Block f_50139_ = reg("soul_torch", light(10));
    public static final Block f_50140_ = reg("soul_wall_torch", light(10));
    public static final Block f_50222_ = reg("stone_bricks", stone(1.5F, 6F));
    public static final Block f_50223_ = reg("mossy_stone_bricks", stone(1.5F, 6F));
    public static final Block f_50224_ = reg("cracked_stone_bricks", stone(1.5F, 6F));
    public static final Block f_50225_ = reg("chiseled_stone_bricks", stone(1.5F, 6F));
    /**
     * Stairs, slabs and walls are plain full blocks here, with none of the shape states of the
     * game's StairBlock, SlabBlock and WallBlock.
     */
    public static final Block f_50194_ = reg("stone_brick_stairs", stone(1.5F, 6F));
    public static final Block f_50258_ = reg("end_portal_frame", new Block(Properties.m_284310_().m_60913_(-1F, 3600000F).m_60953_(s -> 1)));
    /**
     * The lamp has no lit state and always gives light 0, whereas the game's lamp lights to 15
     * when powered.
     */
    public static final Block f_50261_ = reg("redstone_lamp", new Block(Properties.m_284310_().m_60978_(0.3F)));
    public static final Block f_50265_ = reg("ender_chest", new Block(Properties.m_284310_().m_60999_().m_60913_(22.5F, 600F).m_60953_(s -> 7)));
    public static final Block f_50375_ = reg("barrier", new Block(Properties.m_284310_().m_60913_(-1F, 3600000.8F)));
    public static final Block f_50377_ = reg("prismarine", stone(1.5F, 6F));
    public static final Block f_50378_ = reg("prismarine_bricks", stone(1.5F, 6F));
    public static final Block f_50379_ = reg("dark_prismarine", stone(1.5F, 6F));
    public static final Block f_50386_ = reg("sea_lantern", new Block(Properties.m_284310_().m_60978_(0.3F).m_60953_(s -> 15)));
    public static final Block f_50411_ = reg("stone_brick_slab", stone(2F, 6F));
    public static final Block f_50450_ = reg("magma_block", new Block(Properties.m_284310_().m_60999_().m_60978_(0.5F).m_60953_(s -> 3)));
    public static final Block f_50470_ = reg("smooth_stone", stone(2F, 6F));
    public static final Block f_50607_ = reg("mossy_stone_brick_wall", stone(1.5F, 6F));
    public static final Block f_50609_ = reg("stone_brick_wall", stone(1.5F, 6F));
    public static final Block f_50631_ = reg("mossy_stone_brick_stairs", stone(1.5F, 6F));
    public static final Block f_50645_ = reg("mossy_stone_brick_slab", stone(2F, 6F));
    public static final Block f_50681_ = reg("lantern", new Block(Properties.m_284310_().m_60999_().m_60978_(3.5F).m_60953_(s -> 15)));
    public static final Block f_50682_ = reg("soul_lantern", new Block(Properties.m_284310_().m_60999_().m_60978_(3.5F).m_60953_(s -> 10)));
    public static final Block CAMPFIRE = reg("campfire", new CampfireBlock(Properties.m_284310_().m_60978_(2F).m_60953_(s -> s.m_61143_(CampfireBlock.f_51227_) ? 15 : 0)));
    public static final Block f_152496_ = reg("tuff", stone(1.5F, 6F));
    public static final Block f_152537_ = reg("dripstone_block", stone(1.5F, 1F));
    public static final Block f_152550_ = reg("deepslate", stone(3F, 6F));
    public static final Block f_152555_ = reg("polished_deepslate", stone(3.5F, 6F));
    public static final Block f_152559_ = reg("deepslate_tiles", stone(3.5F, 6F));
    public static final Block f_152560_ = reg("deepslate_tile_stairs", stone(3.5F, 6F));
    public static final Block f_152561_ = reg("deepslate_tile_slab", stone(3.5F, 6F));
    public static final Block f_152562_ = reg("deepslate_tile_wall", stone(3.5F, 6F));
    public static final Block f_152589_ = reg("deepslate_bricks", stone(3.5F, 6F));
    public static final Block f_152590_ = reg("deepslate_brick_stairs", stone(3.5F, 6F));
    public static final Block f_152591_ = reg("deepslate_brick_slab", stone(3.5F, 6F));
    public static final Block f_152592_ = reg("deepslate_brick_wall", stone(3.5F, 6F));
    public static final Block f_152593_ = reg("chiseled_deepslate", stone(3.5F, 6F));
    /** the power source ServerLevel.m_277086_ reads (fans) */
    public static final Block f_50330_ = reg("redstone_block", stone(5F, 6F));
    public static final Block f_50322_ = reg("anvil", new AnvilBlock(Properties.m_284310_().m_60999_().m_60913_(5F, 1200F)));
    /** named by the mod's structure templates (data/thedulling/structures) */
    public static final Block SPAWNER = reg("spawner", new SpawnerBlock(Properties.m_284310_().m_60999_().m_60913_(5F, 5F)));
    public static final Block DIAMOND_BLOCK = reg("diamond_block", stone(5F, 6F));

    private static Block stone(float hardness, float resistance) {
        return new Block(Properties.m_284310_().m_60999_().m_60913_(hardness, resistance));
    }

    private static Block light(int level) {
        return new Block(Properties.m_284310_().m_60910_().m_60953_(s -> level));
    }

    private static Block reg(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
