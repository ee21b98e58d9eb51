// Stand-in for Minecraft 1.20.1's LootContext: the random and the id of the table being rolled, as global loot modifiers see them.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * Only random and table id; the game's also holds level and parameters.
 */
public class LootContext {
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;

    public LootContext(RandomSource random, ResourceLocation queriedLootTableId) {
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    /** getRandom */
    public RandomSource m_230907_() { return random; }

    /** Forge: the id of the loot table that is being rolled */
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
