/*
 * Builds and draws a two-part skull crown model with horns and antlers, measured in pixel units on
 * a 64 by 64 texture. createLayer describes the geometry for the layer id LAYER. Once that
 * geometry is baked, the constructor looks up its two top-level parts by the names skull and glow,
 * so those names must stay in step. render draws both parts with the same texture and render type:
 * the skull uses the caller's light and tint, and the glow uses a fixed light value and its own
 * tint.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

import se.obdeza.Obdeza;

@Environment(EnvType.CLIENT)
public final class HollowKingCrownModel {
    /**
     * Model layer id for the geometry built by createLayer; the renderer bakes the model through
     * this id.
     */
    public static final class_5601 LAYER = new class_5601(
            Obdeza.id("hollow_king_crown_wearable"),
            "main");
    public static final class_2960 TEXTURE =
            Obdeza.id("textures/entity/hollow_king_crown.png");

    /**
     * Holds every solid box, including both horns; glow holds only the three thin panels drawn
     * with fixed light.
     */
    private final class_630 skull;
    private final class_630 glow;

    /**
     * Expects the baked form of createLayer's output, since the lookups by name only work if that
     * method created parts called skull and glow.
     */
    public HollowKingCrownModel(class_630 bakedRoot) {
        this.skull = bakedRoot.method_32086("skull");
        this.glow = bakedRoot.method_32086("glow");
    }

    /**
     * Coordinates are in pixels with negative Y pointing up, so y -8 is the top of the 8-unit-tall
     * base skull, and the renderer flips Y when scaling. Both parts hang off the root with zero
     * pose, so their boxes share one origin.
     */
    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 skull = root.method_32117("skull", class_5606.method_32108(), class_5603.field_27701);
        box(skull, 0, 0, -4F, -8F, -3.8F, 8F, 8F, 7.6F);
        box(skull, 16, 0, -4.3F, -8.4F, -4.25F, 8.6F, 1.55F, 1.6F);
        box(skull, 32, 0, -2.2F, -7.8F, -5.12F, 4.4F, 1.5F, 0.55F);

        // Side ribs and narrow bridge above the eyes; the crown centerline stays open.
        box(skull, 16, 0, -4.2F, -7.2F, -2.8F, 1.35F, 5.1F, 5.8F);
        box(skull, 16, 0, 2.85F, -7.2F, -2.8F, 1.35F, 5.1F, 5.8F);
        box(skull, 16, 0, -3.0F, -8.2F, 2.9F, 6.0F, 1.0F, 1.0F);

        // Simple vanilla-scale eye sockets.
        box(skull, 0, 16, -3.35F, -6.9F, -5.08F, 2.45F, 2.0F, 0.5F);
        box(skull, 0, 16, 0.9F, -6.9F, -5.08F, 2.45F, 2.0F, 0.5F);
        box(skull, 32, 0, -4.05F, -4.9F, -5.05F, 1.55F, 2.0F, 1.15F);
        box(skull, 32, 0, 2.5F, -4.9F, -5.05F, 1.55F, 2.0F, 1.15F);
        box(skull, 0, 0, -0.85F, -5.25F, -5.18F, 1.7F, 1.45F, 0.48F);

        // Lower face, dislocated jaw, and a constrained row of teeth.
        box(skull, 16, 16, -3.0F, -3.1F, -4.98F, 6.0F, 2.15F, 1.45F);
        box(skull, 32, 0, -3.15F, -1.55F, -5.03F, 6.3F, 0.85F, 1.5F);
        // Five teeth spaced 1.28 apart sit at x -2.55, -1.27, 0.01, 1.29 and 2.57. Each is 0.72
        // wide, which leaves a 0.56 gap between neighbours.
        for (int tooth = 0; tooth < 5; tooth++) {
            float x = -2.55F + tooth * 1.28F;
            box(skull, 32, 0, x, -3.18F, -5.2F, 0.72F, 1.35F, 0.48F);
        }

        // Dense brow and antler roots with thin, jagged tines.
        box(skull, 16, 0, -3.8F, -9.8F, -3.5F, 1.8F, 2.4F, 2.4F);
        box(skull, 16, 0, 2.0F, -9.45F, -3.5F, 1.8F, 2.0F, 2.4F);
        box(skull, 16, 0, -0.85F, -10.2F, -3.8F, 1.7F, 2.6F, 2.7F);
        box(skull, 0, 16, -0.52F, -12.7F, -3.25F, 1.04F, 3.0F, 1.6F);
        box(skull, 0, 16, -3.25F, -11.55F, -3F, 1.25F, 2.2F, 1.7F);
        box(skull, 0, 16, 2.0F, -11.15F, -3F, 1.25F, 1.9F, 1.7F);

        // Two swept-up horns. Each side uses several thin boxes, never one oversized cube.
        horn(skull, true);
        horn(skull, false);
        box(skull, 16, 16, -5.4F, -8.5F, -2.25F, 1.1F, 2.2F, 1.4F);
        box(skull, 16, 16, 4.3F, -8.5F, -2.25F, 1.1F, 2.2F, 1.4F);

        // Kept as a separate part so render can draw it with its own light value and tint.
        class_5610 glow = root.method_32117("glow", class_5606.method_32108(),
                class_5603.field_27701);
        box(glow, 48, 16, -2.9F, -6.05F, -5.48F, 1.55F, 0.58F, 0.22F);
        box(glow, 48, 16, 1.35F, -6.05F, -5.48F, 1.55F, 0.58F, 0.22F);
        box(glow, 48, 16, -0.38F, -8.1F, -5.5F, 0.76F, 0.55F, 0.22F);
        // The 64 by 64 size must match the texture's UV layout; the offsets used above reach u 48
        // and v 16.
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Adds one child part per side, pivoted at x ±3.45 and y -7 from the skull origin. Box x
     * origins are multiplied by side to push the segments outward while sizes stay positive. Each
     * later segment starts higher, from y -1.65 up to -9.25, and narrows toward the tip.
     */
    private static void horn(class_5610 skull, boolean left) {
        float side = left ? -1F : 1F;
        class_5610 horn = skull.method_32117(left ? "left_swept_horn" : "right_swept_horn",
                class_5606.method_32108(),
                class_5603.method_32090(side * 3.45F, -7F, -0.1F));

        box(horn, 16, 0, side * 0F, -1.65F, -1.5F, 2.6F, 2.8F, 3F);
        box(horn, 16, 0, side * 2F, -3.55F, -1.25F, 2.35F, 2.7F, 2.5F);
        box(horn, 0, 16, side * 3.85F, -5.55F, -1F, 1.9F, 2.65F, 2.0F);
        box(horn, 0, 16, side * 5.2F, -7.5F, -0.8F, 1.3F, 2.65F, 1.5F);
        box(horn, 0, 16, side * 5.78F, -9.25F, -0.56F, 0.92F, 2.3F, 1.05F);
        box(horn, 16, 16, side * 0.75F, -1.9F, -1.72F, 1.1F, 1.35F, 0.32F);
    }

    /**
     * Child names are built from the texture offset and the exact float bits of the origin, so two
     * boxes with the same offset and origin under one parent would get the same name. For example,
     * u 0, v 0 and x -4F give a name starting cube_0_0_-1065353216. floatToIntBits also tells -0F
     * apart from 0F.
     */
    private static void box(class_5610 parent, int u, int v,
                            float x, float y, float z,
                            float sizeX, float sizeY, float sizeZ) {
        String name = "cube_" + u + "_" + v + "_" + Float.floatToIntBits(x)
                + "_" + Float.floatToIntBits(y) + "_" + Float.floatToIntBits(z);
        parent.method_32117(name, class_5606.method_32108().method_32101(u, v)
                .method_32097(x, y, z, sizeX, sizeY, sizeZ), class_5603.field_27701);
    }

    /**
     * Passes -1 for both tints; that is the int with every bit set, the same value as the
     * 0xFFFFFFFF white used by the eye layer.
     */
    public void render(class_4587 poseStack, class_4597 buffers,
                       int light, int overlay) {
        render(poseStack, buffers, light, overlay, -1, -1);
    }

    /**
     * Both parts draw into the buffer for the same texture and render type; only the light and
     * tint differ between them.
     */
    public void render(class_4587 poseStack, class_4597 buffers,
                       int light, int overlay, int baseTint, int glowTint) {
        this.skull.method_22699(poseStack,
                buffers.getBuffer(class_1921.method_23578(TEXTURE)),
                light, overlay, baseTint);
        // The glow part is always drawn at full brightness.
        this.glow.method_22699(poseStack,
                buffers.getBuffer(class_1921.method_23578(TEXTURE)),
                15728880, overlay, glowTint);
    }
}
