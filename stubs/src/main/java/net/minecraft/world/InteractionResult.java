// Minecraft stand-in: how an interaction ended.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
