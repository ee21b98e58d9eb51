// Stand-in for Minecraft 1.20.1's CreativeModeTab (with Forge's builder()): a titled list of item stacks.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = new ArrayList<>();

    CreativeModeTab(Builder b) {
        this.displayName = b.displayName;
        this.iconGenerator = b.iconGenerator;
        this.displayItemsGenerator = b.displayItemsGenerator;
    }

    public static Builder builder() { return new Builder(); }


    /** Host plumbing: runs the tab's generator, then lets mods add entries through BuildCreativeModeTabContentsEvent. */
    public void buildContents() {
        List<ItemStack> items = new ArrayList<>();
        // items::add keeps duplicate stacks and stacks of any count, where Minecraft's tab builder
        // rejects both with an exception.
        displayItemsGenerator.m_257865_(new ItemDisplayParameters(), items::add);
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(this);
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        items.addAll(event.getEntries());
        displayItems = items;
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (params, output) -> { };

        public Builder m_257941_(Component title) { displayName = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { iconGenerator = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator gen) { displayItemsGenerator = gen; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    /**
     * Empty in this stub; Minecraft's ItemDisplayParameters carries the enabled feature flags, the
     * operator-items setting and a registry lookup.
     */
    public static class ItemDisplayParameters { }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
}
