/*
 * Draws a leaderboard block entity's displayText as centred lines above the block. The first line
 * and any lines starting with 1., 2. or 3. each get their own colour, and the rest use -1. The
 * longest line sets one shared scale so that wide boards shrink to fit. Nothing is drawn when the
 * text is blank.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

import se.obdeza.race.CourseLeaderboardBlockEntity;

@Environment(EnvType.CLIENT)
public final class CourseLeaderboardRenderer implements class_827<CourseLeaderboardBlockEntity> {
   public CourseLeaderboardRenderer(class_5614.class_5615 context) {
   }

   public void method_3569(
      CourseLeaderboardBlockEntity board, float partialTick, class_4587 pose, class_4597 buffers, int light, int overlay
   ) {
      String text = board.displayText();
      if (!text.isBlank()) {
         pose.method_22903();
         pose.method_22904(0.5, 0.82, 0.5);
         pose.method_22907(class_310.method_1551().method_1561().method_24197());
         class_327 font = class_310.method_1551().field_1772;
         // String.split drops trailing empty segments, so a final newline adds no extra line.
         String[] lines = text.split("\n");
         // Starts at 1 so the scale division never divides by zero when every line is empty.
         int widest = 1;

         for(String line : lines) {
            widest = Math.max(widest, font.method_1727(line));
         }

         // Shrink wide boards so the longest line fits the block
         float scale = 0.022F * Math.min(1.0F, 150.0F / widest);
         // For example, a widest line of 300 gives 0.022 × 0.5 = 0.011, while anything up to 150
         // stays at 0.022. The negative y keeps the text upright.
         pose.method_22905(scale, -scale, scale);
         Matrix4f matrix = pose.method_23760().method_23761();
         float y = 0.0F;

         for(int i = 0; i < lines.length; ++i) {
            String line = lines[i];
            // Index 0 always takes the first colour, even if it starts with a rank prefix.
            int color = i == 0
               ? -7558
               : (line.startsWith("1.") ? -13243 : (line.startsWith("2.") ? -723206 : (line.startsWith("3.") ? -1464209 : -1)));
            // Each line is centred on its own width, not on the widest line's width.
            float x = -font.method_1727(line) / 2.0F;
            font.method_27521(line, x, y, color, true, matrix, buffers, class_327.class_6415.field_33995, 0, 15728880);
            // Lines step 10 units in scaled space, so the real spacing shrinks along with the
            // text.
            y += 10.0F;
         }

         // Restores the pose that was pushed before translating and scaling.
         pose.method_22909();
      }
   }

   public boolean method_3563(CourseLeaderboardBlockEntity board) {
      return true;
   }

   public int method_33893() {
      return 64;
   }
}
