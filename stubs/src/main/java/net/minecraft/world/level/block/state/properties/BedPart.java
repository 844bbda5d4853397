// Minecraft stand-in: bed parts.
package net.minecraft.world.level.block.state.properties;

public enum BedPart { HEAD, FOOT }
