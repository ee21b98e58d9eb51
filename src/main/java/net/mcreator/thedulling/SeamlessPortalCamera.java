/*
 * Camera subclass for rendering a portal view. setupPortalCamera runs the base m_90575_ setup with
 * both flags false, then overwrites the position and rotation with the caller's values, so those
 * replace the entity-derived pose.
 */
package net.mcreator.thedulling;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class SeamlessPortalCamera extends Camera {
    public void setupPortalCamera(BlockGetter level,
                                  Entity cameraEntity,
                                  Vec3 position,
                                  float yaw,
                                  float pitch,
                                  float partialTick) {
        this.m_90575_(level, cameraEntity, false, false, partialTick);
        this.m_90581_(position);
        this.m_90572_(yaw, pitch);
    }
}
