/*
 * Beneficial effect that turns a villager into a Thraggager on the server. Because m_6584_ always
 * returns true, the conversion is tried on the first server call for a villager. Entities that are
 * not villagers simply lose the effect. The new entity takes the villager's position and angles,
 * and the villager's m_7770_ value when m_8077_ holds. The Thraggager is added to the level before
 * m_146870_ is called on the villager.
 */
package net.mcreator.thedulling.potion;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.entity.ThraggagerEntity;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;

public class TransformationMobEffect extends MobEffect {

	public TransformationMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -65281);
	}

	@Override
	public List<ItemStack> getCurativeItems() {
		return new ArrayList<>();
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		// Server-side only
		if (entity.m_9236_().f_46443_) return;

		// Only villagers can transform; remove the effect from anything else.
		if (!(entity instanceof Villager villager)) {
			entity.m_21195_(this);
			return;
		}

		// Convert into a Thraggager
		if (entity.m_9236_() instanceof ServerLevel serverLevel) {
			ThraggagerEntity thraggager = ThedullingModEntities.THRAGGAGER.get().m_20615_(serverLevel);
			if (thraggager == null) {
				// If the entity type factory failed, fall back to removing the effect.
				villager.m_21195_(this);
				return;
			}

			// Position and both angles are copied so the Thraggager stands and faces where the
			// villager did.
			thraggager.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(),
					villager.m_146909_());
			thraggager.m_5616_(villager.m_6080_());
			thraggager.m_5618_(villager.f_20883_);

			// When m_8077_ is false, the Thraggager keeps its own defaults for these values.
			if (villager.m_8077_()) {
				thraggager.m_6593_(villager.m_7770_());
				thraggager.m_20340_(villager.m_20151_());
			}

			// Transformation sound (plays to nearby players)
			serverLevel.m_6263_(null, villager.m_20185_(), villager.m_20186_(), villager.m_20189_(),
					SoundEvents.f_12644_, SoundSource.NEUTRAL, 1.0f, 1.0f);

			// The villager is dropped only after the Thraggager has been added, so the swap
			// happens within this one call.
			serverLevel.m_7967_(thraggager);
			villager.m_146870_();
		}
	}
}
