// Stand-in for Minecraft 1.21.1 (network/packet/s2c/play/ScreenHandlerSlotUpdateS2CPacket): only what obdeza calls, plain behaviour.
package net.minecraft;

public record class_2653(int syncId, int revision, int slot, class_1799 stack) implements class_2596<Object> {
}
