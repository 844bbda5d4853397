// Minecraft stand-in: fences and bars, whose arms connect to any neighbour but air and liquid.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public abstract class CrossCollisionBlock extends Block {
    protected CrossCollisionBlock(float hardness, SoundType soundType, TagKey<Block> tool) {
        super(hardness, soundType, tool, BlockStateProperties.NORTH, BlockStateProperties.EAST,
                BlockStateProperties.SOUTH, BlockStateProperties.WEST, BlockStateProperties.WATERLOGGED);
    }

    /**
     * Never sets waterlogged, which Minecraft takes from the fluid at the spot.
     */
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = defaultBlockState();
        BlockPos pos = context.getClickedPos();
        for (Direction d : Direction.values())
            state = updateShape(state, context.getLevel(), pos, d, pos.relative(d), context.getLevel().getBlockState(pos.relative(d)));
        return state;
    }

    @Override public BlockState updateShape(BlockState state, Level level, BlockPos pos, Direction direction,
            BlockPos neighborPos, BlockState neighborState) {
        BooleanProperty arm = switch (direction) {
            case NORTH -> BlockStateProperties.NORTH;
            case EAST -> BlockStateProperties.EAST;
            case SOUTH -> BlockStateProperties.SOUTH;
            case WEST -> BlockStateProperties.WEST;
            default -> null;
        };
        return arm == null ? state
                : state.setValue(arm, !neighborState.isAir() && !(neighborState.getBlock() instanceof LiquidBlock));
    }
}
