/*
 * Tests the server half through the networking API: payload registration, the slice-key flag kept
 * per server player, and the cut receiver. Each test sends AltPayload or CutPayload with
 * ClientPlayNetworking.send. It then reads BlockShaper.isAltDown, the block at POS, or the world
 * log that set() cleared beforehand. assertRefused places fresh stone bricks in survival with a
 * pickaxe before applying each refusal, so any cut or logged sound shows up.
 */
package net.syvenor.blockshaper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.phys.Vec3;

class BlockShaperTest extends GameTest {
    /**
     * A payload whose type is never registered, so sending it must throw.
     */
    record Unregistered() implements CustomPacketPayload {
        @Override public Type<Unregistered> type() { return new Type<>(Identifier.fromNamespaceAndPath("blockshaper", "other")); }
    }

    @Test
    void startRegistersPayloadsAndReceivers() {
        // The receiver has run by the time send returns, so the flag is already set.
        ClientPlayNetworking.send(new AltPayload(true));
        assertTrue(BlockShaper.isAltDown(server));
        // Only checks that a registered cut payload sends without throwing.
        ClientPlayNetworking.send(new CutPayload(POS, 0));
        assertThrows(IllegalArgumentException.class, () -> ClientPlayNetworking.send(new Unregistered()));
    }

    @Test
    void sliceKeyIsMirroredToTheServerAndForgottenOnDisconnect() {
        alt(true);
        assertTrue(BlockShaper.isAltDown(server));
        alt(false);
        assertFalse(BlockShaper.isAltDown(server));
        alt(true);
        // Disconnecting clears the flag even though the key was never released.
        mc.disconnect();
        assertFalse(BlockShaper.isAltDown(server));
    }

    @Test
    void cutReceiverSetsWhatIsLeftAndDropsAWallPostInSurvival() {
        BlockState wall = Blocks.COBBLESTONE_WALL.defaultBlockState().setValue(BlockStateProperties.UP, true)
                .setValue(BlockStateProperties.NORTH_WALL, WallSide.LOW);
        mode(GameType.SURVIVAL, PICKAXE);
        set(POS, wall);
        // Piece 1 of this wall is its north arm; cutting it sets the arm to NONE and keeps the
        // post.
        ClientPlayNetworking.send(new CutPayload(POS, 1));
        assertEquals(wall.setValue(BlockStateProperties.NORTH_WALL, WallSide.NONE), level.getBlockState(POS));
        // Cutting piece 0, the post, leaves air.
        ClientPlayNetworking.send(new CutPayload(POS, 0));
        assertTrue(level.getBlockState(POS).isAir());
        // Two break sounds, one per cut, and a single drop of the wall item.
        assertEquals(List.of("sound block.stone.break at " + POS, "drop minecraft:cobblestone_wall at " + POS,
                "sound block.stone.break at " + POS), level.log);

        mode(GameType.CREATIVE, PICKAXE);
        set(POS, wall);
        // In creative the cut only plays the sound and drops nothing.
        ClientPlayNetworking.send(new CutPayload(POS, 0));
        assertEquals(List.of("sound block.stone.break at " + POS), level.log);
    }

    @Test
    void cutReceiverRefusesWhatThePlayerMayNotCut() {
        // Each setup runs after survival-with-pickaxe and must leave octant 7 uncut: spectator,
        // adventure, standing 8.5 blocks from the block's centre, a border of size 1, and an axe
        // on stone bricks.
        List<Runnable> refusals = List.of(() -> mode(GameType.SPECTATOR, PICKAXE), () -> mode(GameType.ADVENTURE, PICKAXE),
                () -> server.position = new Vec3(0.5, 64.5, 9), () -> server.level().borderSize = 1,
                () -> mode(GameType.SURVIVAL, AXE));
        for (Runnable refusal : refusals) {
            // join() gives each case a fresh world, undoing the previous setup.
            join();
            assertRefused(refusal, 7);
        }
        // A shift by 32 wraps to bit 0, so only the receiver's bound keeps these from cutting.
        for (int octant : new int[]{-1, 8, -32, 32}) {
            join();
            assertRefused(() -> {}, octant);
        }
    }

    private void assertRefused(Runnable refusal, int octant) {
        // mode() runs before the refusal, so a refusal that calls mode() replaces these settings.
        mode(GameType.SURVIVAL, PICKAXE);
        BlockState bricks = set(POS, Blocks.STONE_BRICKS.defaultBlockState());
        refusal.run();
        ClientPlayNetworking.send(new CutPayload(POS, octant));
        assertEquals(bricks, level.getBlockState(POS));
        // An empty log means no sound or drop got through either.
        assertEquals(List.of(), level.log);
    }
}
