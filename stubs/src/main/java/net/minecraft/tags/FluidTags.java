// Stand-in for Minecraft 1.20.1's FluidTags: the vanilla fluid tags the mod names, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private FluidTags() {}

    private static final ResourceKey<Registry<Fluid>> FLUID = ResourceKey.m_135788_(new ResourceLocation("minecraft", "fluid"));
    /** LAVA */
    public static final TagKey<Fluid> f_13132_ = TagLoader.builtin(TagKey.m_203882_(FLUID, new ResourceLocation("minecraft", "lava")), "minecraft:lava", "minecraft:flowing_lava");
}
