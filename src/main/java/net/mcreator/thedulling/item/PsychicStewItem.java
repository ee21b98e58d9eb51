/*
 * Food item that runs PsychicStewPlayerFinishesUsingItemProcedure on the eater after eating. When
 * the stack that super returns is empty, a bowl stack is handed back in its place.
 */
package net.mcreator.thedulling.item;

import net.mcreator.thedulling.procedures.PsychicStewPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

/**
 * A stew: one per stack, and the bowl is handed back once it is eaten.
 */
public class PsychicStewItem extends Item {
	public PsychicStewItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON).m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.6f).m_38767_()));
	}

	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemStack retval = super.m_5922_(itemstack, world, entity);
		PsychicStewPlayerFinishesUsingItemProcedure.execute(entity);
		// Only an emptied stack is swapped for Items.f_42399_. If super left anything in the
		// stack, that stack comes back as is and no bowl is added.
		return retval.m_41619_() ? new ItemStack(Items.f_42399_) : retval;
	}
}
