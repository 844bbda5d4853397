/*
 * Unit tests of ShapeUtil on bare block states, without a world: which blocks are shapable, the
 * bitmask of a state's pieces, what cut leaves after one piece goes, which piece a hit point
 * picks, and the tool check. For cubes, piece n is octant n, where bit 1 is the upper x half, 2
 * the upper y half and 4 the upper z half; the mask has bit n set while that octant is filled. For
 * fences and bars, piece 0 is the post and piece 1 the north arm.
 */
package net.syvenor.blockshaper;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.phys.Vec3;

class ShapeUtilTest {
    @Test
    void familiesAreFoundByName() {
        // Each pair is a full block and the stairs its octant-7 cut must become.
        Block[][] families = {{Blocks.OAK_PLANKS, Blocks.OAK_STAIRS}, {Blocks.STONE_BRICKS, Blocks.STONE_BRICK_STAIRS},
                {Blocks.COBBLESTONE, Blocks.COBBLESTONE_STAIRS}, {Blocks.PURPUR_BLOCK, Blocks.PURPUR_STAIRS},
                {Blocks.BAMBOO_PLANKS, Blocks.BAMBOO_STAIRS}};
        for (Block[] f : families) assertEquals(f[1], ShapeUtil.cut(f[0].defaultBlockState(), 7).getBlock());
        // brick_stairs has no full block here, stone_stairs no slab.
        assertFalse(ShapeUtil.isShapable(Blocks.BRICK_STAIRS.defaultBlockState()));
        assertFalse(ShapeUtil.isShapable(Blocks.STONE_STAIRS.defaultBlockState()));
        assertFalse(ShapeUtil.isShapable(Blocks.BAMBOO.defaultBlockState()));
    }

    @Test
    void aFullBlockIsCutToStairsThenToASlabAndNoFurther() {
        BlockState s = Blocks.COBBLESTONE.defaultBlockState();
        // All eight octants filled: 0b11111111 = 255.
        assertEquals(255, ShapeUtil.mask(s));
        // Inner, straight and outer stairs, then a bottom slab.
        int[] octants = {7, 3, 2, 6}, masks = {127, 119, 115, 51};
        // Each cut clears bit n: 255-128=127, 127-8=119, 119-4=115, 115-64=51.
        for (int i = 0; i < 4; i++) {
            s = ShapeUtil.cut(s, octants[i]);
            assertEquals(masks[i], ShapeUtil.mask(s));
        }
        // 51 = 0b00110011 keeps octants 0, 1, 4 and 5, all with y in the lower half: a bottom
        // slab.
        assertEquals(Blocks.COBBLESTONE_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.BOTTOM), s);
        // Neither a filled octant (0) nor an empty one (2) can be cut from the slab.
        assertNull(ShapeUtil.cut(s, 0));
        assertNull(ShapeUtil.cut(s, 2));
    }

    @Test
    void aCutKeepsWaterlogging() {
        BlockState stairs = ShapeUtil.cut(Blocks.OAK_PLANKS.defaultBlockState(), 7).setValue(WATERLOGGED, true);
        // The second cut carries WATERLOGGED over to the new state.
        assertTrue(ShapeUtil.cut(stairs, 3).getValue(WATERLOGGED));
    }

    @Test
    void fenceAndBarArmsAreCutOneAtATimeButNotTheirPost() {
        for (Block b : new Block[]{Blocks.OAK_FENCE, Blocks.IRON_BARS}) {
            BlockState s = b.defaultBlockState().setValue(NORTH, true).setValue(EAST, true);
            // 0b111: the post and two arms, one bit each.
            assertEquals(0b111, ShapeUtil.mask(s));
            // Piece 1 removes only the north arm.
            assertEquals(s.setValue(NORTH, false), ShapeUtil.cut(s, 1));
            // Bit 3 isn't in the mask, so there is nothing to cut.
            assertNull(ShapeUtil.cut(s, 3));
            // The post, piece 0, gives null.
            assertNull(ShapeUtil.cut(s, 0));
        }
    }

    @Test
    void aWallLosesArmsAndOnlyARaisedPost() {
        BlockState wall = Blocks.COBBLESTONE_WALL.defaultBlockState().setValue(UP, true).setValue(WATERLOGGED, true)
                .setValue(NORTH_WALL, WallSide.TALL).setValue(SOUTH_WALL, WallSide.TALL).setValue(EAST_WALL, WallSide.LOW);
        // With the tall pair left, cutting piece 2 lowers the post (UP false).
        BlockState tallPair = ShapeUtil.cut(wall, 2);
        assertFalse(tallPair.getValue(UP));
        // Without a raised post, piece 0 can't be cut.
        assertNull(ShapeUtil.cut(tallPair, 0));
        BlockState lowPair = wall.setValue(NORTH_WALL, WallSide.LOW).setValue(SOUTH_WALL, WallSide.LOW);
        // With the pair low instead of tall, the same cut keeps the post raised.
        assertTrue(ShapeUtil.cut(lowPair, 2).getValue(UP));
        // Cutting piece 1 from the tall pair leaves a single arm, and the post is raised again.
        BlockState end = ShapeUtil.cut(tallPair, 1);
        assertTrue(end.getValue(UP));
        // Cutting piece 0 of this waterlogged wall leaves water rather than air.
        assertEquals(Blocks.WATER.defaultBlockState(), ShapeUtil.cut(end, 0));
    }

    @Test
    void thePieceUnderTheHitPointIsFoundInsideTheHitFace() {
        BlockState slab = Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.BOTTOM);
        // On the slab's top face at y 0.5, the piece is taken just inside the face: x 0.25 lower,
        // y lower, z 0.75 upper gives 4.
        assertEquals(4, ShapeUtil.pieceAt(slab, new Vec3(0.25, 0.5, 0.75), Direction.UP));
        // On the east face at x = 1, with y 0.75 and z 0.75, all three halves are upper: 1 + 2 + 4
        // = 7.
        assertEquals(7, ShapeUtil.pieceAt(slab, new Vec3(1, 0.75, 0.75), Direction.EAST));
        BlockState fence = Blocks.OAK_FENCE.defaultBlockState().setValue(NORTH, true);
        assertEquals(1, ShapeUtil.pieceAt(fence, new Vec3(0.5, 0.5, 0), Direction.NORTH));
        // The post's top gives the post, piece 0.
        assertEquals(0, ShapeUtil.pieceAt(fence, new Vec3(0.5, 1, 0.5), Direction.UP));
        // x 0.9 lies where this fence has no east arm, so no piece: -1.
        assertEquals(-1, ShapeUtil.pieceAt(fence, new Vec3(0.9, 0.5, 0.5), Direction.UP));
        // A low wall arm is 14/16 high.
        BlockState wall = Blocks.COBBLESTONE_WALL.defaultBlockState().setValue(NORTH_WALL, WallSide.LOW);
        // 0.87 is just under the arm's 14/16 = 0.875 top, so the hit is on the north arm.
        assertEquals(1, ShapeUtil.pieceAt(wall, new Vec3(0.5, 0.87, 0), Direction.NORTH));
    }

    @Test
    void aToolWorksOnItsOwnBlocksAndAnyToolOnUntaggedOnes() {
        assertTrue(ShapeUtil.toolWorks(GameTest.PICKAXE, Blocks.STONE.defaultBlockState()));
        assertFalse(ShapeUtil.toolWorks(GameTest.AXE, Blocks.STONE.defaultBlockState()));
        // A bed is in neither mining tag, so even an empty hand counts as working.
        assertTrue(ShapeUtil.toolWorks(ItemStack.EMPTY, Blocks.RED_BED.defaultBlockState()));
    }
}
