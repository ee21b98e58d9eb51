// Stand-in for FML's ModList: the mods the launcher read from META-INF/mods.toml.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<IModInfo> mods = new ArrayList<>();

    public static ModList get() { return INSTANCE; }

    /** Launcher plumbing: records a loaded mod. */
    public void add(String modId) { mods.add(() -> modId); }

    public List<IModInfo> getMods() { return Collections.unmodifiableList(mods); }
}
