/*
 * A Deepwraith variant that inherits all of DeepwraithEntity's behaviour and differs only in the
 * attribute set built by createAttributes.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/** The armored Deepwraith; ArmoredDeepwraithReplacementEvents swaps every one for a plain Deepwraith. */
public class ArmoredDeepwraithEntity extends DeepwraithEntity {
	public ArmoredDeepwraithEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet carries nothing used here; the registered ARMORED_DEEPWRAITH type is looked
		// up instead.
		this(ThedullingModEntities.ARMORED_DEEPWRAITH.get(), world);
	}

	public ArmoredDeepwraithEntity(EntityType<? extends ArmoredDeepwraithEntity> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the parent's attribute builder and sets armor to 10 on it, so every other
		// parent stat carries over unchanged.
		return DeepwraithEntity.createAttributes().m_22268_(Attributes.f_22284_, 10);
	}
}
