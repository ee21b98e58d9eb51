/*
 * Animates expanding rings of blocks that briefly pop up and settle back, driven from the server
 * tick. startWave only queues a wave. onServerTick activates queued waves and advances each one
 * ring every stepTicks. For each ring cell it finds a nearby solid block and spawns a
 * block_display copy of it. The same handler steps each copy's PopAnim through an up transform, a
 * hold and a down transform, then discards the copy. The shown code never changes the real blocks.
 */
package net.mcreator.thedulling.world;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class BlockWaveManager {

	/**
	 * One running wave. radius counts the rings already spawned and ticksUntilNextRing counts down
	 * to the next one. Both start at 0, so the first tick spawns ring 1 at once.
	 */
	private static class BlockWave {
		final ServerLevel level;
		final BlockPos origin;
		final int maxRadius;
		final int stepTicks;
		int radius = 0;
		int ticksUntilNextRing = 0;

		// Shape tuning
		final double baseUpVel;
		final double upFalloff;
		final int ySearchDown;
		final int ySearchUp;

		// Avoid re-popping the same position (helps when Y-search lands on the same block)
		final LongOpenHashSet popped = new LongOpenHashSet();

		BlockWave(ServerLevel $level, BlockPos $origin, int $maxRadius, int $stepTicks, double $baseUpVel, double $upFalloff, int $ySearchDown, int $ySearchUp) {
			this.level = $level;
			this.origin = $origin;
			this.maxRadius = $maxRadius;
			this.stepTicks = $stepTicks;
			this.baseUpVel = $baseUpVel;
			this.upFalloff = $upFalloff;
			this.ySearchDown = $ySearchDown;
			this.ySearchUp = $ySearchUp;
		}
	}

	/**
	 * startWave only appends here and the tick handler drains it, so ACTIVE is changed only inside
	 * onServerTick.
	 */
	private static final ArrayDeque<BlockWave> PENDING = new ArrayDeque<>();
	private static final ArrayList<BlockWave> ACTIVE = new ArrayList<>();

	// Server-side "pop" animations: block display entities whose transformation is
	// interpolated up and back down, then removed.
	private static final ArrayDeque<PopAnim> POP_PENDING = new ArrayDeque<>();
	/**
	 * spawnRing queues pops that are drained into this list later in the same tick, so their
	 * animation starts that tick.
	 */
	private static final ArrayList<PopAnim> POP_ACTIVE = new ArrayList<>();

	/**
	 * Starts a 'concentric popping block wave' centered at origin.
	 * For each ring radius r in [1..maxRadius], each position at that distance pops up a bit.
	 * Each position is popped at most once per wave.
	 */
	public static void startWave(ServerLevel $level, BlockPos $origin, int $maxRadius, int $stepTicks, double $baseUpVel, double $upFalloff, int $ySearchDown, int $ySearchUp) {
		// A non-positive radius starts no wave, while a non-positive step is raised to 1, meaning
		// one ring per tick.
		if ($maxRadius <= 0)
			return;
		if ($stepTicks <= 0)
			$stepTicks = 1;
		// m_7949_ keeps an immutable copy of the origin, so a mutable position passed in cannot
		// move the wave afterwards.
		PENDING.add(new BlockWave($level, $origin.m_7949_(), $maxRadius, $stepTicks, $baseUpVel, $upFalloff, $ySearchDown, $ySearchUp));
	}

	public static void startWave(ServerLevel $level, BlockPos $origin, int $maxRadius) {
		// Defaults are one ring per tick, an upward value of 0.40 plus 0.02 per ring toward the
		// centre, and a search of 2 blocks down and 2 up.
		startWave($level, $origin, $maxRadius, 1, 0.40, 0.02, 2, 2);
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent $event) {
		// Tick events fire in both phases; working only in END advances each wave once per tick.
		if ($event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer $server = ServerLifecycleHooks.getCurrentServer();
		if ($server == null)
			return;

		// Activate pending waves
		while (!PENDING.isEmpty()) {
			ACTIVE.add(PENDING.poll());
		}

		// Advance active waves
		for (int $i = ACTIVE.size() - 1; $i >= 0; $i--) {
			BlockWave $w = ACTIVE.get($i);
			// A wave whose level is null or belongs to a different server is dropped without
			// spawning anything.
			if ($w.level == null || $w.level.m_7654_() != $server) {
				ACTIVE.remove($i);
				continue;
			}

			// Example with stepTicks 3. On tick 1 the counter goes from 0 to -1 and ring 1 spawns.
			// Ticks 2 and 3 leave the counter at 2 and 1. On tick 4 it reaches 0 and ring 2
			// spawns, so rings fall on ticks 1, 4 and 7.
			$w.ticksUntilNextRing--;
			if ($w.ticksUntilNextRing > 0)
				continue;

			$w.ticksUntilNextRing = $w.stepTicks;
			$w.radius++;

			if ($w.radius > $w.maxRadius) {
				ACTIVE.remove($i);
				continue;
			}

			spawnRing($w);
		}

		// Activate pending pop animations
		while (!POP_PENDING.isEmpty()) {
			POP_ACTIVE.add(POP_PENDING.poll());
		}

		// Drive pop animations via transformation interpolation (no per-entity motion work).
		for (int $i = POP_ACTIVE.size() - 1; $i >= 0; $i--) {
			PopAnim $p = POP_ACTIVE.get($i);
			if ($p.display == null || $p.display.m_213877_()) {
				POP_ACTIVE.remove($i);
				continue;
			}

			$p.age++;

			// Kick up
			if (!$p.startedUp && $p.age >= $p.startDelayTicks) {
				$p.startedUp = true;
				applyDisplayTransform($p.display, $p.upTransformTag, $p.upTicks);
			}

			// Kick down after total up duration + hold
			if ($p.startedUp && !$p.startedDown && $p.age >= ($p.startDelayTicks + $p.upTicks + $p.peakHoldTicks)) {
				$p.startedDown = true;
				applyDisplayTransform($p.display, $p.baseTransformTag, $p.downTicks);
			}

			// Cleanup after animation completes (+2 ticks slack).
			int $doneAt = $p.startDelayTicks + $p.upTicks + $p.peakHoldTicks + $p.downTicks + 2;
			if ($p.age >= $doneAt) {
				$p.display.m_146870_();
				POP_ACTIVE.remove($i);
			}
		}
	}

	private static void spawnRing(BlockWave $w) {
		ServerLevel $level = $w.level;
		int $r = $w.radius;

		// Example with maxRadius 10: ring 1 gets 0.40 + 9 * 0.02 = 0.58 and ring 10 gets 0.40. The
		// clamp keeps any setting between 0.18 and 0.70.
		double $vy = $w.baseUpVel + ($w.maxRadius - $r) * $w.upFalloff;
		$vy = Mth.m_14008_($vy, 0.18D, 0.70D);

		List<BlockPos> $ring = ringPositions($w.origin, $r);

		for (BlockPos $baseXZ : $ring) {
			BlockPos $popPos = findSolidNearY($level, $baseXZ, $w.ySearchDown, $w.ySearchUp);
			if ($popPos == null)
				continue;
			if (!canPop($level, $popPos))
				continue;

			// Avoid same-position repeats (common when searching up/down and both land on the same spot)
			if (!$w.popped.add($popPos.m_121878_()))
				continue;

			popBlock($level, $popPos, $vy);
		}
	}

	/**
	 * A radius of 0 or less yields just the origin. Otherwise the method samples points on a
	 * circle at the origin's Y and rounds them to block cells.
	 */
	private static List<BlockPos> ringPositions(BlockPos $origin, int $radius) {
		if ($radius <= 0) {
			List<BlockPos> $one = new ArrayList<>(1);
			$one.add($origin);
			return $one;
		}

		// Sample enough points so the ring is mostly contiguous but not extremely heavy.
		int $samples = Math.max(12, (int) Math.ceil(2.0D * Math.PI * $radius * 1.25D));
		// There are about 1.25 samples per block of circumference, with at least 12: radius 1
		// gives 12 and radius 4 gives ceil(31.4) = 32. The set of packed longs drops samples that
		// round to the same cell.
		LongOpenHashSet $set = new LongOpenHashSet($samples * 2);

		for (int $i = 0; $i < $samples; $i++) {
			double $ang = (Math.PI * 2.0D) * ($i / (double) $samples);
			int $dx = (int) Math.round(Math.cos($ang) * $radius);
			int $dz = (int) Math.round(Math.sin($ang) * $radius);
			BlockPos $p = $origin.m_7918_($dx, 0, $dz);
			$set.add($p.m_121878_());
		}

		List<BlockPos> $out = new ArrayList<>($set.size());
		for (long $val : $set) {
			$out.add(BlockPos.m_122022_($val));
		}
		return $out;
	}

	/**
	 * Tries the origin's Y first, then alternates above and below at growing distances, above
	 * first. With the defaults the order is y0, y0+1, y0-1, y0+2, y0-2. Returns null if the start
	 * is not loaded or nothing qualifies.
	 */
	private static BlockPos findSolidNearY(ServerLevel $level, BlockPos $base, int $down, int $up) {
		// Start at origin column y
		if (!$level.m_46805_($base))
			return null;
		int $y0 = $base.m_123342_();

		// 0
		BlockPos $p0 = new BlockPos($base.m_123341_(), $y0, $base.m_123343_());
		if (isSolidCandidate($level, $p0))
			return $p0;

		int $max = Math.max($down, $up);
		for (int $d = 1; $d <= $max; $d++) {
			// Prefer one above first, then below
			if ($d <= $up) {
				BlockPos $pu = new BlockPos($base.m_123341_(), $y0 + $d, $base.m_123343_());
				if ($level.m_46805_($pu) && isSolidCandidate($level, $pu))
					return $pu;
			}
			if ($d <= $down) {
				BlockPos $pd = new BlockPos($base.m_123341_(), $y0 - $d, $base.m_123343_());
				if ($level.m_46805_($pd) && isSolidCandidate($level, $pd))
					return $pd;
			}
		}
		return null;
	}

	/**
	 * A candidate is a non-air block with an empty fluid state and no block entity, so waterlogged
	 * blocks are excluded along with water and lava.
	 */
	private static boolean isSolidCandidate(ServerLevel $level, BlockPos $pos) {
		BlockState $st = $level.m_8055_($pos);
		if ($st.m_60795_())
			return false; // air
		if (!$st.m_60819_().m_76178_())
			return false; // water/lava/etc
		if ($st.m_155947_())
			return false; // block entity (chest, furnace, etc)
		return true;
	}

	/**
	 * Rejects unbreakable blocks (negative hardness) and three listed blocks. Any other block
	 * needs a loaded, non-air block below it whose top face is sturdy.
	 */
	private static boolean canPop(ServerLevel $level, BlockPos $pos) {
		BlockState $st = $level.m_8055_($pos);

		// Skip unbreakable blocks
		if ($st.m_60800_($level, $pos) < 0.0F)
			return false;

		// Exclude specific blocks, otherwise require support from below (keeps it visually "natural")
		if ($st.m_60713_(Blocks.f_50752_) || $st.m_60713_(Blocks.f_50375_) || $st.m_60713_(Blocks.f_50258_))
			return false;

		BlockPos $below = $pos.m_7495_();
		if (!$level.m_46805_($below))
			return false;
		BlockState $below2 = $level.m_8055_($below);
		if ($below2.m_60795_())
			return false;
		if (!$below2.m_60783_($level, $below, Direction.UP))
			return false;

		return true;
	}

	private static void popBlock(ServerLevel $level, BlockPos $pos, double $upVel) {
		BlockState $state = $level.m_8055_($pos);
		if ($state.m_60795_())
			return;
		if (!$state.m_60819_().m_76178_())
			return; // skip fluids
		if ($state.m_155947_())
			return; // skip block entities

		// Pick a small, bounded "pop" distance based on wave power.
		float $baseY = 0.01F;
		float $scale = 1.01F;
		// The pop height is 1.25 times the ring value, clamped to 0.25..0.75: 0.58 gives 0.725 and
		// 0.40 gives 0.5.
		float $height = (float) Mth.m_14008_($upVel * 1.25D, 0.25D, 0.75D);

		// The entity sits at the block's X/Z centre, so a -0.5 translation lines the rendered
		// block up with the real one. Scale 1.01 and a 0.01 lift make the copy slightly larger and
		// higher than the real block.
		CompoundTag $baseTransform = makeTransformTag(-0.5F, $baseY, -0.5F, $scale, $scale, $scale);
		CompoundTag $upTransform = makeTransformTag(-0.5F, $baseY + $height, -0.5F, $scale, $scale, $scale);

		// Create the display entity matching the block position.
		CompoundTag $entityTag = new CompoundTag();
		$entityTag.m_128359_("id", "minecraft:block_display");
		$entityTag.m_128365_("block_state", NbtUtils.m_129202_($state));
		$entityTag.m_128365_("transformation", $baseTransform);

		// No interpolation on spawn; later transforms set their own duration.
		$entityTag.m_128405_("interpolation_duration", 0);
		$entityTag.m_128405_("start_interpolation", 0);
		$entityTag.m_128350_("view_range", 64.0F);
		$entityTag.m_128350_("shadow_radius", 0.0F);
		$entityTag.m_128350_("shadow_strength", 0.0F);

		Entity $e = EntityType.m_20645_($entityTag, $level, $ent -> {
			$ent.m_7678_($pos.m_123341_() + 0.5D, $pos.m_123342_(), $pos.m_123343_() + 0.5D, 0.0F, 0.0F);
			return $ent;
		});

		// Only a successfully loaded block display is added to the level and animated. Any other
		// result is neither spawned nor queued.
		if ($e instanceof Display.BlockDisplay $bd) {
			$level.m_7967_($bd);
			// Total height delta is tiny, so keep ups and downs fast and snappy.
			POP_PENDING.add(new PopAnim($bd, $baseTransform, $upTransform, 1, 3, 1, 5));
		}
	}

	/**
	 * Changes the transform by saving the entity's full NBT and replacing transformation and
	 * interpolation_duration, with negative durations becoming 0. It then loads the tag back into
	 * the same entity.
	 */
	private static void applyDisplayTransform(Display.BlockDisplay $bd, CompoundTag $transformTag, int $durationTicks) {
		CompoundTag $full = new CompoundTag();
		$bd.m_20240_($full);
		$full.m_128365_("transformation", $transformTag);
		$full.m_128405_("interpolation_duration", Math.max(0, $durationTicks));
		$full.m_128405_("start_interpolation", -1);
		$bd.m_20258_($full);
	}

	private static CompoundTag makeTransformTag(float $tx, float $ty, float $tz, float $sx, float $sy, float $sz) {
		CompoundTag $t = new CompoundTag();
		$t.m_128365_("left_rotation", floatList(0.0F, 0.0F, 0.0F, 1.0F));
		$t.m_128365_("right_rotation", floatList(0.0F, 0.0F, 0.0F, 1.0F));
		$t.m_128365_("translation", floatList($tx, $ty, $tz));
		$t.m_128365_("scale", floatList($sx, $sy, $sz));
		return $t;
	}

	private static ListTag floatList(float $x, float $y, float $z) {
		ListTag $l = new ListTag();
		$l.add(FloatTag.m_128566_($x));
		$l.add(FloatTag.m_128566_($y));
		$l.add(FloatTag.m_128566_($z));
		return $l;
	}

	private static ListTag floatList(float $x, float $y, float $z, float $w) {
		ListTag $l = new ListTag();
		$l.add(FloatTag.m_128566_($x));
		$l.add(FloatTag.m_128566_($y));
		$l.add(FloatTag.m_128566_($z));
		$l.add(FloatTag.m_128566_($w));
		return $l;
	}

	/**
	 * Per-display animation state: age counts handler ticks since activation, and the two flags
	 * make each transform apply only once.
	 */
	private static class PopAnim {
		final Display.BlockDisplay display;
		final CompoundTag baseTransformTag;
		final CompoundTag upTransformTag;

		final int startDelayTicks;
		final int upTicks;
		final int peakHoldTicks;
		final int downTicks;

		int age = 0;
		boolean startedUp = false;
		boolean startedDown = false;

		PopAnim(Display.BlockDisplay $display, CompoundTag $baseTransformTag, CompoundTag $upTransformTag, int $startDelayTicks, int $upTicks, int $peakHoldTicks, int $downTicks) {
			this.display = $display;
			this.baseTransformTag = $baseTransformTag;
			this.upTransformTag = $upTransformTag;
			this.startDelayTicks = $startDelayTicks;
			this.upTicks = $upTicks;
			this.peakHoldTicks = $peakHoldTicks;
			this.downTicks = $downTicks;
		}
	}
}
