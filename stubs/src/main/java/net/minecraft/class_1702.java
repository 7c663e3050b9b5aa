// Stand-in for Minecraft 1.21.1 (entity/player/HungerManager): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturation = 5;
    public class_1702() {}
    public void method_7580(int v) { foodLevel = v; } // setFoodLevel
    public void method_7581(float v) { saturation = v; } // setSaturationLevel
    public int method_7586() { return foodLevel; } // getFoodLevel
    public boolean method_7587() { return foodLevel < 20; } // isNotFull
    public float method_7589() { return saturation; } // getSaturationLevel
    public void method_7585(int food, float saturationModifier) { foodLevel = Math.min(20, foodLevel + food); saturation = Math.min(foodLevel, saturation + food * saturationModifier * 2); } // add
}
