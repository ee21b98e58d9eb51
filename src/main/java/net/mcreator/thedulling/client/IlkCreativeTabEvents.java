/*
 * Fills the creature ilk creative tab with one stored-ilk stack per registered entity type whose
 * test instance is a living entity and not a player. The list is built once, in registry-key
 * order, from the first tab build that has a client world. Each later build reuses it.
 */
package net.mcreator.thedulling.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.thedulling.init.ThedullingModTabs;
import net.mcreator.thedulling.item.IlkItem;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class IlkCreativeTabEvents {

	/**
	 * Null until the first build with a world loaded, and nothing shown here resets it, so later
	 * builds reuse the first result.
	 */
	private static List<ItemStack> CACHED_ILKS = null;

	@SubscribeEvent
	public static void buildContents(BuildCreativeModeTabContentsEvent event) {
		if (event.getTab() != ThedullingModTabs.CREATURE_ILK.get()) {
			return;
		}

		Level level = Minecraft.m_91087_().f_91073_;
		// No world means no test instances can be made, so the tab gets nothing and the cache
		// stays null to be retried on a later build.
		if (level == null) {
			return;
		}

		if (CACHED_ILKS == null) {
			CACHED_ILKS = buildIlkCache(level);
		}

		for (ItemStack stack : CACHED_ILKS) {
			event.m_246342_(stack.m_41777_());
		}
	}

	private static List<ItemStack> buildIlkCache(Level level) {
		List<EntityType<?>> types = new ArrayList<>(ForgeRegistries.ENTITY_TYPES.getValues());
		// Sorting on the key string gives a stable alphabetical order, for example
		// "minecraft:allay" before "minecraft:zombie". A type without a key sorts first as "".
		types.sort(Comparator.comparing(type -> {
			ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
			return key != null ? key.toString() : "";
		}));

		List<ItemStack> result = new ArrayList<>();

		for (EntityType<?> type : types) {
			if (!shouldInclude(type, level)) {
				continue;
			}

			ItemStack ilk = IlkItem.createStoredIlk(type);

			// Empty stacks from createStoredIlk are dropped, so a type that passed the filter can
			// still be left out.
			if (!ilk.m_41619_()) {
				result.add(ilk);
			}
		}

		return result;
	}

	private static boolean shouldInclude(EntityType<?> type, Level level) {
		if (type == null) {
			return false;
		}

		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
		if (key == null) {
			return false;
		}

		try {
			// A throwaway instance is created in the client world just to test its class.
			Entity entity = type.m_20615_(level);

			if (!(entity instanceof LivingEntity)) {
				return false;
			}

			return !(entity instanceof Player);
		} catch (Throwable ignored) {
			// Entities that fail to create a test instance are skipped.
			return false;
		}
	}
}
