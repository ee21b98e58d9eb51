/*
 * Keeps a map from key to Effect. Packet handlers fill it through start and stop, and readers see
 * it through the read-only view from active(). The end-of-tick handler counts every effect down by
 * one and drops it at zero, and logout clears the map so nothing carries into the next session.
 * Insertion order is kept, and a replaced key keeps its first position.
 */
package net.mcreator.thedulling.client;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Effects that packets start and stop, for those that have no client class of their own. Each key
 * holds the packet that started it until its ticks run out, a stop for the key arrives, or the
 * player logs out. Starting a key again replaces it.
 */
@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientVfxState {
	public static final class Effect {
		public final Object data;
		public int ticksLeft;

		Effect(Object data, int ticksLeft) {
			this.data = data;
			this.ticksLeft = ticksLeft;
		}
	}

	private static final Map<String, Effect> ACTIVE = new LinkedHashMap<>();

	private ClientVfxState() {
	}

	/**
	 * A non-positive duration stops the key instead.
	 */
	public static void start(String key, Object data, int ticks) {
		if (ticks <= 0)
			ACTIVE.remove(key);
		else
			ACTIVE.put(key, new Effect(data, ticks));
	}

	public static void stop(String key) {
		ACTIVE.remove(key);
	}

	/**
	 * A live view, not a copy: it reflects later starts and expiries, and any attempt to modify it
	 * throws.
	 */
	public static Map<String, Effect> active() {
		return Collections.unmodifiableMap(ACTIVE);
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Iterator<Effect> it = ACTIVE.values().iterator();
		// An effect started with 3 ticks is removed on its third end-of-tick. This handler has no
		// pause check, so effects also run out while paused.
		while (it.hasNext())
			if (--it.next().ticksLeft <= 0)
				it.remove();
	}

	@SubscribeEvent
	public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
		ACTIVE.clear();
	}
}
