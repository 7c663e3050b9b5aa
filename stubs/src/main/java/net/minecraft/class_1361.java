// Stand-in for Minecraft 1.21.1 (entity/ai/goal/LookAtEntityGoal): kept by the goal selector; AI does not run.
package net.minecraft;

public class class_1361 extends class_1352 {
    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {}
}
