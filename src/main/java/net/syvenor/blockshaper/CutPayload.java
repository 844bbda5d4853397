/*
 * Network message naming a block position and a piece index, serialized as the position followed
 * by a plain int.
 */
package net.syvenor.blockshaper;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// Request to cut one piece (octant) out of the block at pos.
public record CutPayload(BlockPos pos, int octant) implements CustomPacketPayload {
    public static final Type<CutPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(BlockShaper.MOD_ID, "cut"));
    /**
     * Fields are written and read in this order, and the decoded values go to the constructor in
     * the same order as its parameters.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CutPayload> CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, CutPayload::pos,
                    ByteBufCodecs.INT, CutPayload::octant, CutPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
