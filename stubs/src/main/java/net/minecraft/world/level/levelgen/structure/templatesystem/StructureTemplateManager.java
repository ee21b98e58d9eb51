// Stand-in for Minecraft 1.20.1's StructureTemplateManager: structure templates by id from data/<ns>/structures (the mod ships none).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public class StructureTemplateManager {
    /** get: the template, or empty where the data has no such structure */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        if (StructureTemplateManager.class.getClassLoader().getResource(path) == null) return Optional.empty();
        throw new UnsupportedOperationException("The stand-in does not read structure files: " + path);
    }
}
