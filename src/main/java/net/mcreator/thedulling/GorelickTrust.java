/*
 * Keeps a per-player trust score in the player's persistent NBT under a single key, clamped to
 * MIN_TRUST..MAX_TRUST on every read and write. Writes only happen when the level's f_46443_ flag
 * is false; otherwise setTrust and addTrust just return the current value. The Clone handler
 * copies the score to the replacement player so it carries over.
 */
package net.mcreator.thedulling;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GorelickTrust {
	public static final int MIN_TRUST = -250;
	public static final int MAX_TRUST = 1024;

	private static final String NBT_KEY = "thedulling_gorelick_trust"; // one source of truth

	private GorelickTrust() {
	}

	// Read trust (0 if missing), clamped
	public static int getTrust(Player player) {
		if (player == null)
			return 0;
		// Runs before the read, so a missing key becomes 0 and an out-of-range stored value is
		// rewritten. This means even a read can modify the tag, on either side.
		ensurePresent(player); // normalize/clamp & write default if absent
		return clamp(player.getPersistentData().m_128451_(NBT_KEY));
	}

	// Set trust (clamped). Server-side only.
	public static int setTrust(Player player, int value) {
		if (player == null)
			return 0;
		if (player.m_9236_().f_46443_)
			return getTrust(player); // don't write on client
		ensurePresent(player);
		int v = clamp(value);
		player.getPersistentData().m_128405_(NBT_KEY, v);
		return v;
	}

	// Add trust (clamped). Server-side only.
	public static int addTrust(Player player, int delta) {
		if (player == null)
			return 0;
		if (player.m_9236_().f_46443_)
			return getTrust(player); // don't write on client
		int cur = getTrust(player);
		// Example: cur 1000 with delta 50 gives 1050, which is clamped to 1024. Likewise cur -200
		// with delta -100 gives -300, which is clamped to -250.
		int next = clamp(cur + delta);
		player.getPersistentData().m_128405_(NBT_KEY, next);
		return next;
	}

	public static boolean trustAtLeast(Player player, int threshold) {
		return getTrust(player) >= threshold;
	}

	// --- internals ---
	private static int clamp(int v) {
		return Mth.m_14045_(v, MIN_TRUST, MAX_TRUST);
	}

	private static void ensurePresent(Player player) {
		CompoundTag tag = player.getPersistentData();
		if (!tag.m_128441_(NBT_KEY)) {
			tag.m_128405_(NBT_KEY, 0);
			return;
		}
		// rewrite a stored out-of-range value
		int raw = tag.m_128451_(NBT_KEY);
		int clamped = clamp(raw);
		if (raw != clamped)
			tag.m_128405_(NBT_KEY, clamped);
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		Player oldP = event.getOriginal();
		Player newP = event.getEntity();

		CompoundTag oldTag = oldP.getPersistentData();
		// A missing old value gives 0 and an out-of-range one is clamped. The key is always
		// written on the new player, which overwrites any value it already had.
		int trust = oldTag.m_128441_(NBT_KEY) ? clamp(oldTag.m_128451_(NBT_KEY)) : 0;

		newP.getPersistentData().m_128405_(NBT_KEY, trust);
	}
}
