/*
 * Creates and registers the burgeoning heart tree decorator type from its codec when the mod bus
 * fires the registry event, and publishes it through a static field.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.worldgen.BurgeoningHeartDecorator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ThedullingTreeDecoratorTypes {

    /**
     * Null until the tree decorator registry is filled, so any code reading it earlier gets null.
     */
    public static TreeDecoratorType<BurgeoningHeartDecorator> BURGEONING_HEART;

    @SubscribeEvent
    public static void registerTreeDecoratorTypes(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.TREE_DECORATOR_TYPES, helper -> {
            // Built inside the lambda so the type is created only when this registry is being
            // populated, and assigned before it is handed to the helper.
            BURGEONING_HEART = new TreeDecoratorType<>(BurgeoningHeartDecorator.CODEC);
            helper.register(new ResourceLocation("thedulling", "burgeoning_heart"), BURGEONING_HEART);
        });
    }
}
