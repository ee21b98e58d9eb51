/*
 * Registers a command that reads or changes the Dulling Points total of a named dimension. Each
 * branch (get, add, remove) resolves its dimension argument through resolveDimension. A null
 * level, or one that fails DullingWorldData.usesChunkSystem, gets an error message and result 0.
 * Only a level that passes both checks has its DullingPointsData read or written, and success
 * sends a formatted feedback line and returns 1.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling")
public final class DullingPointsCommand {
	private DullingPointsCommand() {
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Tree shape: dullingpoints get <dimension>, dullingpoints add <amount> <dimension>,
		// dullingpoints remove <amount> <dimension>. The requires predicate sits on the root
		// literal, so it applies to every branch below it.
		event.getDispatcher().register(Commands.m_82127_("dullingpoints").requires(source -> source.m_6761_(2)).then(Commands.m_82127_("get").then(Commands.m_82129_("dimension", ResourceLocationArgument.m_106984_()).executes(ctx -> {
			CommandSourceStack source = ctx.getSource();
			// Any well-formed resource location passes parsing; whether it names a level is only
			// decided in resolveDimension.
			ResourceLocation dimId = ResourceLocationArgument.m_107011_(ctx, "dimension");

			ServerLevel level = resolveDimension(source, dimId);
			if (level == null) {
				source.m_81352_(Component.m_237113_("Dimension is not loaded or does not exist: " + dimId));
				return 0;
			}

			// Runs after the null check because it needs a real level, and before
			// DullingPointsData.get, so points are never read for a dimension outside the system.
			if (!DullingWorldData.usesChunkSystem(level)) {
				source.m_81352_(Component.m_237113_("Dimension does not use Dulling Points: " + dimId));
				return 0;
			}

			DullingPointsData data = DullingPointsData.get(level);
			int points = data.getPoints(level);

			source.m_288197_(
					() -> Component.m_237113_("Dulling Points in ")
							.m_7220_(Component.m_237113_(dimId.toString()).m_130940_(ChatFormatting.AQUA))
							.m_7220_(Component.m_237113_(": "))
							.m_7220_(Component.m_237113_(String.valueOf(points)).m_130940_(ChatFormatting.GOLD)),
					false);
			return 1;
		}))).then(Commands.m_82127_("add").then(Commands.m_82129_("amount", IntegerArgumentType.integer(0)).then(Commands.m_82129_("dimension", ResourceLocationArgument.m_106984_()).executes(ctx -> {
			CommandSourceStack source = ctx.getSource();
			int amount = IntegerArgumentType.getInteger(ctx, "amount");
			ResourceLocation dimId = ResourceLocationArgument.m_107011_(ctx, "dimension");

			ServerLevel level = resolveDimension(source, dimId);
			if (level == null) {
				source.m_81352_(Component.m_237113_("Dimension is not loaded or does not exist: " + dimId));
				return 0;
			}

			if (!DullingWorldData.usesChunkSystem(level)) {
				source.m_81352_(Component.m_237113_("Dimension does not use Dulling Points: " + dimId));
				return 0;
			}

			DullingPointsData data = DullingPointsData.get(level);
			// after is the value addPoints returns, not before + amount, so the message shows what
			// the data actually holds. For example, before 10 and amount 5 print "10 -> 15" only
			// if addPoints returns 15.
			int before = data.getPoints(level);
			int after = data.addPoints(level, amount);

			DullingWorldData stateData = DullingWorldData.get(level);
			stateData.getInfectionTier(level);

			source.m_288197_(
					() -> Component.m_237113_("Added ")
							.m_7220_(Component.m_237113_(String.valueOf(amount)).m_130940_(ChatFormatting.GREEN))
							.m_7220_(Component.m_237113_(" Dulling Points to "))
							.m_7220_(Component.m_237113_(dimId.toString()).m_130940_(ChatFormatting.AQUA))
							.m_7220_(Component.m_237113_(". "))
							.m_7220_(Component.m_237113_(before + " -> " + after).m_130940_(ChatFormatting.GOLD)),
					true);
			return 1;
		})))).then(Commands.m_82127_("remove").then(Commands.m_82129_("amount", IntegerArgumentType.integer(0)).then(Commands.m_82129_("dimension", ResourceLocationArgument.m_106984_()).executes(ctx -> {
			CommandSourceStack source = ctx.getSource();
			int amount = IntegerArgumentType.getInteger(ctx, "amount");
			ResourceLocation dimId = ResourceLocationArgument.m_107011_(ctx, "dimension");

			ServerLevel level = resolveDimension(source, dimId);
			if (level == null) {
				source.m_81352_(Component.m_237113_("Dimension is not loaded or does not exist: " + dimId));
				return 0;
			}

			if (!DullingWorldData.usesChunkSystem(level)) {
				source.m_81352_(Component.m_237113_("Dimension does not use Dulling Points: " + dimId));
				return 0;
			}

			DullingPointsData data = DullingPointsData.get(level);
			int before = data.getPoints(level);
			// As with add, after comes from removePoints, so any limit that removePoints applies
			// shows up in the message instead of a computed before - amount.
			int after = data.removePoints(level, amount);

			DullingWorldData stateData = DullingWorldData.get(level);
			stateData.getInfectionTier(level);

			source.m_288197_(
					() -> Component.m_237113_("Removed ")
							.m_7220_(Component.m_237113_(String.valueOf(amount)).m_130940_(ChatFormatting.RED))
							.m_7220_(Component.m_237113_(" Dulling Points from "))
							.m_7220_(Component.m_237113_(dimId.toString()).m_130940_(ChatFormatting.AQUA))
							.m_7220_(Component.m_237113_(". "))
							.m_7220_(Component.m_237113_(before + " -> " + after).m_130940_(ChatFormatting.GOLD)),
					true);
			return 1;
		})))));
	}

	/**
	 * Returns null if the source, its server or the id is null. Otherwise it builds a
	 * ResourceKey<Level> from dimId and returns the server's result for that key, and each caller
	 * treats null as a dimension that is unknown or not loaded.
	 */
	private static ServerLevel resolveDimension(CommandSourceStack source, ResourceLocation dimId) {
		if (source == null || source.m_81377_() == null || dimId == null) {
			return null;
		}
		ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, dimId);
		return source.m_81377_().m_129880_(key);
	}
}
