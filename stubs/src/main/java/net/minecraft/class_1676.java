// Stand-in for Minecraft 1.21.1 (entity/projectile/ProjectileEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1676 extends class_1297 {
    private class_1297 owner;
    public class_1676() { this(null, null); }
    public class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }
    public void method_7432(class_1297 e) { owner = e; } // setOwner
    public class_1297 method_24921() { return owner; } // getOwner
    protected void method_7454(class_3966 result) {  } // onEntityHit
    public void method_7485(double x, double y, double z, float speed, float divergence) { method_18799(new class_243(x, y, z).method_1029().method_1021(speed)); } // setVelocity
}
