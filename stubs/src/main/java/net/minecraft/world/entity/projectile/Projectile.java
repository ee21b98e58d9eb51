// Stand-in for Minecraft 1.20.1's Projectile: owner, shooting, and dispatch of hits to onHit/onHitEntity/onHitBlock.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner) {
        ownerUUID = owner == null ? null : owner.m_20148_();
        cachedOwner = owner;
    }

    /** getOwner */
    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel level) {
            cachedOwner = level.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        if (leftOwner) tag.m_128379_("LeftOwner", true);
    }

    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
    }

    public void m_8119_() {
        if (!leftOwner) {
            Entity owner = m_19749_();
            // Minecraft checks whether any nearby pickable entity shares the owner's root vehicle,
            // so a mount also counts; here only the owner's own box is tested.
            leftOwner = owner == null || !owner.m_20191_().m_82381_(m_20191_().m_82369_(m_20184_()).m_82400_(1.0D));
        }
        super.m_8119_();
    }

    /** shoot: motion along (x, y, z) at the given speed, spread by inaccuracy; faces the motion. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0172275D * inaccuracy;
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(
                (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread,
                (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread,
                (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread).m_82490_(velocity);
        m_20256_(v);
        updateRotation();
    }

    protected void updateRotation() {
        Vec3 v = m_20184_();
        double h = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        // The rotation is set outright; Minecraft's updateRotation eases it from the previous
        // rotation.
        m_146922_((float) (Mth.m_14136_(v.f_82479_, v.f_82481_) * (180.0D / Math.PI)));
        m_146926_((float) (Mth.m_14136_(v.f_82480_, h) * (180.0D / Math.PI)));
    }

    /** onHit */
    protected void m_6532_(HitResult result) {
        HitResult.Type type = result.m_6662_();
        // Unlike Minecraft, a block hit here neither makes the block react (onProjectileHit) nor
        // sends the projectile-land game event.
        if (type == HitResult.Type.ENTITY) m_5790_((EntityHitResult) result);
        else if (type == HitResult.Type.BLOCK) m_8060_((BlockHitResult) result);
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {}

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {}

    protected boolean canHitEntity(Entity target) {
        if (target.m_5833_() || !target.m_6084_() || !target.m_6087_()) return false;
        Entity owner = m_19749_();
        return owner == null || leftOwner || (target != owner && !owner.m_20365_(target));
    }

    /** One flight step for subclasses: hit whatever lies on this tick's motion, then move by it. */
    void flyStep(double drag, double gravity) {
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        // Forge fires ProjectileImpactEvent before onHit and skips onHit if the event is canceled;
        // no event is fired here.
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        Vec3 v = m_20184_();
        double nx = m_20185_() + v.f_82479_, ny = m_20186_() + v.f_82480_, nz = m_20189_() + v.f_82481_;
        updateRotation();
        v = v.m_82490_(m_20069_() ? Math.min(drag, 0.8D) : drag);
        if (!m_20068_()) v = v.m_82520_(0.0D, -gravity, 0.0D);
        m_20256_(v);
        m_6034_(nx, ny, nz);
    }
}
