/*
 * Two entry points share one persistent-data key. markTargetForForcedXpDrop stamps an expiry game
 * time on a target, and the Forge death handler compares that time with the level's game time at
 * death. A live mark is removed the first time it is used. The amount comes from the mob's own
 * reward, read through the LivingEntityExperienceInvoker mixin interface, and is spawned as orbs
 * at the death position.
 */
package net.mcreator.thedulling.event;

import net.mcreator.thedullingmixin.LivingEntityExperienceInvoker;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A Catalyzer's target is marked for MARK_TICKS (refreshed while targeted). A marked mob that dies
 * without a player's kill credit still drops its experience, for the Catalyzer to pull in; kills
 * credited to a player drop it as usual.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CatalyzerForcedXpDropEvents {
	private static final String TAG_MARK_UNTIL = "thedulling_forced_xp_until";
	private static final int MARK_TICKS = 200;

	private CatalyzerForcedXpDropEvents() {
	}

	public static void markTargetForForcedXpDrop(LivingEntity target) {
		// Null targets and targets where f_46443_ is true are ignored. Marking again overwrites
		// the time: marked at 1000 it holds to 1200, and re-marked at 1150 it holds to 1350.
		if (target != null && !target.m_9236_().f_46443_)
			target.getPersistentData().m_128356_(TAG_MARK_UNTIL, target.m_9236_().m_46467_() + MARK_TICKS);
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		LivingEntity entity = event.getEntity();
		if (event.isCanceled() || entity instanceof Player || !(entity.m_9236_() instanceof ServerLevel level))
			return;
		// Expiry is inclusive: a mark held until 1200 still counts for a death at 1200 but not at
		// 1201.
		if (!entity.getPersistentData().m_128441_(TAG_MARK_UNTIL) || entity.getPersistentData().m_128454_(TAG_MARK_UNTIL) < level.m_46467_())
			return;
		// Removed before the kill-credit check, so a marked mob leaves no stale key whichever way
		// it died.
		entity.getPersistentData().m_128473_(TAG_MARK_UNTIL);
		if (entity.m_21232_() instanceof Player)
			return;
		int xp = ((LivingEntityExperienceInvoker) entity).thedulling$invokeGetExperienceReward();
		// A reward of zero or less spawns no orbs.
		if (xp > 0)
			ExperienceOrb.m_147082_(level, entity.m_20182_(), xp);
	}
}
