/*
 * Item whose stacks carry one entity type id, as a string under the Ilk tag key. createStoredIlk
 * writes the registry key of a type into a fresh stack of ThedullingModItems.ILK. The tooltip
 * reads that string back and adds it as literal text after the normal lines. A stack without the
 * tag shows only the normal tooltip.
 */
package net.mcreator.thedulling.item;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An ilk holds one kind of creature: the id of an entity type, kept in the stack's tag.
 */
public class IlkItem extends Item {
	/**
	 * The writer and the tooltip share this key. Renaming it leaves ids stored in existing stacks
	 * unread.
	 */
	private static final String TAG_ILK = "Ilk";

	public IlkItem() {
		super(new Item.Properties().m_41487_(64));
	}

	/** An ilk of the given entity type; empty when the type is not registered. */
	public static ItemStack createStoredIlk(EntityType<?> type) {
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
		if (id == null)
			return ItemStack.f_41583_;
		ItemStack stack = new ItemStack(ThedullingModItems.ILK.get());
		// Stored as the full namespace:path string; for example, a type keyed minecraft:pig is
		// stored as "minecraft:pig".
		stack.m_41784_().m_128359_(TAG_ILK, id.toString());
		return stack;
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		CompoundTag tag = itemstack.m_41783_();
		// The raw id string is shown, not a translated creature name.
		if (tag != null && tag.m_128441_(TAG_ILK))
			list.add(Component.m_237113_(tag.m_128461_(TAG_ILK)));
	}
}
