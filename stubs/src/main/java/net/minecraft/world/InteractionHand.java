// Minecraft stand-in: the hands.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
