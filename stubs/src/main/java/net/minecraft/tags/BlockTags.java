// Stand-in for Minecraft 1.20.1's BlockTags: the vanilla block tags the mod and the host's tools name, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Only wither_immune and candles get built-in vanilla members here; the needs_*_tool tags stay
 * empty unless a matching tag json is on the class path, whereas Minecraft's vanilla data pack
 * fills them.
 */
public final class BlockTags {
    private BlockTags() {}

    /** WITHER_IMMUNE */
    public static final TagKey<Block> f_13070_ = TagLoader.builtin(create("wither_immune"), "minecraft:barrier", "minecraft:bedrock", "minecraft:end_portal",
            "minecraft:end_portal_frame", "minecraft:end_gateway", "minecraft:command_block", "minecraft:repeating_command_block",
            "minecraft:chain_command_block", "minecraft:structure_block", "minecraft:jigsaw", "minecraft:moving_piston", "minecraft:light", "minecraft:reinforced_deepslate");
    /** CANDLES */
    public static final TagKey<Block> f_144265_ = TagLoader.builtin(create("candles"), "minecraft:candle", "minecraft:white_candle", "minecraft:orange_candle",
            "minecraft:magenta_candle", "minecraft:light_blue_candle", "minecraft:yellow_candle", "minecraft:lime_candle", "minecraft:pink_candle",
            "minecraft:gray_candle", "minecraft:light_gray_candle", "minecraft:cyan_candle", "minecraft:purple_candle", "minecraft:blue_candle",
            "minecraft:brown_candle", "minecraft:green_candle", "minecraft:red_candle", "minecraft:black_candle");
    /** NEEDS_DIAMOND_TOOL, NEEDS_IRON_TOOL, NEEDS_STONE_TOOL: read by DiggerItem's tier check (members from the data packs) */
    public static final TagKey<Block> f_144284_ = create("needs_diamond_tool"), f_144285_ = create("needs_iron_tool"), f_144286_ = create("needs_stone_tool");

    private static TagKey<Block> create(String name) { return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", name)); }
}
