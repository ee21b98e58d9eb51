/*
 * Awards Goliath charge points for nearby deaths. Whenever a living entity dies on the server,
 * each live GoliathEntity within 9 blocks that counts the dead entity as an enemy gains one point.
 * The enemy test excludes the goliath itself, its own entity type, entities blocked through
 * NoTargetNamespaceData, veiled mobs, and entities whose DULL attribute is above zero.
 */
package net.mcreator.thedulling.event;

import java.util.List;

import net.mcreator.thedulling.NoTargetNamespaceData;
import net.mcreator.thedulling.VeilMindControl;
import net.mcreator.thedulling.entity.GoliathEntity;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GoliathChargeEvents {

    private static final double GOLIATH_DEATH_CHARGE_RADIUS = 9.00D;
    /**
     * Compared against squared distance so no square root is needed; it must stay equal to the
     * radius squared if the radius changes.
     */
    private static final double GOLIATH_DEATH_CHARGE_RADIUS_SQR = 81.00D;

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (!(dead.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        AABB box = dead.m_20191_().m_82400_(GOLIATH_DEATH_CHARGE_RADIUS);
        // The box query is only a coarse prefilter. The squared-distance check narrows it to a
        // true 9-block sphere, so goliaths in the box corners are excluded.
        List<GoliathEntity> goliaths = serverLevel.m_6443_(GoliathEntity.class, box,
                candidate -> candidate.m_6084_() && candidate.m_20280_(dead) <= GOLIATH_DEATH_CHARGE_RADIUS_SQR
                        && isDeadEntityEnemyOfGoliath(candidate, dead));
        for (GoliathEntity goliath : goliaths) {
            goliath.addGoliathChargePoints(1);
        }
    }

    private static boolean isDeadEntityEnemyOfGoliath(GoliathEntity source, LivingEntity target) {
        if (source == null || target == null) {
            return false;
        }
        if (target == source) {
            return false;
        }
        if (target.m_6095_() == source.m_6095_()) {
            return false;
        }
        if (NoTargetNamespaceData.isEntityBlocked(source.m_9236_(), target)) {
            return false;
        }
        if (target instanceof Mob targetMob && VeilMindControl.isVeiled(targetMob)) {
            return false;
        }
        // Entities without the DULL attribute count as enemies; those that have it count only when
        // its value is zero or less.
        if (target.m_21204_().m_22171_(ThedullingModAttributes.DULL.get())) {
            return target.m_21051_(ThedullingModAttributes.DULL.get()).m_22135_() <= 0.0D;
        }
        return true;
    }
}
