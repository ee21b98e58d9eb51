/*
 * Registers an operator command (permission level 2) that starts enragement on each living entity
 * near the calling player that has the DULL attribute. It then reports the count to the caller and
 * returns it as the command result.
 */
package net.mcreator.thedulling;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling")
public class EnrageDullingCommand {

	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

		dispatcher.register(Commands.literal("dulling_enrage")
				.requires(source -> source.hasPermission(2))
				.executes(context -> {
					// Run from the console or a command block without a player, this throws, and
					// the command fails.
					ServerPlayer player = context.getSource().getPlayerOrException();

					// The search area is the player's box grown by 16 blocks on every side, a
					// cuboid and not a sphere, so its corners reach farther than 16 blocks.
					AABB box = player.getBoundingBox().inflate(16.0);
					// The player is passed as the excluded entity, so the caller is never enraged
					// or counted.
					List<Entity> entities = player.level().getEntities(player, box,
							entity -> entity instanceof LivingEntity);

					int count = 0;

					for (Entity entity : entities) {
						if (entity instanceof LivingEntity livingEntity
								&& livingEntity.getAttribute(ThedullingModAttributes.DULL.get()) != null) {
							EnragementManager.start(livingEntity);
							count++;
						}
					}

					// An effectively final copy is needed for the lambda below.
					int finalCount = count;

					context.getSource().sendSuccess(
							() -> Component.literal("Enraged " + finalCount + " Dulling entities within 16 blocks."),
							true);

					// The return value is the number enraged, which is zero when none qualify.
					return finalCount;
				}));
	}
}
