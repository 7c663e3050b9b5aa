// Stand-in for Minecraft 1.21.1 (network/packet/s2c/play/TitleS2CPacket): only what obdeza calls, plain behaviour.
package net.minecraft;

public record class_5904(class_2561 text) implements class_2596<Object> {
    public class_2561 method_34201() { return text; } // text
}
