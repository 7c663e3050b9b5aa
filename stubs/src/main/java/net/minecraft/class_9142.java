// Stand-in for Minecraft 1.21.1 (network/codec/PacketEncoder): only what obdeza calls, plain behaviour.
package net.minecraft;

@FunctionalInterface
public interface class_9142<O, T> {
    void encode(O buf, T value);
}
