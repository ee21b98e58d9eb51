// Stand-in for Minecraft 1.20.1's Shapes: makes and combines VoxelShapes.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Minecraft, box and create keep a swapped or zero-size box as given (AABB reorders the
 * corners) instead of throwing or giving the empty shape.
 */
public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {}

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    /** box */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return m_83064_(new AABB(x1, y1, z1, x2, y2, z2)); }
    /** create(AABB) */
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }
    /** joinIsNotEmpty: whether combining a and b with op leaves any volume. */
    public static boolean m_83157_(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op.apply(true, false) && !a.m_83281_() && !(op.apply(true, true) || covered(a, b))) return true;
        if (op.apply(false, true) && !b.m_83281_() && !(op.apply(true, true) || covered(b, a))) return true;
        if (op.apply(true, true))
            for (AABB x : a.boxes) for (AABB y : b.boxes) if (x.m_82381_(y)) return true;
        if (op.apply(true, false) && !a.m_83281_() && !covered(a, b)) return true;
        return op.apply(false, true) && !b.m_83281_() && !covered(b, a);
    }

    /**
     * A box counts as covered only if a single box of by holds it whole; unlike Minecraft's exact
     * merge, a union of boxes never covers it.
     */
    private static boolean covered(VoxelShape a, VoxelShape by) {
        for (AABB x : a.boxes) {
            boolean in = false;
            for (AABB y : by.boxes) if (y.f_82288_ <= x.f_82288_ && y.f_82289_ <= x.f_82289_ && y.f_82290_ <= x.f_82290_ && y.f_82291_ >= x.f_82291_ && y.f_82292_ >= x.f_82292_ && y.f_82293_ >= x.f_82293_) in = true;
            if (!in) return false;
        }
        return true;
    }

    public static Direction face(AABB box, Vec3 a, Vec3 b, double[] t) {
        double[] o = {a.f_82479_, a.f_82480_, a.f_82481_}, d = {b.f_82479_ - a.f_82479_, b.f_82480_ - a.f_82480_, b.f_82481_ - a.f_82481_};
        double[] mn = {box.f_82288_, box.f_82289_, box.f_82290_}, mx = {box.f_82291_, box.f_82292_, box.f_82293_};
        double tmin = 0, tmax = 1; int axis = -1; boolean neg = false;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) { if (o[i] < mn[i] || o[i] > mx[i]) return null; continue; }
            double t1 = (mn[i] - o[i]) / d[i], t2 = (mx[i] - o[i]) / d[i];
            boolean n = t1 <= t2;
            if (!n) { double s = t1; t1 = t2; t2 = s; }
            if (t1 > tmin) { tmin = t1; axis = i; neg = n; }
            tmax = Math.min(tmax, t2);
            if (tmin > tmax) return null;
        }
        if (axis < 0) return null;
        t[0] = tmin;
        return switch (axis) { case 0 -> neg ? Direction.WEST : Direction.EAST; case 1 -> neg ? Direction.DOWN : Direction.UP; default -> neg ? Direction.NORTH : Direction.SOUTH; };
    }
}
