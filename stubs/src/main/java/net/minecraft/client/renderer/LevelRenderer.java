// Stand-in for Minecraft 1.20.1's LevelRenderer: the packed light at a block (full sky light where the sky is visible, no block light).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;

public class LevelRenderer {
    /** getLightColor */
    public static int m_109541_(BlockGetter level, BlockPos pos) {
        int sky = level instanceof LevelReader reader && reader.m_45527_(pos) ? 15 : 0;
        return LightTexture.m_109885_(0, sky);
    }
}
