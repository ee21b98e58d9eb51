// Stand-in for Minecraft 1.20.1's MerchantMenu: the trading screen over a merchant; with no screen drawn, an offer is taken by its index as the screen's clicks take it.
package net.minecraft.world.inventory;

import java.util.Objects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;

    public MerchantMenu(int containerId, Merchant trader) {
        // Passes no menu type, so getType answers null; Minecraft's menu uses MenuType.MERCHANT
        // and holds payment and result slots.
        super(null, containerId);
        this.trader = trader;
    }

    public MerchantOffers getOffers() { return trader.m_6616_(); }

    /**
     * Picking the offer moves its costs from the inventory into the two payment slots (tryMoveItems); a click on the
     * result slot pays them and notifies the merchant (MerchantResultSlot.onTake) and the goods go into the inventory;
     * what is left in the payment slots goes back. Answers the goods, or EMPTY if the offer is out of stock or unpaid.
     */
    public ItemStack trade(Player player, int index) {
        MerchantOffer offer = getOffers().get(index);
        ItemStack a = toPayment(player, offer.getBaseCostA()), b = toPayment(player, offer.getCostB());
        ItemStack goods = ItemStack.f_41583_;
        if (!offer.isOutOfStock() && offer.m_45361_(a, b)) {
            // Minecraft's result slot also awards the traded-with-villager stat here; this stub
            // does not.
            trader.m_6996_(offer);
            goods = offer.getResult().m_41777_();
            giveBack(player, goods.m_41777_());
        }
        giveBack(player, a);
        giveBack(player, b);
        return goods;
    }

    /** moveFromInventoryToPaymentSlot: up to a full stack of the cost's item, from the main inventory. */
    private static ItemStack toPayment(Player player, ItemStack cost) {
        ItemStack paid = ItemStack.f_41583_;
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (cost.m_41619_() || paid.getCount() >= cost.getMaxStackSize()) break;
            if (s.m_41619_() || !s.m_150930_(cost.m_41720_()) || !Objects.equals(s.m_41783_(), cost.m_41783_())) continue;
            int move = Math.min(cost.getMaxStackSize() - paid.getCount(), s.getCount());
            if (paid.m_41619_()) {
                paid = s.m_41777_();
                paid.m_41764_(move);
            } else paid.grow(move);
            s.m_41774_(move);
        }
        return paid;
    }

    private static void giveBack(Player player, ItemStack stack) {
        player.m_36356_(stack);
        if (!stack.m_41619_()) player.m_36176_(stack, false);
    }

    /** quickMoveStack: no slots here. */
    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

    /** stillValid: while the merchant trades with this player */
    @Override
    public boolean m_6875_(Player player) { return trader.m_7962_() == player; }
}
