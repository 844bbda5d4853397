/*
 * Checks that, with the slice key held, placing or breaking a block leaves its neighbours' shapes
 * alone, and where that silence stops. Doors still update their other half, and a silent mark
 * serves only the break it was made for or ends with the server tick. A cut's stair shape survives
 * later neighbour updates. Tests build a fence or stairs around the four neighbours of POS, act
 * through the server player or the client's gameMode with alt() toggled, then compare fence arms,
 * stair shapes and the world log. setSilentPlacing switches the held-back updates directly.
 */
package net.syvenor.blockshaper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;

class SilentUpdatesTest extends GameTest {
    /**
     * The four horizontal neighbours of POS.
     */
    static final BlockPos EAST = POS.relative(Direction.EAST), WEST = POS.relative(Direction.WEST),
            SOUTH = POS.relative(Direction.SOUTH), NORTH = POS.relative(Direction.NORTH);

    @Test
    void breakingWithTheSliceKeyLeavesTheNeighboursAlone() {
        // Fence with arms east and west, each touching cobblestone.
        BlockState fence = fenceBetweenTwoBlocks();
        alt(true);
        server.destroyBlock(EAST);
        aim(WEST, 0.5, 1, 0.5, Direction.UP);
        mc.tick();
        // A client-side break of the west block through gameMode, after a tick with the hit result
        // on it.
        mc.gameMode.destroyBlock(WEST);
        // Both neighbours are gone, yet the fence keeps both arms and nothing was logged.
        assertTrue(level.getBlockState(EAST).isAir() && level.getBlockState(WEST).isAir());
        assertEquals(fence, level.getBlockState(POS));
        assertEquals(List.of(), level.log);

        fenceBetweenTwoBlocks();
        alt(false);
        server.destroyBlock(EAST);
        // With the key released, the same two breaks make the fence drop both arms.
        mc.gameMode.destroyBlock(WEST);
        assertEquals(Blocks.OAK_FENCE.defaultBlockState(), level.getBlockState(POS));
    }

    @Test
    void doorsAreNeverSilencedAndTheSilentMarkGoesWithTheBreak() {
        place(POS, Blocks.OAK_DOOR, server);
        alt(true);
        // Breaking the upper half with the key down still removes the lower half.
        server.destroyBlock(POS.above());
        assertTrue(level.getBlockState(POS).isAir());

        fenceBetweenTwoBlocks();
        // Silent break; the fence keeps its east arm.
        server.destroyBlock(EAST);
        set(EAST, Blocks.COBBLESTONE.defaultBlockState());
        // A plain removal afterwards updates the fence, so the break used up the mark.
        server.level().setBlock(EAST, Blocks.AIR.defaultBlockState(), 3);
        assertFalse(level.getBlockState(POS).getValue(BlockStateProperties.EAST));

        // This listener cancels any break at WEST.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, entity) -> !pos.equals(WEST));
        server.destroyBlock(WEST);
        assertFalse(level.getBlockState(WEST).isAir());
        server.level().setBlock(WEST, Blocks.AIR.defaultBlockState(), 3);
        // The removal still updates the fence: a cancelled break leaves no mark behind.
        assertFalse(level.getBlockState(POS).getValue(BlockStateProperties.WEST));

        // A mark that no break followed goes at the end of the server tick.
        BlockState fence = fenceBetweenTwoBlocks();
        // Fires the before-break event for EAST by hand, with no break following.
        PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(server.level(), server, EAST, fence, null);
        // Ending the server tick discards the unused mark, so the removal below updates the fence.
        mc.connection.server.tickServer();
        server.level().setBlock(EAST, Blocks.AIR.defaultBlockState(), 3);
        assertFalse(level.getBlockState(POS).getValue(BlockStateProperties.EAST));
    }

    @Test
    void placingWithTheSliceKeyLeavesTheNeighboursAlone() {
        BlockState fence = set(POS, Blocks.OAK_FENCE.defaultBlockState());
        alt(true);
        place(EAST, Blocks.COBBLESTONE, server);
        place(WEST, Blocks.OAK_DOOR, server);
        // With the key down, the door still gets its upper half.
        assertEquals(Blocks.OAK_DOOR, level.getBlockState(WEST.above()).getBlock());
        // Neither placement changed the fence, and nothing was logged.
        assertEquals(fence, level.getBlockState(POS));
        assertEquals(List.of(), level.log);

        // A placement with no player connects the fence even though the key is still down.
        place(SOUTH, Blocks.COBBLESTONE, null);
        alt(false);
        place(NORTH, Blocks.OAK_DOOR, server);
        // After the key is released, the door also connects.
        assertEquals(fence.setValue(BlockStateProperties.SOUTH, true).setValue(BlockStateProperties.NORTH, true),
                level.getBlockState(POS));
    }

    @Test
    void aSilentPlacementHoldsBackNeighbourUpdatesAndShapesUntilItEnds() {
        // The fence has an east arm while EAST is air.
        BlockState staleArm = set(POS, Blocks.OAK_FENCE.defaultBlockState().setValue(BlockStateProperties.EAST, true));
        // The switch is static and stays on until it is set back to false below.
        BlockShaper.setSilentPlacing(true);
        level.updateNeighborsAt(EAST, Blocks.AIR);
        Blocks.AIR.defaultBlockState().updateNeighbourShapes(level, EAST, 3, 512);
        // Neither the neighbour update nor the shape update from EAST (flags 3, update limit 512)
        // reached the fence.
        assertEquals(staleArm, level.getBlockState(POS));
        assertEquals(List.of(), level.log);
        BlockShaper.setSilentPlacing(false);
        Blocks.AIR.defaultBlockState().updateNeighbourShapes(level, EAST, 3, 512);
        // With the switch off, the same shape update removes the stale arm.
        assertEquals(Blocks.OAK_FENCE.defaultBlockState(), level.getBlockState(POS));
    }

    @Test
    void stairsKeepTheirShapeUnlessPlacedNormally() {
        BlockState eastStairs = Blocks.OAK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.EAST)
                .setValue(StairBlock.HALF, Half.BOTTOM);
        set(NORTH, eastStairs);
        set(WEST.relative(Direction.NORTH), eastStairs);
        place(POS, Blocks.OAK_STAIRS, server);
        // A normal placement reads the east-facing neighbour stairs and becomes OUTER_RIGHT.
        assertEquals(StairsShape.OUTER_RIGHT, level.getBlockState(POS).getValue(StairBlock.SHAPE));
        alt(true);
        place(WEST, Blocks.OAK_STAIRS, server);
        // With the key down, the placed stairs ignore their neighbours and stay STRAIGHT.
        assertEquals(StairsShape.STRAIGHT, level.getBlockState(WEST).getValue(StairBlock.SHAPE));

        mode(GameType.CREATIVE, AXE);
        set(SOUTH, Blocks.OAK_PLANKS.defaultBlockState());
        // Cuts octant 7 on the server while the key is still down, giving inner stairs.
        ClientPlayNetworking.send(new CutPayload(SOUTH, 7));
        BlockState inner = level.getBlockState(SOUTH);
        alt(false);
        place(SOUTH.relative(Direction.EAST), Blocks.COBBLESTONE, server);
        assertEquals(StairsShape.INNER_LEFT, inner.getValue(StairBlock.SHAPE));
        // A normal placement beside the stairs still left the cut's INNER_LEFT shape.
        assertEquals(inner, level.getBlockState(SOUTH));
    }

    private BlockState fenceBetweenTwoBlocks() {
        set(EAST, Blocks.COBBLESTONE.defaultBlockState());
        set(WEST, Blocks.COBBLESTONE.defaultBlockState());
        return set(POS, Blocks.OAK_FENCE.defaultBlockState().setValue(BlockStateProperties.EAST, true)
                .setValue(BlockStateProperties.WEST, true));
    }

    /**
     * Places through BlockItem on the server level; player may be null, which makes a placement
     * with no player.
     */
    private void place(BlockPos pos, Block block, Player player) {
        new BlockItem(block).place(new BlockPlaceContext(server.level(), player, pos));
    }
}
