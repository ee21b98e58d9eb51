/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.ThedullingMod;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers two creative tabs. the_dulling builds its list by scanning the whole item registry and
 * adding every item whose id is in the mod's namespace, except the ilk item. creature_ilk gets
 * only a title and an icon, and its builder adds no items itself. Both icons read item registry
 * objects lazily, so ThedullingModItems must be registered before a tab is shown.
 */
public class ThedullingModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, ThedullingMod.MODID);
	/** Every item of the mod but the bare ilk. */
	public static final RegistryObject<CreativeModeTab> THE_DULLING = REGISTRY.register("the_dulling",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.thedulling.the_dulling")).m_257737_(() -> new ItemStack(ThedullingModItems.DULLSTONE.get())).m_257501_((parameters, tabData) -> {
				// The scan runs whenever the tab's display items are built, and the items appear
				// in the registry's iteration order, not in any order set here.
				for (Item item : ForgeRegistries.ITEMS.getValues()) {
					ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
					// A null key is skipped. The namespace test keeps other mods' items out.
					// Comparing against ILK.get() drops the ilk item whatever its tag holds,
					// because every ilk stack uses that one item.
					if (id != null && id.m_135827_().equals(ThedullingMod.MODID) && item != ThedullingModItems.ILK.get())
						tabData.m_246326_(item);
				}
			}).m_257652_());
	/** One ilk per living creature; IlkCreativeTabEvents fills it. */
	public static final RegistryObject<CreativeModeTab> CREATURE_ILK = REGISTRY.register("creature_ilk",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.thedulling.creature_ilk")).m_257737_(() -> new ItemStack(ThedullingModItems.ILK.get())).m_257652_());
}
