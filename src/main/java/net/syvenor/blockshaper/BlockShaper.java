package net.syvenor.blockshaper;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public class BlockShaper implements ModInitializer {
    public static final String MOD_ID = "blockshaper";

    /** alt-down (server) */
    private static final Set<UUID> ALT_DOWN = ConcurrentHashMap.newKeySet();
    /** alt-down (this client). Written by the client tick, read through isAltDown. */
    public static volatile boolean clientAlt = false;

    /**
     * Server-side positions whose break should be silent: added before a break by a
     * player holding the slice key, removed after the break or when it is cancelled,
     * and cleared at the end of every server tick.
     */
    private static final Set<BlockPos> SERVER_SILENT = ConcurrentHashMap.newKeySet();
    /** Client-side silent break position, set each tick by the client tick handler. */
    public static volatile BlockPos clientSilentPos = null;

    /** True while a silent placement is in progress on this thread. */
    private static final ThreadLocal<Boolean> SILENT_PLACE = ThreadLocal.withInitial(() -> false);

    /**
     * Two-part blocks are checked first, so both sides always agree that they break with sound.
     */
    public static boolean isSilentBreak(Level level, BlockPos pos) {
        if (isTwoPart(level.getBlockState(pos))) return false;
        if (level.isClientSide()) {
            // Read the volatile field once, so the null check and the comparison see the same
            // value.
            BlockPos silentPos = clientSilentPos;
            return silentPos != null && silentPos.equals(pos);
        }
        return SERVER_SILENT.contains(pos);
    }

    public static boolean isSilentPlacing() {
        return SILENT_PLACE.get();
    }

    public static void setSilentPlacing(boolean silent) {
        SILENT_PLACE.set(silent);
    }

    /** Doors, beds and other two-part blocks; their breaks are never silenced. */
    public static boolean isTwoPart(BlockState state) {
        return state.getBlock() instanceof DoorBlock
                || state.getBlock() instanceof BedBlock
                || state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                || state.hasProperty(BlockStateProperties.BED_PART);
    }

    public static boolean isAltDown(Player player) {
        // The client reads its own key flag. The server only knows what AltPayload has reported
        // for this player.
        if (player.level().isClientSide()) return clientAlt;
        return ALT_DOWN.contains(player.getUUID());
    }

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.serverboundPlay().register(CutPayload.TYPE, CutPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(AltPayload.TYPE, AltPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(AltPayload.TYPE, (payload, context) -> {
            UUID id = context.player().getUUID();
            // Set semantics make a repeated "down" report harmless.
            if (payload.down()) ALT_DOWN.add(id); else ALT_DOWN.remove(id);
        });

        // Breaks by a player holding the slice key are marked silent until the break
        // finishes or is cancelled.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            // Copied with immutable() because it is stored beyond this callback. Always returns
            // true, so this listener never blocks a break.
            if (player instanceof ServerPlayer sp && isAltDown(sp)) SERVER_SILENT.add(pos.immutable());
            return true;
        });
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> SERVER_SILENT.remove(pos));
        PlayerBlockBreakEvents.CANCELED.register((level, player, pos, state, blockEntity) -> SERVER_SILENT.remove(pos));
        // Per-tick clear bounds the set even when neither AFTER nor CANCELED removes an entry.
        ServerTickEvents.END_SERVER_TICK.register(server -> SERVER_SILENT.clear());
        // Without this, a player who left with the key held would count as holding it on rejoin.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> ALT_DOWN.remove(handler.getPlayer().getUUID()));

        ServerPlayNetworking.registerGlobalReceiver(CutPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            ServerLevel level = player.level();
            BlockPos pos = payload.pos();

            // Position and octant come from the client, so everything is rejected before any world
            // state is read.
            if (player.isSpectator() || !player.mayBuild()) return;
            // Reach limit of 8 blocks, compared squared (64) against the block centre.
            if (player.distanceToSqr(Vec3.atCenterOf(pos)) > 8.0 * 8.0) return;
            if (!level.mayInteract(player, pos)) return;
            // Octant selects one bit of the 2x2x2 mask, so only 0..7 is valid.
            if (payload.octant() < 0 || payload.octant() > 7) return;

            BlockState old = level.getBlockState(pos);

            // Survival requires the correct tool for the block being cut. Creative is exempt.
            if (!player.isCreative() && !ShapeUtil.toolWorks(player.getMainHandItem(), old)) return;

            BlockState result = ShapeUtil.cut(old, payload.octant());
            // Null means this piece cannot be cut; the world is left unchanged.
            if (result == null) return;

            // Breaking the block entirely: drop what it would drop.
            if (ShapeUtil.breaksWhole(old, payload.octant()) && !player.isCreative()) {
                // Runs before setBlock, so the drops still see the old block entity.
                Block.dropResources(old, level, pos, level.getBlockEntity(pos), player, player.getMainHandItem());
            }

            // Update clients without neighbour shape updates, then play the block's break sound.
            level.setBlock(pos, result, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            level.playSound(null, pos, old.getSoundType().getBreakSound(),
                    SoundSource.BLOCKS, 0.8f, 1.1f);
        });
    }
}
