/*
 * Registers the command dullingtoggledeadfoliage, which flips DeadFoliageState and reports the new
 * state back to the sender.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "thedulling",
   bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class DeadFoliageCommandHandler {
   @SubscribeEvent
   public static void onRegisterCommands(RegisterCommandsEvent event) {
      // Only sources passing m_6761_(2) may run it; the command returns 1, and the message shows
      // ON or OFF from the value that toggle returns.
      event.getDispatcher().register((LiteralArgumentBuilder)Commands.m_82127_("dullingtoggledeadfoliage").requires((src) -> {
         return src.m_6761_(2);
      }).executes((ctx) -> {
         boolean newState = DeadFoliageState.toggle();
         ctx.getSource().m_288197_(() -> {
            return Component.m_237113_("Dead foliage mode: " + (newState ? "ON" : "OFF"));
         }, true);
         return 1;
      }));
   }
}
