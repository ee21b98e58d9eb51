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
	private static float cold = 0.0F;
	private static float fogDensity = 0.0F;
	private static boolean snowstorm = false;
	private static float daySpeed = 1.0F;
	private static boolean spireBeaconActive = false;
	private static BlockPos spireBeaconPos = BlockPos.f_121853_;
	private static final Set<Integer> ENCHANTED = new HashSet<>();
	private static final Set<Integer> STATUES = new HashSet<>();
	private static boolean adapticonHudVisible = false;
	private static float adapticonHealth = 0.0F;
	private static float adapticonMaxHealth = 0.0F;
	private static int adapticonBarPhase = 0;

	private DullingSyncClientState() {
	}

	public static void setCold(float value) {
		cold = value;
	}

	public static float getCold() {
		return cold;
	}

	public static void setFogDensity(float value) {
		fogDensity = value;
	}

	public static float getFogDensity() {
		return fogDensity;
	}

	public static void setSnowstorm(boolean value) {
		snowstorm = value;
	}

	public static boolean isSnowstorm() {
		return snowstorm;
	}

	public static void setDaySpeed(float value) {
		daySpeed = value;
	}

	public static float getDaySpeed() {
		return daySpeed;
	}

	public static void setSpireBeacon(boolean active, BlockPos pos) {
		spireBeaconActive = active;
		spireBeaconPos = pos;
	}

	public static boolean isSpireBeaconActive() {
		return spireBeaconActive;
	}

	public static BlockPos getSpireBeaconPos() {
		return spireBeaconPos;
	}

	public static void setEnchanted(int entityId, boolean value) {
		if (value)
			ENCHANTED.add(entityId);
		else
			ENCHANTED.remove(entityId);
	}

	public static boolean isEnchanted(int entityId) {
		return ENCHANTED.contains(entityId);
	}

	public static void setStatue(int entityId, boolean value) {
		if (value)
			STATUES.add(entityId);
		else
			STATUES.remove(entityId);
	}

	public static boolean isStatue(int entityId) {
		return STATUES.contains(entityId);
	}

	public static void setAdapticonHud(boolean visible, float health, float maxHealth) {
		adapticonHudVisible = visible;
		adapticonHealth = health;
		adapticonMaxHealth = maxHealth;
	}

	public static boolean isAdapticonHudVisible() {
		return adapticonHudVisible;
	}

	/**
	 * Health over max health, 0 when the max is not positive.
	 */
	public static float getAdapticonHealthFraction() {
		return adapticonMaxHealth <= 0.0F ? 0.0F : Math.max(0.0F, Math.min(1.0F, adapticonHealth / adapticonMaxHealth));
	}

	public static void setAdapticonBarPhase(int phase) {
		adapticonBarPhase = phase;
	}

	public static int getAdapticonBarPhase() {
		return adapticonBarPhase;
	}
}
