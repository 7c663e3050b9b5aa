/*
 * Renders the number held by a NumberCardsBlockEntity as dark text on two tilted panels.
 * method_3569 turns the whole drawing to the block's FACING around the block centre. draw places
 * each panel with a tilt of plus or minus 22.5 degrees, and drawSurface prints the digits on both
 * faces of a panel. Every push of the pose stack is matched by a pop in the same method, so no
 * transform carries over to later draws.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix4f;

import se.obdeza.race.NumberCardsBlock;
import se.obdeza.race.NumberCardsBlockEntity;

@Environment(EnvType.CLIENT)
public final class NumberCardsRenderer implements class_827<NumberCardsBlockEntity> {
    public NumberCardsRenderer(class_5614.class_5615 context) { }

    @Override
    public void method_3569(NumberCardsBlockEntity cards, float partialTick, class_4587 pose,
                       class_4597 buffers, int light, int overlay) {
        // Turn is 180 minus FACING.method_10144(); for example, 90 gives 90 degrees. Rotating
        // between the two 0.5 translations pivots around the block centre instead of its corner.
        float turn = 180.0F - cards.method_11010().method_11654(NumberCardsBlock.FACING)
                .method_10144();
        pose.method_22903();
        pose.method_22904(0.5D, 0.0D, 0.5D);
        pose.method_22907(class_7833.field_40716.rotationDegrees(turn));
        pose.method_22904(-0.5D, 0.0D, -0.5D);
        draw(cards.number(), false, pose, buffers);
        draw(cards.number(), true, pose, buffers);
        pose.method_22909();
    }

    private static void draw(int number, boolean northPanel, class_4587 pose,
                             class_4597 buffers) {
        pose.method_22903();
        // Both panels share the hinge at (3/16, 0.5, 3.5/16) and differ only in tilt sign. The
        // later shift of 3.5/16 moves the text centre along the tilted panel away from the hinge.
        pose.method_22904(3.0D / 16.0D, 0.5D, 3.5D / 16.0D);
        pose.method_22907(class_7833.field_40714.rotationDegrees(northPanel ? 22.5F : -22.5F));
        pose.method_22904(0.0D, -3.5D / 16.0D, 0.0D);
        // Text is printed 0.015 in front of and behind the panel. The back copy is turned 180
        // degrees so it reads the right way from that side.
        double printFace = 0.015D;
        drawSurface(number, printFace, false, pose, buffers);
        drawSurface(number, -printFace, true, pose, buffers);
        pose.method_22909();
    }

    private static void drawSurface(int number, double surfaceOffset, boolean reverse,
                                    class_4587 pose, class_4597 buffers) {
        pose.method_22903();
        pose.method_22904(0.0D, 0.0D, surfaceOffset);
        if (reverse) pose.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
        // The negative Y scale flips the font's downward Y axis so the text stands upright.
        pose.method_22905(0.017F, -0.017F, 0.017F);

        class_327 font = class_310.method_1551().field_1772;
        String text = Integer.toString(number);
        Matrix4f matrix = pose.method_23760().method_23761();
        float width = font.method_1727(text);
        // Centred by half the text width and drawn in opaque 0xFF080808. It uses a fixed light
        // value instead of the light passed to method_3569, so the digits do not change with block
        // light.
        font.method_27521(text, -width / 2.0F, -4.5F, 0xFF080808, false, matrix,
                buffers, class_327.class_6415.field_33995, 0,
                15728880);
        pose.method_22909();
    }

    @Override
    public boolean method_3563(NumberCardsBlockEntity cards) {
        // The tilted cards may reach past the block bounds, so keep rendering them.
        return true;
    }
}
