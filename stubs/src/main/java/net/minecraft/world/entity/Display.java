// Stand-in for Minecraft 1.20.1's Display entities: keep their display data (block state, transformation, interpolation) across save/load.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    private final CompoundTag displayData = new CompoundTag();

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }

    @Override protected void m_8097_() { }

    /**
     * Matching keys are kept and written back as raw tags, while vanilla decodes them into synched
     * display state.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        for (String key : tag.m_128431_())
            if (isDisplayKey(key)) displayData.m_128365_(key, tag.m_128423_(key));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        for (String key : displayData.m_128431_()) tag.m_128365_(key, displayData.m_128423_(key));
    }

    private static boolean isDisplayKey(String key) {
        return switch (key) {
            case "block_state", "transformation", "interpolation_duration", "start_interpolation", "billboard", "brightness",
                 "view_range", "shadow_radius", "shadow_strength", "width", "height", "glow_color_override", "item", "item_display", "text" -> true;
            default -> false;
        };
    }


    public static class BlockDisplay extends Display {
        public BlockDisplay(EntityType<?> type, Level level) { super(type, level); }
    }
}
