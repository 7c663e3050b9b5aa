/*
 * Draws a turning wheel built only from scaled vanilla block models: twelve paddles on a rim,
 * eight spokes, a hub and an axle, all spun together about one axis. The render method sets a
 * shared centre and rotation on the pose stack, and each piece goes through cube, which pushes and
 * pops its own pose so the pieces leave no transform behind for one another.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import se.obdeza.energy.WaterWheelBlock;
import se.obdeza.energy.WaterWheelBlockEntity;

/** Procedural spinning wheel. */
@Environment(EnvType.CLIENT)
public final class WaterWheelRenderer implements class_827<WaterWheelBlockEntity> {
    public WaterWheelRenderer(class_5614.class_5615 context) {}

    @Override
    public void method_3569(WaterWheelBlockEntity wheel, float partialTick, class_4587 pose, class_4597 buffers,
                       int light, int overlay) {
        boolean active = wheel.method_11010().method_11654(WaterWheelBlock.ACTIVE);
        // Negation binds before the multiply, so the angle lies in (-360, 0]; at tick 100 it is
        // -135. At 1.35 degrees per tick a full turn takes about 267 ticks, and an inactive wheel
        // rests at 0.
        float angle = active ? (float) (-((double) wheel.method_10997().method_8510() + partialTick) * 1.35 % 360.0) : 0.0F;
        pose.method_22903();
        pose.method_22904(0.5, 0.25, 0.5);
        // For this axis value the whole wheel is first turned 90 degrees, so the spin below
        // happens about a different axis.
        if (wheel.method_11010().method_11654(WaterWheelBlock.AXIS) == class_2350.class_2351.field_11048) {
            pose.method_22907(class_7833.field_40716.rotationDegrees(90.0F));
        }
        pose.method_22907(class_7833.field_40718.rotationDegrees(angle));
        for (int i = 0; i < 12; i++) {
            pose.method_22903();
            pose.method_22907(class_7833.field_40718.rotationDegrees(i * 30));
            // Each paddle is pushed 1.03 out from the centre, then tilted a further 15 degrees in
            // place.
            pose.method_22904(0.0, 1.03, 0.0);
            pose.method_22907(class_7833.field_40718.rotationDegrees(15.0F));
            cube(pose, buffers, class_2246.field_10075, 0.36F, 0.48F, 0.20F, light);
            pose.method_22909();
        }
        for (int i = 0; i < 8; i++) {
            pose.method_22903();
            pose.method_22907(class_7833.field_40718.rotationDegrees(i * 45));
            // Spokes are 1.05 long and centred 0.53 out, so each runs from about the hub centre to
            // the paddle ring.
            pose.method_22904(0.0, 0.53, 0.0);
            cube(pose, buffers, class_2246.field_10436, 0.15F, 1.05F, 0.16F, light);
            pose.method_22909();
        }
        cube(pose, buffers, class_2246.field_10010, 0.48F, 0.48F, 0.52F, light);
        cube(pose, buffers, class_2246.field_10085, 0.25F, 0.25F, 1.16F, light);
        pose.method_22909();
    }

    private static void cube(class_4587 pose, class_4597 buffers, class_2248 block,
                             float sx, float sy, float sz, int light) {
        pose.method_22903();
        // Shifting by half the size before scaling centres the unit model on the current origin,
        // e.g. a 0.48 cube spans -0.24 to 0.24.
        pose.method_46416(-sx / 2, -sy / 2, -sz / 2);
        pose.method_22905(sx, sy, sz);
        class_310.method_1551().method_1541().method_3353(block.method_9564(), pose, buffers, light,
                class_4608.field_21444);
        pose.method_22909();
    }

    @Override
    public boolean method_3563(WaterWheelBlockEntity wheel) {
        return true;
    }
}
