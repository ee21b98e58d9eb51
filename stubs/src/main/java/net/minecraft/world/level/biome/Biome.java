// Stand-in for Minecraft 1.20.1's Biome: a biome id; the flat worlds are plains.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biome {
    /** CODEC: a biome holder written as its id */
    public static final Codec<Holder<Biome>> f_47431_ = ResourceLocation.f_135803_.xmap(Biome::holder, h -> h.m_203543_().orElseThrow().m_135782_());

    private static Holder<Biome> holder(ResourceLocation id) {
        ResourceKey<Biome> key = ResourceKey.m_135785_(Registries.f_256952_, id);
        // Ids resolve against RegistryAccess.builtin() only; the game's codec looks them up in the
        // registries its ops carry.
        return new Holder.Reference<>(key, RegistryAccess.builtin().m_175515_(Registries.f_256952_).get(key));
    }

    /** Host plumbing: the biome of the flat worlds. */
    public static Holder<Biome> plains(RegistryAccess access) {
        ResourceKey<Biome> key = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("minecraft", "plains"));
        return access.m_175515_(Registries.f_256952_).m_246971_(key);
    }
}
