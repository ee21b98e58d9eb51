// Stand-in for Minecraft 1.20.1's Items: the vanilla items the mod names, registered under their real ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /**
     * Plain items, not BlockItems as in Minecraft, so obsidian, blue ice and ancient debris cannot
     * be placed.
     */
    public static final Item f_41999_ = register("obsidian", new Item(new Item.Properties()));
    public static final Item f_42363_ = register("blue_ice", new Item(new Item.Properties()));
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final Item f_42389_ = register("diamond_shovel", digger(1.5F, -3.0F, "shovel"));
    public static final Item f_42390_ = register("diamond_pickaxe", digger(1.0F, -2.8F, "pickaxe"));
    public static final Item f_42391_ = register("diamond_axe", new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties()));
    public static final Item f_42392_ = register("diamond_hoe", digger(-3.0F, 0.0F, "hoe"));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42399_ = register("bowl", new Item(new Item.Properties()));
    public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    /**
     * No regeneration or absorption effects are set, unlike Minecraft's golden apple.
     */
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties().m_41497_(Rarity.RARE)
            .m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(1.2F).m_38757_().m_38767_())));
    /**
     * Both buckets are plain items here, so lava is not placed and milk is not drunk as in
     * Minecraft, and neither leaves an empty bucket as crafting remainder.
     */
    public static final Item f_42448_ = register("lava_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42455_ = register("milk_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42472_ = register("diamond_helmet", new ArmorItem(DiamondArmor.INSTANCE, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42473_ = register("diamond_chestplate", new ArmorItem(DiamondArmor.INSTANCE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42474_ = register("diamond_leggings", new ArmorItem(DiamondArmor.INSTANCE, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item f_42475_ = register("diamond_boots", new ArmorItem(DiamondArmor.INSTANCE, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    public static final Item f_42534_ = register("lapis_lazuli", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42792_ = register("ancient_debris", new Item(new Item.Properties().m_41486_()));
    public static final Item f_151050_ = register("raw_iron", new Item(new Item.Properties()));
    public static final Item f_151051_ = register("raw_copper", new Item(new Item.Properties()));
    public static final Item f_151052_ = register("copper_ingot", new Item(new Item.Properties()));
    /** Plumbing: the dispenser's block item, so that `give minecraft:dispenser` and `place` can set one down as a player would. */
    public static final Item DISPENSER = register("dispenser", new BlockItem(net.minecraft.world.level.block.Blocks.f_50061_, new Item.Properties()));
    /** Plumbing: the torch's block item, so that `place` can set a light down as a player would. */
    public static final Item TORCH = register("torch", new BlockItem(net.minecraft.world.level.block.Blocks.f_50081_, new Item.Properties()));

    static {
        // looked up by id (ThrownExperienceBottle's item), never named as a field
        register("experience_bottle", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    }

    /**
     * Builds a plain DiggerItem, so the diamond shovel, pickaxe and hoe are not ShovelItem,
     * PickaxeItem or HoeItem instances as in Minecraft, and the shovel and hoe get no right-click
     * actions.
     */
    private static Item digger(float damage, float speed, String tool) {
        return new DiggerItem(damage, speed, Tiers.DIAMOND, TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", "mineable/" + tool)), new Item.Properties());
    }

    private static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }

    /** The diamond armor material (ArmorMaterials.DIAMOND). */
    private enum DiamondArmor implements ArmorMaterial {
        INSTANCE;
        private static final int[] HEALTH = {11, 16, 15, 13}, DEFENSE = {3, 8, 6, 3};
        private static final SoundEvent EQUIP = SoundEvent.m_262824_(new ResourceLocation("minecraft", "item.armor.equip_diamond"));
        @Override public int m_266425_(ArmorItem.Type t) { return HEALTH[t.ordinal()] * 33; }
        @Override public int m_7366_(ArmorItem.Type t) { return DEFENSE[t.ordinal()]; }
        @Override public int m_6646_() { return 10; }
        @Override public SoundEvent m_7344_() { return EQUIP; }
        @Override public Ingredient m_6230_() { return Ingredient.m_43929_(f_42415_); }
        @Override public String m_6082_() { return "diamond"; }
        @Override public float m_6651_() { return 2.0F; }
        @Override public float m_6649_() { return 0.0F; }
    }
}
