// Stand-in for Minecraft 1.20.1's MemoryModuleType: the keys of a Brain's memories.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {
    /** ATTACK_TARGET */
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>("attack_target");
    /** ANGRY_AT */
    public static final MemoryModuleType<UUID> f_26334_ = new MemoryModuleType<>("angry_at");

    private final String name;

    private MemoryModuleType(String name) { this.name = name; }

    public String toString() { return "minecraft:" + name; }
}
