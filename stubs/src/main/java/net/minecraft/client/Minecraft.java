// Minecraft stand-in: the game client, joined to an integrated server.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final Window window = new Window();
    public Player player;
    public Level level;
    public HitResult hitResult;
    /** The integrated server's connection to this client, while in a world. */
    public ServerGamePacketListenerImpl connection;

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    /** Starts an integrated server with an empty world, and joins it. */
    public void join() {
        MinecraftServer server = new MinecraftServer();
        UUID id = UUID.randomUUID();
        connection = new ServerGamePacketListenerImpl(new ServerPlayer(id, server.level), server);
        level = new Level(true, server.level);
        player = new Player(id, level);
    }

    public void disconnect() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, connection.server);
        connection = null;
        player = null;
        level = null;
        hitResult = null;
    }

    /**
     * Only the start-tick event fires here; the real client tick also runs the game and fires the
     * end-tick event.
     */
    public void tick() { ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this); }

    /** Renders one frame; the collector holds what was drawn. */
    public SubmitNodeCollector renderFrame() {
        LevelRenderContext context = new LevelRenderContext(new LevelRenderState(), new SubmitNodeCollector());
        context.levelState().cameraRenderState.pos = player.position;
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(context);
        context.submitNodeCollector().blockOutline = hitResult instanceof BlockHitResult
                && LevelRenderEvents.BEFORE_BLOCK_OUTLINE.invoker().beforeBlockOutline(context, hitResult);
        return context.submitNodeCollector();
    }

    public static class Options {
        public final KeyMapping keyAttack =
                new KeyMapping("key.attack", -1, KeyMapping.Category.register(Identifier.withDefaultNamespace("gameplay")));
        /**
         * These options start with just the attack mapping, where the game's options hold every
         * vanilla binding.
         */
        public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack));
    }

    public static class MouseHandler {
        public boolean grabbed = true;

        public boolean isMouseGrabbed() { return grabbed; }
    }

    public static class Window {
        /**
         * The width is fixed here; the real window reports its current size.
         */
        public int getWidth() { return 854; }
    }
}
