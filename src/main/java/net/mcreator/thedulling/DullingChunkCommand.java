/*
 * Registers a dullingchunkinfo command that takes no arguments and requires permission level 2. It
 * sends each line from DullingInfoMessageBuilder to the sender as a separate chat message and
 * returns 1 even when the builder produced only an error line.
 */
package net.mcreator.thedulling;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling")
public class DullingChunkCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("dullingchunkinfo")
                        .requires(source -> source.m_6761_(2))
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            for (Component message : DullingInfoMessageBuilder.buildMessages(source.m_81377_())) {
                                // Each loop iteration captures its own message, so every supplier
                                // sends its own line.
                                source.m_288197_(() -> message, false);
                            }
                            return 1;
                        })
        );
    }
}
