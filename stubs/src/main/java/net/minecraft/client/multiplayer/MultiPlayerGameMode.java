// Minecraft stand-in: the client's side of breaking blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class MultiPlayerGameMode {
    /**
     * This only replaces the block; the game also checks the break and plays its effects.
     */
    public boolean destroyBlock(BlockPos pos) {
        Level level = Minecraft.getInstance().level;
        return level.setBlock(pos, level.getBlockState(pos).getFluidState().createLegacyBlock(), 11);
    }
}
