// Minecraft stand-in: slabs.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> TYPE = BlockStateProperties.SLAB_TYPE;

    public SlabBlock(float hardness, SoundType soundType, TagKey<Block> tool) {
        // Places its default state; Minecraft picks top, bottom or double.
        super(hardness, soundType, tool, TYPE, BlockStateProperties.WATERLOGGED);
    }
}
