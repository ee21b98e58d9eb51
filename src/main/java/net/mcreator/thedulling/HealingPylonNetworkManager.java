/*
 * Holds the pylon kind enum and two spatial look-ups over HealingPylonEntity. One answers whether
 * any vacuum pylon reaches an entity; the other picks the nearest enchanted pylon that holds
 * experience. Both search a box around the entity and then filter by exact squared distance.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.HealingPylonEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Pylon kinds (their ids are the ordinals the client colours by) and the pylon look-ups other mobs make. */
public final class HealingPylonNetworkManager {
	/** A vacuum pylon collects drops and experience within this many blocks. */
	public static final double VACUUM_COLLECTION_RANGE = 12.0D;

	public enum PylonType {
		/**
		 * The order defines the ids, so reordering changes which kind an existing id maps to, and
		 * new kinds belong at the end.
		 */
		HEALING, SPEED, TRANSPORT, ALERT, TRANSFORMATION, VACUUM, DEPOSIT, ARMOR, STRENGTH, STORM, ENCHANTED;

		public static PylonType byId(int id) {
			// An out-of-range id such as -1 or 11 falls back to HEALING instead of throwing.
			return id >= 0 && id < values().length ? values()[id] : HEALING;
		}
	}

	private HealingPylonNetworkManager() {
	}

	public static boolean isInsideVacuumPylonCollectionRange(ServerLevel level, Entity entity) {
		if (level == null || entity == null)
			return false;
		// The box reaches 12 blocks on every axis, so its corners lie farther than 12. The squared
		// check against 144 cuts them off.
		return !level.m_6443_(HealingPylonEntity.class, entity.m_20191_().m_82400_(VACUUM_COLLECTION_RANGE),
				p -> p.m_6084_() && p.getPylonType() == PylonType.VACUUM && p.m_20280_(entity) <= VACUUM_COLLECTION_RANGE * VACUUM_COLLECTION_RANGE).isEmpty();
	}

	/** The nearest living enchanted pylon within radius that holds any experience, or null. */
	public static HealingPylonEntity findNearestEnchantedPylonWithStoredXp(ServerLevel level, Entity from, double radius) {
		HealingPylonEntity best = null;
		// Starting at radius squared and comparing with <= makes a pylon exactly at radius
		// eligible and anything farther never chosen. Ties go to the later pylon in the list.
		double bestDist = radius * radius;
		for (HealingPylonEntity p : level.m_6443_(HealingPylonEntity.class, from.m_20191_().m_82400_(radius),
				p -> p.m_6084_() && !p.m_213877_() && p.getPylonType() == PylonType.ENCHANTED && p.getStoredExperience() > 0)) {
			double d = p.m_20280_(from);
			if (d <= bestDist) {
				bestDist = d;
				best = p;
			}
		}
		return best;
	}
}
