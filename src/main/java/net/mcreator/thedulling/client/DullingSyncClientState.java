/*
 * A static holder with no logic: each setter overwrites its value outright. The two entity-id sets
 * add or remove one id per call, so repeated syncs are harmless. Nothing in this class resets the
 * values on logout.
 */
package net.mcreator.thedulling.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

/**
 * The client's copy of the values that the server syncs: the player's cold, the Dulling fog
 * density, the climate (snowstorm), the day speed, the Spire beacon, and which entities are
 * enchanted or turned to statues, and the Adapticon boss HUD. Each sync packet replaces its value.
 */
public final class DullingSyncClientState {
	/**
	 * These defaults hold until the first sync: no cold, no fog, no snowstorm and a day speed of
	 * 1.
	 */
	private static float cold = 0.0F;
	private static float fogDensity = 0.0F;
	private static boolean snowstorm = false;
	private static float daySpeed = 1.0F;
	private static boolean spireBeaconActive = false;
	private static BlockPos spireBeaconPos = BlockPos.f_121853_;
	/**
	 * Keyed by network entity id. An id stays in the set until a sync clears it, even after that
	 * entity leaves view.
	 */
	private static final Set<Integer> ENCHANTED = new HashSet<>();
	private static final Set<Integer> STATUES = new HashSet<>();
	private static boolean adapticonHudVisible = false;
	private static float adapticonHealth = 0.0F;
	private static float adapticonMaxHealth = 0.0F;
	/**
	 * Stored as sent; this class gives the phase value no range or meaning.
	 */
	private static int adapticonBarPhase = 0;

	private DullingSyncClientState() {
	}

	public static void setCold(float value) {
		cold = value;
	}

	public static void setFogDensity(float value) {
		fogDensity = value;
	}

	public static void setSnowstorm(boolean value) {
		snowstorm = value;
	}

	public static void setDaySpeed(float value) {
		daySpeed = value;
	}

	public static void setSpireBeacon(boolean active, BlockPos pos) {
		spireBeaconActive = active;
		spireBeaconPos = pos;
	}

	public static void setEnchanted(int entityId, boolean value) {
		if (value)
			ENCHANTED.add(entityId);
		else
			ENCHANTED.remove(entityId);
	}

	public static void setStatue(int entityId, boolean value) {
		if (value)
			STATUES.add(entityId);
		else
			STATUES.remove(entityId);
	}

	/**
	 * Health and max are stored as given, with no clamping and no check that health stays within
	 * max.
	 */
	public static void setAdapticonHud(boolean visible, float health, float maxHealth) {
		adapticonHudVisible = visible;
		adapticonHealth = health;
		adapticonMaxHealth = maxHealth;
	}

	public static void setAdapticonBarPhase(int phase) {
		adapticonBarPhase = phase;
	}
}
