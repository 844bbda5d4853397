// Fabric API stand-in: a player's block break on the server; any BEFORE listener may refuse it.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class PlayerBlockBreakEvents {
    public static final Event<Before> BEFORE = new Event<>(ls -> (level, player, pos, state, entity) ->
            ls.stream().allMatch(l -> l.beforeBlockBreak(level, player, pos, state, entity)));
    public static final Event<After> AFTER = new Event<>(ls -> (level, player, pos, state, entity) ->
            ls.forEach(l -> l.afterBlockBreak(level, player, pos, state, entity)));
    public static final Event<Canceled> CANCELED = new Event<>(ls -> (level, player, pos, state, entity) ->
            ls.forEach(l -> l.onBlockBreakCanceled(level, player, pos, state, entity)));

    public interface Before {
        boolean beforeBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }

    public interface After {
        void afterBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }

    public interface Canceled {
        void onBlockBreakCanceled(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }
}
