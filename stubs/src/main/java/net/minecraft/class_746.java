// Stand-in for Minecraft 1.21.1 (client/network/ClientPlayerEntity): the client's own player, with its
// network handler.
package net.minecraft;

public class class_746 extends class_742 {
    public class_634 field_3944 = new class_634(); // networkHandler
    public class_746(class_310 client, class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }
}
