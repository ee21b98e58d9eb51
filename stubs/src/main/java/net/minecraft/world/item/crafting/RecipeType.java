// Stand-in for Minecraft 1.20.1's RecipeType: a kind of recipe (crafting, smelting ...).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
