/*
 * Beneficial effect that tops up a player's mana through ManaPlayerData, one point per call to
 * m_6742_, until current mana reaches the maximum. m_6584_ sets the rhythm from the duration and
 * amplifier, and its interval shrinks as the amplifier rises.
 */
package net.mcreator.thedulling.potion;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.ManaPlayerData;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ManaRegenerationMobEffect extends MobEffect {

    public ManaRegenerationMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFF3333FF);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // A new list holding one new stack is built on each call, and that stack is the only cure
        // listed.
        ArrayList<ItemStack> cures = new ArrayList<>();
        cures.add(new ItemStack(Items.f_42455_));
        return cures;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Mana is read and written through ManaPlayerData with a Player, so every other living
        // entity is ignored.
        if (!(entity instanceof Player player)) {
            return;
        }

        if (player.m_9236_().m_5776_()) {
            return;
        }

        int maxMana = ManaPlayerData.getMaxMana(player);
        // A maximum of zero or less means there is no pool to fill.
        if (maxMana <= 0) {
            return;
        }

        int currentMana = ManaPlayerData.getCurrentMana(player);
        if (currentMana >= maxMana) {
            return;
        }

        ManaPlayerData.giveMana(player, 1);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // The shift halves the interval per level: amplifier 0 gives 50, 1 gives 25 and 2 gives
        // 12. From amplifier 6 up the interval is 0 and every duration passes.
        int interval = 50 >> amplifier;
        if (interval > 0) {
            return duration % interval == 0;
        }

        return true;
    }
}
