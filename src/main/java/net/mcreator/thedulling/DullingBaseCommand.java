/*
 * Registers a dullingbase command that requires permission level 2 and has three subcommands. Each
 * subcommand takes a target player and reports the base center that BaseLocator holds for that
 * player's UUID. locate only reads the center, outline reads it and draws a square of particles
 * around it, and recalc asks BaseLocator to recompute and store the center before reading it back.
 * Every lookup uses the command source's level rather than the target's, so the answer depends on
 * where the command runs. Handlers return 1 when a base is found, or 0 with an error message when
 * none is available.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.mcreator.thedulling.base.BaseLocator;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling")
public class DullingBaseCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The command tree is dullingbase locate <player>, outline <player> [radius], and recalc
        // <player>. Leaving out the radius on outline calls the same handler with 16, and a typed
        // radius outside 4 to 64 is rejected by the integer argument's bounds.
        event.getDispatcher().register(
                Commands.m_82127_("dullingbase")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("locate")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> locate(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))

                        .then(Commands.m_82127_("outline")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> outline(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), 16))
                                        .then(Commands.m_82129_("radius", IntegerArgumentType.integer(4, 64))
                                                .executes(ctx -> outline(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), IntegerArgumentType.getInteger(ctx, "radius"))))))

                        .then(Commands.m_82127_("recalc")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> recalc(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
        );
    }

    private static int locate(CommandSourceStack src, ServerPlayer target) {
        ServerLevel level = src.m_81372_();
        BlockPos base = BaseLocator.getBaseCenter(level, target.m_20148_());
        if (base == null) {
            src.m_81352_(Component.m_237113_("No inferred base for " + target.m_36316_().getName() + " yet.").m_130940_(ChatFormatting.RED));
            return 0;
        }
        // The reply is built inside a supplier and ends with the source level's dimension id,
        // because that is the level the base was looked up in.
        src.m_288197_(() -> Component.m_237113_("Base for ")
                .m_7220_(Component.m_237113_(target.m_36316_().getName()).m_130940_(ChatFormatting.AQUA))
                .m_7220_(Component.m_237113_(" → "))
                .m_7220_(Component.m_237113_(base.m_123341_() + " " + base.m_123342_() + " " + base.m_123343_()).m_130940_(ChatFormatting.GOLD))
                .m_7220_(Component.m_237113_(" in "))
                .m_7220_(Component.m_237113_(level.m_46472_().m_135782_().toString()).m_130940_(ChatFormatting.GRAY)), false);
        return 1;
    }

    private static int outline(CommandSourceStack src, ServerPlayer target, int radius) {
        ServerLevel level = src.m_81372_();
        BlockPos center = BaseLocator.getBaseCenter(level, target.m_20148_());
        if (center == null) {
            src.m_81352_(Component.m_237113_("No inferred base to outline for " + target.m_36316_().getName() + ".").m_130940_(ChatFormatting.RED));
            return 0;
        }
        // The clamp applies the same 4 to 64 bounds to every caller, including the hard-coded
        // default, which keeps the number of particle spawns limited.
        radius = Mth.m_14045_(radius, 4, 64);
        int y = center.m_123342_();
        // Each side of the square spans 2*radius+1 blocks at the center's height. For example,
        // center (100, 64, -20) with radius 16 gives x from 84 to 116 and z from -36 to -4.
        int x0 = center.m_123341_() - radius, x1 = center.m_123341_() + radius;
        int z0 = center.m_123343_() - radius, z1 = center.m_123343_() + radius;

        // particles along the perimeter of the square
        for (int x = x0; x <= x1; x++) {
            level.m_8767_(ParticleTypes.f_123810_, x + 0.5, y + 0.1, z0 + 0.5, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123810_, x + 0.5, y + 0.1, z1 + 0.5, 1, 0, 0, 0, 0);
        }
        for (int z = z0; z <= z1; z++) {
            level.m_8767_(ParticleTypes.f_123810_, x0 + 0.5, y + 0.1, z + 0.5, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123810_, x1 + 0.5, y + 0.1, z + 0.5, 1, 0, 0, 0, 0);
        }

        // The value is copied into a new local because the clamp reassigned radius, and the
        // message lambda can only capture an effectively final variable.
        int r = radius;
        src.m_288197_(() -> Component.m_237113_("Outlined base for ")
                .m_7220_(Component.m_237113_(target.m_36316_().getName()).m_130940_(ChatFormatting.AQUA))
                .m_7220_(Component.m_237113_(" at "))
                .m_7220_(Component.m_237113_(center.m_123341_() + " " + center.m_123342_() + " " + center.m_123343_()).m_130940_(ChatFormatting.GOLD))
                .m_7220_(Component.m_237113_(" (r=" + r + ")")), false);
        return 1;
    }

    private static int recalc(CommandSourceStack src, ServerPlayer target) {
        ServerLevel level = src.m_81372_();
        // The recompute runs before the read so that the read sees the fresh result. A null after
        // recomputing is reported in yellow as a weak signal, not in red.
        BaseLocator.recomputeAndStoreBase(level, target.m_20148_());
        BlockPos base = BaseLocator.getBaseCenter(level, target.m_20148_());
        if (base == null) {
            src.m_81352_(Component.m_237113_("Recalculated, but still no strong base signal for " + target.m_36316_().getName() + ".").m_130940_(ChatFormatting.YELLOW));
            return 0;
        }
        src.m_288197_(() -> Component.m_237113_("Recalculated base for ")
                .m_7220_(Component.m_237113_(target.m_36316_().getName()).m_130940_(ChatFormatting.AQUA))
                .m_7220_(Component.m_237113_(" → "))
                .m_7220_(Component.m_237113_(base.m_123341_() + " " + base.m_123342_() + " " + base.m_123343_()).m_130940_(ChatFormatting.GOLD)), false);
        return 1;
    }
}
