/*
 * Gives mana through ManaPlayerData along two paths: the instant-application override and the
 * per-tick override both call giveMana. m_8093_ returns true, and m_6584_ accepts any duration of
 * 1 or more.
 */
package net.mcreator.thedulling.potion;

import javax.annotation.Nullable;

import net.mcreator.thedulling.ManaPlayerData;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Instant Mana gives a player 4 mana at once, doubled per level, up to the player's max mana.
 */
public class InstantManaMobEffect extends MobEffect {
	public InstantManaMobEffect() {
		super(MobEffectCategory.BENEFICIAL, 0x3333FF);
	}

	@Override
	public boolean m_8093_() {
		return true;
	}

	@Override
	public void m_19461_(@Nullable Entity source, @Nullable Entity indirectSource, LivingEntity entity, int amplifier, double health) {
		giveMana(entity, amplifier);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		giveMana(entity, amplifier);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return duration >= 1;
	}

	private static void giveMana(LivingEntity entity, int amplifier) {
		if (!(entity instanceof Player player) || player.m_9236_().m_5776_())
			return;
		// The room is max mana minus current mana; when it is 0 or less, nothing is given.
		int room = ManaPlayerData.getMaxMana(player) - ManaPlayerData.getCurrentMana(player);
		if (room > 0)
			ManaPlayerData.giveMana(player, Math.min(room, 4 << Math.min(amplifier, 8)));
	}
}
