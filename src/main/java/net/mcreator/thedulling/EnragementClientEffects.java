/*
 * At the end of each unpaused client tick, spawns enragement particles above enraged entities.
 * Every 5 ticks it rescans rendered entities into a cached list using EnragementClient. A
 * fractional budget turns a clamped particles-per-second rate into whole spawns, each placed above
 * a randomly chosen cached entity.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.mcreator.thedulling.init.ThedullingModParticleTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT)
public class EnragementClientEffects {

	private static final Random RANDOM = new Random();
	private static final List<Entity> CACHED_ENRAGED = new ArrayList<>();

	/**
	 * Starting at zero makes the first tick rescan at once.
	 */
	private static int scanCooldown = 0;
	private static double particleBudget = 0.0;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Minecraft minecraft = Minecraft.getInstance();

		// Clearing the budget here means no saved-up burst of particles appears on resume.
		if (minecraft.level == null || minecraft.isPaused()) {
			CACHED_ENRAGED.clear();
			particleBudget = 0.0;
			return;
		}

		ClientLevel level = minecraft.level;

		// Keep client enragement map from filling forever / going stale.
		EnragementClient.cleanup();

		scanCooldown--;

		// Rebuild cache every 5 ticks (~4 scans/sec).
		if (scanCooldown <= 0) {
			scanCooldown = 5;
			rebuildCache(level);
		}

		int enragedCount = CACHED_ENRAGED.size();

		if (enragedCount <= 0)
			return;

		// Slowly scale with count, but clamp hard.
		double particlesPerSecond = Mth.clamp(enragedCount * 0.15, 1.5, 8.0);
		particleBudget += particlesPerSecond / 20.0;

		// The per-tick gain is at most 0.4, so this loop spawns at most one particle per tick.
		while (particleBudget >= 1.0) {
			particleBudget -= 1.0;
			spawnOneParticle(level);
		}
	}

	private static void rebuildCache(ClientLevel level) {
		CACHED_ENRAGED.clear();

		for (Entity entity : level.entitiesForRendering()) {
			if (entity == null || entity.isRemoved())
				continue;

			// isEnraged also removes expired entries from the client map.
			if (!EnragementClient.isEnraged(entity))
				continue;

			CACHED_ENRAGED.add(entity);
		}
	}

	private static void spawnOneParticle(ClientLevel level) {
		if (CACHED_ENRAGED.isEmpty())
			return;

		Entity entity = CACHED_ENRAGED.get(RANDOM.nextInt(CACHED_ENRAGED.size()));

		// The cache can be up to 5 ticks old; a removed entity's turn is spent without a particle.
		if (entity == null || entity.isRemoved())
			return;

		// For example, a width of 0.6 gives 0.27, so the x and z offsets stay within ±0.135 of
		// centre.
		double halfWidth = Math.max(0.25, entity.getBbWidth() * 0.45);

		double x = entity.getX() + (RANDOM.nextDouble() - 0.5) * halfWidth;
		// The particle starts 0.15 to 0.6 blocks above the top of the bounding box.
		double y = entity.getY() + entity.getBbHeight() + 0.15 + RANDOM.nextDouble() * 0.45;
		double z = entity.getZ() + (RANDOM.nextDouble() - 0.5) * halfWidth;

		double xVelocity = (RANDOM.nextDouble() - 0.5) * 0.015;
		// The particle drifts up 0.015 to 0.04 per tick, with sideways drift within ±0.0075.
		double yVelocity = 0.015 + RANDOM.nextDouble() * 0.025;
		double zVelocity = (RANDOM.nextDouble() - 0.5) * 0.015;

		level.addParticle(
				ThedullingModParticleTypes.ENRAGEMENT.get(),
				x,
				y,
				z,
				xVelocity,
				yVelocity,
				zVelocity);
	}
}
