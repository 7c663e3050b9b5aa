// Stand-in for Minecraft 1.21.1 (entity/ai/goal/RevengeGoal): kept by the goal selector; AI does not run.
package net.minecraft;

public class class_1399 extends class_1352 {
    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {}
}
