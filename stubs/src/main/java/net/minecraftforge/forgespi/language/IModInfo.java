// Stand-in for Forge SPI's IModInfo: a loaded mod's id.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();
}
