// Stand-in for Minecraft 1.20.1's BooleanOp: how two shapes combine.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp f_82689_ = (a, b) -> a && b;

    /** apply */
    boolean apply(boolean a, boolean b);
}
