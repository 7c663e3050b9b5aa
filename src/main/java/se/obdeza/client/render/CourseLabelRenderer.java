/*
 * Draws a course block entity's course name above the block, but only while the crosshair targets
 * that block. The name comes from CourseStartBlockEntity or LinkedCourseBlockEntity; any other
 * type yields an empty name, and nothing is drawn. The text is placed above the block centre,
 * rotated, scaled down, centred and drawn with a background colour.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

import se.obdeza.race.CourseStartBlockEntity;
import se.obdeza.race.LinkedCourseBlockEntity;
import se.obdeza.race.RidingHurdleBlockEntity;

@Environment(EnvType.CLIENT)
public final class CourseLabelRenderer<T extends class_2586> implements class_827<T> {
   /**
    * Accepts the renderer context but keeps nothing from it.
    */
   public CourseLabelRenderer(class_5614.class_5615 context) {
   }

   public void method_3569(T blockEntity, float partialTick, class_4587 pose, class_4597 buffers, int light, int overlay) {
      class_310 minecraft = class_310.method_1551();
      class_239 hit = minecraft.field_1765;
      // Only label the block the player is currently looking at
      if (hit instanceof class_3965 blockHit && blockHit.method_17777().equals(blockEntity.method_11016())) {
         // Both course types supply a name; every other block entity gets an empty string, which
         // the blank check below skips.
         String name = blockEntity instanceof CourseStartBlockEntity start
            ? start.courseName()
            : (blockEntity instanceof LinkedCourseBlockEntity linked ? linked.courseName() : "");
         if (!name.isBlank()) {
            // Labels for RidingHurdleBlockEntity sit one block higher, at 2.35 instead of 1.35.
            double y = blockEntity instanceof RidingHurdleBlockEntity ? 2.35 : 1.35;
            // Paired with method_22909 at the end, so the translation, rotation and scale do not
            // leak into other rendering.
            pose.method_22903();
            pose.method_22904(0.5, y, 0.5);
            pose.method_22907(minecraft.method_1561().method_24197());
            // The negative y scale turns the text upright because font y grows downward; at 0.025,
            // one font unit is 1/40 of a block.
            pose.method_22905(0.025F, -0.025F, 0.025F);
            class_327 font = minecraft.field_1772;
            class_2561 label = class_2561.method_43470(name);
            // Shifting left by half the text width centres the label over the block.
            float x = -font.method_27525(label) / 2.0F;
            Matrix4f matrix = pose.method_23760().method_23761();
            font.method_30882(
               label, x, 0.0F, -29234, false, matrix, buffers, class_327.class_6415.field_33994, -1341454576, light
            );
            pose.method_22909();
         }
      }
   }
}
