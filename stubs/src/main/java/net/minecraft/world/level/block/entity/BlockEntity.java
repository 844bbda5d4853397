// Minecraft stand-in: a block's extra data (no stand-in block has any).
package net.minecraft.world.level.block.entity;

public class BlockEntity {}
