/*
 * A global loot modifier that adds one Elderwood stack to the birch leaves table on a random roll
 * and leaves every other table as it came. Forge calls apply with the loot already generated.
 * codec returns a memoized unit codec, because the modifier has no settings to read or write.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Birch leaves drop Elderwood one time in 20.
 */
public class ElderwoodBirchLeafLootModifier implements IGlobalLootModifier {
	public static final Supplier<Codec<ElderwoodBirchLeafLootModifier>> CODEC = Suppliers.memoize(() -> Codec.unit(new ElderwoodBirchLeafLootModifier()));
	private static final ResourceLocation TABLE = new ResourceLocation("minecraft", "blocks/birch_leaves");
	private static final ResourceLocation ITEM = new ResourceLocation("thedulling", "elderwood");

	@Override
	public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		Item item = ForgeRegistries.ITEMS.getValue(ITEM);
		// The item is looked up by id on every call, so an unregistered id gives null and nothing
		// is added. && short-circuits, so the roll in the last clause is made only for the birch
		// leaves table.
		if (item != null && TABLE.equals(context.getQueriedLootTableId()) && context.m_230907_().m_188503_(20) == 0) {
			// One stack of this item is appended after the existing drops. The list is changed in
			// place and returned.
			ItemStack stack = new ItemStack(item);
			if (!stack.m_41619_())
				generatedLoot.add(stack);
		}
		return generatedLoot;
	}

	@Override
	public Codec<? extends IGlobalLootModifier> codec() {
		return CODEC.get();
	}
}
