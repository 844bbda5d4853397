/*
 * Carries whether the client's slice key is down from client to server, where the receiver adds or
 * removes the sender's UUID in the set isAltDown reads to silence breaks.
 */
package net.syvenor.blockshaper;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client -> server: is the cut modifier held. Server mirrors to silence breaks. */
public record AltPayload(boolean down) implements CustomPacketPayload {
    public static final Type<AltPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(BlockShaper.MOD_ID, "alt"));
    /**
     * The wire form is just the flag as one boolean, decoded straight into the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AltPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, AltPayload::down, AltPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
