// Minecraft stand-in: the tags that say which tool mines a block.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = new TagKey<>("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_AXE = new TagKey<>("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = new TagKey<>("mineable/shovel");
    public static final TagKey<Block> MINEABLE_WITH_HOE = new TagKey<>("mineable/hoe");
}
