// Stand-in for Minecraft 1.21.1 (client/network/AbstractClientPlayerEntity): a player in the client world.
package net.minecraft;

public class class_742 extends class_1657 {
    public class_742(class_638 world, com.mojang.authlib.GameProfile profile) { super(world, profile); }
}
