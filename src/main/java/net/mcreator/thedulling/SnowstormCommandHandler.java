/*
 * Registers the "dullingtogglesnowstorm" command through the Forge event bus. Running it flips the
 * shared SnowstormState flag and reports the new state to the sender as "ON" or "OFF".
 */
package net.mcreator.thedulling;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SnowstormCommandHandler {

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(
			Commands.m_82127_("dullingtogglesnowstorm")
				.requires(src -> src.m_6761_(2))
				.executes(ctx -> {
					// toggle returns the state after flipping, so the message shows the value now
					// in effect.
					boolean newState = SnowstormState.toggle();
					ctx.getSource().m_288197_(
						() -> Component.m_237113_("Global snowstorm: " + (newState ? "ON" : "OFF")),
						true
					);
					// 1 is the command's success result.
					return 1;
				})
		);
	}
}
