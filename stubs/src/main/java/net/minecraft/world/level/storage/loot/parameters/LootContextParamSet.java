// Stand-in for Minecraft 1.20.1's LootContextParamSet: which parameters a loot table needs.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    /**
     * Keeps only the required set, not Minecraft's allowed set.
     */
    private final Set<LootContextParam<?>> required;

    public LootContextParamSet(Set<LootContextParam<?>> required) { this.required = required; }

    public Set<LootContextParam<?>> getRequired() { return required; }
}
