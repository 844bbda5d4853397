// Minecraft stand-in: a handful of vanilla blocks, enough for every family rule.
package net.minecraft.world.level.block;

import static net.minecraft.tags.BlockTags.MINEABLE_WITH_AXE;
import static net.minecraft.tags.BlockTags.MINEABLE_WITH_PICKAXE;

public final class Blocks {
    public static final Block AIR = new Block(0, null, null);
    /**
     * A bare liquid block with no fluid behind it, unlike Minecraft's water.
     */
    public static final Block WATER = new LiquidBlock();
    public static final Block OAK_PLANKS = new Block(2, SoundType.WOOD, MINEABLE_WITH_AXE);
    public static final Block OAK_STAIRS = new StairBlock(2, SoundType.WOOD, MINEABLE_WITH_AXE);
    public static final Block OAK_SLAB = new SlabBlock(2, SoundType.WOOD, MINEABLE_WITH_AXE);
    public static final Block STONE_BRICKS = new Block(1.5f, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block STONE_BRICK_STAIRS = new StairBlock(1.5f, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block STONE_BRICK_SLAB = new SlabBlock(2, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block COBBLESTONE = new Block(2, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block COBBLESTONE_STAIRS = new StairBlock(2, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block COBBLESTONE_SLAB = new SlabBlock(2, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block COBBLESTONE_WALL = new WallBlock(2, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    // The stalk shares the bare "bamboo" name with the stairs and slab.
    public static final Block BAMBOO = new Block(1, SoundType.WOOD, MINEABLE_WITH_AXE);
    public static final Block BAMBOO_PLANKS = new Block(2, SoundType.WOOD, MINEABLE_WITH_AXE);
    public static final Block BAMBOO_STAIRS = new StairBlock(2, SoundType.WOOD, MINEABLE_WITH_AXE);
    public static final Block BAMBOO_SLAB = new SlabBlock(2, SoundType.WOOD, MINEABLE_WITH_AXE);
    public static final Block PURPUR_BLOCK = new Block(1.5f, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block PURPUR_STAIRS = new StairBlock(1.5f, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block PURPUR_SLAB = new SlabBlock(2, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    // Stairs whose full block (bricks) or slab (stone_slab) is not among these.
    public static final Block BRICK_STAIRS = new StairBlock(2, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block BRICK_SLAB = new SlabBlock(2, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block STONE = new Block(1.5f, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block STONE_STAIRS = new StairBlock(1.5f, SoundType.STONE, MINEABLE_WITH_PICKAXE);
    public static final Block OAK_FENCE = new FenceBlock(2, SoundType.WOOD, MINEABLE_WITH_AXE);
    public static final Block IRON_BARS = new IronBarsBlock(5, SoundType.METAL, MINEABLE_WITH_PICKAXE);
    public static final Block OAK_DOOR = new DoorBlock(3, SoundType.WOOD, MINEABLE_WITH_AXE);
    public static final Block RED_BED = new BedBlock(0.2f, SoundType.WOOD, null);
}
