// Stand-in for Minecraft 1.21.1 (network/codec/ValueFirstEncoder): only what obdeza calls, plain behaviour.
package net.minecraft;

@FunctionalInterface
public interface class_9143<O, T> {
    void encode(T value, O buf);
}
