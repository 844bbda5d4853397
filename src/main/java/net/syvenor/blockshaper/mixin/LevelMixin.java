package net.syvenor.blockshaper.mixin;

import net.syvenor.blockshaper.BlockShaper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Re-issues block changes with the neighbour update bit cleared and 0x10 set, both while silent
 * placing and when a tagged block is broken or replaced by liquid.
 */
@Mixin(Level.class)
public abstract class LevelMixin {

    @Inject(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z",
            at = @At("HEAD"), cancellable = true)
    private void blockshaper$silentBreak(BlockPos pos, BlockState state, int flags, int recursionLeft,
            CallbackInfoReturnable<Boolean> cir) {
        // already re-issued with 0x10; handling it again would recurse
        if ((flags & Block.UPDATE_KNOWN_SHAPE) != 0) {
            return;
        }

        Level self = (Level) (Object) this;
        if (BlockShaper.isSilentPlacing()) {
            // & binds tighter than |, so this is (flags & ~1) | 0x10; e.g. flags 3 becomes 18.
            int silentFlags = flags & ~Block.UPDATE_NEIGHBORS | Block.UPDATE_KNOWN_SHAPE;
            // While silent placing, every block change, including both halves of a two part block,
            // is re-issued without neighbour updates.
            cir.setReturnValue(self.setBlock(pos, state, silentFlags, recursionLeft));
            return;
        }

        // only removal to air or replacement by liquid counts as a break
        if (!state.isAir() && !(state.getBlock() instanceof LiquidBlock)) {
            return;
        }

        // Only positions reported by isSilentBreak are re-issued; all other breaks keep vanilla
        // flags.
        if (!BlockShaper.isSilentBreak(self, pos)) {
            return;
        }

        int silentFlags = flags & ~Block.UPDATE_NEIGHBORS | Block.UPDATE_KNOWN_SHAPE;
        cir.setReturnValue(self.setBlock(pos, state, silentFlags, recursionLeft));
    }

    /** Cancels neighbour notifications while silent placing. */
    @Inject(method = "updateNeighborsAt", at = @At("HEAD"), cancellable = true)
    private void blockshaper$noNeighborNotify(CallbackInfo ci) {
        if (BlockShaper.isSilentPlacing()) {
            ci.cancel();
        }
    }

}
