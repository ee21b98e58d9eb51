/*
 * Runs a recurring darkness event on the level whose key is Level.f_46428_ while
 * InfectionStateData reports infection. Each end-of-tick call schedules the next event 40000 to
 * 50000 ticks ahead. When it fires, every player in that level is recorded, has lights broken and
 * lit campfires put out within a 16-block sphere, and is sent the "imposing" sound. 100 ticks
 * later, recorded players who can still be looked up get the nyctophobia effect. All state is
 * static and shared; triggerNow opens a short forced window, and reset wipes everything once
 * neither infection nor that window holds.
 */
package net.mcreator.thedulling.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.mcreator.thedulling.InfectionStateData;
import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thedulling")
public class DullingDarknessEvent {
	/**
	 * Last tick of a window opened by triggerNow; -1 means no window.
	 */
	private static long forcedWindowEndTick = -1;
	private static final int RADIUS = 16;
	private static final int EVENT_MIN_DELAY = 40000;
	private static final int EVENT_MAX_DELAY = 50000;
	private static final int NYCTO_DELAY_TICKS = 100;
	private static final int NYCTO_DURATION = 100;
	private static final Random RNG = new Random();
	/**
	 * -1 means unscheduled; the first infected tick picks a random time.
	 */
	private static long nextEventTick = -1;
	/**
	 * Tick when pendingNyctoPlayers get the effect; -1 means nothing is pending.
	 */
	private static long pendingNyctoTick = -1;
	/**
	 * Holds UUIDs, so players who have left are skipped when looked up at apply time.
	 */
	private static final List<UUID> pendingNyctoPlayers = new ArrayList<>();

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent e) {
		if (e.phase != TickEvent.Phase.END)
			return;
		if (!(e.level instanceof ServerLevel sl))
			return;
		if (sl.m_46472_() != Level.f_46428_)
			return;
		long now = sl.m_46467_();
		boolean infection = InfectionStateData.isInfectionActive(sl);
		// Example: triggerNow at tick 1000 sets the end to 1140, so ticks up to 1140 still count
		// while the effect due at 1100 is applied.
		boolean forced = forcedWindowEndTick > 0 && now <= forcedWindowEndTick;
		if (!infection && !forced) {
			reset();
			return;
		}
		// Checked before the infection test so a forced window's pending effect still lands
		// without infection.
		if (pendingNyctoTick > 0 && now >= pendingNyctoTick) {
			applyNyctophobia(sl.m_7654_());
		}
		// Without infection nothing new is scheduled; only the pending effect above runs.
		if (!infection)
			return;
		if (nextEventTick < 0)
			nextEventTick = now + randBetween(EVENT_MIN_DELAY, EVENT_MAX_DELAY);
		if (now >= nextEventTick) {
			triggerDarkness(sl, now);
			// Rescheduled from the firing tick, so each gap is 40000 to 50000 ticks.
			nextEventTick = now + randBetween(EVENT_MIN_DELAY, EVENT_MAX_DELAY);
		}
	}

	private static void triggerDarkness(ServerLevel overworld, long now) {
		// A new trigger before the last effect was applied replaces the list and restarts the
		// 100-tick delay.
		pendingNyctoPlayers.clear();
		SoundEvent imposing = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("thedulling", "imposing"));
		for (ServerPlayer sp : overworld.m_6907_()) {
			pendingNyctoPlayers.add(sp.m_20148_());
			breakLightsAround(overworld, sp);
			// Lights are still broken when the sound is not registered.
			if (imposing != null)
				sp.m_6330_(imposing, SoundSource.MASTER, 1.0f, 1.0f);
		}
		pendingNyctoTick = now + NYCTO_DELAY_TICKS;
	}

	private static void applyNyctophobia(MinecraftServer server) {
		if (server == null) {
			pendingNyctoTick = -1;
			pendingNyctoPlayers.clear();
			return;
		}
		// Each recorded player gets one 100-tick, level-0 instance.
		for (UUID id : pendingNyctoPlayers) {
			ServerPlayer sp = server.m_6846_().m_11259_(id);
			if (sp == null)
				continue;
			sp.m_7292_(new MobEffectInstance(ThedullingModMobEffects.NYCTOPHOBIA.get(), NYCTO_DURATION, 0, false, true,
					true));
		}
		pendingNyctoTick = -1;
		pendingNyctoPlayers.clear();
	}

	private static void breakLightsAround(ServerLevel level, ServerPlayer player) {
		BlockPos center = player.m_20183_();
		int r = RADIUS;
		int r2 = r * r;
		BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
		for (int dy = -r; dy <= r; dy++) {
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					// Squared distances keep the area spherical: (16,0,0) gives 256 and is kept,
					// while (12,12,0) gives 288 and is skipped.
					if (dx * dx + dy * dy + dz * dz > r2)
						continue;
					mp.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
					BlockState state = level.m_8055_(mp);
					if (state.m_60795_())
						continue;
					Block b = state.m_60734_();
					// Campfires are never removed; a lit one only has the property from
					// CampfireBlock.f_51227_ set to false, after checking that the state has it.
					if (b instanceof CampfireBlock) {
						if (state.m_61138_(CampfireBlock.f_51227_)
								&& state.m_61143_(CampfireBlock.f_51227_)) {
							level.m_5898_(null, 1009, mp, 0);
							level.m_7731_(mp, state.m_61124_(CampfireBlock.f_51227_, false), 3);
						}
						// Skips isBreakableLight so campfires cannot be broken by a later match.
						continue;
					}
					if (isBreakableLight(state, b)) {
						level.m_46961_(mp, false);
					}
				}
			}
		}
	}

	private static boolean isBreakableLight(BlockState state, Block b) {
		// Matches four listed blocks, one block tag and two more pairs of blocks.
		if (b == Blocks.f_50081_ || b == Blocks.f_50082_ || b == Blocks.f_50139_ || b == Blocks.f_50140_)
			return true;
		if (state.m_204336_(BlockTags.f_144265_))
			return true;
		if (b == Blocks.f_50681_ || b == Blocks.f_50682_)
			return true;
		if (b == Blocks.f_50083_ || b == Blocks.f_50084_)
			return true;
		return false;
	}

	public static void triggerNow(ServerLevel overworld) {
		if (overworld == null)
			return;
		if (overworld.m_46472_() != Level.f_46428_)
			return;
		long now = overworld.m_46467_();
		// The window ends 40 ticks after the effect is due, so the level tick has time to apply
		// it.
		forcedWindowEndTick = now + NYCTO_DELAY_TICKS + 40;
		triggerDarkness(overworld, now);
	}

	private static void reset() {
		nextEventTick = -1;
		pendingNyctoTick = -1;
		pendingNyctoPlayers.clear();
		// Clearing the window here means a later infection-free tick will not revive it.
		forcedWindowEndTick = -1;
	}

	private static int randBetween(int a, int b) {
		// Inclusive on both ends: randBetween(40000, 50000) is 40000 plus nextInt(10001), giving
		// 40000 to 50000.
		return a + RNG.nextInt(b - a + 1);
	}
}
