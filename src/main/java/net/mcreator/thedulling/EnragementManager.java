/*
 * Tracks enragement in two persistent-data keys: a flag, and an end game time where -1 means no
 * limit. Every change is pushed to clients in the entity's level. Both start overloads write the
 * keys and then call sync, and both stop and the expiry path in isEnraged go through clear.
 * isEnraged is the single read check that getRemainingTicks and the timed start rely on, so an
 * expired entry is removed only when something next asks.
 */
package net.mcreator.thedulling;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side enraged state. It lives in the entity's persistent data, so it is saved with the
 * entity: either unlimited, or until a game time of the entity's own level.
 * Every change is mirrored to the players in that level through EnragementSyncS2CPacket
 * (untilGameTime 0 = no limit), and again whenever an enraged entity joins a level.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EnragementManager {
	private static final String TAG_ENRAGED = "thedulling_enraged";
	private static final String TAG_UNTIL = "thedulling_enraged_until";

	private EnragementManager() {
	}

	/** Enrages with no time limit. */
	public static void start(Entity entity) {
		if (!canHold(entity))
			return;
		CompoundTag tag = entity.getPersistentData();
		tag.m_128379_(TAG_ENRAGED, true);
		// -1 marks no limit in storage. sync is handed 0 instead, which is the packet's own
		// no-limit value.
		tag.m_128356_(TAG_UNTIL, -1L);
		sync(entity, true, 0L);
	}

	/**
	 * Enrages for the given ticks. An unlimited enragement stays unlimited, and a longer running
	 * one is kept.
	 */
	public static void start(Entity entity, int ticks) {
		if (!canHold(entity) || ticks <= 0)
			return;
		CompoundTag tag = entity.getPersistentData();
		// Example: at game time 1000 with 200 ticks, until is 1200.
		long until = entity.m_9236_().m_46467_() + ticks;
		if (isEnraged(entity)) {
			long current = tag.m_128454_(TAG_UNTIL);
			// A stored -1 or an end at or after the new one wins, so this overload never shortens
			// enragement. If it is ending at 1300 and asked for 1200, nothing changes and no
			// packet goes out.
			if (current < 0 || current >= until)
				return;
		}
		tag.m_128379_(TAG_ENRAGED, true);
		tag.m_128356_(TAG_UNTIL, until);
		sync(entity, true, until);
	}

	public static void stop(Entity entity) {
		// The raw flag is read rather than isEnraged, so an entry that has expired but is still
		// stored is also cleared and synced as not enraged.
		if (!canHold(entity) || !entity.getPersistentData().m_128471_(TAG_ENRAGED))
			return;
		clear(entity);
		sync(entity, false, 0L);
	}

	/** Expired enragement is cleared on read. */
	public static boolean isEnraged(Entity entity) {
		if (entity == null || !entity.getPersistentData().m_128471_(TAG_ENRAGED))
			return false;
		long until = entity.getPersistentData().m_128454_(TAG_UNTIL);
		// The check is >=, so with until 1200 the entity already counts as expired at game time
		// 1200.
		if (until >= 0 && entity.m_9236_().m_46467_() >= until) {
			// The clear is guarded by this level check, but expiry returns false either way.
			if (!entity.m_9236_().m_5776_())
				clear(entity);
			return false;
		}
		return true;
	}

	/** -1 when enraged without a limit, 0 when not enraged, else the ticks left. */
	public static int getRemainingTicks(Entity entity) {
		if (!isEnraged(entity))
			return 0;
		long until = entity.getPersistentData().m_128454_(TAG_UNTIL);
		if (until < 0)
			return -1;
		// Capped at Integer.MAX_VALUE so a far-off end time cannot wrap to a negative int when
		// cast.
		return (int) Math.min(Integer.MAX_VALUE, until - entity.m_9236_().m_46467_());
	}

	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		Entity entity = event.getEntity();
		// Resends the stored state whenever an enraged entity joins a server level, so those
		// players get it again. Math.max turns the stored -1 into the packet's 0.
		if (entity.m_9236_() instanceof ServerLevel && isEnraged(entity)) {
			long until = entity.getPersistentData().m_128454_(TAG_UNTIL);
			sync(entity, true, Math.max(0L, until));
		}
	}

	private static boolean canHold(Entity entity) {
		return entity != null && entity.m_9236_() instanceof ServerLevel;
	}

	private static void clear(Entity entity) {
		CompoundTag tag = entity.getPersistentData();
		tag.m_128473_(TAG_ENRAGED);
		tag.m_128473_(TAG_UNTIL);
	}

	private static void sync(Entity entity, boolean enraged, long untilGameTime) {
		// With a null channel the change is still stored but not sent.
		if (DullingNetwork.CHANNEL == null || !(entity.m_9236_() instanceof ServerLevel level))
			return;
		EnragementSyncS2CPacket packet = new EnragementSyncS2CPacket(entity.m_19879_(), enraged, untilGameTime);
		// Each player in the same level gets its own PLAYER-targeted send. Players in other levels
		// are not told.
		for (ServerPlayer player : level.m_6907_())
			DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
	}
}
