// Stand-in for Minecraft 1.20.1's StructurePlaceSettings: how a template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

/**
 * Keeps only mirror, rotation and ignore-entities, unlike the game's, which also has processors.
 */
public class StructurePlaceSettings {
    private boolean ignoreEntities;
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;

    /** setIgnoreEntities */
    public StructurePlaceSettings m_74392_(boolean v) { ignoreEntities = v; return this; }
    /** setMirror */
    public StructurePlaceSettings m_74377_(Mirror m) { mirror = m; return this; }
    /** setRotation */
    public StructurePlaceSettings m_74379_(Rotation r) { rotation = r; return this; }

    public boolean isIgnoreEntities() { return ignoreEntities; }
    public Mirror getMirror() { return mirror; }
    public Rotation getRotation() { return rotation; }
}
