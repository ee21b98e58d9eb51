/*
 * A Mixin accessor that lets mod code write one field of EntityType after the type has been built.
 */
package net.mcreator.thedullingmixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EntityType.class)
public interface EntityTypeCategoryAccessor {
	/** Replaces the final spawn category (category) of an already-built entity type. */
	@Mutable
	@Accessor("f_20536_")
	void thedulling$setCategory(MobCategory category);
}
