/*
 * Shared helpers for the ai tests, all run on the overworld of the one harness server through
 * ModHarness commands. A test places the player with player(), summons with summon(), sets targets
 * with target(), and advances time with tickUntil or ticksHealing. It queries with near() and ends
 * with cleanUp, which fails the test if the player died and returns the player to the origin.
 * Every test works in its own x/z area, so cleanUp's box does not reach other tests' entities.
 */
package net.mcreator.thedulling;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the ai area's tests: summon at a spot, step ticks until a condition, clean up. */
final class AiTestSupport {
	private AiTestSupport() {
	}

	static ServerLevel level() {
		return ModHarness.server().m_129783_();
	}

	/** Puts the (healed) player at x/z and returns it. */
	static ServerPlayer player(double x, double z) {
		// The height is always 64, the ground level these tests build on.
		ModHarness.run("tp " + x + " 64 " + z);
		ServerPlayer p = Main.player();
		p.m_21153_(p.m_21233_());
		// Motion is zeroed so leftover knockback does not carry the player off the spot.
		p.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
		return p;
	}

	@SuppressWarnings("unchecked")
	static <T extends Entity> T summon(String id, double x, double y, double z) {
		ModHarness.run("summon thedulling:" + id + " " + x + " " + y + " " + z);
		// The box reaches one block around the spot and three up, so taller entities are still
		// found; if several of the id stand there, the first in the list is taken, and if none do,
		// get(0) throws.
		List<Entity> found = level().m_6443_(Entity.class, new AABB(x - 1, y - 1, z - 1, x + 1, y + 3, z + 1),
				e -> ("thedulling:" + id).equals(net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString()));
		// The cast is unchecked; a wrong type surfaces only where the caller uses the result.
		return (T) found.get(0);
	}

	/** Steps single ticks until the condition holds; returns the ticks taken, or -1 after max. */
	static int tickUntil(int max, BooleanSupplier done) {
		for (int i = 1; i <= max; i++) {
			// The condition is tested after each tick, so a success returns 1 or more and callers
			// check > 0.
			ModHarness.run("tick");
			if (done.getAsBoolean())
				return i;
		}
		return -1;
	}

	/** Steps n ticks keeping the player at full health. */
	static void ticksHealing(int n) {
		// The condition always returns false, so the loop runs exactly n ticks and the result is
		// discarded.
		tickUntil(n, () -> {
			Main.player().m_21153_(Main.player().m_21233_());
			return false;
		});
	}

	static <T extends Entity> List<T> near(Class<T> cls, EntityType<?> type, double x, double z, double r) {
		// The box spans heights -64 to 320, so only x, z and the radius matter; a null type
		// matches every entity of the class.
		return level().m_6443_(cls, new AABB(x - r, -64, z - r, x + r, 320, z + r), e -> type == null || e.m_6095_() == type);
	}

	/** Removes every non-player entity around x/z and puts the player back at the origin. */
	static void cleanUp(double x, double z, double r) {
		// Checked before removal, so a death during the test fails it even when every assertion
		// passed.
		if (!Main.player().m_6084_())
			throw new AssertionError("the player died in this test");
		// Players are skipped, and every other entity in the column, including projectiles and
		// spawned effects, is removed.
		for (Entity e : level().m_6443_(Entity.class, new AABB(x - r, -64, z - r, x + r, 320, z + r), e -> !(e instanceof ServerPlayer)))
			e.m_146870_();
		player(0, 0);
	}

	static void target(Mob mob) {
		mob.m_6710_(Main.player());
	}
}
