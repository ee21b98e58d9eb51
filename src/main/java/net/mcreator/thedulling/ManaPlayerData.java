/*
 * Mana is bound to the current maximum on every read and write, so a lowered maximum takes effect
 * at once. Every change goes through setMana, which stores the value and calls sync. sync also
 * runs at the end of each server player tick. It packs mana and maximum into one long and sends
 * only when that differs from the last value recorded for this player object.
 */
package net.mcreator.thedulling;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * A player's mana: the current amount is kept in the player's persistent data, the maximum is the
 * MANA attribute. Each change, and each change of the maximum, is sent to that player's client
 * (ManaSyncS2CPacket).
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ManaPlayerData {
	private static final String KEY = "thedulling_mana";
	/** What each player's client was last sent, (mana << 32) | max; a new player object (login, respawn) is sent it again. */
	private static final Map<Player, Long> SENT = new WeakHashMap<>();

	private ManaPlayerData() {
	}

	public static int getMaxMana(Player player) {
		// A negative attribute value gives a maximum of 0 rather than a negative one.
		return Math.max(0, Mth.m_14107_(player.m_21133_(ThedullingModAttributes.MANA.get())));
	}

	/** The stored mana, never above the current maximum. */
	public static int getCurrentMana(Player player) {
		return Mth.m_14045_(player.getPersistentData().m_128451_(KEY), 0, getMaxMana(player));
	}

	/** Adds mana up to the maximum. */
	public static void giveMana(Player player, int amount) {
		setMana(player, getCurrentMana(player) + amount);
	}

	/** Takes cost if the player has that much; false (and nothing taken) otherwise. */
	public static boolean spendMana(ServerPlayer player, int cost) {
		int mana = getCurrentMana(player);
		// A cost of 0 always succeeds and still goes through setMana and sync.
		if (mana < cost)
			return false;
		setMana(player, mana - cost);
		return true;
	}

	private static void setMana(Player player, int mana) {
		player.getPersistentData().m_128405_(KEY, Mth.m_14045_(mana, 0, getMaxMana(player)));
		// Client-side player objects only store the value; only server players send.
		if (player instanceof ServerPlayer sp)
			sync(sp);
	}

	/** Sends the player's mana if it differs from what the client last got. */
	private static void sync(ServerPlayer player) {
		int max = getMaxMana(player), mana = getCurrentMana(player);
		// A lowered maximum also lowers the stored mana.
		if (player.getPersistentData().m_128451_(KEY) != mana)
			player.getPersistentData().m_128405_(KEY, mana);
		// Example: mana 5 and max 20 pack to (5 << 32) | 20. max is never negative, so no sign
		// bits spill into the mana half.
		long state = ((long) mana << 32) | max;
		Long sent = SENT.put(player, state);
		// put returns the previous value, so one map call both records and compares. null means
		// this player object has never been sent anything.
		if (sent == null || sent != state)
			DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ManaSyncS2CPacket(mana, max));
	}

	/** Keeps the client up to date when the maximum changes (equipment) and on login. */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase and only server players, so this runs once per tick and only where
		// the data lives.
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer sp)
			sync(sp);
	}
}
