// Stand-in for Fabric's launcher and a single-player game: starts fabric.mod.json's entrypoints, runs console lines
package standin;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;

import java.io.*;
import java.nio.file.*;
import java.util.List;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Launcher {
    public final class_3218 overworld = new class_3218(class_1937.field_25179);
    private final MinecraftServer server;
    private final class_3222 player;
    private final class_3244 connection;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_2168 source;
    private final PrintStream out;

    public Launcher(Path gameDir, String worldName, PrintStream out) throws Exception {
        this.out = out;
        FabricLoader.getInstance().gameDir = gameDir;
        // A fresh game: no listeners from an earlier start in this process
        List.of(CommandRegistrationCallback.EVENT, ServerLifecycleEvents.SERVER_STARTED,
                ServerLifecycleEvents.SERVER_STOPPING, ServerTickEvents.END_SERVER_TICK, HudRenderCallback.EVENT,
                ClientTickEvents.END_CLIENT_TICK).forEach(event -> event.listeners.clear());

        JsonObject mod = json("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.load(json(config.getAsString()));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main)).onInitialize();
        for (JsonElement client : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(client)).onInitializeClient();
        // Fabric passes real registry access and environment objects; here both are null.
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));

        Path worldDir = Files.createDirectories(gameDir.resolve("saves").resolve(worldName));
        server = new MinecraftServer(worldName, worldDir, List.of(overworld));
        player = new class_3222("Player", server, overworld);
        connection = new class_3244(player);
        source = new class_2168(server, overworld, out::println);
        // Client and server share one world object here; in Minecraft the client keeps its own
        // separate world.
        class_310.method_1551().field_1687 = overworld;
        class_310.method_1551().field_1724 = player;
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(listener -> listener.onServerStarted(server));
    }

    private static JsonObject json(String resource) throws Exception {
        try (var reader = new InputStreamReader(Launcher.class.getResourceAsStream("/" + resource))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Object create(JsonElement entrypoint) throws Exception {
        return Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
    }

    // Runs one console line; false once the game has stopped
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (IllegalArgumentException e) {
                out.println(e.getMessage());
            }
        } else if (words[0].equals("tick")) {
            for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                overworld.tick();
                ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(server));
                server.runTasks();
                ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(class_310.method_1551()));
            }
            out.println("Time: " + overworld.method_8532());
        } else if (line.equals("move")) {
            connection.onPlayerMove(new class_2828());
            server.runTasks();
        } else if (line.equals("sleep")) {
            var refused = player.trySleep(new class_2338());
            out.println(refused == null ? "Sleeping" : "Can't sleep: " + refused);
        } else if (line.equals("hud")) {
            HudRenderCallback.EVENT.listeners.forEach(listener -> listener.onHudRender(new class_332(out), paused -> 1f));
        } else if (line.equals("stop")) {
            // Only the stopping listeners run; Minecraft would also save and unload the worlds.
            ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach(listener -> listener.onServerStopping(server));
            return false;
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        Launcher game = new Launcher(Path.of(args.length > 0 ? args[0] : "run"), args.length > 1 ? args[1] : "New World", System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (game.run(line == null ? "stop" : line));
    }
}
