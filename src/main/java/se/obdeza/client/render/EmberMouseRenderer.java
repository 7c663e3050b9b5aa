/*
 * Draws the pet entity as plain coloured boxes instead of a textured model. The render hook turns
 * the pose to the entity's yaw, scales it so one unit is 1/16 and hands off to draw. preview
 * reuses draw at full brightness for a style given as indices. draw picks a palette colour and a
 * body size from those indices. box then emits six faces through quad, each a full-texture quad
 * tinted by that colour.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import se.obdeza.Obdeza;
import se.obdeza.pet.EmberMouse;
import se.obdeza.pet.PetStyle;

/**
 * Draws the pet from boxes: a body and head in the chosen colour, sized by look, and a hat box when
 * one is worn. The pet shop's preview draws the same boxes for a style that is not equipped yet.
 */
@Environment(EnvType.CLIENT)
public final class EmberMouseRenderer extends class_897<EmberMouse> {
    private static final class_2960 TEXTURE = Obdeza.id("textures/entity/ember_mouse.png");
    /**
     * Packed light used for every vertex in preview, in place of the world light passed to the
     * render hook.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    public EmberMouseRenderer(class_5617.class_5618 context) {
        super(context);
        field_4673 = 0.3F;
    }

    @Override public void method_3936(EmberMouse mouse, float yaw, float partialTick, class_4587 pose,
            class_4597 buffer, int packedLight) {
        pose.method_22903();
        // Turning by 180 minus yaw faces the boxes along the entity's heading. The 1/16 scale and
        // the -8 shift then centre the 0..16 box space on the entity's origin.
        pose.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        pose.method_22905(1 / 16F, 1 / 16F, 1 / 16F);
        pose.method_46416(-8F, 0F, -8F);
        draw(mouse.look(), mouse.color(), mouse.hat(), pose, buffer, packedLight);
        pose.method_22909();
        // The pose is popped before super, so the parent render runs in the unrotated, unscaled
        // space.
        super.method_3936(mouse, yaw, partialTick, pose, buffer, packedLight);
    }

    /** Draws a style in a 16-unit block space at full brightness, as the pet shop's preview does. */
    public void preview(int look, int color, int hat, class_4587 pose, class_4597 buffer) {
        draw(look, color, hat, pose, buffer, FULL_BRIGHT);
    }

    private static void draw(int look, int color, int hat, class_4587 pose, class_4597 buffer, int light) {
        // floorMod wraps negative or too-large colour indices into the palette; with 8 colours, -1
        // picks index 7.
        int rgb = PetStyle.RGB[Math.floorMod(color, PetStyle.RGB.length)];
        // Bigger looks (the elephant, the car) get a longer, taller body; the head stays in front.
        float size = 3 + Math.floorMod(look, PetStyle.LOOKS.length) % 4;
        // size runs from 3 to 6. Look 5 (with at least six looks) gives 3 + 1 = 4, so the body
        // spans x 6..10, y 0..4 and z 4..10.
        box(pose, buffer, rgb, light, 8 - size / 2, 0, 8 - size, 8 + size / 2, size, 8 + size / 2);
        // The head is 3 units wide and 3 tall. It starts one unit below the body top and reaches 3
        // units past the body's far z edge.
        box(pose, buffer, rgb, light, 6.5F, size - 1, 8 + size / 2, 9.5F, size + 2, 8 + size / 2 + 3);
        // Any positive hat value adds a dark grey box on the same footprint, 2 units tall, sitting
        // directly on the head.
        if (hat > 0) box(pose, buffer, 0x303030, light, 6.5F, size + 2, 8 + size / 2, 9.5F, size + 4, 8 + size / 2 + 3);
    }

    private static void box(class_4587 pose, class_4597 buffer, int rgb, int light,
            float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        // Each face passes its outward normal and then its four corners in winding order.
        quad(pose, buffer, rgb, light, 0, 0, -1, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, maxX, minY, minZ);
        quad(pose, buffer, rgb, light, 0, 0, 1, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ, minX, minY, maxZ);
        quad(pose, buffer, rgb, light, -1, 0, 0, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ, minX, minY, minZ);
        quad(pose, buffer, rgb, light, 1, 0, 0, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, maxX, minY, maxZ);
        quad(pose, buffer, rgb, light, 0, 1, 0, minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ);
        quad(pose, buffer, rgb, light, 0, -1, 0, minX, minY, maxZ, minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ);
    }

    private static void quad(class_4587 pose, class_4597 buffer, int rgb, int light,
            float nx, float ny, float nz, float... p) {
        // uv is 0,1 then 0,0, 1,0 and 1,1 for corners 0..3, so each face covers the whole texture.
        // Alpha is forced opaque by OR-ing 0xFF000000 onto the rgb.
        class_4588 consumer = buffer.getBuffer(class_1921.method_23578(TEXTURE));
        for (int i = 0; i < 4; i++) {
            consumer.method_22918(pose.method_23760().method_23761(), p[i * 3], p[i * 3 + 1], p[i * 3 + 2])
                    .method_39415(0xFF000000 | rgb).method_22913(i < 2 ? 0 : 1, i == 0 || i == 3 ? 1 : 0)
                    .method_22922(class_4608.field_21444).method_60803(light)
                    .method_60831(pose.method_23760(), nx, ny, nz);
        }
    }

    @Override public class_2960 method_3931(EmberMouse mouse) {
        return TEXTURE;
    }
}
