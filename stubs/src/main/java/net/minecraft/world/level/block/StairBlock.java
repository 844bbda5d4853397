// Minecraft stand-in: stairs, whose corner shape follows the stairs behind and in front.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;

public class StairBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;
    public static final EnumProperty<StairsShape> SHAPE = BlockStateProperties.STAIRS_SHAPE;

    public StairBlock(float hardness, SoundType soundType, TagKey<Block> tool) {
        super(hardness, soundType, tool, FACING, HALF, SHAPE, BlockStateProperties.WATERLOGGED);
    }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Always bottom and never waterlogged; Minecraft picks top for a ceiling or upper-half
        // click.
        BlockState state = defaultBlockState().setValue(FACING, context.getHorizontalDirection()).setValue(HALF, Half.BOTTOM);
        return state.setValue(SHAPE, getStairsShape(state, context.getLevel(), context.getClickedPos()));
    }

    @Override public BlockState updateShape(BlockState state, Level level, BlockPos pos, Direction direction,
            BlockPos neighborPos, BlockState neighborState) {
        return direction.getStepY() == 0 ? state.setValue(SHAPE, getStairsShape(state, level, pos)) : state;
    }

    private static StairsShape getStairsShape(BlockState state, BlockGetter level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        // Skips Minecraft's check that the stair on the opposite side does not already face the
        // same way.
        Direction behind = sideways(state, level.getBlockState(pos.relative(facing)));
        if (behind != null)
            return behind == facing.getCounterClockWise() ? StairsShape.OUTER_LEFT : StairsShape.OUTER_RIGHT;
        Direction front = sideways(state, level.getBlockState(pos.relative(facing.getOpposite())));
        if (front != null)
            return front == facing.getCounterClockWise() ? StairsShape.INNER_LEFT : StairsShape.INNER_RIGHT;
        return StairsShape.STRAIGHT;
    }

    /** The other state's facing if it is a stair of the same half perpendicular to this one, else null. */
    private static Direction sideways(BlockState state, BlockState other) {
        if (!(other.getBlock() instanceof StairBlock) || other.getValue(HALF) != state.getValue(HALF)) return null;
        Direction f = other.getValue(FACING), facing = state.getValue(FACING);
        return f == facing.getClockWise() || f == facing.getCounterClockWise() ? f : null;
    }
}
