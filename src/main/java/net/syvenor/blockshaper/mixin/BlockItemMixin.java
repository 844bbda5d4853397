/*
 * Alt placement is handled in two ways, depending on the block. For a single block with Alt held,
 * placeBlock is replaced by one direct setBlock call that leaves out the neighbour update bit. A
 * two part block goes through normal placement, with BlockShaper's silent placing flag set for the
 * whole place call. The flag is set at the head of place and cleared at its return, and other
 * hooks read it during that window.
 */
package net.syvenor.blockshaper.mixin;

import net.syvenor.blockshaper.BlockShaper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Silent whole block placement while Alt is held.
 */
@Mixin(BlockItem.class)
public abstract class BlockItemMixin {

    /**
     * Setting the return value cancels vanilla placeBlock, so placement succeeds or fails exactly
     * as this single setBlock write does.
     */
    @Inject(method = "placeBlock", at = @At("HEAD"), cancellable = true)
    private void blockshaper$placeWithoutUpdates(BlockPlaceContext context, BlockState state,
            CallbackInfoReturnable<Boolean> cir) {
        Player player = context.getPlayer();
        // With no player, no Alt, or a two part state, vanilla placeBlock runs unchanged.
        if (player == null || !BlockShaper.isAltDown(player) || BlockShaper.isTwoPart(state)) {
            return;
        }

        // flags 2 | 8 | 16: send to clients and rerender immediately, without the neighbour update bit
        cir.setReturnValue(context.getLevel().setBlock(context.getClickedPos(), state,
                Block.UPDATE_CLIENTS | Block.UPDATE_IMMEDIATE | Block.UPDATE_KNOWN_SHAPE));
    }

    /** Marks the placement of a two part block with Alt held as silent for its duration. */
    @Inject(method = "place", at = @At("HEAD"))
    private void blockshaper$beginTwoPart(BlockPlaceContext context, CallbackInfoReturnable<?> cir) {
        Player player = context.getPlayer();
        // The item's default block state decides the two part check, because place receives no
        // state to test.
        BlockShaper.setSilentPlacing(player != null && BlockShaper.isAltDown(player)
                && BlockShaper.isTwoPart(((BlockItem) (Object) this).getBlock().defaultBlockState()));
    }

    /**
     * RETURN matches every return point of place, so the flag is cleared after the nested
     * placeBlock too.
     */
    @Inject(method = "place", at = @At("RETURN"))
    private void blockshaper$endTwoPart(BlockPlaceContext context, CallbackInfoReturnable<?> cir) {
        BlockShaper.setSilentPlacing(false);
    }

}
