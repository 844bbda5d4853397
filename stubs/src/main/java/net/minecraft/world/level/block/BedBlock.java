// Minecraft stand-in: beds.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class BedBlock extends Block {
    public BedBlock(float hardness, SoundType soundType, TagKey<Block> tool) {
        // Lacks Minecraft's facing and occupied properties.
        super(hardness, soundType, tool, BlockStateProperties.BED_PART);
    }
}
