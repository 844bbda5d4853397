// The example: the game's part in a short session; it prints what each step changed.
package example;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class Example {
    private static final int LEFT_ALT = 342;
    private static final Minecraft mc = Minecraft.getInstance();
    private static final BlockPos PLANKS = new BlockPos(0, 64, 0), WEST = new BlockPos(-1, 64, 0),
            FENCE = new BlockPos(2, 64, 0), FENCE_WEST = new BlockPos(1, 64, 0), FENCE_NORTH = new BlockPos(2, 64, -1);
    private static Level level;
    private static ServerPlayer server;
    private static int logged;

    public static void main(String[] args) {
        mc.join();
        level = mc.level;
        server = mc.connection.player;
        mc.player.position = server.position = new Vec3(0.5, 65.6, 3.5);
        step("A small world: oak planks, and a fence between two more");
        for (BlockPos p : new BlockPos[]{PLANKS, WEST, FENCE_WEST, FENCE_NORTH})
            level.setBlock(p, Blocks.OAK_PLANKS.defaultBlockState(), 3);
        new BlockItem(Blocks.OAK_FENCE).place(new BlockPlaceContext(level, null, FENCE));
        changes();

        step("Creative, slice key and attack held over the planks' pieces: each goes at once, after the cooldown");
        KeyMapping.set(LEFT_ALT, true);
        mc.options.keyAttack.setDown(true);
        mode(GameType.CREATIVE);
        for (double[] p : new double[][]{{0.75, 0.25}, {0.25, 0.25}, {0.25, 0.75}, {0.75, 0.75}}) {
            aim(PLANKS, p[0], 1, p[1], Direction.UP);
            cut(PLANKS);
        }
        step("A piece of the slab can't be cut: normal mining goes on");
        aim(PLANKS, 0.75, 0.5, 0.75, Direction.UP);
        cut(PLANKS);

        step("Survival with an axe: a frame 5 ticks into the cut, then the rest");
        mode(GameType.SURVIVAL);
        server.mainHand = mc.player.mainHand = new ItemStack(BlockTags.MINEABLE_WITH_AXE, 6f);
        aim(WEST, 0.25, 1, 0.25, Direction.UP);
        for (int i = 0; i < 5; i++) mc.tick();
        SubmitNodeCollector frame = mc.renderFrame();
        frame.drawn.forEach((type, drawn) -> System.out.println("  drew " + drawn.vertices.size() + " vertices as " + type.name()));
        System.out.println("  vanilla block outline drawn: " + frame.blockOutline);
        cut(WEST);

        step("The fence's north arm cut");
        aim(FENCE, 0.5, 0.5, 0.1, Direction.NORTH);
        cut(FENCE);

        step("In adventure mode the server refuses to cut the west arm");
        mode(GameType.ADVENTURE);
        aim(FENCE, 0.1, 0.5, 0.5, Direction.WEST);
        cut(FENCE);

        mode(GameType.SURVIVAL);
        mc.options.keyAttack.setDown(false);
        step("Slice key held: a block placed east of the fence, which stays unconnected");
        place(FENCE.relative(Direction.EAST), Blocks.COBBLESTONE);
        step("Key released: a block placed south of the fence, which connects");
        KeyMapping.set(LEFT_ALT, false);
        place(FENCE.relative(Direction.SOUTH), Blocks.COBBLESTONE);
        step("Slice key held: the south block broken silently, the fence keeps its arm");
        KeyMapping.set(LEFT_ALT, true);
        destroy(FENCE.relative(Direction.SOUTH));
        step("Key released: the west block broken, the fence's arm goes");
        KeyMapping.set(LEFT_ALT, false);
        destroy(FENCE_WEST);

        mc.disconnect();
        step("Left the world");
    }

    private static void step(String title) { System.out.println("== " + title); }

    private static void mode(GameType mode) { mc.player.gameType = server.gameType = mode; }

    private static void aim(BlockPos pos, double x, double y, double z, Direction face) {
        mc.hitResult = new BlockHitResult(new Vec3(pos.getX() + x, pos.getY() + y, pos.getZ() + z), face, pos);
    }

    /** Ticks until the block changes, or 16 ticks pass. */
    private static void cut(BlockPos pos) {
        BlockState before = level.getBlockState(pos);
        int ticks = 0;
        while (level.getBlockState(pos).equals(before) && ticks < 16) {
            mc.tick();
            ticks++;
        }
        System.out.println("  after " + ticks + " ticks: " + level.getBlockState(pos));
        changes();
    }

    private static void place(BlockPos pos, Block block) {
        mc.tick();
        new BlockItem(block).place(new BlockPlaceContext(server.level(), server, pos));
        changes();
    }

    private static void destroy(BlockPos pos) {
        mc.tick();
        server.destroyBlock(pos);
        changes();
    }

    /** Prints what the world logged since the last call, and the fence. */
    private static void changes() {
        for (; logged < level.log.size(); logged++) System.out.println("  " + level.log.get(logged));
        System.out.println("  fence: " + level.getBlockState(FENCE));
    }
}
