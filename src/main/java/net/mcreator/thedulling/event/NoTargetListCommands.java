/*
 * Registers the dulling_notargetlist command, whose add, remove and list subcommands edit and show
 * the namespaces stored by NoTargetNamespaceData for the command source's level. Each argument is
 * normalized through NoTargetNamespaceData first. add also requires the namespace to be known to
 * the server, while remove does not, so stale entries can still be deleted. Changes return 1 on
 * success and 0 on failure, and list returns the entry count.
 */
package net.mcreator.thedulling.event;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.mcreator.thedulling.NoTargetNamespaceData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NoTargetListCommands {
	private NoTargetListCommands() {}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// The whole tree sits behind one permission check at level 2, so every subcommand inherits
		// it. Arguments use word(), so a namespace is a single token without spaces.
		dispatcher.register(
				Commands.m_82127_("dulling_notargetlist")
						.requires(source -> source.m_6761_(2))
						.then(Commands.m_82127_("add")
								.then(Commands.m_82129_("namespace", StringArgumentType.word())
										.suggests((context, builder) -> suggestNamespaces(builder))
										.executes(context -> {
											CommandSourceStack source = context.getSource();
											String raw = StringArgumentType.getString(context, "namespace");
											// A null from normalize means the raw text is
											// rejected. That error echoes the raw input, while
											// later messages show the normalized form.
											String ns = NoTargetNamespaceData.normalize(raw);
											if (ns == null) {
												source.m_81352_(Component.m_237113_("Invalid namespace: " + raw));
												return 0;
											}
											// Rejects namespaces the server does not know, so
											// typos cannot enter the list.
											if (!NoTargetNamespaceData.isKnownNamespace(source.m_81377_(), ns)) {
												source.m_81352_(Component.m_237113_("Unknown namespace: " + ns));
												return 0;
											}
											// addNamespace reports whether the stored set changed.
											// false means the entry was already present, which is
											// reported as a failure with result 0.
											boolean changed = NoTargetNamespaceData.addNamespace(source.m_81372_(), ns);
											if (changed) {
												source.m_288197_(() -> Component.m_237113_("Added to no-target list: " + ns), true);
												return 1;
											}
											source.m_81352_(Component.m_237113_("Namespace already in no-target list: " + ns));
											return 0;
										})))
						.then(Commands.m_82127_("remove")
								.then(Commands.m_82129_("namespace", StringArgumentType.word())
										.suggests((context, builder) -> suggestBlockedNamespaces(context.getSource(), builder))
										.executes(context -> {
											CommandSourceStack source = context.getSource();
											String raw = StringArgumentType.getString(context, "namespace");
											String ns = NoTargetNamespaceData.normalize(raw);
											if (ns == null) {
												source.m_81352_(Component.m_237113_("Invalid namespace: " + raw));
												return 0;
											}
											// There is no known-namespace check here, so an entry
											// for a mod that is no longer loaded can still be
											// removed.
											boolean changed = NoTargetNamespaceData.removeNamespace(source.m_81372_(), ns);
											if (changed) {
												source.m_288197_(() -> Component.m_237113_("Removed from no-target list: " + ns), true);
												return 1;
											}
											source.m_81352_(Component.m_237113_("Namespace not in no-target list: " + ns));
											return 0;
										})))
						.then(Commands.m_82127_("list")
								.executes(context -> {
									CommandSourceStack source = context.getSource();
									// Copying before sorting leaves the stored collection
									// untouched and produces alphabetical output.
									List<String> all = new ArrayList<>(NoTargetNamespaceData.getAll(source.m_81372_()));
									all.sort(String::compareTo);
									if (all.isEmpty()) {
										source.m_288197_(() -> Component.m_237113_("No-target list is empty."), false);
									} else {
										source.m_288197_(() -> Component.m_237113_("No-target namespaces: " + String.join(", ", all)), false);
									}
									// The command result is the number of entries, or 0 for an
									// empty list.
									return all.size();
								})));
	}

	private static CompletableFuture<Suggestions> suggestNamespaces(SuggestionsBuilder builder) {
		// minecraft is offered alongside every loaded mod id. These are only suggestions; the add
		// command still runs its own validation.
		builder.suggest("minecraft");
		ModList.get().getMods().forEach(mod -> builder.suggest(mod.getModId()));
		return builder.buildFuture();
	}

	private static CompletableFuture<Suggestions> suggestBlockedNamespaces(CommandSourceStack source, SuggestionsBuilder builder) {
		// Offers only the namespaces currently stored, in alphabetical order, which matches what
		// remove can actually delete.
		List<String> all = new ArrayList<>(NoTargetNamespaceData.getAll(source.m_81372_()));
		all.sort(String::compareTo);
		for (String ns : all) {
			builder.suggest(ns);
		}
		return builder.buildFuture();
	}
}
