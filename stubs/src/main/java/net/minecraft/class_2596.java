// Stand-in for Minecraft 1.21.1 (network/packet/Packet): packets are plain objects in this single process.
package net.minecraft;

public interface class_2596<T> {
}
