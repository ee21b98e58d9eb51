/*
 * Central server-side control for blood rain. The on/off flag lives in BloodRainSavedData; setters
 * change it and push the current value to every player through DullingNetwork. A periodic tick
 * reapplies cleared vanilla weather in the overworld while the flag is on. Level-based queries
 * report active only for the overworld, while server-based queries read the flag directly.
 */
package net.mcreator.thedulling;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.PacketDistributor;

public class BloodRainManager {
	public static final boolean OVERWORLD_ONLY = true;

	/**
	 * These mutable values are passed unchanged to the overworld's m_8606_ call in
	 * clearVanillaWeather.
	 */
	public static boolean CLEAR_VANILLA_RAIN_WHILE_ACTIVE = true;
	public static int VANILLA_CLEAR_WEATHER_TIME = 6000;
	public static int VANILLA_RAIN_TIME_WHEN_CLEARED = 0;

	private BloodRainManager() {
	}

	public static boolean isBloodRainActive(MinecraftServer server) {
		if (server == null)
			return false;

		return BloodRainSavedData.get(server).active;
	}

	public static boolean isBloodRainActive(LevelAccessor world) {
		if (!(world instanceof ServerLevel serverLevel))
			return false;

		// Every other dimension reads as inactive even when the saved flag is on.
		if (OVERWORLD_ONLY && serverLevel.m_46472_() != Level.f_46428_)
			return false;

		return isBloodRainActive(serverLevel.m_7654_());
	}

	public static void activate(MinecraftServer server) {
		setActive(server, true);
	}

	public static void deactivate(MinecraftServer server) {
		setActive(server, false);
	}

	public static boolean toggle(MinecraftServer server) {
		boolean next = !isBloodRainActive(server);
		setActive(server, next);
		return next;
	}

	public static void setActive(MinecraftServer server, boolean active) {
		if (server == null)
			return;

		BloodRainSavedData data = BloodRainSavedData.get(server);
		// When the flag is unchanged nothing is saved, but every player is still resynced.
		if (data.active == active) {
			syncAll(server);
			return;
		}

		data.active = active;
		data.m_77762_();

		// Weather is cleared only when switching on; switching off leaves vanilla weather as it
		// is.
		if (active && CLEAR_VANILLA_RAIN_WHILE_ACTIVE)
			clearVanillaWeather(server);

		syncAll(server);
	}

	public static void serverTick(MinecraftServer server) {
		if (server == null)
			return;

		if (isBloodRainActive(server) && CLEAR_VANILLA_RAIN_WHILE_ACTIVE)
			clearVanillaWeather(server);
	}

	public static void clearVanillaWeather(MinecraftServer server) {
		// Weather is always applied to the overworld, whichever level triggered the change.
		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		if (overworld == null)
			return;

		overworld.m_8606_(
				VANILLA_CLEAR_WEATHER_TIME,
				VANILLA_RAIN_TIME_WHEN_CLEARED,
				false,
				false
		);
	}

	public static void syncAll(MinecraftServer server) {
		boolean active = isBloodRainActive(server);

		for (ServerPlayer player : server.m_6846_().m_11314_())
			syncToPlayer(player, active);
	}

	public static void syncToPlayer(ServerPlayer player) {
		if (player == null)
			return;

		syncToPlayer(player, isBloodRainActive(player.f_8924_));
	}

	public static void syncToPlayer(ServerPlayer player, boolean active) {
		// Only this player's connection is targeted.
		DullingNetwork.CHANNEL.send(
				PacketDistributor.PLAYER.with(() -> player),
				new BloodRainSyncS2CPacket(active)
		);
	}
}
