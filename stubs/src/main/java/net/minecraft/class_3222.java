// Stand-in for Minecraft 1.21.1 (server/network/ServerPlayerEntity): a player in the one-process server; messages are kept in a list.
package net.minecraft;

import java.util.*;
import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974; // interactionManager
    public class_3244 field_13987; // networkHandler
    public final net.minecraft.server.MinecraftServer field_13995; // server
    /** Every message sent to this player (chat and overlay), in order; the host prints them and tests read them. */
    public final List<class_2561> messages = Collections.synchronizedList(new ArrayList<>());
    public int permissionLevel = 4;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.field_13974 = new class_3225(this);
        this.field_13987 = new class_3244(server, this);
    }
    public class_3218 method_51469() { return (class_3218) world; } // getServerWorld
    @Override public net.minecraft.server.MinecraftServer method_5682() { return field_13995; } // getServer
    /** An overlay (action bar) message on its way to the client, which takes it on its next tick. */
    public class_2561 overlayMessage;
    @Override public void method_7353(class_2561 message, boolean overlay) { messages.add(message); if (overlay) overlayMessage = message; } // sendMessage
    @Override public boolean method_5687(int level) { return permissionLevel >= level; } // hasPermissionLevel
    @Override public boolean method_5787() { return false; } // isLogicalSideForUpdatingMovement: its client moves it (HostLauncher.move)
    @Override public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; } // isSpectator
    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) { // teleport
        method_5848();
        if (target != world) {
            if (world instanceof class_3218 old) old.entityList().remove(this);
            method_51502(target);
            target.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }
    public boolean method_7336(class_1934 mode) { // changeGameMode
        if (field_13974.method_14257() == mode) return false;
        field_13974.setGameMode(mode);
        method_31549().field_7477 = mode == class_1934.field_9220;
        method_31549().field_7478 = mode == class_1934.field_9220 || mode == class_1934.field_9219;
        method_31549().field_7480 = method_31549().field_7478;
        if (!method_31549().field_7478) method_31549().field_7479 = false;
        return true;
    }
    @Override public boolean method_56992() { return field_13974.method_14257() == class_1934.field_9220; } // isInCreativeMode
    @Override public boolean method_7337() { return method_56992(); } // isCreative
    @Override public class_2168 method_5671() { return new class_2168(this, method_19538(), method_51469(), field_13995, permissionLevel); } // getCommandSource
}
