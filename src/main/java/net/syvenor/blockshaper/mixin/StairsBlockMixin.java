package net.syvenor.blockshaper.mixin;

import net.syvenor.blockshaper.BlockShaper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.StairsShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps a stair's stored shape unless the stair is being placed normally.
 */
@Mixin(StairBlock.class)
public abstract class StairsBlockMixin {

    /** 0 outside placement, 1 for a normal placement, 2 for a placement with Alt held. */
    private static final ThreadLocal<Integer> MODE = ThreadLocal.withInitial(() -> 0);

    /**
     * MODE is per thread, so placements on the client and server threads do not see each other's
     * mode.
     */
    @Inject(method = "getStateForPlacement", at = @At("HEAD"))
    private void blockshaper$beginPlacement(BlockPlaceContext context, CallbackInfoReturnable<BlockState> cir) {
        Player player = context.getPlayer();
        MODE.set(player != null && BlockShaper.isAltDown(player) ? 2 : 1);
    }

    @Inject(method = "getStateForPlacement", at = @At("RETURN"))
    private void blockshaper$endPlacement(BlockPlaceContext context, CallbackInfoReturnable<BlockState> cir) {
        MODE.set(0);
    }

    /**
     * Vanilla shape logic runs only during a normal placement; otherwise the state's current
     * shape is returned unchanged.
     */
    @Inject(method = "getStairsShape", at = @At("HEAD"), cancellable = true)
    private static void blockshaper$keepShape(BlockState state, BlockGetter level, BlockPos pos,
            CallbackInfoReturnable<StairsShape> cir) {
        // Mode 0 keeps existing stairs from reshaping when neighbours change, and mode 2 keeps the
        // shape of the state being placed.
        if (MODE.get() == 1) {
            return;
        }

        // getStairsShape is static, which is why MODE is a static ThreadLocal rather than an
        // instance field.
        cir.setReturnValue(state.getValue(StairBlock.SHAPE));
    }

}
