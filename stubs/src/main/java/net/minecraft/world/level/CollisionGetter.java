// Stand-in for Minecraft 1.20.1's CollisionGetter: whether a box is free of block collision shapes.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface CollisionGetter extends BlockGetter {
    /** noCollision(entity, box) */
    default boolean m_45756_(Entity entity, AABB box) {
        // Tests only block shapes in cells the box overlaps and ignores the entity, unlike
        // Minecraft, which also checks entity and world-border collisions and neighbouring cells
        // whose shapes reach into the box, such as fences.
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    VoxelShape s = m_8055_(pos).m_60812_(this, pos);
                    if (!s.m_83281_() && Shapes.m_83157_(s.m_83216_(x, y, z), Shapes.m_83064_(box), net.minecraft.world.phys.shapes.BooleanOp.f_82689_)) return false;
                }
        return true;
    }
    /** noCollision(box) */
    default boolean m_45772_(AABB box) { return m_45756_(null, box); }
    /** noCollision(entity): the entity's own bounding box */
    default boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }
    default boolean noCollision(Entity entity, AABB box) { return m_45756_(entity, box); }
}
