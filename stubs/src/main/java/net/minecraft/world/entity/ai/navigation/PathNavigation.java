// Stand-in for Minecraft 1.20.1's PathNavigation: walks a mob along a straight line to a point; no path through solid blocks.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable private Path path;
    private double speedModifier;
    private boolean canFloat;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speed) { return follow(createPath(x, y, z, 1), speed); }

    /** moveTo(entity, speed) */
    public boolean m_5624_(Entity entity, double speed) { return follow(m_6570_(entity, 1), speed); }

    /** createPath(entity, accuracy) */
    @Nullable
    public Path m_6570_(Entity entity, int accuracy) { return createPath(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), accuracy); }

    /** A straight-line path, or null when a solid block stands between the mob and the point. */
    @Nullable
    public Path createPath(double x, double y, double z, int accuracy) {
        // accuracy is ignored here; the game plans a node path and may return a partial one that
        // ends short of the point.
        double sx = mob.m_20185_(), sy = mob.m_20186_(), sz = mob.m_20189_();
        double dx = x - sx, dy = y - sy, dz = z - sz;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0D);
        float h = Math.max(mob.m_20206_(), 0.1F);
        for (int i = 0; i <= steps; i++) {
            double f = steps == 0 ? 1.0D : (double) i / steps;
            double px = sx + dx * f, py = sy + dy * f, pz = sz + dz * f;
            for (int by = (int) Math.floor(py + 0.01D); by <= (int) Math.floor(py + h - 0.01D); by++) {
                if (isSolid(BlockPos.m_274561_(px, by, pz))) return null;
            }
        }
        return new Path(x, y, z, true);
    }

    protected boolean isSolid(BlockPos pos) { return !level.m_8055_(pos).m_60812_(level, pos).m_83281_(); }

    private boolean follow(@Nullable Path p, double speed) {
        if (p == null) { path = null; return false; }
        path = p;
        speedModifier = speed;
        return true;
    }

    /** isDone */
    public boolean m_26571_() { return path == null; }

    /** isInProgress */
    public boolean m_26572_() { return path != null; }

    /** stop */
    public void m_26573_() { path = null; }
    public void stop() { m_26573_(); }

    /** setCanFloat */
    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; }

    protected boolean reached(double dx, double dy, double dz) {
        double r = Math.max(0.5D, mob.m_20205_() / 2.0D);
        return dx * dx + dz * dz < r * r;
    }

    /** Each AI step: hands the next point to the move control, or ends the path once the mob is there. */
    public void tick() {
        if (path == null) return;
        double dx = path.targetX() - mob.m_20185_(), dy = path.targetY() - mob.m_20186_(), dz = path.targetZ() - mob.m_20189_();
        if (reached(dx, dy, dz)) { path = null; return; }
        // The move control gets the final point at once; the game feeds it one path node at a
        // time.
        mob.m_21566_().m_6849_(path.targetX(), path.targetY(), path.targetZ(), speedModifier);
    }
}
