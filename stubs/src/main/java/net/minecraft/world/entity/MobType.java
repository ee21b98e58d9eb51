// Stand-in for Minecraft 1.20.1's MobType: the creature kinds mobs declare.
package net.minecraft.world.entity;

/**
 * Two kinds here, unlike Minecraft's five.
 */
public class MobType {
    public static final MobType f_21640_ = new MobType();
    public static final MobType f_21644_ = new MobType();
    public static final MobType UNDEFINED = f_21640_;
}
