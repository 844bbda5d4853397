// Minecraft stand-in: a block type, with its hardness, sound, mining tag and states.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour {
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_IMMEDIATE = 8,
            UPDATE_KNOWN_SHAPE = 16;
    public final float hardness;
    public final SoundType soundType;
    public final TagKey<Block> tool;
    private final StateDefinition stateDefinition;

    public Block(float hardness, SoundType soundType, TagKey<Block> tool, Property<?>... properties) {
        this.hardness = hardness;
        this.soundType = soundType;
        this.tool = tool;
        stateDefinition = new StateDefinition(this, properties);
    }

    public StateDefinition getStateDefinition() { return stateDefinition; }

    /**
     * The first generated state, so each property takes its first value; Minecraft blocks register
     * their own defaults.
     */
    public BlockState defaultBlockState() { return stateDefinition.getPossibleStates().get(0); }

    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    /** This block's state once its neighbour in the given direction has changed. */
    public BlockState updateShape(BlockState state, Level level, BlockPos pos, Direction direction,
            BlockPos neighborPos, BlockState neighborState) {
        return state;
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state) {}

    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity,
            Player player, ItemStack tool) {
        // Only logs the block name; Minecraft rolls its loot table and spawns the drops.
        level.log.add("drop " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " at " + pos);
    }
}
