/*
 * Registers the operator command /dullingevent darkness, which needs permission level 2. It calls
 * DullingDarknessEvent.triggerNow on the overworld, whatever dimension the sender is in.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.CommandDispatcher;

import net.mcreator.thedulling.world.DullingDarknessEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling")
public class DullingTestCommands {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("dullingevent")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("darkness")
                    .executes(ctx -> {
                        ServerLevel overworld = ctx.getSource().m_81377_().m_129880_(Level.f_46428_);
                        // Returns 0 with an error message if the server has no overworld level.
                        if (overworld == null) {
                            ctx.getSource().m_81352_(Component.m_237113_("Overworld not available."));
                            return 0;
                        }
                        DullingDarknessEvent.triggerNow(overworld);
                        // The true flag also reports the success to other operators; returning 1
                        // counts one success.
                        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered Dulling Darkness event."), true);
                        return 1;
                    })
            )
        );
    }
}
