// Stand-in for Fabric API (networking): something payloads can be sent through.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

@FunctionalInterface
public interface PacketSender {
	void sendPacket(class_8710 payload);
}
