/*
 * Registers a "dullinglogs" command whose "on" and "off" branches set one shared static flag,
 * which other code reads through logsEnabled(). The EventBusSubscriber annotation hooks register()
 * to Forge's RegisterCommandsEvent, so the command is rebuilt each time that event fires. Each
 * branch replies with a fixed confirmation text and reports success.
 */
package net.mcreator.thedulling;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DullingLogsCommand {

    /**
     * Volatile, so a value written by either command branch is visible to any thread that later
     * calls logsEnabled(); it starts false, so logs stay off until "on" runs.
     */
    private static volatile boolean enabled = false;

    private DullingLogsCommand() { }

    public static boolean logsEnabled() {
        return enabled;
    }

    private static void setLogsEnabled(boolean value) {
        enabled = value;
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("dullinglogs")
                        // allow everyone
                        .requires(src -> src.m_6761_(0))
                        .then(Commands.m_82127_("on")
                                .executes(ctx -> {
                                    // Sets the flag before replying, so the confirmation is sent
                                    // only after the new state is in place.
                                    setLogsEnabled(true);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("[TheDulling] Profiler/watchdog logs enabled."),
                                            false
                                    );
                                    // Brigadier treats the returned int as the success count, so 1
                                    // marks one successful run.
                                    return 1;
                                }))
                        .then(Commands.m_82127_("off")
                                .executes(ctx -> {
                                    setLogsEnabled(false);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("[TheDulling] Profiler/watchdog logs disabled."),
                                            false
                                    );
                                    return 1;
                                }))
        );
    }
}
