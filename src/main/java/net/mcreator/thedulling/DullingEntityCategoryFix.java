/*
 * During common setup, this queues work that overrides the mob category of eight mod entity types
 * through an accessor mixin. Each type gets a water ambient, water creature or axolotl category.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedullingmixin.EntityTypeCategoryAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DullingEntityCategoryFix {

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Run on the main thread after setup.
        event.enqueueWork(() -> {
            // Water mobs
            force(ThedullingModEntities.SEA_SHAMBLER.get(), MobCategory.WATER_AMBIENT);
            force(ThedullingModEntities.GLUTTON.get(),      MobCategory.WATER_AMBIENT);
            force(ThedullingModEntities.FONTANUS.get(),     MobCategory.WATER_AMBIENT);
            force(ThedullingModEntities.SUBJUGATOR.get(),       MobCategory.WATER_CREATURE);
            force(ThedullingModEntities.SENTINEL.get(),      MobCategory.WATER_CREATURE);
            force(ThedullingModEntities.SEAWALKER.get(),      MobCategory.WATER_CREATURE);
            // GULPER is the only one of the eight types given AXOLOTLS instead of a water
            // category.
            force(ThedullingModEntities.GULPER.get(),      MobCategory.AXOLOTLS);
            force(ThedullingModEntities.SALACIAN.get(),      MobCategory.WATER_CREATURE);
        });
    }

    /**
     * Catching Throwable covers any failure, including a ClassCastException if the type does not
     * implement the accessor. A failed entity only prints an error, and the remaining force calls
     * in the queued work still run.
     */
    private static void force(EntityType<?> type, MobCategory cat) {
        try {
            // Cast to our accessor mixin and set the category.
            ((EntityTypeCategoryAccessor) type).thedulling$setCategory(cat);
        } catch (Throwable t) {
            // Log instead of crashing mod loading if patching fails.
            System.err.println("[TheDulling] Failed to patch MobCategory for " + type + " -> " + cat);
            t.printStackTrace();
        }
    }
}
