/*
 * A global loot modifier that appends one Torment Shard stack whenever the ghast entity table is
 * rolled, always and without a chance check. Every other table passes through unchanged. The unit
 * codec is memoized and carries no fields.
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
 * Every ghast drops a Torment Shard besides its usual loot.
 */
public class GhastTormentShardLootModifier implements IGlobalLootModifier {
	public static final Supplier<Codec<GhastTormentShardLootModifier>> CODEC = Suppliers.memoize(() -> Codec.unit(new GhastTormentShardLootModifier()));
	private static final ResourceLocation TABLE = new ResourceLocation("minecraft", "entities/ghast");
	private static final ResourceLocation ITEM = new ResourceLocation("thedulling", "torment_shard");

	@Override
	public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		Item item = ForgeRegistries.ITEMS.getValue(ITEM);
		// An unregistered item id gives null and the ghast keeps only its normal loot.
		if (item != null && TABLE.equals(context.getQueriedLootTableId())) {
			ItemStack stack = new ItemStack(item);
			if (!stack.m_41619_())
				generatedLoot.add(stack);
		}
		// The incoming list is changed in place and returned.
		return generatedLoot;
	}

	@Override
	public Codec<? extends IGlobalLootModifier> codec() {
		return CODEC.get();
	}
}
