// Stand-in for Minecraft 1.20.1's LevelTimeAccess: the time of day.
package net.minecraft.world.level;

public interface LevelTimeAccess extends LevelReader {
    long dayTime();
    default int getMoonPhase() { return (int) (dayTime() / 24000L % 8L + 8L) % 8; }
    /** getMoonBrightness */
    default float m_46940_() { return new float[]{1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F}[getMoonPhase()]; }
    /** The sun's angle as a fraction of a day (0.75 at midnight), as vanilla computes it. */
    default float getTimeOfDay(float partialTick) {
        // Fixed-time dimensions such as the nether cycle here too, unlike Minecraft.
        double d = ((dayTime() % 24000L) / 24000.0) - 0.25;
        d -= Math.floor(d);
        return (float) (d * 2.0 + (0.5 - Math.cos(d * Math.PI) / 2.0)) / 3.0F;
    }
}
