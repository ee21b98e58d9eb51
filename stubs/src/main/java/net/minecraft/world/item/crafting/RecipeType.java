// Stand-in for Minecraft 1.20.1's RecipeType: a kind of recipe (crafting, smelting ...).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<Recipe<?>> f_44107_ = simple("crafting");

    static <T extends Recipe<?>> RecipeType<T> simple(String id) {
        return new RecipeType<T>() { @Override public String toString() { return id; } };
    }
}
