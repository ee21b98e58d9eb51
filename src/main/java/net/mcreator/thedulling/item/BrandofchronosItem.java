/*
 * Lets a server player start or cancel a time-reversal timer kept by TimeReverseManager. The use
 * handler either force-stops a running timer right away, or queues a PendingStart in the static
 * PENDING_STARTS list when nothing is running or queued. onServerTick drains that list at the end
 * of each server tick. It starts the timer only for a player who is still online, alive and not
 * already active. Both paths run on the server thread and share the list.
 */
package net.mcreator.thedulling.item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.TimeReverseManager;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BrandofchronosItem extends Item {

    // Timer starts are deferred and run from the server tick once their countdown expires.
    private static final ArrayList<PendingStart> PENDING_STARTS = new ArrayList<>();

    public BrandofchronosItem() {
        // Durability 50, fire resistant, rare rarity; each successful use costs one point.
        super(new Item.Properties()
                .m_41503_(50)
                .m_41486_()
                .m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The client only reports success; durability, cooldown and timer state change on the
        // server alone.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // While a reversal is playing out, the item does nothing and costs nothing.
        if (TimeReverseManager.isReversing(serverPlayer)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // A use while the timer runs cancels it; durability and the 5-tick cooldown apply only
        // when forceStop reports that it stopped.
        if (TimeReverseManager.isTimerActive(serverPlayer)) {
            boolean stopped = TimeReverseManager.forceStop(serverPlayer);
            if (stopped) {
                damageBrand(stack, serverPlayer, hand);
                player.m_36335_().m_41524_(this, 5);
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        // Checked after the timer case so a running timer can still be cancelled; any other active
        // state blocks a new start.
        if (TimeReverseManager.isActive(serverPlayer)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Blocks queueing a second start before the first one fires.
        if (hasPendingStart(serverPlayer.m_20148_())) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Durability is spent when the start is queued, so it stays spent even if the start is
        // later dropped for an offline or dead player.
        damageBrand(stack, serverPlayer, hand);
        PENDING_STARTS.add(new PendingStart(serverPlayer.m_20148_(), 1));
        player.m_36335_().m_41524_(this, 5);

        return InteractionResultHolder.m_19096_(stack);
    }

    private static void damageBrand(ItemStack stack, ServerPlayer player, InteractionHand hand) {
        stack.m_41622_(1, player, broken -> broken.m_21190_(hand));
    }

    private static boolean hasPendingStart(java.util.UUID playerUuid) {
        for (PendingStart pending : PENDING_STARTS) {
            if (pending.playerUuid.equals(playerUuid)) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both START and END phases; counting only END moves each
        // countdown one step per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (PENDING_STARTS.isEmpty()) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            PENDING_STARTS.clear();
            return;
        }

        Iterator<PendingStart> iterator = PENDING_STARTS.iterator();
        while (iterator.hasNext()) {
            PendingStart pending = iterator.next();
            // Decrement before testing, so an entry queued with 1 fires on the first end-of-tick
            // pass after the use.
            pending.ticksRemaining--;
            if (pending.ticksRemaining > 0) {
                continue;
            }

            ServerPlayer player = server.m_6846_().m_11259_(pending.playerUuid);
            if (player != null && player.m_6084_() && !TimeReverseManager.isActive(player)) {
                TimeReverseManager.startTimer(player);
            }
            // Removing through the iterator avoids ConcurrentModificationException; each expired
            // entry is removed whether or not the timer started.
            iterator.remove();
        }
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
        return repairCandidate.m_150930_(ThedullingModItems.KER_METAL.get());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.thedulling.brandofchronos.description_0"));
    }

    private static final class PendingStart {
        private final java.util.UUID playerUuid;
        private int ticksRemaining;

        private PendingStart(java.util.UUID playerUuid, int ticksRemaining) {
            this.playerUuid = playerUuid;
            this.ticksRemaining = ticksRemaining;
        }
    }
}
