// Stand-in for Minecraft 1.20.1's TreeDecoratorType: a registered tree decorator kind and its codec.
package net.minecraft.world.level.levelgen.feature.treedecorators;

import com.mojang.serialization.Codec;

public class TreeDecoratorType<P extends TreeDecorator> {
    private final Codec<P> codec;

    public TreeDecoratorType(Codec<P> codec) { this.codec = codec; }

    public Codec<P> codec() { return codec; }
}
