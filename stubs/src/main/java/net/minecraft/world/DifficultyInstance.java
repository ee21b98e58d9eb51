// Stand-in for Minecraft 1.20.1's DifficultyInstance: regional difficulty from difficulty, time and moon.
package net.minecraft.world;

/**
 * Computes effective difficulty as Minecraft does, but unlike Minecraft offers no getter for it.
 */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.base = base;
        if (base == Difficulty.PEACEFUL) { effective = 0; return; }
        boolean hard = base == Difficulty.HARD;
        float scale = 0.75F;
        float day = Math.max(0, Math.min(1, (dayTime - 72000.0F) / 1440000.0F)) * 0.25F;
        scale += day;
        float chunk = Math.max(0, Math.min(1, inhabitedTime / 3600000.0F)) * (hard ? 1.0F : 0.75F);
        chunk += Math.max(0, Math.min(day, moonBrightness * 0.25F));
        if (base == Difficulty.EASY) chunk *= 0.5F;
        scale += chunk;
        effective = base.getId() * scale;
    }

    public Difficulty getDifficulty() { return base; }
}
