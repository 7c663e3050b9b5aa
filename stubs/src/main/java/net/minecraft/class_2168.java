// Stand-in for Minecraft 1.21.1 (server/command/ServerCommandSource): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.function.Supplier;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2168 implements class_2172 {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final class_2165 output;
    private final class_243 position;
    private final class_3218 world;
    private final net.minecraft.server.MinecraftServer server;
    private final int level;
    private final class_1297 entity;
    public class_2168(class_2165 output, class_243 position, class_3218 world, net.minecraft.server.MinecraftServer server, int level) {
        this.output = output; this.position = position; this.world = world; this.server = server; this.level = level;
        this.entity = output instanceof class_1297 e ? e : null;
    }
    public class_2168 method_9206(int level) { return level == this.level ? this : new class_2168(output, position, world, server, level); } // withLevel
    @Override public boolean method_9259(int level) { return this.level >= level; } // hasPermissionLevel
    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; } // getPlayer
    public class_3222 method_9207() throws CommandSyntaxException { if (entity instanceof class_3222 p) return p; throw REQUIRES_PLAYER.create(); } // getPlayerOrThrow
    public class_1297 method_9228() { return entity; } // getEntity
    public net.minecraft.server.MinecraftServer method_9211() { return server; } // getServer
    public class_3218 method_9225() { return world; } // getWorld
    public class_243 method_9222() { return position; } // getPosition
    public String method_9214() { return entity instanceof class_1657 p ? p.method_7334().getName() : entity != null ? entity.method_5477().getString() : "Server"; } // getName
    /**
     * broadcastToOps is ignored here; Minecraft also relays the feedback to operators when that
     * flag and the game rule allow.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { if (output != null) output.method_43496(feedback.get()); } // sendFeedback
    /**
     * The message is sent as given, while Minecraft sends it in red.
     */
    public void method_9213(class_2561 message) { if (output != null) output.method_43496(message); } // sendError
}
