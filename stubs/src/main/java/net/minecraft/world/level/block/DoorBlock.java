// Minecraft stand-in: doors, two blocks high; a half whose other half is gone becomes air.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    /**
     * Only half; Minecraft doors also have facing, open, hinge and powered.
     */
    public DoorBlock(float hardness, SoundType soundType, TagKey<Block> tool) { super(hardness, soundType, tool, HALF); }

    /**
     * Never checks for room above, where Minecraft returns null.
     */
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(HALF, DoubleBlockHalf.LOWER);
    }

    @Override public void setPlacedBy(Level level, BlockPos pos, BlockState state) {
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override public BlockState updateShape(BlockState state, Level level, BlockPos pos, Direction direction,
            BlockPos neighborPos, BlockState neighborState) {
        Direction other = state.getValue(HALF) == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN;
        return direction == other && neighborState.getBlock() != this ? Blocks.AIR.defaultBlockState() : state;
    }
}
