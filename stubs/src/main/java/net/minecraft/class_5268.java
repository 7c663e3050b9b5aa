// Stand-in for Minecraft 1.21.1 (world/level/ServerWorldProperties): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_5268 extends class_5217 {
    void method_29034(long time); // setTime
    void method_29035(long timeOfDay); // setTimeOfDay
}
