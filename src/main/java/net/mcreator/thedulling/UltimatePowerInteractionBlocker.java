/*
 * Cancels entity attacks and left-clicks on blocks whenever the player's item from m_21205_() is
 * the rod of ultimate power.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UltimatePowerInteractionBlocker {
	private UltimatePowerInteractionBlocker() {
	}

	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event) {
		// Canceling the event stops the attack from taking place, so the rod never deals melee
		// damage.
		if (event.getEntity().m_21205_().m_150930_(ThedullingModItems.ROD_OF_ULTIMATE_POWER.get())) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		// The same item test as for attacks, so left-clicking a block with the rod is also
		// canceled.
		if (event.getEntity().m_21205_().m_150930_(ThedullingModItems.ROD_OF_ULTIMATE_POWER.get())) {
			event.setCanceled(true);
		}
	}
}
