/*
 * Checks whether an entity or an entity type belongs to the datapack tag SPECIAL. Both overloads
 * return false for null instead of throwing, so callers may pass unchecked references.
 */
package net.mcreator.thedulling.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class DullingEntityTypeTags {
	// Datapack controlled: add entity ids to data/thedulling/tags/entity_types/special.json
	public static final TagKey<EntityType<?>> SPECIAL = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("thedulling", "special"));

	private DullingEntityTypeTags() {
	}

	public static boolean isSpecial(Entity entity) {
		return entity != null && entity.m_6095_().m_204039_(SPECIAL);
	}

	public static boolean isSpecial(EntityType<?> type) {
		return type != null && type.m_204039_(SPECIAL);
	}
}
