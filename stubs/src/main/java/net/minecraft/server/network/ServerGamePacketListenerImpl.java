// Minecraft stand-in: the server's connection to one player.
package net.minecraft.server.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final MinecraftServer server;

    /**
     * Unlike Minecraft, no network connection is given or kept.
     */
    public ServerGamePacketListenerImpl(ServerPlayer player, MinecraftServer server) {
        this.player = player;
        this.server = server;
    }

    public ServerPlayer getPlayer() { return player; }
}
