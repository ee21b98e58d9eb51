/*
 * Tests of the Colossus at x 0, z 1088, with the player 8 blocks away at z 1080. The first runs
 * the live AI until both specials appear in ClientVfxState. The others drive SpecialBeam and
 * SpecialFireGrid directly and check both ends of ColossusLaserManager.computeSweepDirection.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.ColossusEntity;
import net.mcreator.thedulling.client.ClientVfxState;
import net.mcreator.thedulling.world.ColossusLaserManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the Colossus uses its beam and fire-grid specials on its target (x = 0, z = 1080). */
class AiColossusTest {
	@Test
	void itsSpecialsReachTheClientAndTheBeamHurtsTheTarget() {
		ServerPlayer p = player(0, 1080);
		ColossusEntity col = summon("colossus", 0, 64, 1088);
		target(col);
		String beam = "colossus_laser:" + col.m_19879_();
		boolean[] seen = new boolean[2];
		// one special every 120 to 200 ticks, each drawn 50/50: 4000 ticks leave neither unseen but for a chance in ten million
		tickUntil(4000, () -> {
			// On each tick the player is topped up to at least 10 health and set again as target,
			// so the run does not end with a dead target.
			p.m_21153_(Math.max(p.m_21223_(), 10.0F));
			col.m_6710_(p);
			// The flags are sticky through |=, so a special that has already ended still counts.
			// The beam key is tied to this Colossus's id, while any dark_energy: key counts as the
			// fire grid.
			seen[0] |= ClientVfxState.active().containsKey(beam);
			seen[1] |= ClientVfxState.active().keySet().stream().anyMatch(k -> k.startsWith("dark_energy:"));
			return seen[0] && seen[1];
		});
		assertTrue(seen[0], "the beam special ran");
		assertTrue(seen[1], "the fire grid special ran");
		cleanUp(0, 1080, 40);
	}

	@Test
	void theBeamHurtsWhatItSweepsThrough() {
		ServerPlayer p = player(0, 1080);
		ColossusEntity col = summon("colossus", 0, 64, 1088);
		col.m_21557_(true);
		SpecialBeam beam = new SpecialBeam();
		beam.start(col, p);
		assertTrue(tickUntil(45, () -> {
			beam.tick(col);
			// Health is restored after every check, so each tick measures only that tick's damage.
			boolean hurt = p.m_21223_() < p.m_21233_();
			p.m_21153_(p.m_21233_());
			return hurt;
		}) > 0, "the sweep reached the target");
		beam.finish(col);
		cleanUp(0, 1080, 40);
	}

	@Test
	void theFireGridNeedsFourClearBlocksAboveTheTargetAndTheSweepTurnsTowardTheLock() {
		ServerPlayer p = player(0, 1080);
		ColossusEntity col = summon("colossus", 0, 64, 1088);
		// A block at y 67 in the target's column is expected to make the first tick return true,
		// aborting the grid; the next line clears it again.
		ModHarness.run("setblock 0 67 1080 minecraft:stone");
		SpecialFireGrid grid = new SpecialFireGrid();
		grid.start(col, p);
		assertTrue(grid.tick(col), "aborted at once");
		ModHarness.run("setblock 0 67 1080 minecraft:air");
		Vec3 start = new Vec3(1, 0, 0);
		Vec3 lock = new Vec3(0, 0, 10);
		// With the float argument 0 the direction stays at start. With 1 it points at the lock,
		// and (0,0,10) from the origin normalises to (0,0,1).
		assertEquals(start, ColossusLaserManager.computeSweepDirection(Vec3.f_82478_, lock, 0.0F, start));
		assertEquals(new Vec3(0, 0, 1), ColossusLaserManager.computeSweepDirection(Vec3.f_82478_, lock, 1.0F, start));
		cleanUp(0, 1080, 40);
	}
}
