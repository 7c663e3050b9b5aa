// Stand-in for Minecraft 1.21.1 (entity/ai/pathing/EntityNavigation): only what obdeza calls; no path finding, it only keeps the goal.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 target;
    private double speed;
    private boolean canSwim;
    public class_1408(class_1308 mob) { this.mob = mob; }
    public boolean method_6335(class_1297 e, double speed) { return method_6337(e.method_23317(), e.method_23318(), e.method_23321(), speed); } // startMovingTo
    public boolean method_6337(double x, double y, double z, double speed) { target = new class_243(x, y, z); this.speed = speed; return true; } // startMovingTo
    public void method_6340() { target = null; } // stop
    public void method_6354(boolean v) { canSwim = v; } // setCanSwim
    public boolean method_6357() { return target == null; } // isIdle
}
