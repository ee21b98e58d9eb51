// Stand-in for Minecraft 1.20.1's InteractionHand: the hand an action is done with.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
