// Stand-in for Minecraft 1.20.1's Frustum: the view volume, here a sphere of the render distance around the camera.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    private double camX, camY, camZ;
    private final double radius;

    public Frustum(double radius) { this.radius = radius; }

    /** prepare */
    public void m_113002_(double x, double y, double z) {
        camX = x;
        camY = y;
        camZ = z;
    }

    /** isVisible */
    public boolean m_113029_(AABB box) {
        // Tests the distance from the camera to the box's nearest point against the radius, while
        // vanilla tests view planes.
        double dx = Math.max(0, Math.max(box.f_82288_ - camX, camX - box.f_82291_));
        double dy = Math.max(0, Math.max(box.f_82289_ - camY, camY - box.f_82292_));
        double dz = Math.max(0, Math.max(box.f_82290_ - camZ, camZ - box.f_82293_));
        return dx * dx + dy * dy + dz * dz <= radius * radius;
    }
}
