/*
 * Draws a small stone-textured box over the pump that bobs on a sine wave while a boolean
 * block-state property is set, and rests at its lowest point otherwise. The render method works
 * out the box height, then emits six faces through quad, which emits four vertices each through
 * vertex, all into one buffer with the current pose matrix.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

import se.obdeza.irrigation.WaterPumpBlockEntity;

/** Procedural piston head above water pumps that bobs while the pump is active. */
@Environment(EnvType.CLIENT)
public final class WaterPumpRenderer implements class_827<WaterPumpBlockEntity> {
    private static final class_2960 TEX =
            class_2960.method_60656("textures/block/smooth_stone.png");

    public WaterPumpRenderer(class_5614.class_5615 context) {}

    @Override
    public void method_3569(
            WaterPumpBlockEntity pump,
            float partialTick,
            class_4587 pose,
            class_4597 buffers,
            int light,
            int overlay) {
        boolean active = pump.method_11010().method_11654(class_2741.field_12508);
        // A null world gives time 0, so an active pump then holds still at mid-stroke (offset
        // 0.105).
        double time = pump.method_10997() == null ? 0 : (double) pump.method_10997().method_8510() + partialTick;
        // The offset runs from 0 to 0.21: sin gives -1..1, plus 1 gives 0..2, times 0.105. One
        // full bob takes 2π/0.09 ≈ 70 ticks.
        float adjust = active ? (float) ((Math.sin(time * 0.09) + 1.0) * 0.105) : 0.0F;
        float x0 = 0.29F;
        float x1 = 0.71F;
        float z0 = 0.29F;
        float z1 = 0.71F;
        // The box spans 0.29–0.71 on x and z and is 0.23 tall, so its bottom moves between 0.25
        // and 0.46.
        float y0 = 0.25F + adjust;
        float y1 = y0 + 0.23F;
        class_4588 vc = buffers.getBuffer(class_1921.method_23578(TEX));
        Matrix4f m = pose.method_23760().method_23761();
        // Top, bottom, then four sides; each face's corner order is paired with the outward normal
        // passed last.
        quad(vc, m, x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0, light, 0, 1, 0);
        quad(vc, m, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, light, 0, -1, 0);
        quad(vc, m, x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0, light, 0, 0, -1);
        quad(vc, m, x1, y0, z1, x1, y1, z1, x0, y1, z1, x0, y0, z1, light, 0, 0, 1);
        quad(vc, m, x0, y0, z1, x0, y1, z1, x0, y1, z0, x0, y0, z0, light, -1, 0, 0);
        quad(vc, m, x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1, light, 1, 0, 0);
    }

    private static void quad(class_4588 vc, Matrix4f m, float ax, float ay, float az, float bx, float by, float bz, float cx, float cy, float cz, float dx, float dy, float dz, int light, float nx, float ny, float nz) {
        // Corners a..d get UVs (0,1), (0,0), (1,0), (1,1), so each face shows the whole texture
        // once.
        vertex(vc, m, ax, ay, az, 0, 1, light, nx, ny, nz);
        vertex(vc, m, bx, by, bz, 0, 0, light, nx, ny, nz);
        vertex(vc, m, cx, cy, cz, 1, 0, light, nx, ny, nz);
        vertex(vc, m, dx, dy, dz, 1, 1, light, nx, ny, nz);
    }

    private static void vertex(class_4588 vc, Matrix4f m, float x, float y, float z, float u, float v, int light, float nx, float ny, float nz) {
        vc.method_22918(m, x, y, z).method_39415(-2827810).method_22913(u, v).method_22922(class_4608.field_21444).method_60803(light).method_22914(nx, ny, nz);
    }
}
