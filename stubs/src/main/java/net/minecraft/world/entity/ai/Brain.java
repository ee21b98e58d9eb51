// Stand-in for Minecraft 1.20.1's Brain: a living entity's memories.
package net.minecraft.world.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import java.util.HashMap;
import java.util.Map;

/**
 * Only erasing here, with no sensors or activities, unlike Minecraft's Brain.
 */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    /** eraseMemory */
    public void m_21936_(MemoryModuleType<?> type) { memories.remove(type); }
}
