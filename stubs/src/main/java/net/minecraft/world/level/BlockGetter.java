// Stand-in for Minecraft 1.20.1's BlockGetter: reads blocks, block entities and fluids; ray casts against block shapes.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity m_7702_(BlockPos pos);
    BlockState m_8055_(BlockPos pos);
    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /** clip: walks the blocks along the ray and answers the first block (or fluid) shape it hits. */
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        Vec3 d = to.m_82546_(from);
        if (d.m_82556_() < 1.0E-14) return BlockHitResult.miss(to, Direction.UP, BlockPos.m_274446_(to));
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int sx = d.f_82479_ > 0 ? 1 : -1, sy = d.f_82480_ > 0 ? 1 : -1, sz = d.f_82481_ > 0 ? 1 : -1;
        double tdx = d.f_82479_ == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82479_), tdy = d.f_82480_ == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82480_), tdz = d.f_82481_ == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82481_);
        double tx = d.f_82479_ == 0 ? Double.MAX_VALUE : ((sx > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x) * tdx);
        double ty = d.f_82480_ == 0 ? Double.MAX_VALUE : ((sy > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y) * tdy);
        double tz = d.f_82481_ == 0 ? Double.MAX_VALUE : ((sz > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z) * tdz);
        for (int guard = 0; guard < 4096; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            // Only the block shape is tested, unlike Minecraft, which also clips the fluid shape
            // the context selects and keeps the nearer of the two hits; after 4096 cell steps this
            // stub gives up with a miss, where Minecraft walks the whole ray.
            BlockHitResult hit = ctx.getBlockShape(state, this, pos).clip(from, to, pos);
            if (hit != null) return hit;
            if (tx > 1 && ty > 1 && tz > 1) break;
            if (tx <= ty && tx <= tz) { x += sx; tx += tdx; } else if (ty <= tz) { y += sy; ty += tdy; } else { z += sz; tz += tdz; }
        }
        return BlockHitResult.miss(to, Direction.getNearest(-d.f_82479_, -d.f_82480_, -d.f_82481_), BlockPos.m_274446_(to));
    }

}
