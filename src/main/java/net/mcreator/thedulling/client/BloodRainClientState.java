/*
 * Holds the client's blood-rain flag, set from sync packets, and a visual strength in [0, 1]. Each
 * clientTick call moves the strength one step toward the flag, and shouldRenderIn keeps rendering
 * while the strength fades out.
 */
package net.mcreator.thedulling.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BloodRainClientState {
    private static boolean active = false;
    private static float visualStrength = 0.0F;

    // Per-tick steps of the visual strength fade
    public static float FADE_IN_PER_TICK  = 0.035F;
    public static float FADE_OUT_PER_TICK = 0.045F;

    private BloodRainClientState() {}

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }

    public static float getVisualStrength() {
        return visualStrength;
    }

    /**
     * Rendering is limited to one dimension, compared by reference. After deactivation it
     * continues until the strength falls to 0.01 or below.
     */
    public static boolean shouldRenderIn(ClientLevel level) {
        return level != null
                && level.m_46472_() == Level.f_46428_
                && (active || visualStrength > 0.01F);
    }

    /**
     * Each call moves the strength by one step and clamps it to [0, 1].
     */
    public static void clientTick() {
        if (active) {
            visualStrength = Math.min(1.0F, visualStrength + FADE_IN_PER_TICK);
        } else {
            visualStrength = Math.max(0.0F, visualStrength - FADE_OUT_PER_TICK);
        }
    }
}
