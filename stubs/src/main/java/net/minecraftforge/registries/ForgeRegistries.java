// Stand-in for Forge's ForgeRegistries: one real map per registry, in vanilla's registration order.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.loot.IGlobalLootModifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeRegistries {
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event", null);
    public static final IForgeRegistry<Fluid> FLUIDS = make("fluid", "minecraft:empty");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect", null);
    public static final IForgeRegistry<Block> BLOCKS = make("block", "minecraft:air");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = make("enchantment", null);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type", "minecraft:pig");
    public static final IForgeRegistry<Item> ITEMS = make("item", "minecraft:air");
    public static final IForgeRegistry<Potion> POTIONS = make("potion", "minecraft:empty");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type", null);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type", null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu", null);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make("recipe_serializer", null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = make("attribute", null);
    public static final IForgeRegistry<Feature<?>> FEATURES = make("worldgen/feature", null);
    static final IForgeRegistry<TreeDecoratorType<?>> TREE_DECORATOR_TYPES = make("worldgen/tree_decorator_type", null);
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = make("forge:global_loot_modifier_serializers", null);

    public static final class Keys {
        public static final ResourceKey<Registry<TreeDecoratorType<?>>> TREE_DECORATOR_TYPES = ForgeRegistries.TREE_DECORATOR_TYPES.getRegistryKey();
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getRegistryKey();
    }

    /**
     * Each registry starts empty here, with none of vanilla's entries, so the default key only
     * takes effect once something registers an entry under it; Forge's registries already hold
     * vanilla's content.
     */
    private static <V> ForgeRegistry<V> make(String name, String defaultKey) {
        ResourceLocation id = new ResourceLocation(name);
        ForgeRegistry<V> r = new ForgeRegistry<>(ResourceKey.m_135788_(id), defaultKey == null ? null : new ResourceLocation(defaultKey));
        BY_KEY.put(id, r);
        return r;
    }

    /** The registry under a registry key; one is made for a vanilla registry not listed above. */
    @SuppressWarnings("unchecked")
    static synchronized <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        ResourceLocation id = key.m_135782_();
        ForgeRegistry<?> r = BY_KEY.get(id);
        if (r == null) {
            r = new ForgeRegistry<>((ResourceKey<Registry<V>>) key, null);
            BY_KEY.put(id, r);
        }
        return (ForgeRegistry<V>) r;
    }

    /** Launcher plumbing: every registry, in the order RegisterEvent is posted for them. */
    public static synchronized List<ForgeRegistry<?>> all() {
        return new ArrayList<>(BY_KEY.values());
    }
}
