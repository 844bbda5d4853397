// Minecraft stand-in: a held item; a tool mines the blocks of its tag faster.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record ItemStack(TagKey<Block> mines, float speed) {
    public static final ItemStack EMPTY = new ItemStack(null, 1f);

    public float getDestroySpeed(BlockState state) {
        return mines != null && state.is(mines) ? speed : 1f;
    }
}
