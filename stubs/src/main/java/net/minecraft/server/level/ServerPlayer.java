// Minecraft stand-in: the server's side of a player.
package net.minecraft.server.level;

import java.util.UUID;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayer extends Player {
    public ServerPlayer(UUID uuid, ServerLevel level) { super(uuid, level); }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }

    /** The player breaks a block, with Fabric's break events around it. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = level();
        BlockState state = level.getBlockState(pos);
        // The block entity is always null here; Fabric passes the one at the position, if any.
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, this, pos, state, null)) {
            PlayerBlockBreakEvents.CANCELED.invoker().onBlockBreakCanceled(level, this, pos, state, null);
            return false;
        }
        level.setBlock(pos, state.getFluidState().createLegacyBlock(), 3);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, this, pos, state, null);
        return true;
    }
}
