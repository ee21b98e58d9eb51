/*
 * Runs a boss encounter that is confined to the heart_of_the_dulling dimension. A player who
 * climbs to TRIGGER_Y starts a 300-tick countdown, kept in their persistent data, with rumble
 * sounds and screen-shake packets. When the countdown ends, a SkycallerEntity is spawned near that
 * player. Entity join and leave events keep a counter and per-dimension UUID sets, which the
 * player and level tick handlers read to decide quickly whether a boss exists. Going below
 * SAFE_LOWER_Y, or leaving nobody at or above it, cancels the countdown and removes bosses. The
 * first Skycaller death sets a server-wide saved flag that ends the sequence and lifts the
 * block-break ward.
 */
package net.mcreator.thedulling.system;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.mcreator.thedulling.ScreenShakeS2CPacket;
import net.mcreator.thedulling.ScreenShakeStopS2CPacket;
import net.mcreator.thedulling.ThedullingMod;
import net.mcreator.thedulling.debug.PerfProbe;
import net.mcreator.thedulling.entity.SkycallerEntity;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkycallerAscensionHandler {
	/**
	 * The countdown loses one per player tick end. The message at 100 ticks left therefore comes
	 * 200 ticks after the start, and the spawn about 300 ticks after it.
	 */
	private static final int SEQ_TOTAL_TICKS = 300;
	private static final int SEQ_MESSAGE_AT = 100;
	/**
	 * The gap between TRIGGER_Y and SAFE_LOWER_Y is a band from 390 to 400. In that band a running
	 * countdown keeps going and the leash stays active, but no new countdown starts.
	 */
	private static final double TRIGGER_Y = 400.0;
	private static final double SAFE_LOWER_Y = 390.0;
	private static final double BAN_Y = 512.0;
	private static final double NEARBY_BOSS_RADIUS = 64.0;
	private static final double MIN_DIST = 12.0;
	private static final double MAX_DIST = 24.0;
	/**
	 * This is compared against a squared distance, so the leash threshold works out to 80 * 80 =
	 * 6400.
	 */
	private static final double LEASH_DIST = 80.0;
	/**
	 * These keys live in each player's persistent data, so countdown and cache state are per
	 * player.
	 */
	private static final String NBT_PENDING = "thedulling_skycaller_pending";
	private static final String NBT_PENDING_TICKS = "thedulling_skycaller_pending_ticks";
	private static final String NBT_NEARBY_CD = "thedulling_skycaller_nearby_cd";
	private static final String NBT_NEARBY_PRESENT = "thedulling_skycaller_nearby_present";
	private static final ResourceLocation DIM_HEART = new ResourceLocation("thedulling", "heart_of_the_dulling");
	private static final ResourceLocation SND_RUMBLE = new ResourceLocation("thedulling", "rumble");
	private static final Component MSG_WARN_OFF = Component.m_237113_("A WISE CHOICE, HERETIC.");
	private static final Component MSG_PRE_SPAWN = Component.m_237113_("HERETIC, YOU WILL NOT ENTER THE GARDEN");
	private static final String NBT_LEASH_CD = "thedulling_skycaller_leash_cd";
	private static final String DATA_NAME = "thedulling_skycaller_global";

	/**
	 * Holds one boolean. get always reads the storage of the server.m_129783_() level, so every
	 * dimension shares a single flag under DATA_NAME.
	 */
	public static class SkycallerGlobalData extends SavedData {
		public boolean defeated = false;

		public static SkycallerGlobalData get(MinecraftServer server) {
			ServerLevel storeLevel = server.m_129783_();
			return storeLevel.m_8895_().m_164861_(SkycallerGlobalData::load, SkycallerGlobalData::new,
					DATA_NAME);
		}

		/**
		 * load and m_7176_ read and write the same "defeated" key, so the flag survives a save and
		 * reload.
		 */
		public static SkycallerGlobalData load(CompoundTag tag) {
			SkycallerGlobalData d = new SkycallerGlobalData();
			d.defeated = tag.m_128471_("defeated");
			return d;
		}

		public CompoundTag m_7176_(CompoundTag tag) {
			tag.m_128379_("defeated", this.defeated);
			return tag;
		}
	}

	/**
	 * Counts Skycaller joins minus leaves in the heart dimension and never drops below zero.
	 * despawnAllSkycallers resets it to zero.
	 */
	private static int ALIVE_SKYCALLERS = 0;
	/**
	 * Maps each dimension key to the UUIDs of the Skycallers that joined it. The sets are backed
	 * by ConcurrentHashMap, and despawnAllSkycallers removes entries through the iterator.
	 */
	private static final ConcurrentMap<ResourceLocation, Set<UUID>> SKYCALLERS_BY_DIM = new ConcurrentHashMap<>();
	private static final long LEVEL_CHECK_PERIOD = 10L;
	/**
	 * NEXT_CHECK_TICK throttles onLevelTick per dimension. The two LAST_ maps keep the player
	 * snapshot from the previous check.
	 */
	private static final ConcurrentMap<ResourceLocation, Long> NEXT_CHECK_TICK = new ConcurrentHashMap<>();
	private static final ConcurrentMap<ResourceLocation, Boolean> LAST_ANY_PLAYERS = new ConcurrentHashMap<>();
	private static final ConcurrentMap<ResourceLocation, Boolean> LAST_ANY_AT_OR_ABOVE = new ConcurrentHashMap<>();

	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent e) {
		// Client-side levels are skipped, so only server entities are counted.
		if (e.getLevel().m_5776_())
			return;
		if (!(e.getLevel() instanceof ServerLevel sLevel))
			return;
		if (!isInHeart(sLevel))
			return;
		if (e.getEntity() instanceof SkycallerEntity sky) {
			ALIVE_SKYCALLERS++;
			// computeIfAbsent creates the dimension's set the first time a Skycaller joins it.
			SKYCALLERS_BY_DIM.computeIfAbsent(sLevel.m_46472_().m_135782_(), k -> Collections.newSetFromMap(new ConcurrentHashMap<>()))
					.add(sky.m_20148_());
		}
	}

	/**
	 * Returns true when the counter is at zero and rearms it to resetTicks; otherwise it counts
	 * down. With resetTicks 10, one true is followed by ten false calls (10 down to 1), so it
	 * fires on every 11th call.
	 */
	private static boolean tickCooldown(Player p, String key, int resetTicks) {
		CompoundTag tag = p.getPersistentData();
		int cd = tag.m_128451_(key);
		if (cd > 0) {
			tag.m_128405_(key, cd - 1);
			return false;
		}
		tag.m_128405_(key, resetTicks);
		return true;
	}

	@SubscribeEvent
	public static void onEntityLeave(EntityLeaveLevelEvent e) {
		if (e.getLevel().m_5776_())
			return;
		if (!(e.getLevel() instanceof ServerLevel sLevel))
			return;
		if (!isInHeart(sLevel))
			return;
		if (e.getEntity() instanceof SkycallerEntity sky) {
			// This guard keeps the counter from going negative when leaves outnumber counted
			// joins.
			if (ALIVE_SKYCALLERS > 0)
				ALIVE_SKYCALLERS--;
			Set<UUID> set = SKYCALLERS_BY_DIM.get(sLevel.m_46472_().m_135782_());
			if (set != null)
				set.remove(sky.m_20148_());
		}
	}

	/**
	 * Reads only the counter and scans no entities, so the tick handlers can call it every tick.
	 */
	private static boolean bossExistsFast() {
		return ALIVE_SKYCALLERS > 0;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
		// Only the END phase is handled, so the logic runs once per player tick.
		if (e.phase != TickEvent.Phase.END)
			return;
		PerfProbe.begin("Skycaller.onPlayerTick");
		try {
			Player player = e.player;
			Level level = player.m_9236_();
			if (level.f_46443_)
				return;
			if (!(level instanceof ServerLevel sLevel))
				return;
			if (!isInHeart(sLevel))
				return;
			boolean globallyDefeated = SkycallerGlobalData.get(sLevel.m_7654_()).defeated;
			// Players for whom m_7500_() or m_5833_() is true are exempt. Their countdown data is
			// dropped without sending a shake stop.
			if (player.m_7500_() || player.m_5833_()) {
				clearPending(player);
				return;
			} else if (globallyDefeated) {
				clearHereticEffect(player);
				if (player instanceof ServerPlayer sp) {
					sendShakeStop(sp);
				}
				clearPending(player);
				return;
			}
			// This is the fast exit for the common case: no boss, no countdown and below the
			// trigger height.
			if (!bossExistsFast() && !isPending(player) && (player.m_20186_() < TRIGGER_Y && player.m_20186_() < BAN_Y))
				return;
			// At or above BAN_Y, HERETIC is refreshed with a 200-tick (20 * 10) instance whenever
			// it is missing or m_19557_() is under 60. This keeps it from ever running out while
			// the player stays up there.
			if (player.m_20186_() >= BAN_Y) {
				if (ThedullingModMobEffects.HERETIC.get() != null) {
					MobEffectInstance cur = player.m_21124_(ThedullingModMobEffects.HERETIC.get());
					if (cur == null || cur.m_19557_() < (60)) {
						player.m_7292_(new MobEffectInstance(ThedullingModMobEffects.HERETIC.get(), (20 * 10), 0, false, true, true));
					}
				}
			}
			// Leash step, checked on every 11th tick via tickCooldown. The nearest Skycaller in a
			// 256-block box is found; if it is more than 80 blocks away, it is moved to a random
			// point around the player. That point is up to 3 above or below the player's height
			// and at a distance derived from MIN_DIST and MAX_DIST.
			if (player.m_20186_() >= SAFE_LOWER_Y) {
				if (tickCooldown(player, NBT_LEASH_CD, 10)) {
					PerfProbe.begin("Skycaller.leashNearest");
					try {
						SkycallerEntity boss = getNearestSkycaller(sLevel, player.m_20182_(), 256.0);
						if (boss != null) {
							double d2 = boss.m_20280_(player);
							if (d2 > (LEASH_DIST * LEASH_DIST)) {
								RandomSource rng = player.m_217043_();
								double ang = rng.m_188500_() * Math.PI * 2.0;
								double dist = Mth.m_14139_(rng.m_188500_(), MIN_DIST, MAX_DIST);
								double nx = player.m_20185_() + Math.cos(ang) * dist;
								double nz = player.m_20189_() + Math.sin(ang) * dist;
								double ny = player.m_20186_() - 3.0 + rng.m_188500_() * 6.0;
								boss.m_6021_(nx, ny, nz);
								Vec3 dir = player.m_20182_().m_82546_(boss.m_20182_());
								// Turns the boss toward the player. dir runs from the boss to the
								// player, and the yaw is atan2(dz, dx) in degrees minus 90. For
								// example, with the player straight along +Z from the boss, atan2
								// gives 90, so the yaw is 0.
								float yaw = (float) (Math.atan2(dir.f_82481_, dir.f_82479_) * (180.0 / Math.PI)) - 90.0F;
								boss.m_146922_(yaw);
								boss.m_5616_(yaw);
								// Clears the boss's motion so it stays at the new point instead of
								// carrying on its earlier velocity.
								boss.m_20256_(Vec3.f_82478_);
							}
						}
					} finally {
						PerfProbe.end("Skycaller.leashNearest");
					}
				}
			}
			// Below the band, any countdown is cancelled and Skycallers within 64 are discarded.
			// bossWasClose is read before the discard so it reflects the cached state from before.
			// The warning is sent once in either of two cases: a boss was removed that the cache
			// did not show as close, or a countdown was cancelled with nothing to remove.
			if (player.m_20186_() < SAFE_LOWER_Y) {
				boolean hadPending = isPending(player);
				boolean bossWasClose = cachedNearbyBoss(player, level, player.m_20182_(), NEARBY_BOSS_RADIUS);
				if (hadPending) {
					if (player instanceof ServerPlayer sp) {
						sendShakeStop(sp);
					}
					clearPending(player);
				}
				if (despawnNearbySkycallers(sLevel, player.m_20182_(), NEARBY_BOSS_RADIUS)) {
					if (!bossWasClose)
						player.m_213846_(MSG_WARN_OFF);
					return;
				}
				if (hadPending)
					player.m_213846_(MSG_WARN_OFF);
				return;
			}
			// A boss anywhere in the dimension (the counter) or one cached as nearby cancels this
			// player's countdown. This way a second boss is never queued while one is alive.
			if (bossExistsFast() || cachedNearbyBoss(player, level, player.m_20182_(), NEARBY_BOSS_RADIUS)) {
				if (isPending(player)) {
					if (player instanceof ServerPlayer sp) {
						sendShakeStop(sp);
					}
				}
				clearPending(player);
				return;
			}
			// Countdown step. For example, after a start at 300 the rumble plays at 280, 240 and
			// so on down to 40. The message plays at 100, and the spawn happens when 0 is reached.
			if (isPending(player)) {
				int ticksLeft = getPendingTicks(player);
				if (ticksLeft <= 0) {
					// The counter is checked again right before spawning so that a boss that
					// joined meanwhile is not doubled.
					if (!bossExistsFast()) {
						spawnSkycallerNear(sLevel, player);
					}
					clearPending(player);
					return;
				}
				if (ticksLeft == SEQ_MESSAGE_AT)
					player.m_213846_(MSG_PRE_SPAWN);
				if ((ticksLeft % 40) == 0) {
					level.m_5594_((Player) null, player.m_20183_(),
							ForgeRegistries.SOUND_EVENTS.getValue(SND_RUMBLE), SoundSource.PLAYERS, 1.0F, 1.0F);
				}
				setPendingTicks(player, ticksLeft - 1);
				return;
			}
			// A countdown starts only at or above TRIGGER_Y. Standing in the 390 to 400 band does
			// not start one.
			if (player.m_20186_() >= TRIGGER_Y && !bossExistsFast())
				startSequence(sLevel, player);
		} finally {
			PerfProbe.end("Skycaller.onPlayerTick");
		}
	}

	/**
	 * Gives other code the same server-wide flag that the handlers here use.
	 */
	public static boolean isGloballyDefeated(ServerLevel level) {
		return SkycallerGlobalData.get(level.m_7654_()).defeated;
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent e) {
		if (e.phase != TickEvent.Phase.END)
			return;
		if (!(e.level instanceof ServerLevel sLevel))
			return;
		if (!isInHeart(sLevel))
			return;
		PerfProbe.begin("Skycaller.onLevelTick");
		try {
			// While no boss exists, the check is not throttled. It only records snapshots, so the
			// first throttled check after a spawn compares against current previous values.
			if (!bossExistsFast()) {
				ResourceLocation dimKey = sLevel.m_46472_().m_135782_();
				List<ServerPlayer> players = sLevel.m_6907_();
				boolean anyPlayersInDim = !players.isEmpty();
				boolean anyAtOrAboveBand = false;
				for (ServerPlayer p : players) {
					if (!p.m_5833_() && !p.m_7500_() && p.m_20186_() >= SAFE_LOWER_Y) {
						anyAtOrAboveBand = true;
						break;
					}
				}
				LAST_ANY_PLAYERS.put(dimKey, anyPlayersInDim);
				LAST_ANY_AT_OR_ABOVE.put(dimKey, anyAtOrAboveBand);
				return;
			}
			// With a boss alive, the check runs at most once per 10 game ticks for each dimension.
			long now = sLevel.m_46467_();
			ResourceLocation dimKey = sLevel.m_46472_().m_135782_();
			long next = NEXT_CHECK_TICK.getOrDefault(dimKey, 0L);
			if (now < next)
				return;
			NEXT_CHECK_TICK.put(dimKey, now + LEVEL_CHECK_PERIOD);
			List<ServerPlayer> players = sLevel.m_6907_();
			boolean anyPlayersInDim = !players.isEmpty();
			boolean anyAtOrAboveBand = false;
			for (ServerPlayer p : players) {
				if (!p.m_5833_() && !p.m_7500_() && p.m_20186_() >= SAFE_LOWER_Y) {
					anyAtOrAboveBand = true;
					break;
				}
			}
			boolean prevAnyPlayers = LAST_ANY_PLAYERS.getOrDefault(dimKey, false);
			boolean prevAnyAtOrAbove = LAST_ANY_AT_OR_ABOVE.getOrDefault(dimKey, false);
			LAST_ANY_PLAYERS.put(dimKey, anyPlayersInDim);
			LAST_ANY_AT_OR_ABOVE.put(dimKey, anyAtOrAboveBand);
			// If the dimension is empty, every Skycaller recorded for it is removed.
			if (!anyPlayersInDim) {
				despawnAllSkycallers(sLevel);
				return;
			}
			// Nobody left at or above the safe band: remove the bosses
			if (!anyAtOrAboveBand) {
				if (prevAnyAtOrAbove || ALIVE_SKYCALLERS > 0) {
					despawnAllSkycallers(sLevel);
				}
			}
		} finally {
			PerfProbe.end("Skycaller.onLevelTick");
		}
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent e) {
		// The first Skycaller death marks the boss as defeated for the whole world
		if (e.getEntity() instanceof SkycallerEntity sky) {
			// No dimension check is made here, so a Skycaller dying in any level sets the flag.
			// Only players in the level where it died are cleaned up on the spot; the others are
			// cleared by onPlayerTick.
			Level level = sky.m_9236_();
			if (level.f_46443_)
				return;
			ServerLevel sLevel = (ServerLevel) level;
			SkycallerGlobalData data = SkycallerGlobalData.get(sLevel.m_7654_());
			// The guard makes only the first death change the flag and run the cleanup.
			if (!data.defeated) {
				data.defeated = true;
				data.m_77762_();
				for (ServerPlayer p : sLevel.m_6907_()) {
					clearHereticEffect(p);
					if (isPending(p)) {
						sendShakeStop(p);
					}
					clearPending(p);
				}
			}
		}
	}

	private static void clearHereticEffect(Player p) {
		if (ThedullingModMobEffects.HERETIC.get() != null)
			p.m_21195_(ThedullingModMobEffects.HERETIC.get());
	}

	/**
	 * Until the flag is set, non-exempt players in the heart dimension cannot break DULLBLOOM or
	 * BLOOMSTONE. The break is cancelled and a message is shown. A break event with no player is
	 * allowed through.
	 */
	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent e) {
		if (!(e.getLevel() instanceof ServerLevel sLevel))
			return;
		if (!isInHeart(sLevel))
			return;
		SkycallerGlobalData data = SkycallerGlobalData.get(sLevel.m_7654_());
		if (data.defeated)
			return;
		Player p = e.getPlayer();
		if (p == null)
			return;
		if (p.m_7500_() || p.m_5833_())
			return;
		Block broken = e.getState().m_60734_();
		boolean isDullBloom = broken == ThedullingModBlocks.DULLBLOOM.get();
		boolean isBloomstone = broken == ThedullingModBlocks.BLOOMSTONE.get();
		if (isDullBloom || isBloomstone) {
			e.setCanceled(true);
			p.m_5661_(Component.m_237113_("A ward binds the bloom until the Skycaller falls."), true);
		}
	}

	/**
	 * The shake is started for the full SEQ_TOTAL_TICKS, so its duration matches the countdown.
	 * The shake stop is sent on a spawn or a cancel.
	 */
	private static void startSequence(ServerLevel level, Player player) {
		setPending(player, true);
		setPendingTicks(player, SEQ_TOTAL_TICKS);
		level.m_5594_((Player) null, player.m_20183_(), ForgeRegistries.SOUND_EVENTS.getValue(SND_RUMBLE),
				SoundSource.PLAYERS, 1.0F, 1.0F);
		if (player instanceof ServerPlayer sp) {
			sendShakeStart(sp, SEQ_TOTAL_TICKS, 0.9F);
		}
	}

	/**
	 * Strikes three lightning bolts around the target, then tries up to 24 random points 0 to 4
	 * below the target at a distance derived from MIN_DIST and MAX_DIST. Each point needs a 3x3x3
	 * cube that passes isClearAirCube. The first point that passes gets the boss, facing the
	 * target.
	 */
	private static void spawnSkycallerNear(ServerLevel level, Player target) {
		PerfProbe.begin("Skycaller.spawnSkycallerNear");
		try {
			if (bossExistsFast())
				return;
			spawnEffectLightning(level, target.m_20182_());
			spawnEffectLightning(level, target.m_20182_().m_82520_(2.0, 0.0, 2.0));
			spawnEffectLightning(level, target.m_20182_().m_82520_(-2.0, 0.0, -2.0));
			PerfProbe.count("Skycaller.spawn.lightningBursts", 3);
			Vec3 base = target.m_20182_();
			RandomSource rng = target.m_217043_();
			for (int i = 0; i < 24; i++) {
				double ang = rng.m_188500_() * Math.PI * 2.0;
				double dist = Mth.m_14139_(rng.m_188500_(), MIN_DIST, MAX_DIST);
				double sx = base.f_82479_ + Math.cos(ang) * dist;
				double sz = base.f_82481_ + Math.sin(ang) * dist;
				double sy = base.f_82480_ - 4.0 + rng.m_188500_() * 4.0;
				// The minimum corner is offset by -1 in X and Z, so the 3x3 column roughly centres
				// on the spawn point.
				BlockPos o = BlockPos.m_274561_(sx - 1.0, sy, sz - 1.0);
				if (isClearAirCube(level, o, 3, 3, 3)) {
					SkycallerEntity boss = ThedullingModEntities.SKYCALLER.get().m_20615_(level);
					if (boss == null)
						return;
					boss.m_7678_(sx, sy, sz, 0.0F, 0.0F);
					Vec3 dir = target.m_20182_().m_82546_(boss.m_20182_());
					float yaw = (float) (Math.atan2(dir.f_82481_, dir.f_82479_) * (180.0 / Math.PI)) - 90.0F;
					boss.m_146922_(yaw);
					boss.m_5616_(yaw);
					level.m_7967_(boss);
					spawnEffectLightning(level, boss.m_20182_());
					PerfProbe.count("Skycaller.spawn.success", 1);
					if (target instanceof ServerPlayer sp) {
						sendShakeStop(sp);
					}
					return;
				}
			}
			// The fallback is 6 above the target. Unlike the random points, it sets no facing. If
			// this cube also fails, nothing spawns and no shake stop is sent.
			double sy = base.f_82480_ + 6.0;
			BlockPos fallback = BlockPos.m_274561_(base.f_82479_ - 1.0, sy, base.f_82481_ - 1.0);
			if (isClearAirCube(level, fallback, 3, 3, 3)) {
				SkycallerEntity boss = ThedullingModEntities.SKYCALLER.get().m_20615_(level);
				if (boss == null)
					return;
				boss.m_7678_(base.f_82479_, sy, base.f_82481_, 0.0F, 0.0F);
				level.m_7967_(boss);
				spawnEffectLightning(level, boss.m_20182_());
				PerfProbe.count("Skycaller.spawn.successFallback", 1);
				if (target instanceof ServerPlayer sp) {
					sendShakeStop(sp);
				}
			}
		} finally {
			PerfProbe.end("Skycaller.spawnSkycallerNear");
		}
	}

	// Rescans for a nearby boss only every few ticks and returns the cached result in between
	private static boolean cachedNearbyBoss(Player p, Level level, Vec3 center, double r) {
		int cd = p.getPersistentData().m_128451_(NBT_NEARBY_CD);
		if (cd > 0) {
			p.getPersistentData().m_128405_(NBT_NEARBY_CD, cd - 1);
			PerfProbe.count("Skycaller.nearbyCache.hit", 1);
			return p.getPersistentData().m_128471_(NBT_NEARBY_PRESENT);
		}
		PerfProbe.count("Skycaller.nearbyCache.miss", 1);
		boolean present = bossNearby(level, center, r);
		p.getPersistentData().m_128379_(NBT_NEARBY_PRESENT, present);
		p.getPersistentData().m_128405_(NBT_NEARBY_CD, 5);
		return present;
	}

	private static void sendShakeStart(ServerPlayer p, int ticks, float intensity) {
		ThedullingMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> p),
				new ScreenShakeS2CPacket(ticks, intensity));
	}

	private static void sendShakeStop(ServerPlayer p) {
		ThedullingMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> p), new ScreenShakeStopS2CPacket());
	}

	/**
	 * The box is a cube with sides of 2r, not a sphere, so bosses near its corners count as
	 * nearby. Only entities that pass Entity::m_6084_ are counted.
	 */
	private static boolean bossNearby(Level level, Vec3 center, double r) {
		PerfProbe.begin("Skycaller.scan.bossNearby");
		try {
			AABB box = new AABB(center.f_82479_ - r, center.f_82480_ - r, center.f_82481_ - r,
					center.f_82479_ + r, center.f_82480_ + r, center.f_82481_ + r);
			List<SkycallerEntity> found = level.m_6443_(SkycallerEntity.class, box, Entity::m_6084_);
			PerfProbe.count("Skycaller.scan.bossNearby.entities", found.size());
			return !found.isEmpty();
		} finally {
			PerfProbe.end("Skycaller.scan.bossNearby");
		}
	}

	/**
	 * Keeps the entity with the smallest squared distance to center. It returns null when the box
	 * holds no matching Skycaller.
	 */
	private static SkycallerEntity getNearestSkycaller(ServerLevel level, Vec3 center, double r) {
		PerfProbe.begin("Skycaller.scan.getNearest");
		try {
			AABB box = new AABB(center.f_82479_ - r, center.f_82480_ - r, center.f_82481_ - r,
					center.f_82479_ + r, center.f_82480_ + r, center.f_82481_ + r);
			List<SkycallerEntity> list = level.m_6443_(SkycallerEntity.class, box, Entity::m_6084_);
			PerfProbe.count("Skycaller.scan.getNearest.entities", list.size());
			SkycallerEntity best = null;
			double bestD2 = Double.MAX_VALUE;
			for (SkycallerEntity s : list) {
				double d2 = s.m_20275_(center.f_82479_, center.f_82480_, center.f_82481_);
				if (d2 < bestD2) {
					bestD2 = d2;
					best = s;
				}
			}
			return best;
		} finally {
			PerfProbe.end("Skycaller.scan.getNearest");
		}
	}

	/**
	 * Every matching Skycaller in the cube is discarded. It returns true when at least one was
	 * found, which onPlayerTick uses to choose which warning to send.
	 */
	private static boolean despawnNearbySkycallers(ServerLevel level, Vec3 center, double r) {
		PerfProbe.begin("Skycaller.despawnNearby");
		try {
			AABB box = new AABB(center.f_82479_ - r, center.f_82480_ - r, center.f_82481_ - r,
					center.f_82479_ + r, center.f_82480_ + r, center.f_82481_ + r);
			List<SkycallerEntity> list = level.m_6443_(SkycallerEntity.class, box, Entity::m_6084_);
			PerfProbe.count("Skycaller.despawnNearby.found", list.size());
			if (list.isEmpty())
				return false;
			int n = 0;
			for (SkycallerEntity s : list) {
				s.m_146870_();
				n++;
			}
			PerfProbe.count("Skycaller.despawnNearby.discarded", n);
			return true;
		} finally {
			PerfProbe.end("Skycaller.despawnNearby");
		}
	}

	/**
	 * Works from the recorded UUID set rather than a box scan, so it reaches bosses anywhere in
	 * the dimension. Every UUID is removed from the set, even ones that no longer resolve to a
	 * living Skycaller.
	 */
	private static void despawnAllSkycallers(ServerLevel level) {
		PerfProbe.begin("Skycaller.despawnAll");
		try {
			ResourceLocation dimKey = level.m_46472_().m_135782_();
			Set<UUID> set = SKYCALLERS_BY_DIM.get(dimKey);
			if (set == null || set.isEmpty()) {
				PerfProbe.count("Skycaller.despawnAll.found", 0);
				ALIVE_SKYCALLERS = 0;
				return;
			}
			int n = 0;
			Iterator<UUID> it = set.iterator();
			while (it.hasNext()) {
				UUID id = it.next();
				Entity e = level.m_8791_(id);
				if (e instanceof SkycallerEntity s && s.m_6084_()) {
					s.m_146870_();
					n++;
				}
				it.remove();
			}
			PerfProbe.count("Skycaller.despawnAll.discarded", n);
			ALIVE_SKYCALLERS = 0;
		} finally {
			PerfProbe.end("Skycaller.despawnAll");
		}
	}

	/**
	 * Creates one lightning bolt at the exact position with m_20874_(true) set, then adds it to
	 * the level. If m_20615_ returns null, nothing happens.
	 */
	private static void spawnEffectLightning(ServerLevel level, Vec3 pos) {
		LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
		if (bolt == null)
			return;
		bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
		bolt.m_20874_(true);
		level.m_7967_(bolt);
	}

	/**
	 * Checks w*h*d positions from the minimum corner, such as 27 for a 3x3x3 cube. It stops at the
	 * first position that fails m_46859_.
	 */
	private static boolean isClearAirCube(LevelAccessor level, BlockPos originMinCorner, int w, int h, int d) {
		BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
		for (int dy = 0; dy < h; dy++) {
			for (int dz = 0; dz < d; dz++) {
				for (int dx = 0; dx < w; dx++) {
					m.m_122178_(originMinCorner.m_123341_() + dx, originMinCorner.m_123342_() + dy, originMinCorner.m_123343_() + dz);
					if (!level.m_46859_(m))
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Compares the level's dimension key with DIM_HEART, the one check that confines most handlers
	 * to that dimension.
	 */
	private static boolean isInHeart(ServerLevel level) {
		return level.m_46472_().m_135782_().equals(DIM_HEART);
	}

	private static boolean isPending(Player p) {
		return p.getPersistentData().m_128471_(NBT_PENDING);
	}

	private static void setPending(Player p, boolean v) {
		p.getPersistentData().m_128379_(NBT_PENDING, v);
	}

	private static int getPendingTicks(Player p) {
		return p.getPersistentData().m_128451_(NBT_PENDING_TICKS);
	}

	private static void setPendingTicks(Player p, int t) {
		p.getPersistentData().m_128405_(NBT_PENDING_TICKS, t);
	}

	/**
	 * Both keys are removed, so afterwards isPending reads false and getPendingTicks reads 0.
	 */
	private static void clearPending(Player p) {
		p.getPersistentData().m_128473_(NBT_PENDING);
		p.getPersistentData().m_128473_(NBT_PENDING_TICKS);
	}
}
