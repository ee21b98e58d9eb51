/*
 * Stores the Dulling charge as a boolean tag in an entity's persistent data, set, cleared and read
 * through three helpers. The level tick handler collects every living, charged entity in a server
 * level, links each pair within LINK_RANGE, and sends one ChargeLightningStateS2CPacket to each
 * player there.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * The Dulling charge: a flag in an entity's persistent data (so it is saved with it). Every 10
 * ticks each level's players get the charged entities and the lightning links between charged
 * entities within LINK_RANGE of each other (ChargeLightningStateS2CPacket).
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DullingChargeSystem {
	private static final String TAG_CHARGED = "thedulling_charged";
	private static final double LINK_RANGE = 8.0D;
	private static final int SYNC_INTERVAL = 10;

	private DullingChargeSystem() {
	}

	public static void addCharge(LivingEntity entity) {
		if (entity != null)
			entity.getPersistentData().m_128379_(TAG_CHARGED, true);
	}

	public static void removeCharge(LivingEntity entity) {
		if (entity != null)
			entity.getPersistentData().m_128473_(TAG_CHARGED);
	}

	public static boolean isCharged(LivingEntity entity) {
		// Null counts as not charged.
		return entity != null && entity.getPersistentData().m_128471_(TAG_CHARGED);
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level) || level.m_46467_() % SYNC_INTERVAL != 0)
			return;
		// Nothing is built or sent while DullingNetwork.CHANNEL is unset or the level has no
		// players.
		if (DullingNetwork.CHANNEL == null || level.m_6907_().isEmpty())
			return;
		List<LivingEntity> charged = new ArrayList<>();
		// Dead entities are skipped even if they still carry the tag.
		for (Entity e : level.m_8583_())
			if (e instanceof LivingEntity living && living.m_6084_() && isCharged(living))
				charged.add(living);
		List<Integer> ids = new ArrayList<>();
		List<ChargeLightningStateS2CPacket.LinkData> links = new ArrayList<>();
		// Using j > i tests each pair once and never pairs an entity with itself. The cost grows
		// with the square of the charged count.
		for (int i = 0; i < charged.size(); i++) {
			ids.add(charged.get(i).m_19879_());
			for (int j = i + 1; j < charged.size(); j++)
				if (charged.get(i).m_20280_(charged.get(j)) <= LINK_RANGE * LINK_RANGE)
					links.add(new ChargeLightningStateS2CPacket.LinkData(charged.get(i).m_19879_(), charged.get(j).m_19879_()));
		}
		// One packet is built and sent to every player in the level, even when no entity is
		// charged.
		ChargeLightningStateS2CPacket packet = new ChargeLightningStateS2CPacket(ids, links);
		for (ServerPlayer player : level.m_6907_())
			DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
	}
}
