/*
 * Adds a layer to the horse renderer that draws a flat, animated eye on each side of the head. It
 * only draws when the horse's current skin is one of the eye-less copies that HorseEyeTextures
 * registered, so the drawn eyes take the place of eyes erased from the skin. The layer copies the
 * head's pose, including the child scale, picks an animation frame from the horse's UUID and age,
 * and emits one quad per side using that frame's strip of the eye texture.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1498;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_549;
import net.minecraft.class_630;
import net.minecraft.class_922;

import se.obdeza.Obdeza;
import se.obdeza.horse.visual.HorseEyes;
import se.obdeza.mixin.HorseModelAccess;

@Environment(EnvType.CLIENT)
public final class HorseEyeLayer extends
        class_3887<class_1498, class_549<class_1498>> {

    private static final class_2960 EYES =
            Obdeza.id("textures/entity/horse/friendly_eyes.png");

    public HorseEyeLayer(
            class_3883<class_1498,
                    class_549<class_1498>> parent) {
        super(parent);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffers,
                            int light, class_1498 horse, float limbSwing,
                            float limbSwingAmount, float partialTick,
                            float ageInTicks, float netHeadYaw, float headPitch) {
        if (horse.method_5767()) return;
        class_2960 skin = method_23194(horse);
        // PREPARED holds only the generated copies, so this skips any original skin, including one
        // whose preparation failed and fell back to itself.
        if (!HorseEyeTextures.isPrepared(skin)) return;

        class_630 head = ((HorseModelAccess) method_17165()).obdeza$head();
        // A hidden head also hides the eyes, so they never float on their own.
        if (!head.field_3665) return;

        poseStack.method_22903();
        // For a child, the scale and then the shift are applied before the head's own transform,
        // so the quads line up with a scaled child head; changing the order of these calls would
        // put the eyes in the wrong place.
        if (method_17165().field_3448) {
            float scale = 0.5500147F;
            poseStack.method_22905(scale, scale, scale);
            poseStack.method_46416(0F, 1.0125F, 0.085F);
        }
        head.method_22703(poseStack);

        int frame = HorseEyes.frame(horse.method_5667(), ageInTicks);
        class_4588 vertices = buffers.getBuffer(
                class_1921.method_23578(EYES));
        int overlay = class_922.method_23622(horse, 0F);
        // Frames are stacked down the texture, and v covers one frame's slice; for example, if
        // FRAMES were 8, frame 2 would give v from 0.25 to 0.375.
        float v0 = frame / (float) HorseEyes.FRAMES;
        float v1 = (frame + 1F) / HorseEyes.FRAMES;

        // Each quad lies in the plane x = ±3.018 pixels and spans y -10.45 to -8.75 and z 0.85 to
        // 3.15. u runs 0 to 1 along z and v runs along y. side also serves as the normal's x, so
        // each quad faces outward.
        for (int side : new int[]{-1, 1}) {
            float x = side * 3.018F;
            vertex(poseStack.method_23760(), vertices, x, -10.45F, 0.85F,
                    0F, v0, side, light, overlay);
            vertex(poseStack.method_23760(), vertices, x, -8.75F, 0.85F,
                    0F, v1, side, light, overlay);
            vertex(poseStack.method_23760(), vertices, x, -8.75F, 3.15F,
                    1F, v1, side, light, overlay);
            vertex(poseStack.method_23760(), vertices, x, -10.45F, 3.15F,
                    1F, v0, side, light, overlay);
        }
        poseStack.method_22909();
    }

    /**
     * Divides by 16 to turn pixels into blocks, then writes the position, opaque white color, UV,
     * overlay, light, and a normal of (face, 0, 0) transformed by the pose.
     */
    private static void vertex(class_4587.class_4665 pose, class_4588 vertices,
                               float x, float y, float z,
                               float u, float v, int face, int light, int overlay) {
        vertices.method_56824(pose, x / 16F, y / 16F, z / 16F)
                .method_39415(0xFFFFFFFF).method_22913(u, v).method_22922(overlay).method_60803(light)
                .method_60831(pose, face, 0F, 0F);
    }
}
