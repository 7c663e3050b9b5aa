// Stand-in for Minecraft 1.21.1 (server/network/ServerCommonNetworkHandler): packets are kept in a list in this single process.
package net.minecraft;

import java.util.*;

public class class_8609 {
    protected final net.minecraft.server.MinecraftServer server;
    /** Packets sent to the client, in order. */
    public final List<class_2596<?>> sentPackets = Collections.synchronizedList(new ArrayList<>());
    public class_8609(net.minecraft.server.MinecraftServer server) { this.server = server; }
    public void method_14364(class_2596<?> packet) { sentPackets.add(packet); } // sendPacket
}
