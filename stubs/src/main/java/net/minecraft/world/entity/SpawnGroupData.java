// Stand-in for Minecraft 1.20.1's SpawnGroupData: data passed between spawns of one group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
