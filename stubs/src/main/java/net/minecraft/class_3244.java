// Stand-in for Minecraft 1.21.1 (server/network/ServerPlayNetworkHandler): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_3244 extends class_8609 implements class_5629 {
    public class_3222 field_14140; // player
    public class_3244(net.minecraft.server.MinecraftServer server, class_3222 player) { super(server); this.field_14140 = player; }
    @Override public class_3222 method_32311() { return field_14140; } // getPlayer
    @Override public void method_14364(class_2596<?> packet) { super.method_14364(packet); }
    public void method_14363(double x, double y, double z, float yaw, float pitch) { field_14140.method_5808(x, y, z, yaw, pitch); } // requestTeleport
}
