/*
 * One saved-data object holds a sorted set of namespaces. Every public call goes through get,
 * which uses the Overworld's storage whenever it exists, so all dimensions share one list.
 * addNamespace and removeNamespace take the string as given, so callers should run it through
 * normalize first. A successful change calls m_77762_ on the data, while a failed one does not.
 * isEntityBlocked compares an entity type's registry namespace against the set.
 */
package net.mcreator.thedulling;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Namespaces (mod ids) whose entities the Dulling's mobs never target. One server-wide list, saved
 * in the Overworld's storage.
 */
public class NoTargetNamespaceData extends SavedData {
	private static final String DATA_NAME = "thedulling_no_target_namespaces";

	/**
	 * TreeSet keeps names sorted and free of duplicates, so saving and getAll list them in
	 * alphabetical order.
	 */
	private final Set<String> namespaces = new TreeSet<>();

	private static NoTargetNamespaceData get(ServerLevel level) {
		ServerLevel overworld = level.m_7654_().m_129880_(Level.f_46428_);
		// Falls back to the given level only when the server returns no Overworld.
		ServerLevel storage = overworld != null ? overworld : level;
		return storage.m_8895_().m_164861_(NoTargetNamespaceData::load, NoTargetNamespaceData::new, DATA_NAME);
	}

	private static NoTargetNamespaceData load(CompoundTag tag) {
		NoTargetNamespaceData data = new NoTargetNamespaceData();
		// The names are the keys of the Namespaces compound, each written with a true value.
		// Values are ignored on load.
		CompoundTag list = tag.m_128469_("Namespaces");
		for (String ns : list.m_128431_()) {
			// Each stored key is normalized again, so an invalid or empty one is dropped instead
			// of loaded.
			String n = normalize(ns);
			if (n != null)
				data.namespaces.add(n);
		}
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		CompoundTag list = new CompoundTag();
		for (String ns : namespaces)
			list.m_128379_(ns, true);
		tag.m_128365_("Namespaces", list);
		return tag;
	}

	/**
	 * Trimmed and lower-cased; null when empty or not a valid namespace ([a-z0-9_.-]).
	 */
	public static String normalize(String raw) {
		if (raw == null)
			return null;
		// Locale.ROOT keeps lower-casing independent of the server's locale; "  MyMod " becomes
		// "mymod".
		String ns = raw.trim().toLowerCase(Locale.ROOT);
		if (ns.isEmpty())
			return null;
		for (int i = 0; i < ns.length(); i++) {
			char c = ns.charAt(i);
			// Any other character rejects the whole string; "my mod" and "mod:x" both give null.
			if (!((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-'))
				return null;
		}
		return ns;
	}

	/** minecraft, or the id of a loaded mod. */
	public static boolean isKnownNamespace(MinecraftServer server, String ns) {
		if (ns == null)
			return false;
		// minecraft is accepted without consulting the mod list.
		if ("minecraft".equals(ns))
			return true;
		// Mod ids are compared exactly, so ns should already be normalized.
		return ModList.get().getMods().stream().anyMatch(mod -> ns.equals(mod.getModId()));
	}

	public static boolean addNamespace(ServerLevel level, String ns) {
		NoTargetNamespaceData data = get(level);
		// A duplicate add returns false and leaves the data unmarked, and a null name does the
		// same.
		if (ns == null || !data.namespaces.add(ns))
			return false;
		data.m_77762_();
		return true;
	}

	public static boolean removeNamespace(ServerLevel level, String ns) {
		NoTargetNamespaceData data = get(level);
		if (ns == null || !data.namespaces.remove(ns))
			return false;
		data.m_77762_();
		return true;
	}

	public static Collection<String> getAll(ServerLevel level) {
		// The set is read-only but live, so later adds and removes show through it.
		return Collections.unmodifiableSet(get(level).namespaces);
	}

	/**
	 * True when the entity's type is registered under a listed namespace. Only answered on the
	 * server; a client level never blocks.
	 */
	public static boolean isEntityBlocked(Level level, Entity entity) {
		if (!(level instanceof ServerLevel serverLevel) || entity == null)
			return false;
		NoTargetNamespaceData data = get(serverLevel);
		// An empty list skips the registry lookup entirely.
		if (data.namespaces.isEmpty())
			return false;
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		// An entity type without a registry key is never blocked.
		return id != null && data.namespaces.contains(id.m_135827_());
	}
}
