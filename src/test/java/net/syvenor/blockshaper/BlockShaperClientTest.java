/*
 * Tests the client side of slicing: the key binding, timed cuts while attack is held, the
 * cancelled vanilla attack, and the outline and crack overlay in a rendered frame. Each test
 * starts from GameTest's fresh world and places a block with set(). It then picks the game mode
 * and held item, holds the slice key and attack through startCutting(), and counts client ticks.
 * Afterwards it checks the block, the swings, the world log or the frame's camera-relative
 * vertices, which SubmitNodeCollector.drawn keys by render type. Calling join() mid-test restarts
 * the world so a second case begins clean.
 */
package net.syvenor.blockshaper;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

class BlockShaperClientTest extends GameTest {
    @Test
    void clientStartRegistersTheSliceKeyOnLeftAlt() {
        KeyMapping slice = mc.options.keyMappings.stream().filter(k -> k.name.equals("key.blockshaper.slice")).findFirst().orElseThrow();
        // 342 is the key code GameTest presses in alt(), so the tests' slice key is this default
        // binding.
        assertEquals(342, slice.key);
        assertEquals(Identifier.fromNamespaceAndPath("blockshaper", "main"), slice.category.id());
    }

    @Test
    void holdingSliceKeyAndAttackCutsThePieceInSurvival() {
        BlockState planks = set(POS, Blocks.OAK_PLANKS.defaultBlockState());
        mode(GameType.SURVIVAL, AXE);
        // The top-face point (0.75, 1, 0.25) lies in octant 3, with x and y in the upper half and
        // z in the lower; this is one tick with both keys down.
        startCutting(0.75, 1, 0.25);
        // Eight more ticks make nine ticks of progress, one short of the cut.
        ticks(8);
        assertEquals(planks, level.getBlockState(POS));
        mc.tick();
        // The tenth tick removes octant 3, leaving exactly the state ShapeUtil.cut gives for it.
        assertEquals(ShapeUtil.cut(planks, 3), level.getBlockState(POS));
        // Ten swings over the ten ticks the keys were held.
        assertEquals(10, mc.player.swings);
        String hit = "sound block.wood.hit at " + POS, particle = "particle block of " + planks;
        // Three hit sounds, each followed by a block particle, come before the single break sound;
        // set() cleared the log, so nothing else is in it.
        assertEquals(List.of(hit, particle, hit, particle, hit, particle, "sound block.wood.break at " + POS), level.log);
    }

    @Test
    void cutsWaitOutTheCooldownSkipUncuttablePiecesAndRestartOnAnotherPiece() {
        set(POS, Blocks.OAK_PLANKS.defaultBlockState());
        mode(GameType.CREATIVE, ItemStack.EMPTY);
        startCutting(0.75, 1, 0.25);
        BlockState stairs = level.getBlockState(POS);
        // Retargets to octant 2: low x, high y, low z.
        aim(POS, 0.25, 1, 0.25, Direction.UP);
        ticks(4);
        assertEquals(stairs, level.getBlockState(POS));
        // Four ticks left the block as it was and the fifth cuts, so a creative cut waits out a
        // cooldown instead of mining time.
        mc.tick();
        assertNotEquals(stairs, level.getBlockState(POS));
        // A bottom piece of these stairs can't be cut: no swing, no cut.
        int swings = mc.player.swings;
        // A top-face hit at y 0.5 selects the octant just below the face, octant 0, as
        // ShapeUtilTest shows for a slab.
        aim(POS, 0.25, 0.5, 0.25, Direction.UP);
        ticks(6);
        assertEquals(swings, mc.player.swings);

        // Restarts the world so the survival case doesn't inherit the creative state above.
        join();
        BlockState planks = set(POS, Blocks.OAK_PLANKS.defaultBlockState());
        mode(GameType.SURVIVAL, AXE);
        startCutting(0.75, 1, 0.25);
        // Counting the startCutting tick, octant 3 now has six ticks of progress.
        ticks(5);
        aim(POS, 0.25, 1, 0.25, Direction.UP);
        // Nine ticks on octant 2: carried-over progress would total fifteen, past the ten a piece
        // needs, so the unchanged planks show progress restarts on a new piece.
        ticks(9);
        assertEquals(planks, level.getBlockState(POS));
    }

    @Test
    void vanillaAttackIsCancelledWhileSlicingAndAfterACutUntilAttackIsReleased() {
        BlockPos stone = POS.relative(Direction.EAST);
        set(POS, Blocks.OAK_PLANKS.defaultBlockState());
        set(stone, Blocks.STONE.defaultBlockState());
        mode(GameType.CREATIVE, ItemStack.EMPTY);
        alt(true);
        aim(POS, 0.75, 1, 0.25, Direction.UP);
        // With the slice key down over a shapable piece, the attack callback returns FAIL, which
        // cancels vanilla attack handling.
        assertEquals(InteractionResult.FAIL, attack(POS));
        mc.options.keyAttack.setDown(true);
        // Ticking with attack held cuts the piece; from then on the callback keeps failing until
        // attack is released.
        mc.tick();
        aim(stone, 0.5, 1, 0.5, Direction.UP);
        // Stone isn't shapable, yet the attack is still cancelled because attack hasn't been
        // released since the cut.
        assertEquals(InteractionResult.FAIL, attack(stone));
        mc.options.keyAttack.setDown(false);
        mc.tick();
        // Once a tick has seen attack released, the callback passes and vanilla handling resumes.
        assertEquals(InteractionResult.PASS, attack(stone));
    }

    @Test
    void frameOutlinesTheHoveredPieceInPlaceOfTheVanillaOutline() {
        set(POS, Blocks.OAK_PLANKS.defaultBlockState());
        mode(GameType.SURVIVAL, AXE);
        alt(true);
        aim(POS, 0.75, 1, 0.25, Direction.UP);
        SubmitNodeCollector frame = mc.renderFrame();
        // The vanilla block outline is suppressed while the piece outline is drawn.
        assertFalse(frame.blockOutline);
        List<Vec3> lines = frame.drawn.get(new RenderType("lines")).vertices;
        // 24 vertices are the 12 edges of one box, two ends each.
        assertEquals(24, lines.size());
        // Octant 3 spans x 0.5..1, y 0.5..1, z 0..0.5; the camera is at (0.5, 65, 2.5).
        Vec3 min = new Vec3(0, -0.5, -2.5), max = new Vec3(0.5, 0, -2);
        // Each coordinate must be a box bound on its axis, so every vertex is a corner.
        for (Vec3 v : lines) {
            assertTrue(v.x == min.x || v.x == max.x);
            assertTrue(v.y == min.y || v.y == max.y);
            assertTrue(v.z == min.z || v.z == max.z);
        }
        // No other render type was drawn, so there is no crack overlay while attack isn't held.
        assertEquals(1, frame.drawn.size());
    }

    @Test
    void noSliceOutlineWithoutTheKeyOrOverABlockThatIsNotShapable() {
        set(POS, Blocks.OAK_PLANKS.defaultBlockState());
        aim(POS, 0.75, 1, 0.25, Direction.UP);
        // Without the slice key, the planks keep the vanilla outline and no extra geometry.
        assertNothingDrawn();
        set(POS, Blocks.STONE.defaultBlockState());
        alt(true);
        // Stone isn't shapable, so even with the key down nothing is drawn.
        assertNothingDrawn();
    }

    @Test
    void crackOverlayShowsTheProgressOnTheOpenFacesOfThePiece() {
        set(POS, Blocks.OAK_PLANKS.defaultBlockState());
        mode(GameType.SURVIVAL, AXE);
        startCutting(0.75, 1, 0.25);
        // Five ticks of progress in all on octant 3, half of the ten the cut needs, drawn with the
        // stage 5 texture.
        ticks(4);
        // East, up and north are open; the other faces touch solid octants.
        assertEquals(12, crack(5).size());

        join();
        // A fence with only its north arm, so the arm is its one piece besides the post.
        BlockState fence = Blocks.OAK_FENCE.defaultBlockState().setValue(BlockStateProperties.NORTH, true);
        set(POS, fence);
        mode(GameType.SURVIVAL, AXE);
        // y 0.5 isn't 1, so startCutting aims with the north face; z 0.1 falls inside the north
        // arm.
        startCutting(0.5, 0.5, 0.1);
        // With the startCutting tick that is three ticks of progress, drawn with the stage 3
        // texture.
        ticks(2);
        List<Vec3> rails = crack(3);
        // 48 crack vertices, all on the arm's two rails.
        assertEquals(48, rails.size());
        // Vertices are camera-relative, so adding the camera's y of 65 gives world y: for the
        // block at y 64 the rails span 64.375 to 64.5625 and 64.75 to 64.9375.
        for (Vec3 v : rails) assertTrue(v.y + 65 >= 64 + 6 / 16.0 && v.y + 65 <= 64 + 9 / 16.0
                || v.y + 65 >= 64 + 12 / 16.0 && v.y + 65 <= 64 + 15 / 16.0);
    }

    /** Slice key and attack held over a point of the block at POS, for one tick. */
    private void startCutting(double x, double y, double z) {
        alt(true);
        mc.options.keyAttack.setDown(true);
        // A point with y == 1 is on the top face; any other point is aimed at through the north
        // face.
        aim(POS, x, y, z, y == 1 ? Direction.UP : Direction.NORTH);
        mc.tick();
    }

    private InteractionResult attack(BlockPos pos) {
        // Runs the registered listeners directly with the main hand and the top face: PASS lets
        // vanilla handling through, FAIL cancels it.
        return AttackBlockCallback.EVENT.invoker().interact(mc.player, mc.level, InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    private void assertNothingDrawn() {
        SubmitNodeCollector frame = mc.renderFrame();
        // Nothing drawn means the vanilla outline is still on and no render type received
        // vertices.
        assertTrue(frame.blockOutline);
        assertEquals(Map.of(), frame.drawn);
    }

    private List<Vec3> crack(int stage) {
        Map<RenderType, VertexConsumer> drawn = mc.renderFrame().drawn;
        // Looks up the crumbling overlay by its destroy-stage texture; a wrong stage has no entry,
        // so the call fails.
        return drawn.get(new RenderType("crumbling minecraft:textures/block/destroy_stage_" + stage + ".png")).vertices;
    }
}
