/*
 * Sends the server a swing packet on every client tick while the local player's usingHook check
 * holds and a Grieving Hook owned by that player is latched to a block. Each packet carries the
 * hook's entity id and the current state of the key read from the options, whether that key is
 * held or not. A release therefore reaches the server as a false value on the next tick.
 */
package net.mcreator.thedulling.client;

import java.util.List;

import net.mcreator.thedulling.GrievingHookEntity;
import net.mcreator.thedulling.item.GrievingHookItem;
import net.mcreator.thedulling.network.GrievingHookNet;
import net.mcreator.thedulling.network.GrievingHookSwingPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class GrievingHookSwingClient {

	private static boolean lastSent = false;
	private static int keepAlive = 0;

	@SubscribeEvent
	public static void clientTick(TickEvent.ClientTickEvent event) {
		// Events fire in both phases, so filtering to END makes the body run once per tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}

		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = mc.f_91074_;
		Level level = mc.f_91073_;
		// Both are null outside a loaded world, for example on the title screen.
		if (player == null || level == null) {
			return;
		}

		boolean usingHook = player.m_6117_() && player.m_21211_().m_41720_() instanceof GrievingHookItem;
		if (!usingHook) {
			return;
		}

		GrievingHookEntity hook = findOwnedHook(level, player);
		if (hook == null || !hook.isLatchedToBlock()) {
			return;
		}

		boolean swingHeld = mc.f_91066_.f_92096_.m_90857_();
		GrievingHookNet.CHANNEL.sendToServer(new GrievingHookSwingPacket(hook.m_19879_(), swingHeld));
	}

	private static GrievingHookEntity findOwnedHook(Level level, Player player) {
		// The player's bounding box is inflated by 256 blocks on every side, so hooks farther away
		// are not found.
		AABB box = player.m_20191_().m_82400_(256.0D);
		List<GrievingHookEntity> hooks = level.m_6443_(GrievingHookEntity.class, box, h -> h.isOwnedBy(player));
		// If several owned hooks match, the first in the order the level query returns is used.
		return hooks.isEmpty() ? null : hooks.get(0);
	}
}
