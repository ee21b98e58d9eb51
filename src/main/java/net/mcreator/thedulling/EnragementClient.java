/*
 * Client-side record of which entities are enraged, keyed by entity network id.
 * EnragementSyncS2CPacket fills it through set, and the particle code reads it through isEnraged.
 * An entry expires once client game time passes its untilGameTime, and a value of zero or less
 * never expires. isEnraged and cleanup remove stale entries lazily; the map is a plain HashMap
 * used from the client thread.
 */
package net.mcreator.thedulling;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class EnragementClient {

	private static final Map<Integer, ClientEnragedState> ENRAGED = new HashMap<>();

	public static void set(int entityId, boolean enraged, long untilGameTime) {
		// A disable message drops the entry rather than storing false.
		if (!enraged) {
			ENRAGED.remove(entityId);
			return;
		}

		ENRAGED.put(entityId, new ClientEnragedState(untilGameTime));
	}

	public static boolean isEnraged(Entity entity) {
		if (entity == null)
			return false;

		ClientEnragedState state = ENRAGED.get(entity.getId());

		if (state == null)
			return false;

		Minecraft minecraft = Minecraft.getInstance();

		if (minecraft.level == null)
			return false;

		long currentGameTime = minecraft.level.getGameTime();

		// Expiry is strict; for example, with an until of 1000 the entity still counts at time
		// 1000 and is removed at 1001.
		if (state.untilGameTime > 0L && currentGameTime > state.untilGameTime) {
			ENRAGED.remove(entity.getId());
			return false;
		}

		return true;
	}

	public static int countLoadedEnragedEntities() {
		Minecraft minecraft = Minecraft.getInstance();

		if (minecraft.level == null)
			return 0;

		int count = 0;

		// Running cleanup first means expired and unloaded entries are gone before counting.
		cleanup();

		for (Integer entityId : ENRAGED.keySet()) {
			Entity entity = minecraft.level.getEntity(entityId);

			if (entity != null && !entity.isRemoved())
				count++;
		}

		return count;
	}

	/*
	 * Removes stale client entries:
	 * - old entity ids not currently loaded
	 * - states whose untilGameTime has expired relative to the client world time
	 */
	public static void cleanup() {
		Minecraft minecraft = Minecraft.getInstance();

		// With no world loaded, every id is meaningless, so the whole map is dropped.
		if (minecraft.level == null) {
			ENRAGED.clear();
			return;
		}

		long currentGameTime = minecraft.level.getGameTime();

		Iterator<Map.Entry<Integer, ClientEnragedState>> iterator = ENRAGED.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<Integer, ClientEnragedState> entry = iterator.next();
			ClientEnragedState state = entry.getValue();
			Entity entity = minecraft.level.getEntity(entry.getKey());

			if (entity == null || entity.isRemoved()) {
				iterator.remove();
				continue;
			}

			if (state.untilGameTime > 0L && currentGameTime > state.untilGameTime)
				iterator.remove();
		}
	}

	private record ClientEnragedState(long untilGameTime) {
	}
}
