/*
 * Drives short-lived ground-shake effects kept only in a static list, with nothing saved. start
 * scans a disc of columns, picks one surface block per column through findSolid and isCandidate,
 * and queues those positions; at each server tick end the queued displays are spawned through
 * VanityWaveManager.spawnDisplay, their transforms re-randomised every updateEvery ticks, and all
 * of them discarded once age passes duration. Settings is a builder whose setters return this, and
 * each rumble keeps the Settings object it was given.
 */
package net.mcreator.thedulling.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cosmetic ground rumble: the surface blocks in a disc get block displays that shake (random
 * interpolated offsets) for durationTicks, then are removed. Real blocks are never changed.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanityRumbleManager {
	private static final List<Rumble> RUMBLES = new ArrayList<>();

	private VanityRumbleManager() {
	}

	public static final class Settings {
		/**
		 * Defaults: a radius-4 disc shaking for 40 ticks, with new random offsets every 2 ticks
		 * blended over 2 to 6 ticks.
		 */
		int radius = 4, duration = 40, searchDown = 2, searchUp = 2, updateEvery = 2, interpMin = 2, interpMax = 6, spawnsPerTick = 128;
		float baseY = 0.01F, scale = 1.02F, tiltDeg = 0.0F, jitterMin = 0.02F, jitterMax = 0.12F, horizJitter = 0.02F;
		boolean sturdyBelow;

		public static Settings defaults() {
			return new Settings();
		}

		public Settings radius(int v) { radius = v; return this; }
		public Settings durationTicks(int v) { duration = v; return this; }
		public Settings findSolidRange(int down, int up) { searchDown = down; searchUp = up; return this; }
		/** Base lift above the block, display scale, and the largest random tilt in degrees. */
		public Settings transform(float y, float s, float tilt) { baseY = y; scale = s; tiltDeg = tilt; return this; }
		public Settings requireSturdyBelow(boolean v) { sturdyBelow = v; return this; }
		public Settings jitterY(float min, float max) { jitterMin = min; jitterMax = max; return this; }
		public Settings horizJitter(float v) { horizJitter = v; return this; }
		public Settings updateEveryTicks(int v) { updateEvery = v; return this; }
		public Settings interpTicks(int min, int max) { interpMin = min; interpMax = max; return this; }
		public Settings initSpawnsPerTick(int v) { spawnsPerTick = v; return this; }
	}

	private static final class Rumble {
		final ServerLevel level;
		final Settings s;
		final List<BlockPos> toSpawn = new ArrayList<>();
		final List<Display.BlockDisplay> displays = new ArrayList<>();
		int age;

		Rumble(ServerLevel level, Settings s) {
			this.level = level;
			this.s = s;
		}
	}

	public static void start(ServerLevel level, BlockPos center, Settings settings) {
		if (level == null || center == null || settings == null || settings.duration <= 0)
			return;
		Rumble r = new Rumble(level, settings);
		int rad = Math.max(0, settings.radius);
		for (int dx = -rad; dx <= rad; dx++) {
			for (int dz = -rad; dz <= rad; dz++) {
				// Example with radius 4: (4, 0) is kept since 16 <= 16, while (3, 3) is dropped
				// since 18 > 16.
				if (dx * dx + dz * dz > rad * rad)
					continue;
				BlockPos ground = findSolid(level, center.m_7918_(dx, 0, dz), settings);
				if (ground != null)
					r.toSpawn.add(ground);
			}
		}
		// Positions are only collected here; displays spawn on later ticks.
		RUMBLES.add(r);
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		// Walking backwards lets finished rumbles be removed by index without skipping the next
		// one.
		for (int i = RUMBLES.size() - 1; i >= 0; i--) {
			if (!tick(RUMBLES.get(i)))
				RUMBLES.remove(i);
		}
	}

	private static boolean tick(Rumble r) {
		Settings s = r.s;
		r.age++;
		// Once age passes duration every display this rumble spawned is discarded; positions still
		// queued are never spawned.
		if (r.age > s.duration) {
			for (Display.BlockDisplay d : r.displays)
				d.m_146870_();
			return false;
		}
		// Displays appear over the first ticks, at most initSpawnsPerTick each tick.
		for (int n = 0; n < Math.max(1, s.spawnsPerTick) && !r.toSpawn.isEmpty(); n++) {
			// Taken from the end of the list so removal is cheap; displays appear in reverse scan
			// order.
			BlockPos pos = r.toSpawn.remove(r.toSpawn.size() - 1);
			Display.BlockDisplay d = VanityWaveManager.spawnDisplay(r.level, pos, r.level.m_8055_(pos),
					VanityWaveManager.transform(-0.5F, s.baseY, -0.5F, s.scale, 0.0F), 64.0F);
			if (d != null)
				r.displays.add(d);
		}
		if (r.age % Math.max(1, s.updateEvery) == 0) {
			RandomSource rnd = r.level.f_46441_;
			for (Display.BlockDisplay d : r.displays) {
				// Displays already removed are skipped but stay in the list.
				if (d.m_213877_())
					continue;
				// With defaults y lies between 0.03 and 0.13 (0.01 + 0.02, plus up to 0.10), and
				// hx and hz lie between -0.02 and 0.02.
				float y = s.baseY + s.jitterMin + rnd.m_188501_() * Math.max(0.0F, s.jitterMax - s.jitterMin);
				float hx = (rnd.m_188501_() * 2.0F - 1.0F) * s.horizJitter;
				float hz = (rnd.m_188501_() * 2.0F - 1.0F) * s.horizJitter;
				float tilt = (float) Math.toRadians(s.tiltDeg) * (rnd.m_188501_() * 2.0F - 1.0F);
				// If interpMax is below interpMin the bound is still at least 1, so interp is
				// interpMin.
				int interp = s.interpMin + rnd.m_188503_(Math.max(1, s.interpMax - s.interpMin + 1));
				VanityWaveManager.applyTransform(d, VanityWaveManager.transform(-0.5F + hx, y, -0.5F + hz, s.scale, tilt), interp);
			}
		}
		return true;
	}

	private static BlockPos findSolid(ServerLevel level, BlockPos column, Settings s) {
		// Tries up d then down d for growing d, so the surface nearest the center's height wins
		// and upward wins ties.
		for (int d = 0; d <= Math.max(s.searchDown, s.searchUp); d++) {
			if (d <= s.searchUp && isCandidate(level, column.m_6630_(d), s))
				return column.m_6630_(d);
			if (d > 0 && d <= s.searchDown && isCandidate(level, column.m_6630_(-d), s))
				return column.m_6630_(-d);
		}
		return null;
	}

	private static boolean isCandidate(ServerLevel level, BlockPos pos, Settings s) {
		BlockState st = level.m_8055_(pos);
		if (st.m_60795_() || !st.m_60819_().m_76178_() || st.m_155947_() || st.m_60800_(level, pos) < 0.0F)
			return false;
		if (!level.m_8055_(pos.m_7494_()).m_60795_())
			return false;
		return !s.sturdyBelow || level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
	}
}
