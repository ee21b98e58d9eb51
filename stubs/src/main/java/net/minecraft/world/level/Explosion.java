// Stand-in for Minecraft 1.20.1's Explosion: a plain explosion that hurts and pushes entities and removes blocks in its radius.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

import java.util.ArrayList;
import java.util.List;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final BlockInteraction interaction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    /**
     * The fire argument is ignored here; in Minecraft a fire explosion also sets some nearby
     * blocks alight.
     */
    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius; this.interaction = interaction;
    }

    /** Forge's getExploder */
    public Entity getExploder() { return source; }
    public Vec3 getPosition() { return new Vec3(x, y, z); }

    /** Picks the blocks to remove, posts ExplosionEvent.Detonate, then hurts and pushes the entities left in its list. */
    public void explode() {
        int r = (int) Math.ceil(radius);
        // Blocks are picked by scanning a cube with one random power roll per block, not by
        // Minecraft's rays from the centre, so a resistant block shields nothing behind it.
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            BlockPos pos = BlockPos.m_274561_(x + dx, y + dy, z + dz);
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_() || level.m_151570_(pos) || state.m_60800_(level, pos) < 0) continue;
            double dist = Math.sqrt(pos.distToCenterSqr(x, y, z));
            float power = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F) - (float) dist * 0.75F - (state.getExplosionResistance() + 0.3F) * 0.3F;
            if (power > 0) toBlow.add(pos);
        }
        double reach = radius * 2.0;
        List<Entity> hit = level.m_6249_(source, new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1), e -> true);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, hit));
        for (Entity e : hit) {
            double d = Math.sqrt(e.m_20275_(x, y, z)) / reach;
            if (d > 1.0) continue;
            Vec3 dir = new Vec3(e.m_20185_() - x, e.m_20188_() - y, e.m_20189_() - z);
            if (dir.m_82553_() == 0) continue;
            // Unlike Minecraft, impact is not scaled by how much of the entity the blast can see,
            // so walls give no cover.
            double impact = 1.0 - d;
            e.m_6469_(level.m_269111_().m_269036_(source, source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            e.m_20256_(e.m_20184_().m_82549_(dir.m_82541_().m_82490_(impact)));
        }
    }

    /** Removes the picked blocks (dropping some, as decay allows). */
    public void finalizeExplosion(boolean particles) {
        // The particles flag is ignored and no sound plays here.
        if (interaction == BlockInteraction.KEEP || level.f_46443_) return;
        for (BlockPos pos : toBlow) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue;
            if (level instanceof ServerLevel sl && (interaction == BlockInteraction.DESTROY || sl.f_46441_.m_188501_() < 1.0F / radius))
                Block.dropResources(state, sl, pos, sl.m_7702_(pos), source, ItemStack.f_41583_);
            level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        }
    }

    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY }
}
