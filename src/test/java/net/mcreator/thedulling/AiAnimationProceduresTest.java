/*
 * Tests that use AiTestSupport and ModHarness. Each places a player at x 0, z 1440, summons mobs
 * nearby, runs commands or ticks, and checks the animation name each mob reports through
 * getSyncedAnimation. Both tests end with cleanUp at the same point with 40, so later tests start
 * from a cleared area.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.DevastatorEntity;
import net.mcreator.thedulling.entity.GorelickEntity;
import net.mcreator.thedulling.entity.ProtectorEntity;
import net.mcreator.thedulling.entity.SepulchreAnchoriteEntity;
import net.mcreator.thedulling.entity.ShatteredTitanEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.AnimationController;

import static net.mcreator.thedulling.AiTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ai: the animation procedures of the Devastator, Shattered Titan, Protector, Gorelick and Anchorite (x = 0, z = 1440). */
class AiAnimationProceduresTest {
	@Test
	void spawnAndInteractionAnimations() {
		player(0, 1440);
		// The Devastator and Protector must report spawn straight after being summoned.
		assertEquals("spawn", ((DevastatorEntity) summon("devastator", 10, 64, 1440)).getSyncedAnimation());
		assertEquals("spawn", ((ProtectorEntity) summon("protector", 12, 64, 1440)).getSyncedAnimation());
		GorelickEntity g = summon("gorelick", 2, 64, 1440);
		// The interact command aimed at the Gorelick must switch it to search.
		ModHarness.run("interact @e[type=thedulling:gorelick]");
		assertEquals("search", g.getSyncedAnimation());
		SepulchreAnchoriteEntity a = summon("sepulchre_anchorite", 14, 64, 1440);
		// The anonymous AnchoriteAttack has no-op start and tick and exists only to call its
		// inherited stop on the Anchorite, which must leave it on idle.
		new AnchoriteAttack() {
			public int getDurationTicks() {
				return 1;
			}

			public void start(SepulchreAnchoriteEntity mob, LivingEntity target) {
			}

			public void tick(SepulchreAnchoriteEntity mob, LivingEntity target, int tickCount) {
			}
		}.stop(a);
		assertEquals("idle", a.getSyncedAnimation());
		cleanUp(0, 1440, 40);
	}

	@Test
	void theDevastatorSpitsFromAfarAndTheTitanLeaps() {
		player(0, 1440);
		DevastatorEntity d = summon("devastator", 0, 64, 1452);
		d.m_21557_(true);
		target(d);
		// Up to 90 ticks are allowed for a spit. After that a DULLSHOT must be found near z 1446,
		// halfway between the player at 1440 and the Devastator at 1452.
		assertTrue(tickUntil(90, () -> "spit".equals(d.getSyncedAnimation())) > 0);
		assertTrue(!near(Entity.class, ThedullingModEntities.DULLSHOT.get(), 0, 1446, 20).isEmpty());
		// The procedure controller must stop within 20 ticks and then run again within 90, so a
		// later spit replays instead of staying stopped.
		AnimationController<?> spit = d.getAnimatableInstanceCache().getManagerForId(d.m_19879_()).getAnimationControllers().get("procedure");
		assertTrue(tickUntil(20, () -> spit.getAnimationState() == AnimationController.State.STOPPED) > 0);
		assertTrue(tickUntil(90, () -> spit.getAnimationState() != AnimationController.State.STOPPED) > 0, "the next spit plays again");
		// The Devastator is removed first so that only the Titan is acting on the player during
		// the leap check.
		d.m_146870_();
		ShatteredTitanEntity t = summon("shattered_titan", 0, 64, 1448);
		t.m_21557_(true);
		target(t);
		assertTrue(tickUntil(110, () -> "leapandslamattack".equals(t.getSyncedAnimation())) > 0);
		cleanUp(0, 1440, 40);
	}
}
