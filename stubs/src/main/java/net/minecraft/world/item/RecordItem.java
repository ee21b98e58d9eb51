// Stand-in for Minecraft 1.20.1's RecordItem: a music disc with its sound, comparator output and length.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's RecordItem, using it on a jukebox does not insert the disc here.
 */
public class RecordItem extends Item {
    private final int analogOutput;
    private final SoundEvent sound;
    private final int lengthInTicks;

    public RecordItem(int analogOutput, SoundEvent sound, Item.Properties p, int lengthInSeconds) {
        super(p);
        this.analogOutput = analogOutput;
        this.sound = sound;
        this.lengthInTicks = lengthInSeconds * 20;
    }

    public SoundEvent getSound() { return sound; }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(getDescriptionId() + ".desc").m_130940_(ChatFormatting.GRAY));
    }
}
