/*
 * Draws the moving parts of the sun press from plain boxes: a spinning eight-spoke wheel, a press
 * head that bobs up and down, and a billet whose place depends on the STAGE property. The render
 * method builds each part inside a stack of pose transforms and calls cube. cube splits each box
 * into six faces, and quad sends each face to a texture buffer chosen by material and pixel size.
 * All animation comes from world time plus the partial tick, so nothing is stored between frames.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import se.obdeza.alloy.SunPressBlock;
import se.obdeza.alloy.SunPressBlockEntity;

@Environment(EnvType.CLIENT)
public final class SunPressRenderer implements class_827<SunPressBlockEntity> {
    public SunPressRenderer(class_5614.class_5615 context) {}

    @Override
    public void method_3569(SunPressBlockEntity machine, float partial, class_4587 pose,
            class_4597 buffers, int light, int overlay) {
        // Block states with RIGHT false draw nothing, so the moving parts are drawn only from a
        // block whose state has RIGHT set.
        if (!machine.method_11010().method_11654(SunPressBlock.RIGHT)) return;
        class_2680 state = machine.method_11010();
        boolean active = state.method_11654(SunPressBlock.ACTIVE);
        int stage = state.method_11654(SunPressBlock.STAGE);
        // Without a world the time is 0, which keeps the wheel angle at 0 and the head stroke at
        // 0.10.
        double time = machine.method_10997() == null ? 0.0 : machine.method_10997().method_8510() + (double) partial;
        // The active wheel turns 4.2 degrees per tick, wrapped at 360: at time 100 the angle is
        // 420 % 360 = 60. Inactive machines hold the wheel at 0.
        float spin = active ? (float) (time * 4.2 % 360.0) : 0f;
        // field_11035 turns the frame 180 degrees, field_11034 -90 and field_11039 90; every other
        // facing keeps 0.
        int rotation = switch (state.method_11654(SunPressBlock.FACING)) {
            case field_11035 -> 180; case field_11034 -> -90;
            case field_11039 -> 90; default -> 0;
        };
        // Outer push: move to the block centre and turn by the facing angle. It is popped at the
        // end of the method, so every later part shares this frame.
        pose.method_22903();
        pose.method_22904(0.5, 0.0, 0.5);
        pose.method_22907(class_7833.field_40716.rotationDegrees(rotation));
        // Wheel frame: the hub offset is applied before the spin, so the wheel turns about its own
        // hub.
        pose.method_22903();
        pose.method_22904(0.02, 1.02, -0.53);
        pose.method_22907(class_7833.field_40718.rotationDegrees(spin));
        // Eight spokes at 45-degree steps. Each is pushed 0.16 out from the hub and popped
        // straight after, so the rotations do not add up.
        for (int i = 0; i < 8; i++) {
            pose.method_22903();
            pose.method_22907(class_7833.field_40718.rotationDegrees(i * 45));
            pose.method_22904(0.0, 0.16, 0.0);
            cube(pose, buffers, "copper", 0.045f, 0.22f, 0.05f, light); pose.method_22909();
        }
        cube(pose, buffers, "steel", 0.12f, 0.12f, 0.08f, light);
        pose.method_22909();
        // Only an active stage 2 moves the head. 0.10 + 0.13·sin(time·0.24) ranges from -0.03 to
        // 0.23, so the head's y runs from 0.99 down to 0.73; in every other case it rests at 0.96.
        float stroke = stage == 2 && active ? 0.10f + 0.13f * (float) Math.sin(time * 0.24f) : 0f;
        pose.method_22903(); pose.method_22904(0.5, 0.96 - stroke, -0.16);
        cube(pose, buffers, "steel", 0.42f, 0.18f, 0.48f, light);
        // The copper plate sits 0.14 below the steel block inside the same push, so it moves with
        // the stroke.
        pose.method_22904(0.0, -0.14, 0.0); cube(pose, buffers, "copper", 0.50f, 0.10f, 0.52f, light);
        pose.method_22909();
        if (active) {
            // Stage 1 puts the billet at (-0.04, 0.83, -0.40), stage 2 at (0.50, 0.50, -0.16)
            // under the head, and stage 3 at (1.05, 0.65, -0.16). Any other stage value lands at x
            // 1.05, y 0.50 with the hot material.
            float x = stage == 1 ? -0.04f : stage == 2 ? 0.50f : 1.05f;
            // Only stage 3 uses brass and the world light that is passed in.
            String billet = stage == 3 ? "brass" : "hot";
            pose.method_22903(); pose.method_22904(x, stage == 1 ? 0.83 : stage == 3 ? 0.65 : 0.50, stage == 1 ? -0.40 : -0.16);
            // the hot billet renders at full brightness
            cube(pose, buffers, billet, 0.39f, 0.15f, 0.32f, stage == 3 ? light : 15728880);
            pose.method_22909();
        }
        pose.method_22909();
    }

    /**
     * Builds a box of size sx by sy by sz centred on the current origin. Each face gets its
     * outward normal and four corners, and the corner order fixes which edges quad measures for
     * width and height.
     */
    private static void cube(class_4587 pose, class_4597 buffers, String material, float sx, float sy, float sz, int light) {
        float x = sx / 2f, y = sy / 2f, z = sz / 2f;
        quad(buffers, material, pose, light, 0, 1, 0, -x,y,-z, -x,y,z, x,y,z, x,y,-z);
        quad(buffers, material, pose, light, 0, -1, 0, -x,-y,z, -x,-y,-z, x,-y,-z, x,-y,z);
        quad(buffers, material, pose, light, 0, 0, -1, -x,-y,-z, -x,y,-z, x,y,-z, x,-y,-z);
        quad(buffers, material, pose, light, 0, 0, 1, x,-y,z, x,y,z, -x,y,z, -x,-y,z);
        quad(buffers, material, pose, light, -1, 0, 0, -x,-y,z, -x,y,z, -x,y,-z, -x,-y,-z);
        quad(buffers, material, pose, light, 1, 0, 0, x,-y,-z, x,y,-z, x,y,z, x,-y,z);
    }

    private static void quad(class_4597 buffers, String material, class_4587 pose, int light,
            float nx, float ny, float nz, float... p) {
        // Width comes from the edge from corner 1 to corner 2, and height from the edge from
        // corner 0 to corner 1, at 32 pixels per block and never below 1. For a spoke's top face,
        // 0.045 gives w = round(1.44) = 1 and 0.05 gives h = round(1.6) = 2.
        int w = Math.max(1, Math.round(32f * (float) Math.sqrt(Math.pow(p[6] - p[3], 2) + Math.pow(p[7] - p[4], 2) + Math.pow(p[8] - p[5], 2))));
        int h = Math.max(1, Math.round(32f * (float) Math.sqrt(Math.pow(p[3] - p[0], 2) + Math.pow(p[4] - p[1], 2) + Math.pow(p[5] - p[2], 2))));
        // Divides by the smallest power of two that is not below the size. w = 7 gives 13, whose
        // highest bit is 8, so u = 0.875. w = 8 gives 15 → 8, so u = 1, and w = 1 stays 1.
        float u = (float) w / Integer.highestOneBit((w - 1) * 2 | 1), v = (float) h / Integer.highestOneBit((h - 1) * 2 | 1);
        // Each material and pixel size needs its own texture, such as
        // sun_press_panel_copper_1_2.png for the spoke top above.
        class_4588 out = buffers.getBuffer(class_1921.method_23578(class_2960.method_60655("obdeza", "textures/block/sun_press_panel_" + material + "_" + w + "_" + h + ".png")));
        // Corners 0 and 1 get u 0 and corners 2 and 3 get u. Corners 0 and 3 get v and corners 1
        // and 2 get 0, so the image follows the corner order that cube supplies.
        for (int i = 0; i < 4; i++) out.method_22918(pose.method_23760().method_23761(), p[i * 3], p[i * 3 + 1], p[i * 3 + 2])
                .method_39415(-1).method_22913(i < 2 ? 0 : u, i == 0 || i == 3 ? v : 0)
                .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose.method_23760(), nx, ny, nz);
    }

    /**
     * Answers true for every machine whatever its state; the wheel at z -0.53 and the billet at x
     * 1.05 reach past the block's own cell.
     */
    @Override public boolean method_3563(SunPressBlockEntity machine) { return true; }
}
