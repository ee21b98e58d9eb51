/*
 * Each server tick, per level, collects active LightningOrbEntity instances, joins them into links
 * stored as entity-id pairs in static maps, and every fifth game tick damages living entities that
 * cross a link. A newly seen orb links at most once, to its nearest eligible orb. Each orb is
 * capped at two links and no link may close a cycle, so each connected group is a simple chain.
 * Links to orbs that are gone are purged on every update. buildVisualLinks updates the same maps
 * under LINK_LOCK, so either caller can create links.
 */
package net.mcreator.thedulling;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.thedulling.entity.LightningOrbEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "thedulling")
public final class LightningOrbLinkManager {
	private static final int MAX_LINKS_PER_ORB = 2;
	private static final int LINK_DAMAGE_INTERVAL_TICKS = 5;
	private static final float LINK_DAMAGE = 4.0F;

	/**
	 * Per dimension, the links as id pairs; a dimension's entry is removed once its list becomes
	 * empty.
	 */
	private static final Map<ResourceKey<Level>, List<OrbLinkIds>> PERSISTENT_LINKS = new HashMap<>();
	/**
	 * Per dimension, ids of orbs that already had their one chance to pick a partner; such an orb
	 * never searches again, though a later orb may still choose it.
	 */
	private static final Map<ResourceKey<Level>, Set<Integer>> SCANNED_ORBS = new HashMap<>();

	/**
	 * Guards both maps, because the tick handler and buildVisualLinks both change them.
	 */
	private static final Object LINK_LOCK = new Object();

	private static final TagKey<EntityType<?>> DULL_TYPES =
			TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("thedulling", "angelimmune"));

	private static final ResourceKey<DamageType> ELECTRON_DAMAGE =
			ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("thedulling", "electron_damage"));

	private LightningOrbLinkManager() {
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Runs only in the END phase. The lock covers updating and resolving; the resolved entity
		// references are used for damage after the lock is released. The continue inside the
		// synchronized block also releases the lock.
		if (event.phase != TickEvent.Phase.END)
			return;

		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;

		for (ServerLevel level : server.m_129785_()) {
			List<LightningOrbEntity> orbs = collectActiveOrbs(level);

			List<OrbLink> links;

			synchronized (LINK_LOCK) {
				updatePersistentLinks(level, orbs);

				if (orbs.size() < 2)
					continue;

				links = resolvePersistentLinks(level, orbs);
			}

			if (links.isEmpty())
				continue;

			// Example: with an interval of 5, game times 100 and 105 deal damage and 101 to 104 do
			// not, so a crossing target can take 4.0 up to four times per 20 ticks from one link.
			if (level.m_46467_() % LINK_DAMAGE_INTERVAL_TICKS == 0L) {
				damageThroughLinks(level, links);
			}
		}
	}

	private static List<LightningOrbEntity> collectActiveOrbs(ServerLevel level) {
		List<LightningOrbEntity> result = new ArrayList<>();

		for (Entity entity : level.m_8583_()) {
			if (entity instanceof LightningOrbEntity orb && orb.isActiveOrb()) {
				result.add(orb);
			}
		}

		return result;
	}

	/**
	 * Returns [aId, bId] pairs for links whose two ends are both in the given list, taking the
	 * level from the first orb. It runs the same update as the tick, so it can also create links.
	 * An empty list returns at once without touching stored state.
	 */
	public static List<int[]> buildVisualLinks(List<LightningOrbEntity> orbs) {
		List<int[]> result = new ArrayList<>();

		if (orbs.isEmpty())
			return result;

		Level level = orbs.get(0).m_9236_();

		synchronized (LINK_LOCK) {
			updatePersistentLinks(level, orbs);

			List<OrbLinkIds> links = PERSISTENT_LINKS.get(level.m_46472_());

			if (links == null || links.isEmpty())
				return result;

			for (OrbLinkIds link : new ArrayList<>(links)) {
				if (containsOrbId(orbs, link.aId) && containsOrbId(orbs, link.bId)) {
					result.add(new int[]{link.aId, link.bId});
				}
			}

			return result;
		}
	}

	private static boolean containsOrbId(List<LightningOrbEntity> orbs, int id) {
		for (LightningOrbEntity orb : orbs) {
			if (orb.m_19879_() == id)
				return true;
		}

		return false;
	}

	/**
	 * Purges links and scan marks for ids not in this list first, so an orb that is gone or
	 * inactive cannot keep a link. Each unscanned orb with spare capacity then adds its closest
	 * eligible link, and the counter is updated right away so later orbs in the same pass see the
	 * new link counts.
	 */
	private static void updatePersistentLinks(Level level, List<LightningOrbEntity> orbs) {
		ResourceKey<Level> levelKey = level.m_46472_();

		Set<Integer> activeIds = new HashSet<>();

		for (LightningOrbEntity orb : orbs) {
			if (orb.isActiveOrb()) {
				activeIds.add(orb.m_19879_());
			}
		}

		cleanupDeadOrbData(levelKey, activeIds);

		// With fewer than two orbs no link can form, and returning here sets no scan marks, so a
		// lone orb is still scanned once a second orb appears.
		if (orbs.size() < 2)
			return;

		Set<Integer> scanned = SCANNED_ORBS.computeIfAbsent(levelKey, key -> new HashSet<>());

		List<OrbLinkIds> links = PERSISTENT_LINKS.computeIfAbsent(levelKey, key -> new ArrayList<>());

		LinkCounter counter = countExistingLinks(links);

		// each orb looks for a partner only once, when it is first seen
		for (LightningOrbEntity orb : orbs) {
			if (!orb.isActiveOrb())
				continue;

			int orbId = orb.m_19879_();

			if (scanned.contains(orbId))
				continue;

			scanned.add(orbId);

			if (counter.get(orbId) >= MAX_LINKS_PER_ORB)
				continue;

			LinkCandidate candidate = findClosestEligibleLink(orb, orbs, links, counter);

			if (candidate == null)
				continue;

			int aId = candidate.a.m_19879_();
			int bId = candidate.b.m_19879_();

			links.add(new OrbLinkIds(aId, bId));

			counter.add(aId);
			counter.add(bId);
		}

		if (links.isEmpty()) {
			PERSISTENT_LINKS.remove(levelKey);
		}
	}

	private static void cleanupDeadOrbData(ResourceKey<Level> levelKey, Set<Integer> activeIds) {
		List<OrbLinkIds> links = PERSISTENT_LINKS.get(levelKey);

		if (links != null) {
			links.removeIf(link -> !activeIds.contains(link.aId) || !activeIds.contains(link.bId));

			if (links.isEmpty()) {
				PERSISTENT_LINKS.remove(levelKey);
			}
		}

		Set<Integer> scanned = SCANNED_ORBS.get(levelKey);

		if (scanned != null) {
			scanned.retainAll(activeIds);

			if (scanned.isEmpty()) {
				SCANNED_ORBS.remove(levelKey);
			}
		}
	}

	private static LinkCounter countExistingLinks(List<OrbLinkIds> links) {
		LinkCounter counter = new LinkCounter();

		for (OrbLinkIds link : links) {
			counter.add(link.aId);
			counter.add(link.bId);
		}

		return counter;
	}

	/**
	 * Picks the nearest other active orb with fewer than two links that is not already reachable
	 * from this orb. Example: with links A–B and B–C, a new orb D skips B because it has two
	 * links, but may take A or C; A and C are never linked to each other because the search finds
	 * the path A–B–C.
	 */
	private static LinkCandidate findClosestEligibleLink(
			LightningOrbEntity orb,
			List<LightningOrbEntity> orbs,
			List<OrbLinkIds> links,
			LinkCounter counter
	) {
		int orbId = orb.m_19879_();

		LinkCandidate best = null;

		for (LightningOrbEntity other : orbs) {
			if (other == orb)
				continue;

			if (!other.isActiveOrb())
				continue;

			int otherId = other.m_19879_();

			if (counter.get(orbId) >= MAX_LINKS_PER_ORB || counter.get(otherId) >= MAX_LINKS_PER_ORB) {
				continue;
			}

			if (alreadyConnectedByExistingLinks(links, orbId, otherId)) {
				continue;
			}

			double distSqr = orb.getCenterPosition().m_82557_(other.getCenterPosition());

			if (best == null || distSqr < best.distanceSqr) {
				best = new LinkCandidate(orb, other, distSqr);
			}
		}

		return best;
	}

	/**
	 * Maps stored ids back to this tick's entities; a pair with an end missing from the list is
	 * left out of the result but stays stored until the next cleanup.
	 */
	private static List<OrbLink> resolvePersistentLinks(Level level, List<LightningOrbEntity> orbs) {
		ResourceKey<Level> levelKey = level.m_46472_();

		Map<Integer, LightningOrbEntity> byId = new HashMap<>();

		for (LightningOrbEntity orb : orbs) {
			if (orb.isActiveOrb()) {
				byId.put(orb.m_19879_(), orb);
			}
		}

		List<OrbLink> result = new ArrayList<>();

		for (OrbLinkIds link : PERSISTENT_LINKS.getOrDefault(levelKey, List.of())) {
			LightningOrbEntity a = byId.get(link.aId);
			LightningOrbEntity b = byId.get(link.bId);

			if (a != null && b != null) {
				result.add(new OrbLink(a, b));
			}
		}

		return result;
	}

	// breadth-first search over existing links; keeps the link graph free of cycles
	private static boolean alreadyConnectedByExistingLinks(List<OrbLinkIds> links, int startId, int endId) {
		// Treating equal ids as connected means an orb can never link to itself; the adjacency map
		// is rebuilt from the pairs on every call.
		if (startId == endId)
			return true;

		Map<Integer, Set<Integer>> graph = new HashMap<>();

		for (OrbLinkIds link : links) {
			graph.computeIfAbsent(link.aId, key -> new HashSet<>()).add(link.bId);

			graph.computeIfAbsent(link.bId, key -> new HashSet<>()).add(link.aId);
		}

		ArrayDeque<Integer> queue = new ArrayDeque<>();
		Set<Integer> seen = new HashSet<>();

		queue.add(startId);
		seen.add(startId);

		while (!queue.isEmpty()) {
			int current = queue.removeFirst();

			for (int next : graph.getOrDefault(current, Set.of())) {
				if (next == endId)
					return true;

				if (seen.add(next)) {
					queue.addLast(next);
				}
			}
		}

		return false;
	}

	private static void damageThroughLinks(ServerLevel level, List<OrbLink> links) {
		for (OrbLink link : links) {
			if (!link.a.isActiveOrb() || !link.b.isActiveOrb())
				continue;

			Vec3 start = link.a.getCenterPosition();
			Vec3 end = link.b.getCenterPosition();

			// The segment's bounding box grown by 1.0 on each side only narrows the candidates.
			// The exact test below grows each target's box by 0.35 and clips it against the
			// segment, and an entity crossing two links is hit by both.
			AABB searchBox = makeSegmentBox(start, end).m_82400_(1.0D);

			List<LivingEntity> targets = level.m_6443_(

					LivingEntity.class,

					searchBox,

					potentialTarget -> canLinkDamageTarget(link.a, potentialTarget)
			);

			// only targets whose slightly enlarged box is crossed by the link segment
			for (LivingEntity target : targets) {
				if (target.m_20191_()
						.m_82400_(0.35D)
						.m_82371_(start, end)
						.isPresent()) {
					target.m_6469_(electronDamage(level, link.a), LINK_DAMAGE);
				}
			}
		}
	}

	/**
	 * Rejects entities failing m_6084_, types in the thedulling:angelimmune tag, and the orb's
	 * owner, matched by m_20148_ rather than by reference.
	 */
	private static boolean canLinkDamageTarget(LightningOrbEntity sourceOrb, LivingEntity target) {
		if (target == null)
			return false;

		if (!target.m_6084_())
			return false;

		if (target.m_6095_().m_204039_(DULL_TYPES))
			return false;

		Entity owner = sourceOrb.getOwnerServer();

		if (owner != null && target.m_20148_().equals(owner.m_20148_()))
			return false;

		return true;
	}

	private static AABB makeSegmentBox(Vec3 a, Vec3 b) {
		return new AABB(

				Math.min(a.f_82479_, b.f_82479_),
				Math.min(a.f_82480_, b.f_82480_),
				Math.min(a.f_82481_, b.f_82481_),

				Math.max(a.f_82479_, b.f_82479_),
				Math.max(a.f_82480_, b.f_82480_),
				Math.max(a.f_82481_, b.f_82481_)
		);
	}

	/**
	 * Uses the thedulling:electron_damage type from the registry, with the orb as the direct
	 * entity and its owner, which may be null, as the causing entity.
	 */
	private static DamageSource electronDamage(ServerLevel level, LightningOrbEntity directOrb) {
		Entity owner = directOrb.getOwnerServer();

		return new DamageSource(
				level.m_9598_()
						.m_175515_(Registries.f_268580_)
						.m_246971_(ELECTRON_DAMAGE),
				directOrb,
				owner
		);
	}

	private static final class OrbLink {
		private final LightningOrbEntity a;
		private final LightningOrbEntity b;

		private OrbLink(LightningOrbEntity a, LightningOrbEntity b) {
			this.a = a;
			this.b = b;
		}
	}

	/**
	 * Holds ids rather than entities so links persist across ticks; they are turned back into
	 * entities each tick by resolvePersistentLinks.
	 */
	private static final class OrbLinkIds {
		private final int aId;
		private final int bId;

		private OrbLinkIds(int aId, int bId) {
			this.aId = aId;
			this.bId = bId;
		}
	}

	private static final class LinkCandidate {
		private final LightningOrbEntity a;
		private final LightningOrbEntity b;
		private final double distanceSqr;

		private LinkCandidate(LightningOrbEntity a, LightningOrbEntity b, double distanceSqr) {
			this.a = a;
			this.b = b;
			this.distanceSqr = distanceSqr;
		}
	}

	/**
	 * Link count per orb id, rebuilt from the stored list on each update; an unknown id counts as
	 * zero.
	 */
	private static final class LinkCounter {
		private final Map<Integer, Integer> counts = new HashMap<>();

		private int get(int id) {
			return this.counts.getOrDefault(id, 0);
		}

		private void add(int id) {
			this.counts.put(id, this.get(id) + 1);
		}
	}
}
