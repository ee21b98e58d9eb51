/*
 * handle picks and stores one name per packet, replacing the last; deathName stays null until the
 * first packet arrives.
 */
package net.mcreator.thedulling.client;

/**
 * The name the Firstborn calls the local player by, from FirstbornDeathNameS2CPacket: the
 * computer's user name, or the Minecraft name sent along when streamer mode is on or the user name
 * is unknown.
 */
public final class FirstbornDeathNameClientHandler {
	private static String deathName = null;

	private FirstbornDeathNameClientHandler() {
	}

	public static void handle(boolean streamerMode, String fallbackMinecraftName) {
		String userName = System.getProperty("user.name");
		// A missing or blank system user name falls back to the sent name, as streamer mode does.
		deathName = streamerMode || userName == null || userName.isBlank() ? fallbackMinecraftName : userName;
	}
}
