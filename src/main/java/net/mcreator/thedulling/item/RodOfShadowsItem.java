/*
 * Casts a shadow orb for mana. Held in the main hand, the rod adds +6 to the player's MANA_COST
 * attribute, and the use handler reads that attribute back to price the cast, so other cost
 * modifiers change the price too. A paid cast on the server starts ShadowOrbManager in front of
 * the eyes and wears one durability. It also sets a 200-tick cooldown, records the use statistic,
 * plays a sound and draws a particle ring.
 */
package net.mcreator.thedulling.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.ManaPlayerData;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.mcreator.thedulling.util.ShadowOrbManager;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RodOfShadowsItem extends Item {
    /**
     * A fixed id keeps the modifier identical each time the attribute map is built for this item.
     */
    private static final UUID MANA_COST_MODIFIER_UUID =
            UUID.fromString("a6bb7eb6-e6e5-4ff1-bf68-7f6818fc2a15");
    private static final int COOLDOWN_TICKS = 200;

    public RodOfShadowsItem() {
        super(new Item.Properties()
                .m_41503_(175)
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.thedulling.rod_of_shadows.description_0"));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only the main hand adds the cost; other slots return the parent's modifiers unchanged.
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.putAll(super.m_7167_(slot));
            builder.put(ThedullingModAttributes.MANA_COST.get(),
                    new AttributeModifier(MANA_COST_MODIFIER_UUID,
                            "Rod of Shadows mana cost",
                            6.0,
                            AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(slot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Checked first, so a rod on cooldown fails on both client and server.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The attribute value is rounded up and clamped at zero: 5.2 becomes 6, and -1.0 becomes
        // 0.
        int manaCost = Mth.m_14165_(Math.max(0.0D,
                player.m_21133_(ThedullingModAttributes.MANA_COST.get())));

        if (level.m_5776_()) {
            // The client reports success without spending anything; the server decides whether the
            // cast is paid.
            return InteractionResultHolder.m_19092_(stack, true);
        }
        if (!(player instanceof ServerPlayer serverPlayer) || !(level instanceof ServerLevel serverLevel)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Mana is charged before any effect, so a failed payment leaves durability, cooldown and
        // the world untouched.
        if (!ManaPlayerData.spendMana(serverPlayer, manaCost)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The spawn point is 1.25 blocks along the look direction from the eyes.
        Vec3 spawnPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(1.25D));
        ShadowOrbManager.start(serverLevel, spawnPos, player);
        stack.m_41622_(1, serverPlayer, broken -> broken.m_21190_(hand));
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12229_, SoundSource.PLAYERS, 1.0F, 0.2F);
        emitInkRing(serverLevel, player);
        // With false as the client flag, the server side yields the consume result.
        return InteractionResultHolder.m_19092_(stack, false);
    }

    /**
     * Draws 18 particles evenly around the player at radius 1.35, 0.15 above the feet. The angle
     * step is 2π/18, or 20 degrees, so point 0 sits at x+1.35 and point 9 at x−1.35.
     */
    private static void emitInkRing(ServerLevel level, Player player) {
        double radius = 1.35D;
        double y = player.m_20186_() + 0.15D;
        int points = 18;
        for (int i = 0; i < points; i++) {
            double angle = (Math.PI * 2.0D * i) / points;
            double x = player.m_20185_() + Math.cos(angle) * radius;
            double z = player.m_20189_() + Math.sin(angle) * radius;
            level.m_8767_(ParticleTypes.f_123765_,
                    x, y, z, 1, 0.0D, 0.02D, 0.0D, 0.0D);
        }
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        // Shadow steel repairs the rod; otherwise the parent's repair rule decides.
        return repair.m_41720_() == ThedullingModItems.SHADOW_STEEL.get() || super.m_6832_(toRepair, repair);
    }
}
