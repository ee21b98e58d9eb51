/*
 * Calms enraged creatures around the caster for mana. The main-hand slot adds +5 to MANA_COST on
 * top of the parent's modifiers, and a use reads that attribute back to price the cast. A paid
 * server-side cast plays a sound and ends enragement through EnragementManager for every living,
 * enraged entity found within 16 blocks. It puffs particles on each one and starts a 100-tick
 * cooldown.
 */
package net.mcreator.thedulling.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.EnragementManager;
import net.mcreator.thedulling.ManaPlayerData;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class RodofcalmingItem extends Item {
    private static final UUID MANA_COST_MODIFIER_UUID =
            UUID.fromString("0fc733f6-46d3-497d-aa0f-0586fe8481e6");
    private static final int COOLDOWN_TICKS = 100;

    public RodofcalmingItem() {
        super(new Item.Properties()
                .m_41503_(100)
                .m_41486_()
                .m_41497_(Rarity.RARE));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Parent modifiers are copied for every slot, so only the main-hand set differs from the
        // default.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(super.m_7167_(slot));
        if (slot == EquipmentSlot.MAINHAND) {
            builder.put(ThedullingModAttributes.MANA_COST.get(),
                    new AttributeModifier(MANA_COST_MODIFIER_UUID,
                            "Rod of Calming mana cost",
                            5.0D,
                            AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Off-hand use returns pass and does nothing.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // The client reports success; spending mana and all effects happen on the server.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, true);
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (serverPlayer.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The attribute value is rounded up and clamped at zero, so 5.0 costs 5 and 4.1 also costs
        // 5.
        int cost = Mth.m_14165_(Math.max(0.0D,
                serverPlayer.m_21133_(ThedullingModAttributes.MANA_COST.get())));
        if (!ManaPlayerData.spendMana(serverPlayer, cost)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The cast relies on the client-side case having returned above.
        ServerLevel serverLevel = (ServerLevel) level;
        playCastSound(serverLevel, serverPlayer);
        removeNearbyEnragement(serverLevel, serverPlayer);
        // The cooldown is set even when no entity was calmed; 100 ticks is five seconds at 20
        // ticks per second.
        serverPlayer.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        return InteractionResultHolder.m_19090_(stack);
    }

    private static void playCastSound(ServerLevel level, Player player) {
        // The pitch is 0.85 plus a random 0 to 0.30, so it ranges from 0.85 to 1.15.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0F,
                0.85F + level.m_213780_().m_188501_() * 0.30F);
    }

    private static void removeNearbyEnragement(ServerLevel level, Player player) {
        // The box grows 16 blocks each way from the player's own box. For a 0.6-wide, 1.8-tall
        // player it spans 32.6 by 33.8 by 32.6.
        AABB area = player.m_20191_().m_82400_(16.0D);
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                area,
                entity -> entity.m_6084_() && EnragementManager.isEnraged(entity)
        );

        for (LivingEntity target : targets) {
            EnragementManager.stop(target);
            emitCalmingParticles(level, target);
        }
    }

    private static void emitCalmingParticles(ServerLevel level, LivingEntity target) {
        // The particle type is looked up by id on each call; if the entry is not a
        // SimpleParticleType, the target gets no particles.
        ParticleType<?> particles = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("thedulling:effect"));
        if (particles instanceof SimpleParticleType effectParticle) {
            // Sends 14 particles at mid-height, spread 0.65 of the width sideways and 0.35 of the
            // height vertically. A 0.6-wide, 1.8-tall mob gets its center at y+0.9 and spreads of
            // 0.39 and 0.63.
            level.m_8767_(effectParticle, target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.50D,
                    target.m_20189_(),
                    14,
                    target.m_20205_() * 0.65D, target.m_20206_() * 0.35D, target.m_20205_() * 0.65D,
                    0.035D);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.thedulling.rodofcalming.description_0"));
    }
}
