/*
 * Stops a block state from updating the shapes of its neighbours whenever BlockShaper's silent
 * placing flag is set, as it is while a two part block is placed with Alt held.
 */
package net.syvenor.blockshaper.mixin;

import net.syvenor.blockshaper.BlockShaper;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels neighbour shape updates while a silent placement is running.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin {

    @Inject(method = "updateNeighbourShapes", at = @At("HEAD"), cancellable = true)
    private void blockshaper$noShapeUpdates(CallbackInfo ci) {
        // When the flag is clear, vanilla shape updates run unchanged.
        if (BlockShaper.isSilentPlacing()) {
            ci.cancel();
        }
    }

}
