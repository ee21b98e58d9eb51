// Stand-in for Minecraft 1.20.1's NbtUtils: block states to and from NBT.
package net.minecraft.nbt;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public final class NbtUtils {
    private NbtUtils() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
        if (!state.m_61148_().isEmpty()) {
            CompoundTag props = new CompoundTag();
            for (Map.Entry<Property<?>, Comparable<?>> e : state.m_61148_().entrySet())
                props.m_128359_(e.getKey().getName(), ((Property) e.getKey()).getName((Comparable) e.getValue()));
            tag.m_128365_("Properties", props);
        }
        return tag;
    }

    /** Host plumbing (real: readBlockState(HolderGetter, CompoundTag)): the state written by m_129202_. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState readBlockState(CompoundTag tag) {
        if (!tag.m_128425_("Name", Tag.TAG_STRING)) return Blocks.f_50016_.m_49966_();
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.m_128461_("Name")));
        if (block == null) return Blocks.f_50016_.m_49966_();
        BlockState state = block.m_49966_();
        CompoundTag props = tag.m_128469_("Properties");
        for (Property<?> p : state.m_61147_()) {
            if (!props.m_128441_(p.getName())) continue;
            java.util.Optional<?> v = p.getValue(props.m_128461_(p.getName()));
            // A value that fails to parse keeps the default silently here; Minecraft keeps it too
            // but logs a warning.
            if (v.isPresent()) state = state.m_61124_((Property) p, (Comparable) v.get());
        }
        return state;
    }
}
