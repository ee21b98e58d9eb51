// Stand-in for Minecraft 1.20.1's ExperienceOrb: experience that drifts to the nearest player and is collected.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int value;
    private int age;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        m_6034_(x, y, z);
        this.value = value;
    }

    /** award: splits the amount into orbs at the position */
    public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
        while (amount > 0) {
            // The ladder stops at 37, so big awards become many 37-point orbs; the game has sizes
            // up to 2477 and merges orbs.
            int v = amount >= 37 ? 37 : amount >= 17 ? 17 : amount >= 7 ? 7 : amount >= 3 ? 3 : 1;
            amount -= v;
            level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, v));
        }
    }

    /** getValue */
    public int m_20801_() { return value; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.03, 0.0));
        Player nearest = null;
        for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(8.0), p -> p.m_6084_() && !p.m_5833_()))
            if (nearest == null || p.m_20280_(this) < nearest.m_20280_(this)) nearest = p;
        if (nearest != null) {
            Vec3 d = new Vec3(nearest.m_20185_() - m_20185_(), nearest.m_20186_() + nearest.m_20192_() / 2.0 - m_20186_(), nearest.m_20189_() - m_20189_());
            double l = d.m_82556_();
            if (l < 64.0) {
                double f = 1.0 - Math.sqrt(l) / 8.0;
                m_20256_(m_20184_().m_82549_(d.m_82541_().m_82490_(f * f * 0.1)));
            }
        }
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82542_(0.98, 0.98, 0.98));
        if (m_9236_().f_46443_) return;
        // Collected on contact with no pickup delay, mending repair or Forge pickup event, unlike
        // the game.
        if (nearest != null && nearest.m_20191_().m_82381_(m_20191_())) {
            nearest.m_6756_(value);
            m_146870_();
        } else if (++age >= 6000) {
            m_146870_();
        }
    }

    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag tag) { value = tag.m_128451_("Value"); age = tag.m_128451_("Age"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("Value", value); tag.m_128405_("Age", age); }
}
