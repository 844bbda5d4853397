// Minecraft stand-in: codecs of plain values.
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL =
            StreamCodec.of((buf, b) -> buf.data.put((byte) (b ? 1 : 0)), buf -> buf.data.get() != 0);
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> INT =
            StreamCodec.of((buf, i) -> buf.data.putInt(i), buf -> buf.data.getInt());
}
