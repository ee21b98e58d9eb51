// Stand-in for Minecraft 1.20.1's MenuProvider: something that opens a container menu with a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface MenuProvider {
    Component m_5446_();
}
