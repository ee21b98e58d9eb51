// Stand-in for Minecraft 1.20.1's BuiltInRegistries: views of the Forge registries' maps.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import java.util.Iterator;
import java.util.function.Supplier;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<Block> f_256975_ = new ForgeView<>(Registries.f_256747_, () -> ForgeRegistries.BLOCKS);

    private record ForgeView<T>(ResourceKey<? extends Registry<T>> key, Supplier<IForgeRegistry<T>> forge) implements Registry<T> {
        public ResourceKey<? extends Registry<T>> key() { return key; }
        public ResourceLocation m_7981_(T value) { return forge.get().getKey(value); }
        /**
         * An unknown id gives null here, while Minecraft's block registry is defaulted and returns
         * air.
         */
        public T m_7745_(ResourceLocation id) { return forge.get().containsKey(id) ? forge.get().getValue(id) : null; }
        public boolean containsKey(ResourceLocation id) { return forge.get().containsKey(id); }
        public Iterator<T> iterator() { return forge.get().getValues().iterator(); }
    }
}
