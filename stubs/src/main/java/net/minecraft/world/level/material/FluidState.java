// Minecraft stand-in: the fluid in a block: water, or none.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record FluidState(boolean water) {
    public BlockState createLegacyBlock() { return (water ? Blocks.WATER : Blocks.AIR).defaultBlockState(); }
}
