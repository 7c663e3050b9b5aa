// Stand-in for the Fabric loader and the game's launcher: runs inside the game class loader that applies the
// mod's mixins (mixin/GameLoader), reads fabric.mod.json from the class path,
// calls the entrypoints, starts an integrated server with an overworld, a client and one joined
// player, ticks them, and runs each line typed on standard input as that player's chat command,
// printing what reaches the player (chat, an opened screen or menu, payloads without a receiver).
package net.fabricmc.loader.impl.launch;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.impl.Host;
import net.fabricmc.loader.impl.launch.mixin.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

public final class HostLauncher {
    public static MinecraftServer server;
    public static class_3218 overworld;
    public static class_3222 player;
    public static class_310 client;
    private static int messagesSeen;
    private static class_1703 menuSeen;
    private static class_437 screenSeen;

    private HostLauncher() {}

    /** Starts the loader, the server, the client and the joined player once. */
    public static synchronized void start() {
        if (server != null) return;
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                HostLauncher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        server = new net.minecraft.class_1132();
        overworld = new class_3218(server, class_1937.field_25179);
        server.addWorld(overworld);
        Host.server = server;
        client = new class_310();
        HostLauncher.<ModInitializer>entrypoints(entrypoints, "main", ModInitializer::onInitialize);
        HostLauncher.<ClientModInitializer>entrypoints(entrypoints, "client", ClientModInitializer::onInitializeClient);
        HostLauncher.<mezz.jei.api.IModPlugin>entrypoints(entrypoints, "jei_mod_plugin", mezz.jei.library.JeiHost::load);
        HostLauncher.<snownee.jade.api.IWailaPlugin>entrypoints(entrypoints, "jade", snownee.jade.impl.JadeHost::load);
        net.minecraft.class_7923.loadTags((net.minecraft.class_3300.ClassPath) server.method_34864());
        ResourceManagerHelper.get(class_3264.field_14190).reloadAll(server.method_34864());
        ResourceManagerHelper.get(class_3264.field_14188).reloadAll(client.method_1478());
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), new class_7157(),
                class_2170.class_5364.field_25419);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        player = new class_3222(server, overworld, new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
        Host.player = player;
        server.method_3760().join(player);
        client.join(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
        tick(1);
    }

    /** The server stops and starts again with its worlds and their saved state, as a restart of the game does. */
    public static void restart() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        tick(1);
    }

    /** Another player (with what it carries, as loaded from its save) joins the server the way the first one did. */
    public static class_3222 join(class_3222 other) {
        server.method_3760().join(other);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(other.field_13987, null, server);
        return other;
    }

    @SuppressWarnings("unchecked")
    private static <T> void entrypoints(JsonObject entrypoints, String key, Consumer<T> call) {
        if (!entrypoints.has(key)) return;
        for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            try {
                call.accept((T) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("entrypoint " + key + " " + name, e);
            }
        }
    }

    /** Ticks the server, its worlds and the client, then the client draws a frame; a menu the server opened is shown on the client. */
    public static void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
            for (class_3218 world : server.method_3738()) ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            server.runTasks();
            class_1703 menu = player.field_7512;
            if (menu != menuSeen && menu != player.field_7498) class_3929.method_17541(menu.method_17358(), client, menu.field_7763, menu.title);
            menuSeen = menu;
            client.tick();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            client.render();
        }
    }

    /** The player uses the top of the block at pos with the main hand. */
    public static class_1269 useBlock(class_2338 pos) { return useBlock(pos, class_2350.field_11036); }

    /** The player uses the block at pos, on the given side, with the main hand: the client's interaction manager, then the server's. */
    public static class_1269 useBlock(class_2338 pos, class_2350 side) {
        class_1269 result = client.field_1761.interactBlock(client.field_1724, class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), side, pos, false));
        tick(1);
        return result;
    }

    /** The player uses the main-hand item in the air. */
    public static class_1269 useItem() {
        class_1269 result = player.field_13974.method_14256(player, player.method_37908(), player.method_6047(), class_1268.field_5808);
        tick(1);
        return result;
    }

    /**
     * The player uses the entity, as the server takes a use-entity packet: for the main hand, then the off hand, until
     * one is accepted: Fabric's UseEntityCallback, then the entity's interact, then the held item's use on a living entity.
     */
    public static class_1269 useEntity(class_1297 entity) {
        class_1269 result = class_1269.field_5811;
        for (class_1268 hand : class_1268.values()) {
            result = UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), hand, entity, null);
            if (result == class_1269.field_5811) result = entity.method_5688(player, hand);
            class_1799 stack = player.method_5998(hand);
            if (result == class_1269.field_5811 && !stack.method_7960() && entity instanceof class_1309 living) {
                result = stack.method_7909().method_7847(stack, player, living, hand);
                if (result.method_23665() && stack.method_7960()) player.method_6122(hand, class_1799.field_8037);
            }
            if (result.method_23665()) break;
        }
        tick(1);
        return result;
    }

    /**
     * The client moves its player by (dx, dy, dz), or the vehicle it rides, as the server takes a move packet: the
     * entity moves through the world (touching the blocks on its way; riders move with their vehicle), and leaving the
     * ground upwards is a jump at that speed; upwards in mid-air, the player tries to glide.
     */
    public static void move(double dx, double dy, double dz) {
        class_1297 mover = player.method_5765() ? player.method_5854() : player;
        boolean jump = mover.method_24828() && dy > 0;
        // Jumping again in mid-air asks the server to start gliding, as the game's client does.
        if (dy > 0 && !jump && mover == player) player.method_23668();
        mover.move(new class_243(dx, dy, dz));
        if (jump) mover.method_18800(mover.method_18798().field_1352, dy, mover.method_18798().field_1350);
        tick(1);
    }

    /** The player breaks the block at pos. */
    public static boolean breakBlock(class_2338 pos) {
        boolean broken = player.field_13974.method_14266(pos);
        tick(1);
        return broken;
    }

    /** Runs a chat command as the player; an error is sent back to the player like the game does. */
    public static int command(String line) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        class_2168 source = player.method_5671();
        try {
            int result = server.method_3734().method_9235().execute(input, source);
            tick(2);
            return result;
        } catch (Exception e) {
            player.method_7353(class_2561.method_43470(String.valueOf(e.getMessage())), false);
            return 0;
        }
    }

    /** What reached the player since the last call: chat lines, opened menus and screens, unreceived payloads. */
    public static List<String> output() {
        List<String> lines = new ArrayList<>();
        List<class_2561> messages = player.messages;
        for (; messagesSeen < messages.size(); messagesSeen++) lines.add("[chat] " + messages.get(messagesSeen).getString());
        if (client.field_1755 != screenSeen) {
            screenSeen = client.field_1755;
            lines.add("[screen] " + (screenSeen == null ? "closed" : screenSeen.getClass().getSimpleName()));
        }
        synchronized (ServerPlayNetworking.SENT_TO_CLIENT) {
            for (var payload : ServerPlayNetworking.SENT_TO_CLIENT) lines.add("[payload] " + payload);
            ServerPlayNetworking.SENT_TO_CLIENT.clear();
        }
        return lines;
    }

    public static void main(String[] args) throws Exception {
        ClassLoader game = GameLoader.get();
        if (HostLauncher.class.getClassLoader() != game) {
            Thread.currentThread().setContextClassLoader(game);
            game.loadClass(HostLauncher.class.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        start();
        output().forEach(System.out::println);
        System.out.println("Started; type a command (e.g. /obdeza), one per line.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            command(line.trim());
            output().forEach(System.out::println);
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }
}
