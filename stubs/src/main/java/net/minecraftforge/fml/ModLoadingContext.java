// Stand-in for FML's ModLoadingContext: the namespace of the mod being loaded (the stand-in loads one mod, so it stays set).
package net.minecraftforge.fml;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }

    public String getActiveNamespace() { return activeNamespace; }

    /** Launcher plumbing: set before the mod's class is constructed. */
    public void setActiveNamespace(String namespace) { activeNamespace = namespace; }
}
