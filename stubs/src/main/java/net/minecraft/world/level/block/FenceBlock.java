// Minecraft stand-in: fences.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;

public class FenceBlock extends CrossCollisionBlock {
    public FenceBlock(float hardness, SoundType soundType, TagKey<Block> tool) { super(hardness, soundType, tool); }
}
