/*
 * Registers a dullinglisten command on the Forge bus that flips a per-player BrainObserver flag
 * and tells the player which state is now active.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ListenCommand {
    private ListenCommand() {}

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Takes no arguments; running it calls execute with the command source.
        dispatcher.register(Commands.m_82127_("dullinglisten")
                .requires(source -> source.m_6761_(0))
                .executes(ctx -> execute(ctx.getSource())));
    }

    private static int execute(CommandSourceStack source) {
        try {
            // m_81375_ sits inside the try, so any exception in this block, including one from a
            // non-player source, is reported as the player-only error and returns 0.
            ServerPlayer player = source.m_81375_();
            // Toggles: reads the current flag, stores its inverse and picks the message from the
            // new value.
            boolean currentState = BrainObserver.canSeeBrain(player);
            boolean newState = !currentState;
            BrainObserver.setCanSeeBrain(player, newState);
            
            if (newState) {
                player.m_5661_(Component.m_237113_("You can hear the Dulling's observations of your world."), false);
            } else {
                player.m_5661_(Component.m_237113_("You are no longer eavesdropping."), false);
            }
            // 1 reports one successful execution to the dispatcher.
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("Only a player can use this command."));
            return 0;
        }
    }
}
