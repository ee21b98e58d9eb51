/*
 * Registers the operator command "dullingevolve", which takes one word naming an evolution,
 * resolves it to a canonical id and passes it to DullingEvolutionManager.unlockEvolution. Tab
 * completion offers every id in ALL_EVOLUTIONS. The executor returns 1 only when a new unlock
 * happened and 0 for an unknown name or an evolution that is already unlocked, so the command's
 * result can tell the two apart.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.mcreator.thedulling.world.DullingEvolutionManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
	modid = "thedulling",
	bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class EvolveDullingCommand {

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(
			Commands.m_82127_("dullingevolve")
				.requires(source -> source.m_6761_(2))
				.then(
					Commands.m_82129_("evolution", StringArgumentType.word())
						.suggests((context, builder) -> {
							// Only the full ids are suggested; the short aliases accepted by
							// resolveEvolutionId never appear in completion.
							for (String id : DullingEvolutionManager.ALL_EVOLUTIONS) {
								builder.suggest(id);
							}
							return builder.buildFuture();
						})
						.executes(context -> {
							// StringArgumentType.word() limits the argument to a single token, so
							// ids containing spaces can never be typed.
							String input = StringArgumentType.getString(context, "evolution");
							String evoId = resolveEvolutionId(input);
							if (evoId == null) {
								context.getSource().m_81352_(
									Component.m_237113_("Unknown evolution '" + input + "'. Valid: " + String.join(", ", DullingEvolutionManager.ALL_EVOLUTIONS))
								);
								return 0;
							}
							MinecraftServer server = context.getSource().m_81377_();
							// A false result is reported to the sender as "Already unlocked" and
							// yields 0.
							boolean unlocked = DullingEvolutionManager.unlockEvolution(server, evoId);
							if (unlocked) {
								context.getSource().m_288197_(
									() -> Component.m_237113_("Unlocked evolution: " + evoId),
									true
								);
								return 1;
							} else {
								context.getSource().m_81352_(
									Component.m_237113_("Already unlocked: " + evoId)
								);
								return 0;
							}
						})
				)
		);
	}

	/**
	 * Returns the canonical spelling from ALL_EVOLUTIONS when the input matches an id ignoring
	 * case, otherwise checks the fixed aliases, otherwise null. For example "Sculk" matches no id,
	 * lowercases to "sculk" and maps to "sculk_mastery"; a null input returns null before any
	 * lookup.
	 */
	private static String resolveEvolutionId(String input) {
		if (input == null) return null;
		for (String id : DullingEvolutionManager.ALL_EVOLUTIONS) {
			if (id.equalsIgnoreCase(input)) return id;
		}
		// Short name fallbacks
		String s = input.toLowerCase();
		if (s.equals("fire")) return "fire_adapted";
		if (s.equals("sculk")) return "sculk_mastery";
		if (s.equals("enchant") || s.equals("enchantment")) return "enchantment_mastery";
		if (s.equals("vampirism")) return "vampirism_harvest";
		return null;
	}
}
