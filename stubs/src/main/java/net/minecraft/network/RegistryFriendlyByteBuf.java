// Minecraft stand-in: a packet's bytes.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
    public final ByteBuffer data = ByteBuffer.allocate(256);
}
