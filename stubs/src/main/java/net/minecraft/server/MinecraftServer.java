// Minecraft stand-in: the integrated server, with its one world.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    public final ServerLevel level = new ServerLevel();

    public void tickServer() { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this); }
}
