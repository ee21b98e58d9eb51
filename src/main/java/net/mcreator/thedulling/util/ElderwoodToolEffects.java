/*
 * Reports whether an item stack holds the elderwood hoe, shovel or pickaxe, testing each
 * registered item in turn.
 */
package net.mcreator.thedulling.util;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.world.item.ItemStack;

public class ElderwoodToolEffects {

    public static boolean isElderwoodXpTool(ItemStack $item) {
        return $item.m_150930_(ThedullingModItems.ELDERWOOD_HOE.get())
                || $item.m_150930_(ThedullingModItems.ELDERWOOD_SHOVEL.get())
                || $item.m_150930_(ThedullingModItems.ELDERWOOD_PICKAXE.get());
    }

}
