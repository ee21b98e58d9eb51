// Stand-in for Minecraft 1.20.1's LevelRenderer: the packed light at a block (full sky light where the sky is visible, no block light) and the rain column tables of the weather pass.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;

public class LevelRenderer implements net.mcreator.thedullingmixin.LevelRendererWeatherAccessor {
    /** rainSizeX, rainSizeZ: per column of the 32x32 weather grid, the unit direction from the grid centre (as vanilla fills them) */
    private final float[] f_109453_ = new float[1024];
    private final float[] f_109454_ = new float[1024];

    public LevelRenderer() {
        for (int i = 0; i < 32; ++i)
            for (int j = 0; j < 32; ++j) {
                float dx = j - 16, dz = i - 16, len = (float) Math.sqrt(dx * dx + dz * dz);
                // At the centre column len is 0, so this gives 0, while Minecraft's 0/0 leaves NaN
                // there.
                f_109453_[i << 5 | j] = len == 0 ? 0 : -dz / len;
                f_109454_[i << 5 | j] = len == 0 ? 0 : dx / len;
            }
    }

    /** The mod's mixin accessor (LevelRendererWeatherAccessor) on this class. */
    @Override
    public float[] thedulling$rainSizeX() { return f_109453_; }

    @Override
    public float[] thedulling$rainSizeZ() { return f_109454_; }

    /** getLightColor */
    public static int m_109541_(BlockGetter level, BlockPos pos) {
        int sky = level instanceof LevelReader reader && reader.m_45527_(pos) ? 15 : 0;
        return LightTexture.m_109885_(0, sky);
    }
}
