/*
 * Adds a new raider type backed by the mod's entity during common setup and keeps it in a static
 * field for later use.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raid;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public final class ThedullingRaiders {
    public static Raid.RaiderType STRATAGER;

    private ThedullingRaiders() {}

    public static void init(FMLCommonSetupEvent event) {
        // Queued onto the main thread after the parallel setup; until this runs STRATAGER stays
        // null. The array gives one spawn count per wave, here one each in the fourth, sixth and
        // eighth entries.
        event.enqueueWork(() -> STRATAGER =
            Raid.RaiderType.create("stratager",
                (EntityType) ThedullingModEntities.STRATAGER.get(),
                new int[]{0, 0, 0, 1, 0, 1, 0, 1}));
    }
}
