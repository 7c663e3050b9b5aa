// Stand-in for Minecraft 1.21.1 (server/network/PlayerAssociatedNetworkHandler): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_5629 {
    void method_14364(class_2596<?> packet); // sendPacket
    class_3222 method_32311(); // getPlayer
}
