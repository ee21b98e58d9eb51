/*
 * Holds a deferred register for menu types with one Gorelick menu entry, which GORELICK_MENU also
 * points to. Entries are added only when register receives the mod event bus.
 */
package net.mcreator.thedulling;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThedullingmodMenus1 {
    public static final DeferredRegister<MenuType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "thedulling");

    /**
     * IForgeMenuType.create takes a factory with a buffer argument, so the client side of
     * GorelickMenu is built from the extra data sent when the menu opens.
     */
    public static final RegistryObject<MenuType<GorelickMenu>> GORELICK =
            REGISTRY.register("gorelick_menu", () ->
                    IForgeMenuType.create(GorelickMenu::new)
            );

    // alias of GORELICK
    public static final RegistryObject<MenuType<GorelickMenu>> GORELICK_MENU = GORELICK;

    /**
     * Must be called with the mod event bus during construction, otherwise GORELICK.get() has
     * nothing to return.
     */
    public static void register(IEventBus bus) {
        REGISTRY.register(bus);
    }
}
