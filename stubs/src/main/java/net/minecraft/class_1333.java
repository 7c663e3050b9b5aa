// Stand-in for Minecraft 1.21.1 (entity/ai/control/LookControl): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    public class_1333(class_1308 mob) { this.mob = mob; }
    public void method_6226(class_1297 e, float maxYaw, float maxPitch) { // lookAt
        double dx = e.method_23317() - mob.method_23317(), dz = e.method_23321() - mob.method_23321();
        mob.field_6241 = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90);
    }
}
