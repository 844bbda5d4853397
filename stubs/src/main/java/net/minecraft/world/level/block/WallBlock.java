// Minecraft stand-in: walls.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class WallBlock extends Block {
    /**
     * Never connects; Minecraft sets each side from its neighbours.
     */
    public WallBlock(float hardness, SoundType soundType, TagKey<Block> tool) {
        super(hardness, soundType, tool, BlockStateProperties.UP, BlockStateProperties.NORTH_WALL,
                BlockStateProperties.EAST_WALL, BlockStateProperties.SOUTH_WALL, BlockStateProperties.WEST_WALL,
                BlockStateProperties.WATERLOGGED);
    }
}
