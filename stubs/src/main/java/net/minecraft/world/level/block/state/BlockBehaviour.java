// Minecraft stand-in: holds the shared part of block states.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public abstract class BlockBehaviour {
    public abstract static class BlockStateBase {
        private static final Direction[] UPDATE_SHAPE_ORDER =
                {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};
        private final Block block;
        private final Map<Property<?>, Object> values;

        protected BlockStateBase(Block block, Map<Property<?>, Object> values) {
            this.block = block;
            this.values = values;
        }

        public Block getBlock() { return block; }

        public boolean isAir() { return block == Blocks.AIR; }

        /**
         * Matches only the block's single tool tag; Minecraft checks every tag the block belongs
         * to.
         */
        public boolean is(TagKey<Block> tag) { return tag.equals(block.tool); }

        public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

        @SuppressWarnings("unchecked")
        public <T> T getValue(Property<T> property) {
            if (!hasProperty(property))
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
            return (T) values.get(property);
        }

        public <T> BlockState setValue(Property<T> property, T value) {
            getValue(property);
            Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            return new BlockState(block, changed);
        }

        public SoundType getSoundType() { return block.soundType; }

        public FluidState getFluidState() {
            return new FluidState(block instanceof LiquidBlock || Boolean.TRUE.equals(values.get(BlockStateProperties.WATERLOGGED)));
        }

        public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
            // Always divides by 30 and uses only the item's speed; Minecraft uses 100 without the
            // right tool and counts enchantments and effects.
            return player.getMainHandItem().getDestroySpeed((BlockState) this) / block.hardness / 30f;
        }

        /** Asks each neighbour for its shape toward this block, and sets it where it changed. */
        public void updateNeighbourShapes(Level level, BlockPos pos, int flags, int recursionLeft) {
            for (Direction d : UPDATE_SHAPE_ORDER) {
                BlockPos at = pos.relative(d);
                BlockState old = level.getBlockState(at);
                BlockState updated = old.getBlock().updateShape(old, level, at, d.getOpposite(), pos, (BlockState) this);
                // Sets the new state even when it is air; Minecraft then destroys the block with
                // drops instead.
                if (!updated.equals(old)) level.setBlock(at, updated, flags & ~32, recursionLeft);
            }
        }

        @Override public boolean equals(Object o) {
            return o instanceof BlockStateBase s && s.block == block && s.values.equals(values);
        }

        @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

        @Override public String toString() {
            return BuiltInRegistries.BLOCK.getKey(block) + (values.isEmpty() ? "" : values.toString().toLowerCase());
        }
    }
}
