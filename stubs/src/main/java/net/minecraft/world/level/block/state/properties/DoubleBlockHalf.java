// Minecraft stand-in: halves of a two-block-high block.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf { UPPER, LOWER }
