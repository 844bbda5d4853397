/*
 * Base fixture: join() runs before each test and can be called again mid-test. It releases the
 * slice key and attack, reconnects, puts the client and server player at (0.5, 65, 2.5) and ticks
 * six times. Helpers then set the client and server player together (mode), write the client hit
 * result directly (aim), and place blocks and clear the world log (set).
 */
package net.syvenor.blockshaper;

import org.junit.jupiter.api.BeforeEach;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The game's part: each test joins a fresh world, with the keys released. */
abstract class GameTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    static final ItemStack AXE = new ItemStack(BlockTags.MINEABLE_WITH_AXE, 6f);
    static final ItemStack PICKAXE = new ItemStack(BlockTags.MINEABLE_WITH_PICKAXE, 6f);
    final Minecraft mc = Minecraft.getInstance();
    ServerPlayer server;
    Level level;

    @BeforeEach
    void join() {
        KeyMapping.set(342, false);
        mc.options.keyAttack.setDown(false);
        // Disconnects only when a connection exists, so the first join of a run works.
        if (mc.connection != null) mc.disconnect();
        mc.join();
        level = mc.level;
        server = mc.connection.player;
        // One position for both players; the render tests use it as the camera at (0.5, 65, 2.5).
        mc.player.position = server.position = new Vec3(0.5, 65, 2.5);
        ticks(6);
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    /** Left Alt pressed or released, and a tick to report it. */
    void alt(boolean down) {
        KeyMapping.set(342, down);
        mc.tick();
    }

    void mode(GameType mode, ItemStack held) {
        // The client and server players are separate objects, so each is set.
        mc.player.gameType = server.gameType = mode;
        mc.player.mainHand = server.mainHand = held;
    }

    void aim(BlockPos pos, double x, double y, double z, Direction face) {
        // The hit point is pos plus the offset, so x, y and z from 0 to 1 stay inside the block.
        mc.hitResult = new BlockHitResult(new Vec3(pos.getX() + x, pos.getY() + y, pos.getZ() + z), face, pos);
    }

    /** Sets up the world with updates, then forgets what that logged. */
    BlockState set(BlockPos pos, BlockState state) {
        // Flag 3 is Minecraft's update-neighbours plus notify-clients.
        level.setBlock(pos, state, 3);
        // Clears the log so assertions see only what the test does next.
        level.log.clear();
        return state;
    }
}
