// Minecraft stand-in: iron bars.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;

public class IronBarsBlock extends CrossCollisionBlock {
    public IronBarsBlock(float hardness, SoundType soundType, TagKey<Block> tool) { super(hardness, soundType, tool); }
}
