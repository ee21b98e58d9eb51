// Stand-in for Minecraft 1.20.1's EntityDataSerializer: the value type of a synched entity field.
package net.minecraft.network.syncher;

/**
 * This stub has no write or read, unlike the game's serializers.
 */
public interface EntityDataSerializer<T> {
    default T copy(T value) { return value; }
}
