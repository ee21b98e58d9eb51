package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Role of this class: summon a meteor above a target area that spawns an entity on impact.
 *
 * Flow of execution:
 *  1) Pick target impact position (usually player position in start(...)).
 *  2) Compute fall timing from world height and fixed falling speed.
 *  3) Send an FX packet to nearby players.
 *  4) Wait on server until fall finishes.
 *  5) Play impact sounds and spawn the payload entity (Adapticon or Stain).
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AdapticonMeteorManager {

	/**
	 * Ticks a sequence stays in ACTIVE after its scheduled impact time before it is dropped.
	 */
	private static final int POST_IMPACT_LINGER_TICKS = 30;
	/**
	 * Sequences in flight, grouped per dimension. The map is static and kept only in memory. A
	 * dimension's entry is removed once its list empties.
	 */
	private static final Map<ResourceKey<Level>, List<MeteorSequence>> ACTIVE = new HashMap<>();

	private AdapticonMeteorManager() {
	}


	public static void start(ServerLevel level, ServerPlayer targetPlayer) {
		start(level, targetPlayer, ThedullingModEntities.THE_ADAPTICON.get());
	}

	public static void startStain(ServerLevel level, ServerPlayer targetPlayer) {
		start(level, targetPlayer, ThedullingModEntities.STAIN.get());
	}


	public static void start(ServerLevel level, ServerPlayer targetPlayer, EntityType<?> spawnType) {
		if (level == null || targetPlayer == null)
			return;

		startAt(level, targetPlayer.m_20182_(), spawnType);
	}

	public static void startAt(ServerLevel level, Vec3 impactPos) {
		startAt(level, impactPos, ThedullingModEntities.THE_ADAPTICON.get());
	}

	public static void startAtStain(ServerLevel level, Vec3 impactPos) {
		startAt(level, impactPos, ThedullingModEntities.STAIN.get());
	}


	public static void startAt(ServerLevel level, Vec3 impactPos, EntityType<?> spawnType) {
		if (level == null || impactPos == null)
			return;

		// Start the meteor just below world height so it appears to fall from the sky.
		double startY = level.m_151558_() - 1.0;
		Vec3 startPos = new Vec3(impactPos.f_82479_, startY, impactPos.f_82481_);
		// Convert remaining height to a tick duration based on a fixed fall speed of 4.75 blocks per tick.
		int fallTicks = Math.max(22, Mth.m_14165_((startY - impactPos.f_82480_) / 4.75));
		// Random vertical yaw keeps meteor visuals varied.
		float verticalYawDeg = level.f_46441_.m_188501_() * 360f;

		MeteorSequence seq = new MeteorSequence(
				UUID.randomUUID(),
				startPos,
				impactPos,
				level.m_46467_(),
				fallTicks,
				verticalYawDeg,
				spawnType
		);

		ACTIVE.computeIfAbsent(level.m_46472_(), k -> new ArrayList<>()).add(seq);
		sendFxPacket(level, seq);
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		ACTIVE.clear();
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.level instanceof ServerLevel level))
			return;

		List<MeteorSequence> list = ACTIVE.get(level.m_46472_());
		if (list == null || list.isEmpty())
			return;

		long now = level.m_46467_();
		// tickSequence returns true once a sequence is finished, and removeIf drops it.
		list.removeIf(seq -> tickSequence(level, seq, now));
		if (list.isEmpty()) {
			// The next start in this dimension recreates the list.
			ACTIVE.remove(level.m_46472_());
		}
	}

	private static boolean tickSequence(ServerLevel level, MeteorSequence seq, long now) {
		// Trigger the impact once when the fall time has elapsed.
		if (!seq.impacted && now >= seq.startTick + seq.fallTicks) {
			doImpact(level, seq);
		}

		// Keep sequence alive briefly after impact.
		if (seq.impacted) {
			// The linger is counted from the scheduled impact time, not from when doImpact
			// actually ran.
			return now >= seq.startTick + seq.fallTicks + POST_IMPACT_LINGER_TICKS;
		}

		// Sequence is still waiting for its fall timer before impacting.
		return false;
	}

	private static void doImpact(ServerLevel level, MeteorSequence seq) {
		// Set first, so the impact is treated as done even if the spawn below bails out early.
		seq.impacted = true;

		// Impact cue 1: heavy meteor-strike sound.
		level.m_6263_(null, seq.impactPos.f_82479_, seq.impactPos.f_82480_, seq.impactPos.f_82481_,
				SoundEvents.f_11913_, SoundSource.HOSTILE, 32f, 0.72f + level.f_46441_.m_188501_() * 0.1f);
		// Impact cue 2: a second, low-pitched accent.
		level.m_6263_(null, seq.impactPos.f_82479_, seq.impactPos.f_82480_, seq.impactPos.f_82481_,
				SoundEvents.f_12089_, SoundSource.HOSTILE, 32f, 0.4f);

		spawnMeteorPayload(level, seq.impactPos, seq.spawnType);
	}

	private static void spawnMeteorPayload(ServerLevel level, Vec3 impactPos, EntityType<?> spawnType) {
		if (spawnType == null)
			return;

		// Creation can fail and give null. The sounds have then already played, but nothing
		// spawns.
		Entity spawned = spawnType.m_20615_(level);
		if (spawned == null)
			return;

		// Spawn slightly above the impact point.
		spawned.m_7678_(impactPos.f_82479_, impactPos.f_82480_ + 2.0, impactPos.f_82481_, level.f_46441_.m_188501_() * 360f, 0f);
		level.m_7967_(spawned);

		// Target the nearest survival player within range.
		ServerPlayer nearest = findNearestSurvivalPlayer(level, impactPos, 128.0);
		if (nearest != null && spawned instanceof Mob mob) {
			mob.m_6710_(nearest);
		}
	}

	private static ServerPlayer findNearestSurvivalPlayer(ServerLevel level, Vec3 pos, double range) {
		ServerPlayer best = null;
		// Starting from range squared means players beyond 128 blocks are never chosen. On equal
		// distance, the first player found wins.
		double bestDist = range * range;
		for (ServerPlayer player : level.m_6907_()) {
			if (player.m_5833_() || player.m_7500_() || !player.m_6084_())
				continue;
			double dist = player.m_20238_(pos);
			if (dist < bestDist) {
				bestDist = dist;
				best = player;
			}
		}
		return best;
	}

	private static void sendFxPacket(ServerLevel level, MeteorSequence seq) {
		// Distance is measured from the impact point, not from startPos. Players more than 160
		// blocks away, or who arrive later, never get this FX.
		double rangeSqr = 160.0 * 160.0;
		for (ServerPlayer player : level.m_6907_()) {
			if (player.m_20238_(seq.impactPos) > rangeSqr)
				continue;
			DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
					new AdapticonMeteorFxS2CPacket(seq.id, seq.startPos, seq.impactPos, seq.startTick, seq.fallTicks, seq.verticalYawDeg));
		}
	}

	private static final class MeteorSequence {
		private final UUID id;
		private final Vec3 startPos;
		private final Vec3 impactPos;
		private final long startTick;
		private final int fallTicks;
		private final float verticalYawDeg;
		private final EntityType<?> spawnType;
		private boolean impacted = false;

		private MeteorSequence(UUID id, Vec3 startPos, Vec3 impactPos, long startTick, int fallTicks, float verticalYawDeg, EntityType<?> spawnType) {
			this.id = id;
			this.startPos = startPos;
			this.impactPos = impactPos;
			this.startTick = startTick;
			this.fallTicks = fallTicks;
			this.verticalYawDeg = verticalYawDeg;
			this.spawnType = spawnType;
		}
	}
}
