/*
 * Declares a deferred register for recipe serializers and adds the ritual duplicate serializer to
 * it. The entry only exists once register is given the mod event bus.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.recipe.RitualDuplicateRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThedullingModRecipes {
	public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister
			.create(ForgeRegistries.RECIPE_SERIALIZERS, "thedulling");

	/**
	 * The supplier is called by the deferred register during registration, so
	 * RITUAL_DUPLICATE_SERIALIZER.get() fails if called before then.
	 */
	public static final RegistryObject<RecipeSerializer<RitualDuplicateRecipe>> RITUAL_DUPLICATE_SERIALIZER = SERIALIZERS
			.register("ritual_duplicate", RitualDuplicateRecipe.Serializer::new);

	/**
	 * Must be called with the mod event bus during mod construction, otherwise the serializer is
	 * never added to the registry.
	 */
	public static void register(IEventBus bus) {
		SERIALIZERS.register(bus);
	}
}
