// Stand-in for Minecraft 1.20.1's HumanoidArm: the main arm a living entity declares.
package net.minecraft.world.entity;

/**
 * No getOpposite, unlike the game.
 */
public enum HumanoidArm {
    LEFT, RIGHT
}
