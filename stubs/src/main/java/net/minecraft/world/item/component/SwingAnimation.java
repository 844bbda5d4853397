// Minecraft stand-in: how the arm swings.
package net.minecraft.world.item.component;

public enum SwingAnimation { DEFAULT }
