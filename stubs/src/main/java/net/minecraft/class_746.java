// Stand-in for Minecraft 1.21.1 (client/network/ClientPlayerEntity): the client's own player, with its
// network handler; it takes the server player's place, health, food, experience, selected slot and permission
// level as the game's packets carry them.
package net.minecraft;

public class class_746 extends class_742 {
    public class_634 field_3944 = new class_634(); // networkHandler
    private int permissionLevel;
    public class_746(class_310 client, class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }
    @Override public boolean method_5687(int level) { return permissionLevel >= level; } // hasPermissionLevel

    /** Host: takes the server player's state for this tick. */
    public void follow(class_3222 server) {
        method_5814(server.method_23317(), server.method_23318(), server.method_23321());
        method_36456(server.method_36454());
        method_36457(server.method_36455());
        field_6283 = server.field_6283;
        field_6241 = server.field_6241;
        method_5660(server.method_5715());
        method_6033(server.method_6032());
        method_7344().method_7580(server.method_7344().method_7586());
        method_7344().method_7581(server.method_7344().method_7589());
        field_7520 = server.field_7520;
        field_7510 = server.field_7510;
        field_7495 = server.field_7495;
        method_31549().field_7477 = server.method_31549().field_7477;
        method_31548().field_7545 = server.method_31548().field_7545;
        permissionLevel = server.permissionLevel;
    }
}
