/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.ThedullingMod;
import net.mcreator.thedulling.world.inventory.ReactorUIMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the mod's one menu type under the id reactor_ui in a deferred register tied to
 * ThedullingMod.MODID. REACTOR_UI resolves only once REGISTRY has been attached to the mod event
 * bus.
 */
public class ThedullingModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ThedullingMod.MODID);
	/**
	 * IForgeMenuType.create lets ReactorUIMenu::new also receive the extra buffer the opener
	 * sends, so the menu can be built from data written when it is opened.
	 */
	public static final RegistryObject<MenuType<ReactorUIMenu>> REACTOR_UI = REGISTRY.register("reactor_ui", () -> IForgeMenuType.create(ReactorUIMenu::new));
}
