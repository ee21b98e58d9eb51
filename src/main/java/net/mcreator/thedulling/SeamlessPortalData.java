/*
 * Stores saved data, for every dimension, of portal links between block positions, expiry records
 * for temporary portals and private flags. Each of the three maps is keyed by a dimension id plus
 * a block position. Every change calls m_77762_, so the data is saved later. get always reads from
 * overworld storage, so a single instance serves every dimension.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Seamless portal links, temporary portals and private flags for every dimension, saved in the
 * overworld's storage. A link is stored in both directions.
 */
public class SeamlessPortalData extends SavedData {
	/**
	 * Names the storage entry, and so the file, under which this data is saved.
	 */
	public static final String DATA_NAME = "thedulling_seamless_portals";

	/**
	 * A record with value equality, so two refs for the same dimension and position match as the
	 * same map key.
	 */
	public record PortalRef(ResourceLocation dimension, BlockPos pos) {
	}

	/**
	 * expireAt is a game time, and a portal counts as expired once the current time reaches it.
	 */
	public record Temporary(long expireAt, boolean destroyBlock, boolean unlinkOnExpire) {
	}

	/**
	 * Holds both directions of each link as separate entries (A to B and B to A), kept in
	 * insertion order for listing and saving.
	 */
	private final Map<PortalRef, PortalRef> links = new LinkedHashMap<>();
	private final Map<PortalRef, Temporary> temporary = new HashMap<>();
	/**
	 * Every stored value is true; a portal that is not private has no entry at all.
	 */
	private final Map<PortalRef, Boolean> privatePortals = new HashMap<>();

	/**
	 * Loads through load on the first request, or creates an empty instance when nothing is saved.
	 */
	public static SeamlessPortalData get(MinecraftServer server) {
		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		return overworld.m_8895_().m_164861_(SeamlessPortalData::load, SeamlessPortalData::new, DATA_NAME);
	}

	private static PortalRef ref(ServerLevel level, BlockPos pos) {
		return new PortalRef(level.m_46472_().m_135782_(), pos.m_7949_());
	}

	/**
	 * Builds a new map, so changes to the returned set do not touch links. Values may name another
	 * dimension.
	 */
	public Set<Map.Entry<PortalRef, PortalRef>> linksInDimension(ResourceLocation dimension) {
		Map<PortalRef, PortalRef> result = new LinkedHashMap<>();
		for (Map.Entry<PortalRef, PortalRef> e : links.entrySet())
			if (e.getKey().dimension().equals(dimension))
				result.put(e.getKey(), e.getValue());
		return result.entrySet();
	}

	/**
	 * Only lists the expired entries and removes nothing; for example, an entry with expireAt 1200
	 * appears from game time 1200 onwards. The caller then removes each one.
	 */
	public List<PortalRef> getExpiredTemporaryPortals(ResourceLocation dimension, long gameTime) {
		List<PortalRef> result = new ArrayList<>();
		for (Map.Entry<PortalRef, Temporary> e : temporary.entrySet())
			if (e.getKey().dimension().equals(dimension) && e.getValue().expireAt() <= gameTime)
				result.add(e.getKey());
		return result;
	}

	public Temporary getTemporary(PortalRef ref) {
		return temporary.get(ref);
	}

	/**
	 * Marks the data as changed only when an entry was actually removed.
	 */
	public void removeTemporary(PortalRef ref) {
		if (temporary.remove(ref) != null)
			m_77762_();
	}

	/**
	 * Drops the reverse entry only if the partner still points back, so a partner that has since
	 * been linked elsewhere keeps its new link.
	 */
	public void unlink(PortalRef ref) {
		PortalRef other = links.remove(ref);
		if (other != null && ref.equals(links.get(other)))
			links.remove(other);
		m_77762_();
	}

	/**
	 * Clears the temporary and private records but leaves any link in place.
	 */
	public void clearPortalMetadata(PortalRef ref) {
		temporary.remove(ref);
		privatePortals.remove(ref);
		m_77762_();
	}

	public void unlink(ServerLevel level, BlockPos pos) {
		unlink(ref(level, pos));
	}

	/**
	 * Unlinks both ends first, so their old partners lose their back links. For example, with A
	 * linked to B, link(A, C) leaves B unlinked and links A and C.
	 */
	public void link(ServerLevel level, BlockPos a, BlockPos b) {
		PortalRef ra = ref(level, a), rb = ref(level, b);
		unlink(ra);
		unlink(rb);
		links.put(ra, rb);
		links.put(rb, ra);
		m_77762_();
	}

	public void setTemporary(ServerLevel level, BlockPos pos, long expireAt, boolean destroyBlock, boolean unlinkOnExpire) {
		temporary.put(ref(level, pos), new Temporary(expireAt, destroyBlock, unlinkOnExpire));
		m_77762_();
	}

	public void clearTemporary(ServerLevel level, BlockPos pos) {
		removeTemporary(ref(level, pos));
	}

	/**
	 * Passing false removes the entry instead of storing false.
	 */
	public void setPrivate(ServerLevel level, BlockPos pos, boolean value) {
		if (value)
			privatePortals.put(ref(level, pos), true);
		else
			privatePortals.remove(ref(level, pos));
		m_77762_();
	}

	/**
	 * Stores the position packed into one long under "Pos", next to the dimension id string.
	 */
	private static CompoundTag writeRef(PortalRef ref) {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("Dim", ref.dimension().toString());
		tag.m_128356_("Pos", ref.pos().m_121878_());
		return tag;
	}

	private static PortalRef readRef(CompoundTag tag) {
		return new PortalRef(new ResourceLocation(tag.m_128461_("Dim")), BlockPos.m_122022_(tag.m_128454_("Pos")));
	}

	/**
	 * Rebuilds the maps from three lists. Each saved link entry holds one direction, so a pair
	 * comes back as two entries.
	 */
	public static SeamlessPortalData load(CompoundTag tag) {
		SeamlessPortalData data = new SeamlessPortalData();
		ListTag list = tag.m_128437_("Links", 10);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag e = list.m_128728_(i);
			data.links.put(readRef(e.m_128469_("A")), readRef(e.m_128469_("B")));
		}
		list = tag.m_128437_("Temporary", 10);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag e = list.m_128728_(i);
			// A temporary entry holds the ref's Dim and Pos in the same tag as its expiry flags.
			data.temporary.put(readRef(e), new Temporary(e.m_128454_("ExpireAt"), e.m_128471_("DestroyBlock"), e.m_128471_("UnlinkOnExpire")));
		}
		list = tag.m_128437_("Private", 10);
		for (int i = 0; i < list.size(); i++)
			data.privatePortals.put(readRef(list.m_128728_(i)), true);
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		ListTag list = new ListTag();
		for (Map.Entry<PortalRef, PortalRef> e : links.entrySet()) {
			CompoundTag entry = new CompoundTag();
			entry.m_128365_("A", writeRef(e.getKey()));
			entry.m_128365_("B", writeRef(e.getValue()));
			list.add(entry);
		}
		tag.m_128365_("Links", list);
		list = new ListTag();
		for (Map.Entry<PortalRef, Temporary> e : temporary.entrySet()) {
			CompoundTag entry = writeRef(e.getKey());
			entry.m_128356_("ExpireAt", e.getValue().expireAt());
			entry.m_128379_("DestroyBlock", e.getValue().destroyBlock());
			entry.m_128379_("UnlinkOnExpire", e.getValue().unlinkOnExpire());
			list.add(entry);
		}
		tag.m_128365_("Temporary", list);
		list = new ListTag();
		for (PortalRef ref : privatePortals.keySet())
			list.add(writeRef(ref));
		tag.m_128365_("Private", list);
		return tag;
	}
}
