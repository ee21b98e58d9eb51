// Stand-in for Minecraft 1.20.1's EntityGetter: finds entities and players by box, class and predicate.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;

import java.util.List;
import java.util.function.Predicate;

public interface EntityGetter {
    /** getEntities(except, box, predicate) */
    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate);
    /** getEntities(typeTest, box, predicate) */
    <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate);
    List<? extends Player> m_6907_();
    default List<? extends Player> players() { return m_6907_(); }
    default List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) { return m_6249_(except, box, predicate); }

    /** getEntitiesOfClass */
    default <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> predicate) { return m_142425_(EntityTypeTest.m_156916_(cls), box, predicate); }
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) { return m_45976_(cls, box); }
    default <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> !e.m_5833_()); }

    /** getNearestPlayer(x, y, z, distance, predicate); distance < 0 means any distance */
    default Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        Player best = null; double bd = -1;
        for (Player p : m_6907_()) {
            if (predicate != null && !predicate.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((distance < 0 || d < distance * distance) && (bd < 0 || d < bd)) { bd = d; best = p; }
        }
        return best;
    }
    /** getNearestPlayer(x, y, z, distance, creativeOrSpectatorExcluded) */
    default Player m_45924_(double x, double y, double z, double distance, boolean excludeCreative) {
        // With excludeCreative set, this stub also requires m_6084_ of each player, a test that
        // Minecraft's no-creative-or-spectator filter does not make.
        return getNearestPlayer(x, y, z, distance, excludeCreative ? e -> e.m_6084_() && !e.m_5833_() && !(e instanceof Player p && p.m_7500_()) : e -> !e.m_5833_());
    }
}
