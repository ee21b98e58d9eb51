// Stand-in for Minecraft 1.20.1's ClipContext: a ray from one point to another, stopped by block collision shapes.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;

    /**
     * The block, fluid and entity arguments are ignored here, unlike Minecraft, where they choose
     * the shape tested and the entity's collision context.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; }

    /** getTo */
    public Vec3 getTo() { return to; }
    /** getFrom */
    public Vec3 getFrom() { return from; }
    /** getBlockShape */
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60812_(level, pos); }

    public enum Block { COLLIDER }
    public enum Fluid { NONE }
}
