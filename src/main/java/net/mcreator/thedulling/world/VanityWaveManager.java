/*
 * Runs expanding ring animations of block displays, kept only in static lists. start queues a
 * Wave; at each server tick end tickWave releases one more ring every stepTicks as column entries
 * with due ticks, and pop turns each due column into a display plus a Pop holding its base and
 * raised transforms. The POPS loop then moves each display up, back down and finally discards it,
 * using applyTransform. spawnDisplay, applyTransform and transform are shared with
 * VanityRumbleManager.
 */
package net.mcreator.thedulling.world;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cosmetic ring wave: each ring of ground blocks around the origin gets block displays that rise
 * and fall back (interpolated transforms), then are removed. Real blocks are never changed.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanityWaveManager {
	private static final List<Wave> WAVES = new ArrayList<>();
	private static final List<Pop> POPS = new ArrayList<>();

	private VanityWaveManager() {
	}

	public static final class Settings {
		int maxRing = 4, stepTicks = 1, searchDown = 2, searchUp = 2, poleToDiagonalDelay = 0, maxPopsPerTick = 256;
		double baseUpVel = 0.5D, upVelFalloff = 0.04D, upVelMin = 0.18D, upVelMax = 0.7D;
		float heightMul = 1.25F, heightMin = 0.25F, heightMax = 0.75F, baseY = 0.01F, scale = 1.01F, tiltDeg = 0.0F, viewRange = 64.0F, heightFalloffPerBlock = 0.0F;
		/**
		 * Per-pop timeline in ticks: wait delay, rise over up, stay for hold, fall over down; with
		 * defaults the display is discarded at age 1 + 3 + 1 + 5 + 2 = 12.
		 */
		int delay = 1, up = 3, hold = 1, down = 5;
		boolean spherical, includeOrigin, sturdyBelow, clearAbove;

		public static Settings defaults() {
			return new Settings();
		}

		public Settings maxRing(int v) { maxRing = v; return this; }
		public Settings stepTicks(int v) { stepTicks = v; return this; }
		public Settings findSolidRange(int down, int up) { searchDown = down; searchUp = up; return this; }
		public Settings baseUpVel(double v) { baseUpVel = v; return this; }
		public Settings upVelFalloffPerRing(double v) { upVelFalloff = v; return this; }
		public Settings upVelClamp(double min, double max) { upVelMin = min; upVelMax = max; return this; }
		public Settings heightFromVel(float mul, float min, float max) { heightMul = mul; heightMin = min; heightMax = max; return this; }
		public Settings anim(int delayTicks, int upTicks, int holdTicks, int downTicks) { delay = delayTicks; up = upTicks; hold = holdTicks; down = downTicks; return this; }
		/** Base lift above the block, display scale, and the largest random tilt in degrees. */
		public Settings transform(float y, float s, float tilt) { baseY = y; scale = s; tiltDeg = tilt; return this; }
		public Settings viewRange(float v) { viewRange = v; return this; }
		/** Extra delay for the diagonal part of a ring, so it reaches the poles first. */
		public Settings poleToDiagonalDelayTicks(int v) { poleToDiagonalDelay = v; return this; }
		/** Ground is searched from the origin's height along the terrain, not from a flat plane. */
		public Settings sphericalTerrainFollow(boolean v) { spherical = v; return this; }
		public Settings includeOrigin(boolean v) { includeOrigin = v; return this; }
		public Settings heightFalloffPerBlock(float v) { heightFalloffPerBlock = v; return this; }
		public Settings requireSturdyBelow(boolean v) { sturdyBelow = v; return this; }
		public Settings requireClearAbove(boolean v) { clearAbove = v; return this; }
		public Settings maxPopsPerTick(int v) { maxPopsPerTick = v; return this; }
	}

	private static final class Wave {
		final ServerLevel level;
		final BlockPos origin;
		final Settings s;
		/**
		 * Packed positions this wave has popped, so one block never gets two displays from the
		 * same wave.
		 */
		final LongOpenHashSet popped = new LongOpenHashSet();
		final List<long[]> queue = new ArrayList<>(); // {pos, dueTick, ring}
		int tick, ring;

		Wave(ServerLevel level, BlockPos origin, Settings s) {
			this.level = level;
			this.origin = origin;
			this.s = s;
		}
	}

	private static final class Pop {
		final Display.BlockDisplay display;
		final CompoundTag base, top;
		final Settings s;
		int age;

		Pop(Display.BlockDisplay display, CompoundTag base, CompoundTag top, Settings s) {
			this.display = display;
			this.base = base;
			this.top = top;
			this.s = s;
		}
	}

	public static void start(ServerLevel level, BlockPos origin, Settings settings) {
		if (level == null || origin == null || settings == null || settings.maxRing < 0)
			return;
		WAVES.add(new Wave(level, origin.m_7949_(), settings));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		for (int i = WAVES.size() - 1; i >= 0; i--) {
			if (!tickWave(WAVES.get(i)))
				WAVES.remove(i);
		}
		for (int i = POPS.size() - 1; i >= 0; i--) {
			Pop p = POPS.get(i);
			// A display removed elsewhere drops its Pop with no more transforms.
			if (p.display.m_213877_()) {
				POPS.remove(i);
				continue;
			}
			p.age++;
			// Each step fires on exactly one age: raised at age delay, lowered again at delay + up
			// + hold.
			if (p.age == p.s.delay)
				applyTransform(p.display, p.top, p.s.up);
			if (p.age == p.s.delay + p.s.up + p.s.hold)
				applyTransform(p.display, p.base, p.s.down);
			// The + 2 leaves two ticks after the fall's interpolation before the display is
			// discarded.
			if (p.age >= p.s.delay + p.s.up + p.s.hold + p.s.down + 2) {
				p.display.m_146870_();
				POPS.remove(i);
			}
		}
	}

	private static boolean tickWave(Wave w) {
		Settings s = w.s;
		int step = Math.max(1, s.stepTicks);
		// One ring per step while ring <= maxRing; with maxRing 4 and stepTicks 1, rings 0 to 4
		// are handled on ticks 0 to 4, ring 0 queued only with includeOrigin.
		if (w.tick % step == 0 && w.ring <= s.maxRing) {
			if (w.ring > 0 || s.includeOrigin)
				queueRing(w, w.ring);
			w.ring++;
		}
		int pops = 0;
		// At most maxPopsPerTick successful pops per tick; failed pops don't count, and due
		// entries left over wait for the next tick.
		for (int i = 0; i < w.queue.size() && pops < s.maxPopsPerTick; i++) {
			long[] q = w.queue.get(i);
			if (q[1] > w.tick)
				continue;
			// i-- undoes the loop's step after the removal, so the entry that shifted into slot i
			// is not skipped.
			w.queue.remove(i--);
			if (pop(w, BlockPos.m_122022_(q[0]), (int) q[2]))
				pops++;
		}
		w.tick++;
		// The wave lives until every ring is queued and the queue has drained.
		return w.ring <= s.maxRing || !w.queue.isEmpty();
	}

	private static void queueRing(Wave w, int r) {
		for (int dx = -r; dx <= r; dx++) {
			// Example of the rounding: (1, 1) lies 1.41 away and rounds into ring 1, while (1, 2)
			// at 2.24 goes to ring 2, so rings never share a column.
			for (int dz = -r; dz <= r; dz++) {
				// Ring r holds the columns whose rounded distance from the origin is r.
				if ((int) Math.round(Math.sqrt(dx * dx + dz * dz)) != r)
					continue;
				// Columns away from the four axis lines (poles) are held back a little.
				int delay = (dx != 0 && dz != 0) ? w.s.poleToDiagonalDelay * Math.min(Math.abs(dx), Math.abs(dz)) / Math.max(1, r) : 0;
				// Example: poleToDiagonalDelay 4, column (2, 2) of ring 3 (2.83 rounds to 3) gets
				// 4 * 2 / 3 = 2 extra ticks, while (3, 0) gets none.
				w.queue.add(new long[] { w.origin.m_7918_(dx, 0, dz).m_121878_(), w.tick + delay, r });
			}
		}
	}

	private static boolean pop(Wave w, BlockPos column, int ring) {
		Settings s = w.s;
		BlockPos pos = findSolid(w.level, column, s);
		if (pos == null || !w.popped.add(pos.m_121878_()))
			return false;
		// Example with defaults, ring 3: vel = 0.5 - 0.12 = 0.38 and height = 0.475, both inside
		// their bounds; ring 10 gives vel 0.1, raised to 0.18, and height 0.225, raised to 0.25.
		double vel = Mth.m_14008_(s.baseUpVel - ring * s.upVelFalloff, s.upVelMin, s.upVelMax);
		float height = Mth.m_14036_((float) vel * s.heightMul, s.heightMin, s.heightMax);
		// Blocks above or below the origin's height rise less.
		height = Math.max(0.0F, height - s.heightFalloffPerBlock * Math.abs(pos.m_123342_() - w.origin.m_123342_()));
		BlockState state = w.level.m_8055_(pos);
		// Only the raised pose is tilted; base has no tilt, so the block tips as it rises and
		// levels out as it falls.
		float tilt = (float) Math.toRadians(s.tiltDeg) * (w.level.f_46441_.m_188501_() * 2.0F - 1.0F);
		CompoundTag base = transform(-0.5F, s.baseY, -0.5F, s.scale, 0.0F);
		CompoundTag top = transform(-0.5F, s.baseY + height, -0.5F, s.scale, tilt);
		Display.BlockDisplay display = spawnDisplay(w.level, pos, state, base, s.viewRange);
		// With no display the position stays in popped and is not tried again.
		if (display == null)
			return false;
		POPS.add(new Pop(display, base, top, s));
		return true;
	}

	private static BlockPos findSolid(ServerLevel level, BlockPos column, Settings s) {
		// Following the terrain takes the highest surface in range; otherwise the one nearest the
		// origin's height (same height, then up, then down).
		if (s.spherical) {
			for (int dy = s.searchUp; dy >= -s.searchDown; dy--)
				if (isCandidate(level, column.m_6630_(dy), s))
					return column.m_6630_(dy);
			return null;
		}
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
		// Only surface blocks pop: the block above must not be solid ground itself.
		BlockState above = level.m_8055_(pos.m_7494_());
		// With clearAbove any block above that fails m_60795_ disqualifies; without it, only a
		// block above that passes m_60783_ for its UP face does.
		if (!above.m_60795_() && (s.clearAbove || above.m_60783_(level, pos.m_7494_(), Direction.UP)))
			return false;
		if (s.sturdyBelow && !level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP))
			return false;
		return true;
	}

	static Display.BlockDisplay spawnDisplay(ServerLevel level, BlockPos pos, BlockState state, CompoundTag transformation, float viewRange) {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("id", "minecraft:block_display");
		tag.m_128365_("block_state", NbtUtils.m_129202_(state));
		tag.m_128365_("transformation", transformation);
		// Spawned with no interpolation, so the display shows its base pose at once.
		tag.m_128405_("interpolation_duration", 0);
		tag.m_128405_("start_interpolation", 0);
		tag.m_128350_("view_range", viewRange);
		Entity e = EntityType.m_20645_(tag, level, ent -> {
			// The entity sits at the block's bottom centre; the -0.5 X and Z translation from
			// transform lines the shown block up with the real one.
			ent.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
			return ent;
		});
		// Returns null when the tag does not yield a block display; callers then skip it.
		if (!(e instanceof Display.BlockDisplay display))
			return null;
		level.m_7967_(display);
		return display;
	}

	static void applyTransform(Display.BlockDisplay display, CompoundTag transformation, int ticks) {
		CompoundTag full = new CompoundTag();
		// full is filled from the display and only the transformation and interpolation keys are
		// replaced before it goes back, so the other keys keep their values; negative tick counts
		// become 0.
		display.m_20240_(full);
		full.m_128365_("transformation", transformation);
		full.m_128405_("interpolation_duration", Math.max(0, ticks));
		full.m_128405_("start_interpolation", -1);
		display.m_20258_(full);
	}

	/** Translation, uniform scale and a tilt (radians) about the X axis. */
	static CompoundTag transform(float tx, float ty, float tz, float scale, float tilt) {
		CompoundTag t = new CompoundTag();
		// The quaternion (sin(t/2), 0, 0, cos(t/2)) turns by t about X; a tilt of 0 gives the
		// identity (0, 0, 0, 1).
		t.m_128365_("left_rotation", floats((float) Math.sin(tilt / 2.0F), 0.0F, 0.0F, (float) Math.cos(tilt / 2.0F)));
		t.m_128365_("right_rotation", floats(0.0F, 0.0F, 0.0F, 1.0F));
		t.m_128365_("translation", floats(tx, ty, tz));
		t.m_128365_("scale", floats(scale, scale, scale));
		return t;
	}

	private static ListTag floats(float... values) {
		ListTag list = new ListTag();
		for (float v : values)
			list.add(FloatTag.m_128566_(v));
		return list;
	}
}
