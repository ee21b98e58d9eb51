/*
 * Keeps two transient attribute modifiers on a server-side mob in step with EnragementManager's
 * enraged state: a flat damage bonus and a knockback multiplier. The bonuses follow enragement
 * changes only when applyFodderMeleeBoost is called again. Fixed UUIDs let add and remove find the
 * same modifier across calls.
 */
package net.mcreator.thedulling;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EnragementAttributeHelper {

	/**
	 * The fixed UUIDs are how the ensure and remove methods recognise the modifier this class
	 * added; transient modifiers are not written to the entity's save data.
	 */
	private static final UUID ENRAGED_DAMAGE_UUID = UUID.fromString("3cc77fb5-0ba3-4ae4-a3d1-125fcf5f6d11");
	private static final UUID ENRAGED_ATTACK_KNOCKBACK_UUID = UUID.fromString("a5aa9d08-01bd-4f4a-8f54-105f02a8f3a4");

	/*
	 * Server-side boost for fodder mobs.
	 *
	 * While enraged, a fodder mob gets +2 flat attack damage and doubled attack
	 * knockback; otherwise both bonuses are removed.
	 *
	 * This helper does not change item damage.
	 */
	public static void applyFodderMeleeBoost(LivingEntity livingEntity) {
		if (livingEntity == null || livingEntity.level().isClientSide)
			return;

		if (EnragementManager.isEnraged(livingEntity)) {
			ensureDamageBonus(livingEntity);
			ensureKnockbackBonus(livingEntity);
		} else {
			removeDamageBonus(livingEntity);
			removeKnockbackBonus(livingEntity);
		}
	}

	private static void ensureDamageBonus(LivingEntity livingEntity) {
		AttributeInstance damage = livingEntity.getAttribute(Attributes.ATTACK_DAMAGE);

		// A mob without this attribute is skipped silently.
		if (damage == null)
			return;

		// The existence check makes repeated calls leave exactly one modifier.
		if (damage.getModifier(ENRAGED_DAMAGE_UUID) != null)
			return;

		// ADDITION applies before the multipliers; for example, a base damage of 3 becomes 5.
		damage.addTransientModifier(new AttributeModifier(
				ENRAGED_DAMAGE_UUID,
				"Dulling enraged fodder melee damage",
				2.0D,
				AttributeModifier.Operation.ADDITION));
	}

	private static void ensureKnockbackBonus(LivingEntity livingEntity) {
		AttributeInstance attackKnockback = livingEntity.getAttribute(Attributes.ATTACK_KNOCKBACK);

		if (attackKnockback == null)
			return;

		if (attackKnockback.getModifier(ENRAGED_ATTACK_KNOCKBACK_UUID) != null)
			return;

		// MULTIPLY_TOTAL with 1.0 multiplies the final value by 1 + 1 = 2; for example, a
		// knockback of 0.5 becomes 1.0.
		attackKnockback.addTransientModifier(new AttributeModifier(
				ENRAGED_ATTACK_KNOCKBACK_UUID,
				"Dulling enraged fodder attack knockback",
				1.0D,
				AttributeModifier.Operation.MULTIPLY_TOTAL));
	}

	private static void removeDamageBonus(LivingEntity livingEntity) {
		AttributeInstance damage = livingEntity.getAttribute(Attributes.ATTACK_DAMAGE);

		if (damage == null)
			return;

		if (damage.getModifier(ENRAGED_DAMAGE_UUID) != null)
			damage.removeModifier(ENRAGED_DAMAGE_UUID);
	}

	private static void removeKnockbackBonus(LivingEntity livingEntity) {
		AttributeInstance attackKnockback = livingEntity.getAttribute(Attributes.ATTACK_KNOCKBACK);

		if (attackKnockback == null)
			return;

		if (attackKnockback.getModifier(ENRAGED_ATTACK_KNOCKBACK_UUID) != null)
			attackKnockback.removeModifier(ENRAGED_ATTACK_KNOCKBACK_UUID);
	}
}
