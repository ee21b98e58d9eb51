/*
 * Rips up to 16 solid ground blocks around the target's starting position and turns each into a
 * block display that circles the mob. It then draws them all into a QuasarBombEntity and discards
 * them. start locks the target position and plans block positions with a ring search. tick then
 * runs a 60-tick rip phase and an 80-tick spin phase, whose steps are orbiting, the bomb spawn, a
 * 40-tick pull and a tail that only clears. The displays live in rippedBlocks, which every phase
 * reads and clearDisplays empties, and the bomb is tracked only by its UUID.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.thedulling.entity.QuasarBombEntity;
import net.mcreator.thedulling.entity.SkycallerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Skycaller Quasar Bomb attack:
 * Phase 1: rip up 16 nearby solid non-waterlogged blocks and orbit them.
 * Phase 2: spawn a quasar bomb and pull displays toward the bomb.
 * Then: once the pull finishes, display entities are cleaned up.
 */
public class SkycallerQuasarBombAttack implements SkycallerAttackManager.SkycallerAttack {
	private static final String ID = "quasar_bomb";

	private static final int RIP_TICKS = 60;
	private static final int SPIN_TICKS = 80;
	private static final int TOTAL_TICKS = RIP_TICKS + SPIN_TICKS;
	private static final int BLOCK_COUNT = 16;
	private static final int BOMB_SUMMON_DELAY = 10;
	/**
	 * 80 - 10 - 30 gives 40 pull ticks, covering spin ticks 10 to 49; spin ticks 50 to 79 only
	 * clear displays.
	 */
	private static final int BOMB_PULL_TICKS = SPIN_TICKS - BOMB_SUMMON_DELAY - 30; // Leave 30 ticks at the end for cleanup
	private static final double ORBIT_RADIUS = 4.0D;
	private static final double ORBIT_SPEED = 0.16D;

	private final SkycallerEntity mob;
	/**
	 * Filled once in start, and only on a ServerLevel; a start on the client side leaves it empty,
	 * so no block is ever ripped.
	 */
	private final List<BlockPos> plannedBlocks = new ArrayList<>();
	/**
	 * Only blocks actually ripped are added, so its size can stay under BLOCK_COUNT when planned
	 * blocks fail the recheck or too few were found.
	 */
	private final List<RippedBlock> rippedBlocks = new ArrayList<>();

	private int tick;
	private int nextRipIndex;
	private Vec3 lockedTargetPos;
	private UUID bombId;
	/**
	 * Guards the one-time capture of each display's start position for the pull.
	 */
	private boolean convergenceInitialized;

	public SkycallerQuasarBombAttack(SkycallerEntity mob) {
		this.mob = mob;
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public void start() {
		this.tick = 0;
		this.nextRipIndex = 0;
		this.bombId = null;
		this.convergenceInitialized = false;
		this.plannedBlocks.clear();
		this.rippedBlocks.clear();

		LivingEntity target = this.mob.m_5448_();
		if (target != null) {
			this.lockedTargetPos = target.m_20182_();
		} else {
			this.lockedTargetPos = this.mob.m_20182_();
		}

		this.mob.setIdleAnimationName("castingidle");
		if (this.mob.m_9236_() instanceof ServerLevel level) {
			this.plannedBlocks.addAll(this.findBlocksToRip(level));
		}
	}

	@Override
	public void tick() {
		if (!(this.mob.m_9236_() instanceof ServerLevel level)) {
			this.tick++;
			return;
		}

		// The rip phase returns early, so the spin logic below only runs from tick 60.
		if (this.tick < RIP_TICKS) {
			this.tickRipPhase(level);
			this.tick++;
			return;
		}

		int spinTick = this.tick - RIP_TICKS;
		if (spinTick == 0) {
			this.mob.setIdleAnimationName("spinningidle");
		}

		if (spinTick < SPIN_TICKS) {
			if (spinTick == BOMB_SUMMON_DELAY) {
				// The bomb spawns on the same tick the pull begins, so getBombCenter can already
				// find it at convergeTick 0.
				this.spawnBomb(level);
			}

			if (spinTick < BOMB_SUMMON_DELAY) {
				this.updateOrbitingDisplays(spinTick);
			} else if (spinTick < BOMB_SUMMON_DELAY + BOMB_PULL_TICKS) {
				this.updateConvergingDisplays(level, spinTick - BOMB_SUMMON_DELAY);
			} else {
				// Remove display entities once the pull phase is over.
				this.clearDisplays();
			}
		}

		this.tick++;
	}

	@Override
	public void stop() {
		this.mob.resetIdleAnimationName();
		this.clearDisplays();
		this.bombId = null;
	}

	@Override
	public boolean isFinished() {
		return this.tick >= TOTAL_TICKS;
	}

	private void tickRipPhase(ServerLevel level) {
		// The rip count ramps linearly with time: tick 0 gives 16/60 = 0, tick 3 gives 64/60 = 1
		// and tick 59 gives 960/60 = 16. A planned block that fails the recheck still uses up its
		// index, so the loop moves on to the next one in the same tick.
		int desiredRippedCount = Math.min(BLOCK_COUNT, ((this.tick + 1) * BLOCK_COUNT) / RIP_TICKS);
		while (this.rippedBlocks.size() < desiredRippedCount && this.nextRipIndex < this.plannedBlocks.size()) {
			this.tryRipNextBlock(level, this.plannedBlocks.get(this.nextRipIndex));
			this.nextRipIndex++;
		}

		Vec3 center = this.getSkycallerCenter();
		for (int i = 0; i < this.rippedBlocks.size(); i++) {
			RippedBlock rb = this.rippedBlocks.get(i);
			if (rb.display == null || !rb.display.m_6084_())
				continue;
			// Displays are spread evenly round the circle and spin at 0.22 radians per tick. The
			// radius cycles 1.2, 1.55, 1.9 by index, and the height bobs 0.2 above or below a
			// point 0.2 over the center.
			double angle = this.tick * 0.22D + i * ((Math.PI * 2D) / Math.max(1, this.rippedBlocks.size()));
			double radius = 1.2D + (i % 3) * 0.35D;
			double y = center.f_82480_ + 0.2D + Math.sin(this.tick * 0.18D + i) * 0.2D;
			Vec3 holdPos = new Vec3(center.f_82479_ + Math.cos(angle) * radius, y, center.f_82481_ + Math.sin(angle) * radius);
			this.moveDisplaySmooth(rb.display, holdPos, 0.22D);
		}
	}

	private void initRippedBlockDisplay(Display.BlockDisplay blockDisplay, BlockState state) {
		// The display's current state is saved to NBT, the block state and two 2-tick durations
		// are written into it, and it is loaded back, so the rest of the saved data is kept.
		CompoundTag tag = blockDisplay.m_20240_(new CompoundTag());
		tag.m_128365_("block_state", NbtUtils.m_129202_(state));
		tag.m_128405_("interpolation_duration", 2);
		tag.m_128405_("teleport_duration", 2);
		blockDisplay.m_20258_(tag);
	}

	private void tryRipNextBlock(ServerLevel level, BlockPos pos) {
		// The block is checked again here because the world may have changed since start planned
		// it.
		BlockState state = level.m_8055_(pos);
		if (!this.isRippableBlock(level, pos, state))
			return;

		Entity entity = EntityType.f_268573_.m_20615_(level);
		if (!(entity instanceof Display.BlockDisplay display))
			return;

		Vec3 spawnPos = Vec3.m_82512_(pos);
		this.initRippedBlockDisplay(display, state);
		display.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 0.0F, 0.0F);
		display.m_20242_(true);
		display.m_20331_(true);
		display.m_20225_(true);
		// The display is spawned at the block's position before the block is removed.
		level.m_7967_(display);

		// Rip with no particles/drops by directly replacing with air.
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		this.rippedBlocks.add(new RippedBlock(display, spawnPos));
	}

	private void updateOrbitingDisplays(int spinTick) {
		int count = this.rippedBlocks.size();
		if (count <= 0)
			return;
		Vec3 center = this.getSkycallerCenter();
		for (int i = 0; i < count; i++) {
			RippedBlock rb = this.rippedBlocks.get(i);
			if (rb.display == null || !rb.display.m_6084_())
				continue;
			// ORBIT_SPEED is 0.16 radians per spin tick with even spacing. Unlike the rip phase,
			// all displays share the 4-block radius at the center's height and move 30% of the way
			// there each tick.
			double angle = spinTick * ORBIT_SPEED + i * ((Math.PI * 2D) / count);
			Vec3 orbitPos = new Vec3(center.f_82479_ + Math.cos(angle) * ORBIT_RADIUS, center.f_82480_, center.f_82481_ + Math.sin(angle) * ORBIT_RADIUS);
			this.moveDisplaySmooth(rb.display, orbitPos, 0.30D);
		}
	}

	private void spawnBomb(ServerLevel level) {
		// A second call finds bombId set and spawns nothing; start and stop reset it to null.
		if (this.bombId != null)
			return;
		QuasarBombEntity bomb = new QuasarBombEntity(level, this.mob);
		bomb.initFromShooter(this.mob, this.mob.m_5448_());
		level.m_7967_(bomb);
		// Only the UUID is kept; the entity is looked up again on each tick in getBombCenter.
		this.bombId = bomb.m_20148_();
		this.convergenceInitialized = false;
	}

	private void updateConvergingDisplays(ServerLevel level, int convergeTick) {
		if (this.rippedBlocks.isEmpty())
			return;

		if (!this.convergenceInitialized) {
			// Each start position is captured once, so the lerp runs between fixed endpoints and
			// the eased curve reaches the bomb center at t = 1.
			for (RippedBlock rb : this.rippedBlocks) {
				if (rb.display != null && rb.display.m_6084_()) {
					rb.convergeStartPos = rb.display.m_20182_();
				}
			}
			this.convergenceInitialized = true;
		}

		Vec3 bombCenter = this.getBombCenter(level);
		// t runs as (convergeTick + 1) / 40, from 0.025 on the first pull tick up to 1.0 on
		// convergeTick 39.
		float t = Mth.m_14036_((convergeTick + 1) / (float) BOMB_PULL_TICKS, 0.0F, 1.0F);
		float eased = smoothstep(t);

		for (RippedBlock rb : this.rippedBlocks) {
			if (rb.display == null || !rb.display.m_6084_())
				continue;
			Vec3 start = rb.convergeStartPos != null ? rb.convergeStartPos : rb.display.m_20182_();
			// Example: at t = 0.5 smoothstep gives 0.5, so a display is halfway from its start to
			// the current bomb center; at t = 0.25 it is 15.6% of the way.
			Vec3 current = lerp(start, bombCenter, eased);
			rb.display.m_7678_(current.f_82479_, current.f_82480_, current.f_82481_, rb.display.m_146908_(), rb.display.m_146909_());
		}

		// On the last pull tick the displays sit on the bomb center and are discarded, so the tail
		// phase's clearDisplays calls find an empty list.
		if (convergeTick + 1 >= BOMB_PULL_TICKS) {
			this.clearDisplays();
		}
	}

	private Vec3 getSkycallerCenter() {
		return this.mob.m_20182_().m_82520_(0.0D, this.mob.m_20206_() * 0.65D, 0.0D);
	}

	private Vec3 getBombCenter(ServerLevel level) {
		// If the bomb is gone or dead, displays are pulled toward the mob's center instead.
		if (this.bombId != null) {
			Entity bomb = level.m_8791_(this.bombId);
			if (bomb != null && bomb.m_6084_()) {
				return bomb.m_20182_();
			}
		}
		return this.getSkycallerCenter();
	}

	private void moveDisplaySmooth(Display.BlockDisplay display, Vec3 targetPos, double factor) {
		Vec3 current = display.m_20182_();
		// Moves a fixed fraction of the remaining gap: with factor 0.3 and a 10-block gap the
		// display moves 3 blocks, then 2.1, and so on, never quite arriving.
		Vec3 next = current.m_82549_(targetPos.m_82546_(current).m_82490_(factor));
		display.m_7678_(next.f_82479_, next.f_82480_, next.f_82481_, display.m_146908_(), display.m_146909_());
	}

	private List<BlockPos> findBlocksToRip(ServerLevel level) {
		List<BlockPos> result = new ArrayList<>();
		Set<Long> seen = new HashSet<>();
		BlockPos center = BlockPos.m_274561_(this.lockedTargetPos.f_82479_, this.lockedTargetPos.f_82480_, this.lockedTargetPos.f_82481_);

		// Search outward in square rings around the locked target position.
		for (int radius = 0; radius <= 12 && result.size() < BLOCK_COUNT; radius++) {
			for (int dx = -radius; dx <= radius && result.size() < BLOCK_COUNT; dx++) {
				for (int dz = -radius; dz <= radius && result.size() < BLOCK_COUNT; dz++) {
					if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius)
						continue;
					BlockPos found = this.findGroundBlockAt(level, center.m_123341_() + dx, center.m_123343_() + dz, center.m_123342_());
					if (found == null)
						continue;
					// Each column yields at most one block, and seen drops any position already
					// taken.
					if (seen.add(found.m_121878_()))
						result.add(found);
				}
			}
		}

		return result;
	}

	/**
	 * Scans a 17-block column from aroundY + 4 down to aroundY - 12. It returns the first, and so
	 * highest, rippable block whose block above passes the fluid and shape checks, and null when
	 * none qualifies.
	 */
	private BlockPos findGroundBlockAt(ServerLevel level, int x, int z, int aroundY) {
		int topY = aroundY + 4;
		int bottomY = aroundY - 12;
		for (int y = topY; y >= bottomY; y--) {
			BlockPos pos = new BlockPos(x, y, z);
			BlockState state = level.m_8055_(pos);
			if (!this.isRippableBlock(level, pos, state))
				continue;
			BlockPos above = pos.m_7494_();
			if (!level.m_6425_(above).m_76178_())
				continue;
			if (!level.m_8055_(above).m_60812_(level, above).m_83281_())
				continue;
			return pos;
		}
		return null;
	}

	private boolean isRippableBlock(ServerLevel level, BlockPos pos, BlockState state) {
		// A state must pass all five checks, and any one failing rejects it; the same test is
		// applied when planning and again when ripping.
		if (state.m_60795_())
			return false;
		if (!state.m_60819_().m_76178_())
			return false; // reject waterlogged and fluid blocks
		if (state.m_155947_())
			return false;
		if (state.m_60800_(level, pos) < 0.0F)
			return false;
		if (!state.m_60804_(level, pos))
			return false;
		return true;
	}

	private void clearDisplays() {
		// Discards only live displays, then empties the list, so repeated calls, as in the tail
		// phase and in stop, do nothing further.
		for (RippedBlock rb : this.rippedBlocks) {
			if (rb.display != null && rb.display.m_6084_()) {
				rb.display.m_146870_();
			}
		}
		this.rippedBlocks.clear();
	}

	private static Vec3 lerp(Vec3 from, Vec3 to, float t) {
		// Each axis is interpolated as a float.
		return new Vec3(
				Mth.m_14179_(t, (float) from.f_82479_, (float) to.f_82479_),
				Mth.m_14179_(t, (float) from.f_82480_, (float) to.f_82480_),
				Mth.m_14179_(t, (float) from.f_82481_, (float) to.f_82481_));
	}

	private static float smoothstep(float t) {
		t = Mth.m_14036_(t, 0.0F, 1.0F);
		// 3t² − 2t³ eases in and out: 0.25 gives 0.15625 and 0.5 gives 0.5.
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Pairs a spawned display with the position it was ripped from; convergeStartPos is the only
	 * mutable field, written once when the pull starts.
	 */
	private static class RippedBlock {
		final Display.BlockDisplay display;
		final Vec3 rippedFrom;
		Vec3 convergeStartPos;

		RippedBlock(Display.BlockDisplay display, Vec3 rippedFrom) {
			this.display = display;
			this.rippedFrom = rippedFrom;
		}
	}
}
