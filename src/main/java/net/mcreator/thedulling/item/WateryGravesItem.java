/*
 * Defines a music disc item that plays the thedulling:waterygraves sound, with comparator output
 * 13, a 221-second length and a stack size of 1. The sound is resolved from the Forge sound
 * registry once, when the item is constructed. The tooltip appends a translated description and a
 * gray credit line after whatever the superclass adds.
 */
package net.mcreator.thedulling.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class WateryGravesItem extends RecordItem {

	/**
	 * This is the signal strength a comparator reads from a jukebox holding this disc.
	 */
	private static final int COMPARATOR_OUTPUT = 13;
	/**
	 * The length is passed to RecordItem in seconds, so 221 means 3 minutes 41 seconds.
	 */
	private static final int LENGTH_SECONDS = 221;

	public WateryGravesItem() {
		super(COMPARATOR_OUTPUT, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:waterygraves")), new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
				LENGTH_SECONDS);
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.thedulling.watery_graves.description_0"));
		list.add(Component.m_237113_("Laura Shigihara").m_130940_(ChatFormatting.GRAY));
	}

}
