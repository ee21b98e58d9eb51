/*
 * A one-slot recipe kind read from JSON or the network. Matching checks only the first slot's
 * item, and the result is a fresh pair of that item whatever the container holds. The Serializer
 * turns the "item" id into an Item through the item registry. The recipe reports its serializer
 * and TYPE so the game can file and find it.
 */
package net.mcreator.thedulling.recipe;

import com.google.gson.JsonObject;

import net.mcreator.thedulling.ThedullingModRecipes;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A ritual that duplicates one item: {"type": "thedulling:ritual_duplicate", "item": "<id>"} matches
 * a container whose first slot holds that item and yields two of it.
 */
public class RitualDuplicateRecipe implements Recipe<Container> {
	/**
	 * The anonymous type's only behaviour is its name string.
	 */
	public static final RecipeType<RitualDuplicateRecipe> TYPE = new RecipeType<>() {
		@Override
		public String toString() {
			return "thedulling:ritual_duplicate";
		}
	};
	private final ResourceLocation id;
	private final Item item;

	public RitualDuplicateRecipe(ResourceLocation id, Item item) {
		this.id = id;
		this.item = item;
	}

	@Override
	public boolean m_5818_(Container container, Level level) {
		// Only slot 0's item kind is tested; its count and every other slot are ignored, so a
		// stack of 5 matches and yields 2. An empty container never matches.
		return container.m_6643_() > 0 && container.m_8020_(0).m_150930_(item);
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess access) {
		return m_8043_(access);
	}

	@Override
	public boolean m_8004_(int width, int height) {
		// Any grid size fits, since only one slot matters.
		return true;
	}

	@Override
	public ItemStack m_8043_(RegistryAccess access) {
		// A new stack is built on every call, so changing a returned result never touches the
		// recipe.
		return new ItemStack(item, 2);
	}

	@Override
	public ResourceLocation m_6423_() {
		return id;
	}

	@Override
	public RecipeSerializer<?> m_7707_() {
		return ThedullingModRecipes.RITUAL_DUPLICATE_SERIALIZER.get();
	}

	@Override
	public RecipeType<?> m_6671_() {
		return TYPE;
	}

	public static class Serializer implements RecipeSerializer<RitualDuplicateRecipe> {
		@Override
		public RitualDuplicateRecipe m_6729_(ResourceLocation id, JsonObject json) {
			// A missing "item" field makes this line throw.
			return new RitualDuplicateRecipe(id, ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("item").getAsString())));
		}

		@Override
		public RitualDuplicateRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
			// The item travels as its registry id; the write method sends exactly what this reads.
			return new RitualDuplicateRecipe(id, ForgeRegistries.ITEMS.getValue(buf.m_130281_()));
		}

		@Override
		public void m_6178_(FriendlyByteBuf buf, RitualDuplicateRecipe recipe) {
			buf.m_130085_(ForgeRegistries.ITEMS.getKey(recipe.item));
		}
	}
}
