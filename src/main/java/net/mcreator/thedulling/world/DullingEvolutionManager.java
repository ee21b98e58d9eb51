/*
 * Keeps the server-wide set of unlocked evolution ids in one SavedData held by the Overworld's
 * storage under DATA_NAME. Every public call goes through get, which returns null when there is no
 * server or no Overworld, so both static methods answer false instead of throwing. load rebuilds
 * the set from a compound of id-to-flag entries, m_7176_ writes every id back with its flag set,
 * and unlockEvolution calls m_77762_ only when the set actually grew.
 */
package net.mcreator.thedulling.world;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The Dulling's evolutions. Unlocks are permanent and server-wide, saved in the Overworld's
 * storage.
 */
public class DullingEvolutionManager extends SavedData {
	private static final String DATA_NAME = "thedulling_evolutions";

	public static final List<String> ALL_EVOLUTIONS = List.of("fire_adapted", "sculk_mastery", "enchantment_mastery", "vampirism_harvest", "shadow_shell");

	/**
	 * A LinkedHashSet, so m_7176_ walks the ids in the order they were first unlocked.
	 */
	private final Set<String> unlocked = new LinkedHashSet<>();

	private static DullingEvolutionManager get(MinecraftServer server) {
		ServerLevel overworld = server == null ? null : server.m_129880_(Level.f_46428_);
		if (overworld == null)
			return null;
		return overworld.m_8895_().m_164861_(DullingEvolutionManager::load, DullingEvolutionManager::new, DATA_NAME);
	}

	private static DullingEvolutionManager load(CompoundTag tag) {
		DullingEvolutionManager data = new DullingEvolutionManager();
		CompoundTag list = tag.m_128469_("Unlocked");
		for (String id : list.m_128431_()) {
			// Only entries whose flag reads true are restored; an id stored with false stays
			// locked.
			if (list.m_128471_(id))
				data.unlocked.add(id);
		}
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		CompoundTag list = new CompoundTag();
		for (String id : unlocked)
			list.m_128379_(id, true);
		tag.m_128365_("Unlocked", list);
		return tag;
	}

	public static boolean isUnlocked(MinecraftServer server, String evolutionId) {
		DullingEvolutionManager data = get(server);
		return data != null && evolutionId != null && data.unlocked.contains(evolutionId);
	}

	/**
	 * Returns true when the evolution was newly unlocked, false when it already was (or there is no
	 * Overworld to hold it).
	 */
	public static boolean unlockEvolution(MinecraftServer server, String evolutionId) {
		DullingEvolutionManager data = get(server);
		if (data == null || evolutionId == null || !data.unlocked.add(evolutionId))
			return false;
		data.m_77762_();
		return true;
	}
}
