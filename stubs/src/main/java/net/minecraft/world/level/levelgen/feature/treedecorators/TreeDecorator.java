// Stand-in for Minecraft 1.20.1's TreeDecorator: decorates generated trees (the flat worlds grow none).
package net.minecraft.world.level.levelgen.feature.treedecorators;

public abstract class TreeDecorator {
}
