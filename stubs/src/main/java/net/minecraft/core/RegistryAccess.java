// Stand-in for Minecraft 1.20.1's RegistryAccess: the registries a world sees; data-pack ones fill from the mod's data on demand.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.biome.Biome;

import java.util.Map;
import java.util.Optional;

public interface RegistryAccess {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    /** registryOrThrow */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    /** Host plumbing: the one set of registries of this game (built-in ones and the data-pack ones). */
    static RegistryAccess builtin() { return ImmutableRegistryAccess.INSTANCE; }

    final class ImmutableRegistryAccess implements RegistryAccess {
        static final ImmutableRegistryAccess INSTANCE = new ImmutableRegistryAccess();
        /**
         * Any biome id yields a new Biome() and is kept, so no biome lookup fails here, unlike
         * Minecraft's data-pack registry.
         */
        private final Map<ResourceKey<?>, Registry<?>> registries = Map.of(
                Registries.f_268580_, new MappedRegistry<>(Registries.f_268580_, DamageType::load),
                Registries.f_256952_, new MappedRegistry<>(Registries.f_256952_, id -> new Biome()),
                Registries.f_256747_, BuiltInRegistries.f_256975_);

        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) { return Optional.ofNullable((Registry<E>) registries.get(key)); }
    }
}
