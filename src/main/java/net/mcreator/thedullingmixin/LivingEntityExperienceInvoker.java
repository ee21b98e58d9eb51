/*
 * A Mixin invoker that lets mod code call a protected LivingEntity method by casting the entity to
 * this interface.
 */
package net.mcreator.thedullingmixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntityExperienceInvoker {
	/** Calls the entity's protected experience reward (getExperienceReward). */
	@Invoker("m_213860_")
	int thedulling$invokeGetExperienceReward();
}
