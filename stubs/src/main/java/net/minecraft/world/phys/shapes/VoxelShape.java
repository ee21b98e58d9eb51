// Stand-in for Minecraft 1.20.1's VoxelShape: a union of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import java.util.List;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean m_83281_() { return boxes.isEmpty(); }
    public boolean isEmpty() { return m_83281_(); }
    /** move */
    public VoxelShape m_83216_(double x, double y, double z) { return new VoxelShape(boxes.stream().map(b -> b.m_82386_(x, y, z)).toList()); }

    /** clip: the first hit of the segment from a to b on this shape placed at pos, or null. */
    public BlockHitResult clip(Vec3 a, Vec3 b, BlockPos pos) {
        BlockHitResult best = null; double bestT = Double.MAX_VALUE;
        for (AABB box : boxes) {
            AABB w = box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            // Minecraft tests and reports a point 0.001 of the way toward b and gives null for a
            // zero-length segment; this uses a itself.
            if (w.m_82390_(a)) return new BlockHitResult(a, Direction.getNearest(a.f_82479_ - b.f_82479_, a.f_82480_ - b.f_82480_, a.f_82481_ - b.f_82481_), pos, true);
            double[] t = {0};
            Direction face = Shapes.face(w, a, b, t);
            if (face != null && t[0] < bestT) { bestT = t[0]; best = new BlockHitResult(a.m_82549_(b.m_82546_(a).m_82490_(t[0])), face, pos, false); }
        }
        return best;
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
