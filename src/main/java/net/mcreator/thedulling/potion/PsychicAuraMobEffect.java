/*
 * Beneficial effect whose behaviour lives in a static Forge-bus listener. When a mob's visibility
 * check targets a living player who has PSYCHIC_AURA, the visibility is scaled to zero. The class
 * itself supplies only its category, colour and cure list, and it overrides no tick method.
 */
package net.mcreator.thedulling.potion;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.init.ThedullingModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation registers the static handler on the FORGE bus for the thedulling mod id, with no
 * manual registration.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PsychicAuraMobEffect extends MobEffect {
    public PsychicAuraMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFF6767);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // A new single-stack list is built on each call.
        ArrayList<ItemStack> cures = new ArrayList<>();
        cures.add(new ItemStack(Items.f_42455_));
        return cures;
    }

    @SubscribeEvent
    public static void onLivingVisibility(LivingEvent.LivingVisibilityEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Players looked at by other kinds of entity, or by a null one, keep their normal
        // visibility.
        if (!(event.getLookingEntity() instanceof Mob)) {
            return;
        }

        if (!player.m_6084_() || player.m_5833_()) {
            return;
        }

        // The effect is looked up through the registry object, so only the registered PSYCHIC_AURA
        // instance counts.
        if (!player.m_21023_(ThedullingModMobEffects.PSYCHIC_AURA.get())) {
            return;
        }

        // Psychic Aura makes the player fully invisible to mobs only.
        event.modifyVisibility(0.0D);
    }
}
