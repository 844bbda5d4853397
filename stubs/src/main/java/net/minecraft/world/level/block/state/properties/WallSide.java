// Minecraft stand-in: wall arm heights.
package net.minecraft.world.level.block.state.properties;

public enum WallSide { NONE, LOW, TALL }
