// Fabric Loader stand-in: reads fabric.mod.json, weaves the mixins, calls the entrypoints.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Unlike Fabric Loader, which finds every mod and loads game classes through its own class loader
 * to apply mixins, this stub reads one fabric.mod.json and weaves classes through a Java agent's
 * transformer.
 */
public final class Knot {
    private static boolean loaded;

    /** Loads the mod, then runs the named class (by default the example) as the game. */
    public static void main(String[] args) throws Exception {
        load();
        Class.forName(args.length > 0 ? args[0] : "example.Example").getMethod("main", String[].class)
                .invoke(null, (Object) new String[0]);
    }

    /** Loads the mod once. Nothing may touch the game before the weaving is in place. */
    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = Knot.class.getClassLoader();
        JsonObject mod;
        try (Reader in = new InputStreamReader(loader.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = new JsonParser().parse(in).getAsJsonObject();
        }
        MixinBootstrap.init();
        // The side is always client here, while Fabric Loader sets it from the environment the
        // game runs in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        MixinServiceKnot.phaseSwitch.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinServiceKnot.wired.createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader from, String name, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (from != loader || redefined != null || name.startsWith("org/spongepowered/")
                        || name.startsWith("org/objectweb/") || name.startsWith("net/fabricmc/loader/")) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // The JVM would load the class unwoven; empty bytes make the load fail instead.
                    t.printStackTrace();
                    return new byte[0];
                }
            }
        });
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement e : entrypoints.getAsJsonArray("main"))
            ((ModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitialize();
        for (JsonElement e : entrypoints.getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitializeClient();
    }
}
