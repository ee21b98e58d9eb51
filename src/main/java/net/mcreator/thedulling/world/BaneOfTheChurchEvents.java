/*
 * Raises melee damage against "dull" targets according to the Bane of the Church level on the
 * attacker's main-hand item. Forge calls onLivingHurt for each hurt event. The handler returns
 * early unless four things hold: the target is dull, the attacker is a living entity, the hit is
 * direct and the weapon has the enchantment. If all pass, it scales the event's damage in place.
 */
package net.mcreator.thedulling.world;

import net.mcreator.thedulling.init.ThedullingModEnchantments;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BaneOfTheChurchEvents {

    private static final String DULL_SCOREBOARD_TAG = "minecraft:dull";
    private static final TagKey<EntityType<?>> DULL_ENTITY_TYPE_TAG = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("minecraft", "dull"));

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity $living = event.getEntity();

        // A target counts as dull through either its own scoreboard tag or its entity type being
        // in the tag, so marking per entity and per type both work.
        boolean $isDull = $living.m_19880_().contains(DULL_SCOREBOARD_TAG)
                || $living.m_6095_().m_204039_(DULL_ENTITY_TYPE_TAG);
        if (!$isDull) return;

        Entity $source = event.getSource().m_7639_();
        Entity $direct = event.getSource().m_7640_();
        if (!($source instanceof LivingEntity $attacker)) return;

        // Melee only: don't treat projectiles as melee.
        if ($direct != $source) return;

        ItemStack $weapon = $attacker.m_21205_();
        int $level = EnchantmentHelper.m_44843_(ThedullingModEnchantments.BANE_OF_THE_CHURCH.get(), $weapon);
        if ($level <= 0) return;

        // +15% per level
        float $amount = event.getAmount();
        // The bonus grows linearly: level 2 gives 1.30, so 10 damage becomes 13.0.
        float $mult = 1.0F + 0.15F * $level;
        event.setAmount($amount * $mult);
    }
}
