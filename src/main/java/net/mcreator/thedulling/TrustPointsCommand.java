/*
 * Registers an operator command that shows the sender's Gorelick trust when given no argument and
 * sets it when given an integer, reporting the value returned by GorelickTrust.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TrustPointsCommand {
    private TrustPointsCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        d.register(
            Commands.m_82127_("dulling_gorelicktrustpoints")
                .requires(src -> src.m_6761_(2)) // OP level 2+
                .executes(ctx -> {
                    CommandSourceStack src = ctx.getSource();
                    ServerPlayer p = src.m_81375_();
                    // Copied into a local so the message supplier lambda can capture it.
                    int cur = GorelickTrust.getTrust(p);
                    src.m_288197_(() -> Component.m_237113_("Gorelick trust: " + cur), false);
                    return 1;
                })
                .then(Commands.m_82129_("value", IntegerArgumentType.integer())
                    .executes(ctx -> {
                        CommandSourceStack src2 = ctx.getSource();
                        ServerPlayer p2;
                        // Caught here so a non-player source gets a plain error message and a
                        // result of 0 instead of the command exception.
                        try {
                            p2 = src2.m_81375_();
                        } catch (CommandSyntaxException e) {
                            src2.m_81352_(Component.m_237113_("This command must be run by a player."));
                            return 0;
                        }
                        int v = IntegerArgumentType.getInteger(ctx, "value");
                        // The message shows the value setTrust returns rather than v, so an
                        // adjusted value is what the sender sees. For example, if 2000 were
                        // adjusted to 1024, the message would read 1024.
                        int finalValue = GorelickTrust.setTrust(p2, v);
                        src2.m_288197_(() -> Component.m_237113_(
                            "Set Gorelick trust to " + finalValue + " (range -250 .. 1024)"), true);
                        return 1;
                    })
                )
        );
    }
}
