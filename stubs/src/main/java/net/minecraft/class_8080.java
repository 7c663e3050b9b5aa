// Stand-in for Minecraft 1.21.1 (entity/LimbAnimator): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_8080 {
    private float speed;
    public class_8080() {}
    public void method_48568(float speed, float multiplier) { this.speed = speed * multiplier; } // updateLimbs
    public float method_48566() { return speed; } // getSpeed
}
