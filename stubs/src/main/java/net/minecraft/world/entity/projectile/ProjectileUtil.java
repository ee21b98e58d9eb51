// Stand-in for Minecraft 1.20.1's ProjectileUtil: ray tests of a moving segment against blocks and entity boxes.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** The first block or entity on the segment the projectile moves this tick (a MISS result if none). */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Level level = projectile.m_9236_();
        Vec3 v = projectile.m_20184_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(v);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        HitResult e = m_37304_(level, projectile, from, to, projectile.m_20191_().m_82369_(v).m_82400_(1.0D), filter);
        return e != null ? e : hit;
    }

    /** getEntityHitResult(level, projectile, from, to, box, filter): nearest entity whose box (grown 0.3) the segment crosses. */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        for (Entity e : level.m_6249_(projectile, box, filter)) {
            Optional<Vec3> c = e.m_20191_().m_82400_(0.3D).m_82371_(from, to);
            if (c.isPresent()) {
                double d = from.m_82557_(c.get());
                if (d < best) { best = d; found = e; }
            }
        }
        return found == null ? null : new EntityHitResult(found);
    }

    /** getEntityHitResult(shooter, from, to, box, filter, maxDistSqr): nearest entity box on the segment; one holding the start wins. */
    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        Entity found = null;
        Vec3 at = null;
        for (Entity e : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            // Minecraft grows each box by the entity's pick radius; here the box is used
            // unchanged.
            AABB bb = e.m_20191_();
            Optional<Vec3> c = bb.m_82371_(from, to);
            if (bb.m_82390_(from)) {
                if (best >= 0.0D) { found = e; at = c.orElse(from); best = 0.0D; }
            } else if (c.isPresent()) {
                double d = from.m_82557_(c.get());
                // Minecraft also has a rule for entities that share the shooter's root vehicle and
                // accepts a later hit once the best distance is 0; this stub has neither.
                if (d < best) { found = e; at = c.get(); best = d; }
            }
        }
        return found == null ? null : new EntityHitResult(found, at);
    }
}
