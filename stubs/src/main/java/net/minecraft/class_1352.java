// Stand-in for Minecraft 1.21.1 (entity/ai/goal/Goal): only what obdeza calls, plain behaviour.
package net.minecraft;

public abstract class class_1352 {
    public class_1352() {}
}
