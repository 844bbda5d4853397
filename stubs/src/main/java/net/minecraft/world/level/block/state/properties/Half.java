// Minecraft stand-in: stair halves.
package net.minecraft.world.level.block.state.properties;

public enum Half { TOP, BOTTOM }
