/*
 * Replaces each armored_deepwraith entity that reaches a server level with a plain deepwraith. The
 * join and living-tick handlers identify the armored type by its registry key and record the
 * entity's position, rotation, motion and name in the shared PENDING queue. They then stop the
 * original: the join handler cancels the join, and the tick handler calls m_146870_ on the ticking
 * entity. At the end of each server tick, up to eight queued records are taken in order and turned
 * into new deepwraiths. A record whose chunk is not yet available goes back to the tail, up to 40
 * times, and is then dropped.
 */
package net.mcreator.thedulling;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArmoredDeepwraithReplacementEvents {
	private static final ResourceLocation ARMORED_DEEPWRAITH_ID =
			new ResourceLocation("thedulling", "armored_deepwraith");

	/**
	 * If this key is not registered, queued records are dropped rather than retried.
	 */
	private static final ResourceLocation DEEPWRAITH_ID =
			new ResourceLocation("thedulling", "deepwraith");

	/**
	 * Spreads a burst of detections over several ticks; for example, 20 queued records are handled
	 * over three ticks as 8, 8 and 4.
	 */
	private static final int MAX_REPLACEMENTS_PER_TICK = 8;
	/**
	 * A record gets at most 41 tries, the first plus 40 requeues, and at most one try per server
	 * tick.
	 */
	private static final int MAX_REQUEUE_ATTEMPTS = 40;

	/**
	 * Unbounded FIFO queue: every detection adds a new record, even if the same entity is detected
	 * again.
	 */
	private static final Queue<PendingReplacement> PENDING = new ArrayDeque<>();

	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		Entity entity = event.getEntity();

		if (!(event.getLevel() instanceof ServerLevel serverLevel))
			return;

		if (!isArmoredDeepwraith(entity))
			return;

		// Cancelling stops the armored entity from entering the level, so the queued deepwraith
		// becomes its only successor.
		event.setCanceled(true);
		queueReplacement(serverLevel, entity, false);
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		Entity entity = event.getEntity();

		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;

		if (!isArmoredDeepwraith(entity))
			return;

		// Catches armored entities that are already ticking and never passed through a cancelled
		// join; the record is queued before m_146870_ so the entity's state is read first.
		queueReplacement(serverLevel, entity, false);
		entity.m_146870_();
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Only the END phase is handled, so the queue is worked at most once per server tick
		// rather than twice.
		if (event.phase != TickEvent.Phase.END)
			return;

		if (PENDING.isEmpty())
			return;

		int processed = 0;
		// Snapshot of the queue length, so records requeued during this loop land behind it and
		// wait for the next tick. For example, with 3 records whose chunks are missing, the loop
		// stops after 3 and all 3 wait.
		int initialSize = PENDING.size();

		while (processed < MAX_REPLACEMENTS_PER_TICK && processed < initialSize && !PENDING.isEmpty()) {
			processed++;
			PendingReplacement pending = PENDING.poll();
			// Unusable records are discarded without a retry, but they still count toward the
			// per-tick cap.
			if (pending == null || pending.level == null || pending.level.m_5776_())
				continue;

			// true means the record is finished, either spawned or given up because the type is
			// missing; false means its chunk was not ready.
			if (trySpawnReplacement(pending))
				continue;

			// attempts starts at 0, so a record is requeued after failures while attempts is 0 to
			// 39 and dropped once it reaches 40.
			if (pending.attempts < MAX_REQUEUE_ATTEMPTS) {
				pending.attempts++;
				PENDING.add(pending);
			}
		}
	}

	private static boolean isArmoredDeepwraith(Entity entity) {
		if (entity == null)
			return false;

		// Compares the type's registry key rather than the class; a null key never matches.
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		return ARMORED_DEEPWRAITH_ID.equals(id);
	}

	private static void queueReplacement(ServerLevel serverLevel, Entity oldEntity, boolean persistent) {
		if (serverLevel == null || oldEntity == null)
			return;

		// The name is captured only when m_8077_ is true; otherwise it is null, and the name and
		// visibility copy is skipped at spawn time.
		PENDING.add(new PendingReplacement(
				serverLevel,
				oldEntity.m_20185_(),
				oldEntity.m_20186_(),
				oldEntity.m_20189_(),
				oldEntity.m_146908_(),
				oldEntity.m_146909_(),
				oldEntity.m_20184_(),
				oldEntity.m_8077_() ? oldEntity.m_7770_() : null,
				oldEntity.m_20151_(),
				persistent));
	}

	private static boolean trySpawnReplacement(PendingReplacement pending) {
		ServerLevel serverLevel = pending.level;

		// Because >> 4 is an arithmetic shift, block -1 falls in chunk -1 and block 17 in chunk 1.
		BlockPos pos = BlockPos.m_274561_(pending.x, pending.y, pending.z);
		// Block coordinates to chunk coordinates
		int chunkX = pos.m_123341_() >> 4;
		int chunkZ = pos.m_123343_() >> 4;

		// When no chunk comes back, returning false makes onServerTick retry the record on a later
		// tick; the chunk is also needed for the difficulty below.
		LevelChunk chunk = serverLevel.m_7726_().m_7131_(chunkX, chunkZ);
		if (chunk == null)
			return false;

		EntityType<?> replacementType = ForgeRegistries.ENTITY_TYPES.getValue(DEEPWRAITH_ID);
		if (replacementType == null)
			return true;

		// A failed creation also returns true, so the record is not retried.
		Entity replacement = replacementType.m_20615_(serverLevel);
		if (replacement == null)
			return true;

		replacement.m_7678_(pending.x, pending.y, pending.z, pending.yRot, pending.xRot);
		replacement.m_20256_(pending.motion);

		if (pending.customName != null) {
			replacement.m_6593_(pending.customName);
			replacement.m_20340_(pending.customNameVisible);
		}

		// Only Mob replacements get the m_6518_ call, using CONVERSION as the spawn type, a
		// DifficultyInstance built from level values and the chunk's m_6319_, and null for the two
		// remaining arguments.
		if (replacement instanceof Mob mob) {
			long dayTime = serverLevel.m_46468_();
			DifficultyInstance difficulty = new DifficultyInstance(
					serverLevel.m_46791_(),
					dayTime,
					chunk.m_6319_(),
					serverLevel.m_46940_()
			);

			mob.m_6518_(
					serverLevel,
					difficulty,
					MobSpawnType.CONVERSION,
					null,
					null
			);
		}

		// The entity is added only after it is fully configured. Its own join event passes
		// onEntityJoinLevel because its type is deepwraith, not armored.
		serverLevel.m_7967_(replacement);
		return true;
	}

	/**
	 * Holds a snapshot of the detected entity's state, taken before the original is cancelled or
	 * removed. After construction only attempts changes.
	 */
	private static final class PendingReplacement {
		private final ServerLevel level;
		private final double x;
		private final double y;
		private final double z;
		private final float yRot;
		private final float xRot;
		private final Vec3 motion;
		private final Component customName;
		private final boolean customNameVisible;
		private final boolean persistent;
		private int attempts = 0;

		private PendingReplacement(ServerLevel level,
		                           double x,
		                           double y,
		                           double z,
		                           float yRot,
		                           float xRot,
		                           Vec3 motion,
		                           Component customName,
		                           boolean customNameVisible,
		                           boolean persistent) {
			this.level = level;
			this.x = x;
			this.y = y;
			this.z = z;
			this.yRot = yRot;
			this.xRot = xRot;
			this.motion = motion;
			this.customName = customName;
			this.customNameVisible = customNameVisible;
			this.persistent = persistent;
		}
	}
}
