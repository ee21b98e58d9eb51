/*
 * Harmful effect that can summon a veil entity at its carrier's position on the server. m_6584_
 * passes only every fifth duration value. Each call that passes then has a one-in-ten chance, so
 * on average one veil appears per 50 duration values.
 */
package net.mcreator.thedulling.potion;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;

public class VeilcurseMobEffect extends MobEffect {
	public VeilcurseMobEffect() {
		super(MobEffectCategory.HARMFUL, -1);
	}

	@Override
	public List<ItemStack> getCurativeItems() {
		return new ArrayList<>();
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return duration % 5 == 0;
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		// Server-only logic to avoid desync.
		if (entity.m_9236_().f_46443_) return;

		if (!(entity.m_9236_() instanceof ServerLevel server)) return;

		// ~10% chance to spawn a veil.
		if (server.m_213780_().m_188503_(10) != 0) return;

		Entity veil = ThedullingModEntities.VEIL.get().m_20615_(server);
		if (veil == null) return;

		// The veil takes the carrier's position and first angle, with its second angle set to 0.
		veil.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
				entity.m_146908_(), 0.0f);

		// Only Mob instances get the m_6518_ setup with the TRIGGERED spawn type and null extras.
		// Other entity kinds are added as created.
		if (veil instanceof Mob mob) {
			mob.m_6518_(server, server.m_6436_(mob.m_20183_()),
					MobSpawnType.TRIGGERED, null, null);
		}

		server.m_7967_(veil);
	}
}
