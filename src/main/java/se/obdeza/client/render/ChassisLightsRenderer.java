/*
 * Renders light strips on the lower block of an alloy chassis. method_3569 skips upper blocks,
 * draws the attached router through WirelessRouterRenderer.attached, and turns the pose about the
 * block centre by FACING. It then scales to 1/16 so coordinates are pixels and emits four thin
 * boxes coloured by color(). box builds six faces through quad, and each face writes four vertices
 * into a buffer for the chassis light texture. Powered strips use light 0xF000F0 while unpowered
 * ones use the world light and a fixed dark colour.
 */
package se.obdeza.client.render;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.AlloyChassisBlockEntity;

/** Draws the chassis light strips, coloured by light mode and dark when unpowered. */
@Environment(EnvType.CLIENT)
public final class ChassisLightsRenderer implements class_827<AlloyChassisBlockEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60655("obdeza", "textures/block/chassis_light.png");

    public ChassisLightsRenderer(class_5614.class_5615 ignored) {}

    /**
     * The brightness pulses between 0.55 and 1.0 over 100 ticks of time. Modes 3 to 8 have a fixed
     * hue; other modes cycle the hue every 600 ticks, and mode 2 also offsets each strip by 0.18.
     * Mode 9 has saturation 0. Example: mode 2, time 150, ordinal 1 gives sin(3π) = 0, pulse
     * 0.775, hue (0.25 + 0.18) % 1 = 0.43. HSBtoRGB sets alpha to 0xFF.
     */
    public static int color(int mode, double time, int ordinal, boolean powered) {
        if (!powered) return 0xFF352D3D;
        double tau = time / 100.0 * Math.PI * 2;
        float pulse = (float) (0.55 + 0.45 * (0.5 + 0.5 * Math.sin(tau)));
        float hue = switch (mode) {
            case 3 -> 0.78F;
            case 4 -> 0.62F;
            case 5 -> 0.5F;
            case 6 -> 0.32F;
            case 7 -> 0.12F;
            case 8 -> 0.98F;
            default -> (float) ((time / 600.0 + (mode == 2 ? ordinal * 0.18 : 0.0)) % 1);
        };
        float sat = mode == 9 ? 0F : 0.85F;
        return Color.HSBtoRGB(hue, sat, pulse);
    }

    @Override
    public void method_3569(AlloyChassisBlockEntity entity, float partialTick, class_4587 matrices,
            class_4597 vertices, int light, int overlay) {
        // Only the lower block draws; its strips reach y = 21 pixels, past its own 16.
        if (entity.method_11010().method_11654(AlloyChassisBlock.UPPER)) return;
        WirelessRouterRenderer.attached(entity, partialTick, matrices, vertices, light);
        // Without a world, time stays 0, so colours still render with a frozen pulse and hue.
        double time = entity.method_10997() == null ? 0 : (double) entity.method_10997().method_8510() + partialTick;
        boolean powered = entity.storedEnergy() > 0L;
        // Translating to the centre, rotating and translating back turns the model about the
        // block's centre rather than its corner.
        matrices.method_22903();
        matrices.method_22904(0.5, 0, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(
                switch (entity.method_11010().method_11654(AlloyChassisBlock.FACING)) {
                    case field_11035 -> 180; case field_11034 -> -90; case field_11039 -> 90; default -> 0; }));
        matrices.method_22904(-0.5, 0, -0.5);
        // From here on, box coordinates are in sixteenths of a block.
        matrices.method_22905(0.0625F, 0.0625F, 0.0625F);
        // Runs 0 to 3 across all four strips, so in mode 2 each strip gets its own hue offset.
        int ordinal = 0;
        // The front strips are 0.25 wide and 0.25 deep, running from y 3 to 21.
        for (float x : new float[]{3.8F, 11.9F}) { // vertical front strips
            box(matrices, vertices, x, 3F, 0.7F, x + 0.25F, 21F, 0.95F, color(
                    entity.lightMode(), time, ordinal++, powered), powered ? 0xF000F0 : light);
        }
        // The side strips are 0.18 thick in x and 0.3 tall, running z 4 to 12.
        for (float x : new float[]{2.8F, 13.01F}) { // horizontal side strips
            box(matrices, vertices, x, 4F, 4F, x + 0.18F, 4.3F, 12F, color(
                    entity.lightMode(), time, ordinal++, powered), powered ? 0xF000F0 : light);
        }
        matrices.method_22909();
    }

    /**
     * Six faces, each with its outward normal and its own corner order.
     */
    public static void box(class_4587 matrices, class_4597 vertices, float minX,
            float minY, float minZ, float maxX, float maxY, float maxZ, int rgb, int light) {
        quad(matrices, vertices, rgb, light, 0, 0, -1, minX, minY, minZ, minX, maxY, minZ,
                maxX, maxY, minZ, maxX, minY, minZ);
        quad(matrices, vertices, rgb, light, 0, 0, 1, maxX, minY, maxZ, maxX, maxY, maxZ,
                minX, maxY, maxZ, minX, minY, maxZ);
        quad(matrices, vertices, rgb, light, -1, 0, 0, minX, minY, maxZ, minX, maxY, maxZ,
                minX, maxY, minZ, minX, minY, minZ);
        quad(matrices, vertices, rgb, light, 1, 0, 0, maxX, minY, minZ, maxX, maxY, minZ,
                maxX, maxY, maxZ, maxX, minY, maxZ);
        quad(matrices, vertices, rgb, light, 0, 1, 0, minX, maxY, minZ, minX, maxY, maxZ,
                maxX, maxY, maxZ, maxX, maxY, minZ);
        quad(matrices, vertices, rgb, light, 0, -1, 0, minX, minY, maxZ, minX, minY, minZ,
                maxX, minY, minZ, maxX, minY, maxZ);
    }

    /**
     * p holds twelve floats, three per corner. The corners get UVs (0,1), (0,0), (1,0) and (1,1),
     * so each face spans the whole texture.
     */
    private static void quad(class_4587 matrices, class_4597 vertices, int rgb,
            int light, float nx, float ny, float nz, float... p) {
        class_4588 consumer = vertices.getBuffer(class_1921.method_42600(TEXTURE));
        for (int i = 0; i < 4; i++) {
            consumer.method_22918(matrices.method_23760().method_23761(), p[i * 3], p[i * 3 + 1],
                    p[i * 3 + 2]).method_39415(rgb).method_22913(i < 2 ? 0 : 1, i == 0 || i == 3 ? 1 : 0)
                    .method_22922(class_4608.field_21444).method_60803(light)
                    .method_60831(matrices.method_23760(), nx, ny, nz);
        }
    }

    @Override
    public boolean method_3563(AlloyChassisBlockEntity entity) { return true; }
}
