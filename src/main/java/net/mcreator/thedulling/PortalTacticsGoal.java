/*
 * Runs a goal that teleports a mob through a linked pair of temporary portals, as a small stage
 * machine. The first method decides whether to begin: an escape when health is low, or an approach
 * when the target has no path. The start method then creates the portals through
 * SeamlessPortalManager and picks SHRINK or TRAVEL. The per-tick method moves through SHRINK,
 * TRAVEL and EXPAND, and every ending goes back to IDLE with a cooldown. Subclasses change the
 * behaviour only through the protected hooks; by default the mob never shrinks, the portals are
 * public and the hooks do nothing.
 */
package net.mcreator.thedulling;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Portal tactics: when its target cannot be reached on foot (no path), or when it is low on health
 * (an escape), the mob opens a temporary pair of linked portals, one in front of itself and one
 * beside the target (or away from it when escaping), walks into the first and comes out of the
 * second. Subclasses may shrink the mob before it passes and let it grow back afterwards.
 */
public abstract class PortalTacticsGoal extends Goal {
	/**
	 * Sets how long the portals last, and also how long the mob is asked to stay small; the three
	 * stage timeouts add up to exactly this (40 + 100 + 60 = 200).
	 */
	private static final int PORTAL_LIFETIME = 200;
	/**
	 * Counted down once per call to the first method, so for that long after any ending no new
	 * attempt is made.
	 */
	private static final int COOLDOWN_TICKS = 100;
	private static final int SHRINK_TIMEOUT = 40;
	private static final int TRAVEL_TIMEOUT = 100;
	private static final int EXPAND_TIMEOUT = 60;
	private static final float ESCAPE_HEALTH_FRACTION = 0.3F;
	private static final double ESCAPE_DISTANCE = 16.0D;

	/**
	 * IDLE means no portal run is in progress, and the goal only keeps running while the stage is
	 * not IDLE.
	 */
	private enum Stage {
		IDLE, SHRINK, TRAVEL, EXPAND
	}

	protected final Mob mob;
	private Stage stage = Stage.IDLE;
	private boolean escape;
	/**
	 * These hold the block next to the mob that it walks into and the block it is moved to, and
	 * they are set only while a run is in progress.
	 */
	private BlockPos entrance, exit;
	/**
	 * stageTicks restarts at 0 on every stage change, and each timeout is measured against it.
	 */
	private int stageTicks, cooldown;

	protected PortalTacticsGoal(Mob mob) {
		this.mob = mob;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	/**
	 * When true, the mob passes through SHRINK and EXPAND around TRAVEL, and every ending calls
	 * stopSmall.
	 */
	protected boolean usesSizeChangingForCorridors() {
		return false;
	}

	protected void requestSmall(int ticks) {
	}

	protected void stopSmall() {
	}

	/**
	 * Polled each tick in SHRINK; SHRINK still ends after SHRINK_TIMEOUT if this never becomes
	 * true.
	 */
	protected boolean isSmallEnough() {
		return true;
	}

	protected boolean isFullSizeAgain() {
		return true;
	}

	protected boolean shouldCreatePrivatePortals() {
		return false;
	}

	protected void onEscapeBegin() {
	}

	protected void onAfterPortalExit(ServerLevel level, boolean escape) {
	}

	protected void onExpandFinished(ServerLevel level, boolean escape) {
	}

	/** Back to idle: forgets the portals and the current stage. */
	protected void resetToIdle() {
		this.stage = Stage.IDLE;
		this.entrance = null;
		this.exit = null;
		this.stageTicks = 0;
		this.escape = false;
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	/**
	 * Fails while the cooldown is running or when portal use is not allowed. Otherwise it starts
	 * an escape or an approach against a living target.
	 */
	@Override
	public boolean m_8036_() {
		if (this.cooldown > 0) {
			this.cooldown--;
			return false;
		}
		if (!(this.mob.m_9236_() instanceof ServerLevel) || !SeamlessPortalPermissions.canUsePortals(this.mob))
			return false;
		LivingEntity target = this.mob.m_5448_();
		if (target == null || !target.m_6084_())
			return false;
		// Below 30% of maximum health the run becomes an escape, for example 5.9 of 20. This flag
		// is then read by the start method.
		this.escape = this.mob.m_21223_() < this.mob.m_21233_() * ESCAPE_HEALTH_FRACTION;
		// Without an escape, the run needs both an m_20280_ to the target above 256 and a null
		// path from the navigation.
		return this.escape || (this.mob.m_20280_(target) > 256.0D && this.mob.m_21573_().m_6570_(target, 0) == null);
	}

	@Override
	public boolean m_8045_() {
		return this.stage != Stage.IDLE && this.mob.m_6084_();
	}

	@Override
	public void m_8056_() {
		ServerLevel level = (ServerLevel) this.mob.m_9236_();
		LivingEntity target = this.mob.m_5448_();
		boolean escaping = this.escape;
		// Builds the horizontal direction from the target to the mob. A zero vector, where the two
		// stand on the same column, falls back to +X so that normalising it is defined.
		Vec3 away = this.mob.m_20182_().m_82546_(target.m_20182_());
		away = new Vec3(away.f_82479_, 0.0D, away.f_82481_);
		if (away.m_82556_() < 1.0E-6)
			away = new Vec3(1.0D, 0.0D, 0.0D);
		// An escape lands 16 blocks beyond the mob, directly away from the target; an approach
		// lands 2 blocks from the target on the mob's side.
		Vec3 dest = escaping ? this.mob.m_20182_().m_82549_(away.m_82541_().m_82490_(ESCAPE_DISTANCE)) : target.m_20182_().m_82549_(away.m_82541_().m_82490_(2.0D));
		Direction facing = this.mob.m_6350_();
		// The entrance sits 2 blocks ahead in the direction the mob faces, and the exit portal
		// uses the same facing.
		this.entrance = this.mob.m_20183_().m_5484_(facing, 2);
		this.exit = BlockPos.m_274446_(dest);
		SeamlessPortalManager.Result result = SeamlessPortalManager.createLinkedPair(level, SeamlessPortalManager.PortalSpec.of(this.entrance, facing, Direction.NORTH),
				SeamlessPortalManager.PortalSpec.of(this.exit, facing, Direction.NORTH), SeamlessPortalManager.Settings.temporary(PORTAL_LIFETIME).privatePortals(this.shouldCreatePrivatePortals()));
		// If portal creation fails, no stage is entered and the cooldown starts, so the goal does
		// not retry on the next tick.
		if (!result.success()) {
			this.resetToIdle();
			this.cooldown = COOLDOWN_TICKS;
			return;
		}
		if (escaping)
			this.onEscapeBegin();
		// The flag is written again after onEscapeBegin, so it stays set even if that hook calls
		// resetToIdle.
		this.escape = escaping;
		this.stageTicks = 0;
		if (this.usesSizeChangingForCorridors()) {
			// Asks for small size for the full portal lifetime; the shrink is ended early by
			// stopSmall.
			this.requestSmall(PORTAL_LIFETIME);
			this.stage = Stage.SHRINK;
		} else {
			this.stage = Stage.TRAVEL;
		}
	}

	@Override
	public void m_8037_() {
		ServerLevel level = (ServerLevel) this.mob.m_9236_();
		this.stageTicks++;
		switch (this.stage) {
			case SHRINK -> {
				// Navigation is stopped on every tick so the mob waits in place while it shrinks.
				this.mob.m_21573_().m_26573_();
				if (this.isSmallEnough() || this.stageTicks >= SHRINK_TIMEOUT)
					this.next(Stage.TRAVEL);
			}
			case TRAVEL -> {
				Vec3 door = Vec3.m_82539_(this.entrance);
				// The mob counts as having arrived once m_20238_ to the centre of the entrance
				// block is at most 2.25, and the move to the exit happens at that moment.
				if (this.mob.m_20238_(door) <= 2.25D) {
					this.mob.m_21573_().m_26573_();
					// Places the mob at the horizontal centre of the exit block, level with its
					// bottom face.
					this.mob.m_6021_(this.exit.m_123341_() + 0.5D, this.exit.m_123342_(), this.exit.m_123343_() + 0.5D);
					this.onAfterPortalExit(level, this.escape);
					if (this.usesSizeChangingForCorridors()) {
						this.stopSmall();
						this.next(Stage.EXPAND);
					} else {
						this.finish(level);
					}
				} else if (this.stageTicks >= TRAVEL_TIMEOUT) {
					this.finishWithoutExit();
				} else if (this.stageTicks % 10 == 1) {
					this.mob.m_21573_().m_26519_(door.f_82479_, door.f_82480_, door.f_82481_, 1.0D);
				}
			}
			// Waits for full size again, for at most 60 ticks, before the run counts as finished.
			case EXPAND -> {
				if (this.isFullSizeAgain() || this.stageTicks >= EXPAND_TIMEOUT)
					this.finish(level);
			}
			default -> {
			}
		}
	}

	/**
	 * When the goal is stopped partway through, it undoes the shrink and starts the cooldown, but
	 * skips onExpandFinished.
	 */
	@Override
	public void m_8041_() {
		if (this.stage != Stage.IDLE)
			this.finishWithoutExit();
	}

	private void next(Stage stage) {
		this.stage = stage;
		this.stageTicks = 0;
	}

	/**
	 * This is the normal ending, and it calls onExpandFinished even when no size change took
	 * place.
	 */
	private void finish(ServerLevel level) {
		this.onExpandFinished(level, this.escape);
		this.resetToIdle();
		this.cooldown = COOLDOWN_TICKS;
	}

	/**
	 * This ending, used for a timeout or an interruption, runs no completion hook; it only undoes
	 * the shrink when size changing is in use.
	 */
	private void finishWithoutExit() {
		if (this.usesSizeChangingForCorridors())
			this.stopSmall();
		this.resetToIdle();
		this.cooldown = COOLDOWN_TICKS;
	}
}
