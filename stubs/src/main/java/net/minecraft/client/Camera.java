// Stand-in for Minecraft 1.20.1's Camera: a position and rotation, set up at the camera entity's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float xRot, yRot;
    private final Vector3f forwards = new Vector3f(0, 0, 1);

    /** setup: at the entity's eyes, looking where it looks */
    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        // No partialTick reaches the rotation, and detached and mirrored are ignored, while
        // Minecraft interpolates the view rotation and moves a detached camera back, turning it
        // round when mirrored.
        m_90572_(entity.m_146908_(), entity.m_146909_());
        m_90581_(entity.m_20299_(partialTick));
    }

    /** setRotation */
    protected void m_90572_(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        new Quaternionf().rotationYXZ(-yRot * (float) (Math.PI / 180), xRot * (float) (Math.PI / 180), 0).transform(forwards.set(0, 0, 1));
    }

    /** setPosition */
    protected void m_90581_(Vec3 position) { this.position = position; }

    /** getPosition */
    public Vec3 m_90583_() { return position; }

    /** getLookVector */
    public Vector3f m_253058_() { return forwards; }

    public float yRot() { return yRot; }

    public float xRot() { return xRot; }
}
