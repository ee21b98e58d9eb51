/*
 * Music disc that plays the sound event registered as thedulling:grazetheroof with a length of 229
 * seconds. It stacks to one, has rare rarity and appends a gray literal credit line to its
 * tooltip.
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

public class GrazeTheRoofItem extends RecordItem {
    /**
     * Redstone signal strength a comparator reads from a jukebox holding this disc, here the
     * maximum 15.
     */
    private static final int COMPARATOR_OUTPUT = 15;
    private static final int LENGTH_SECONDS = 229;

    public GrazeTheRoofItem() {
        // The sound event is looked up from the Forge registry once, at construction.
        super(COMPARATOR_OUTPUT, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:grazetheroof")), new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), LENGTH_SECONDS);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("Laura Shigihara").m_130940_(ChatFormatting.GRAY));
    }
}
