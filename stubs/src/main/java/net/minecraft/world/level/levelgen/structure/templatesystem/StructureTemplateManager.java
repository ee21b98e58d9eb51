// Stand-in for Minecraft 1.20.1's StructureTemplateManager: structure templates by id, read from the gzipped NBT files in data/<ns>/structures.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> templates = new HashMap<>();

    /** get: the template read (once) from the gzipped NBT file, or empty where the data has no such structure or it cannot be read */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return templates.computeIfAbsent(id, k -> {
            String path = "data/" + k.m_135827_() + "/structures/" + k.m_135815_() + ".nbt";
            // Reads only from the class path and does not upgrade files from older data versions,
            // as the game's manager does.
            try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return Optional.empty();
                StructureTemplate template = new StructureTemplate();
                template.load(NbtIo.readCompressed(in));
                return Optional.of(template);
            } catch (IOException | RuntimeException e) {
                System.err.println("Couldn't load structure " + k + ": " + e);
                return Optional.empty();
            }
        });
    }
}
