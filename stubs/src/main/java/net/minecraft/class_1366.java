// Stand-in for Minecraft 1.21.1 (entity/ai/goal/MeleeAttackGoal): kept by the goal selector; AI does not run.
package net.minecraft;

public class class_1366 extends class_1352 {
    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {}
}
