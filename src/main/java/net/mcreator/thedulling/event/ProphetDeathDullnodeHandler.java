/*
 * Turns qualifying deaths near a ProphetEntity into DULLNODE blocks paid for with dulling points.
 * On each server-side death it checks, in order: that the level uses the chunk system, that the
 * dead entity is not tagged dull, that its max health exceeds 10, and that a prophet is within
 * range. It then checks that 15 points can be spent without losing the current infection tier, and
 * that the block at the death position passes the shape test. Only then is the node placed and the
 * points deducted.
 */
package net.mcreator.thedulling.event;

import net.mcreator.thedulling.entity.ProphetEntity;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ProphetDeathDullnodeHandler {

    /**
     * Entity-type tag in the minecraft namespace with the path dull; tagged types never produce a
     * node.
     */
    private static final TagKey<EntityType<?>> DULL_TYPES = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("minecraft", "dull"));
    private static final int DULLNODE_POINT_COST = 15;
    private static final double MIN_DEAD_MAX_HEALTH = 10.0D;
    private static final double PROPHET_RANGE = 16.0D;

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead == null) {
            return;
        }

        Level level = dead.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        if (!DullingWorldData.usesChunkSystem(serverLevel)) {
            return;
        }

        if (dead.m_6095_().m_204039_(DULL_TYPES)) {
            return;
        }

        // The limit is strict: a dead entity with exactly 10 max health is skipped.
        if (dead.m_21233_() <= MIN_DEAD_MAX_HEALTH) {
            return;
        }

        BlockPos pos = dead.m_20183_();

        // The search box is the death block's cube grown by 16 in every direction, so prophets up
        // to 16 blocks away along each axis count.
        AABB box = new AABB(pos).m_82400_(PROPHET_RANGE);
        if (serverLevel.m_45976_(ProphetEntity.class, box).isEmpty()) {
            return;
        }

        if (!canSpendWithoutDroppingCurrentTier(serverLevel, DULLNODE_POINT_COST)) {
            return;
        }

        BlockState existing = serverLevel.m_8055_(pos);
        // The existing block must pass this shape test; otherwise nothing is placed and no points
        // are spent.
        if (!existing.m_60812_(serverLevel, pos).m_83281_()) {
            return;
        }

        boolean placed = serverLevel.m_7731_(pos, ThedullingModBlocks.DULLNODE.get().m_49966_(), 3);
        // Points are deducted only after a successful placement, so a failed placement costs
        // nothing.
        if (placed) {
            DullingPointsData.get(serverLevel).removePoints(serverLevel, DULLNODE_POINT_COST);
        }
    }

    /**
     * Allows the spend only if the balance covers the cost and what remains still meets the
     * current tier's requirement. Example: with a requirement of 100, 115 points leaves 100 and
     * passes, while 114 leaves 99 and fails. A cost of zero or less is always allowed.
     */
    private static boolean canSpendWithoutDroppingCurrentTier(ServerLevel level, int cost) {
        if (cost <= 0) {
            return true;
        }
        DullingWorldData worldData = DullingWorldData.get(level);
        DullingPointsData pointsData = DullingPointsData.get(level);
        int currentTier = worldData.getInfectionTier(level);
        int currentPoints = pointsData.getPoints(level);
        int requiredForCurrentTier = DullingWorldData.getPointRequirementForTier(currentTier);
        return currentPoints >= cost && (currentPoints - cost) >= requiredForCurrentTier;
    }
}
