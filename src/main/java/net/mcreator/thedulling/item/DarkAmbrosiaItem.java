/*
 * Edible food item stacking to 64 with uncommon rarity, nutrition 20 and a 0.3 saturation
 * modifier. It overrides how long eating takes and adds one translated tooltip line.
 */
package net.mcreator.thedulling.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class DarkAmbrosiaItem extends Item {
    public DarkAmbrosiaItem() {
        super(new Item.Properties()
                .m_41487_(64)
                .m_41497_(Rarity.UNCOMMON)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(20)
                        .m_38758_(0.3F)
                        .m_38757_()
                        .m_38767_()));
    }

    /**
     * Eating takes 64 ticks, twice the usual 32, about 3.2 seconds at 20 ticks per second.
     */
    @Override
    public int m_8105_(ItemStack stack) {
        return 64;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.thedulling.dark_ambrosia.description_0"));
    }
}
