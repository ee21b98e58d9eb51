// Stand-in for Minecraft 1.20.1's Merchant: something a player trades with; opening trading opens its menu and sends the offers to the player as a message.
package net.minecraft.world.item.trading;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

public interface Merchant {
    /** setTradingPlayer. */
    void m_7189_(@Nullable Player player);
    /** getTradingPlayer. */
    @Nullable Player m_7962_();
    /** getOffers. */
    MerchantOffers m_6616_();
    /** overrideOffers (client side). */
    void m_6255_(MerchantOffers offers);
    /** notifyTrade: called after a player took an offer's result. */
    void m_6996_(MerchantOffer offer);
    /** notifyTradeUpdated. */
    void m_7713_(ItemStack stack);
    /** getVillagerXp. */
    int m_7809_();
    /** overrideXp (client side). */
    void m_6621_(int xp);
    /** showProgressBar. */
    boolean m_7826_();
    /** getNotifyTradeSound. */
    SoundEvent m_7596_();
    /** isClientSide. */
    boolean m_183595_();

    /** openTradingScreen: opens the merchant menu; its offers, by index, are sent to the player (if there are any). */
    default void m_45301_(Player player, Component name, int level) {
        // Sets the menu directly with id 1 and lists the offers in a chat message, ignoring level,
        // unlike Minecraft, which opens the menu through the player and sends the offers with
        // level and experience in a packet.
        player.containerMenu = new MerchantMenu(1, this);
        MerchantOffers offers = m_6616_();
        if (!offers.isEmpty())
            player.m_5661_(Component.m_237113_("Trading with " + name.getString() + ": " + String.join("; ", java.util.stream.IntStream.range(0, offers.size()).mapToObj(i -> i + ": " + offers.get(i)).toList())), false);
    }
}
