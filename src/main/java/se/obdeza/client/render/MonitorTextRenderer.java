/*
 * Draws the text of a horse or race monitor on its screen; any other block entity type, or blank
 * text, draws nothing. The render method reads FACING, HANGING and EDGE from the block state, adds
 * MonitorBlock.verticalOffset, and passes them to drawFace. drawFace positions and turns the text,
 * then lays out the lines in one of two ways: horse text uses a shared scale plus a squeeze for
 * each line, and race text uses one scale fitted to the widest line. Each line's colour depends on
 * its position and its leading characters.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix4f;

import se.obdeza.display.HorseMonitorBlockEntity;
import se.obdeza.display.MonitorBlock;
import se.obdeza.display.RaceMonitorBlockEntity;

@Environment(EnvType.CLIENT)
public final class MonitorTextRenderer<T extends class_2586> implements class_827<T> {
    public MonitorTextRenderer(class_5614.class_5615 context) {}

    @Override
    public void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertices, int light, int overlay) {
        String text = entity instanceof HorseMonitorBlockEntity horse ? horse.displayText() : entity instanceof RaceMonitorBlockEntity race ? race.displayText() : "";
        if (text.isBlank()) return;
        boolean race = entity instanceof RaceMonitorBlockEntity;
        class_2350 facing = entity.method_11010().method_11654(MonitorBlock.FACING);
        // across gives the sideways shift: half of its x and z components become offsetX and
        // offsetZ.
        class_2350 across = facing.method_10160();
        matrices.method_22903();
        matrices.method_22904(0, MonitorBlock.verticalOffset(entity.method_11010()), 0);
        drawFace(text, facing, entity.method_11010().method_11654(MonitorBlock.HANGING),
                entity.method_11010().method_11654(MonitorBlock.EDGE), race, across.method_10148() * .5,
                across.method_10165() * .5, matrices, vertices);
        matrices.method_22909();
    }

    private static void drawFace(String text, class_2350 direction, boolean hanging, boolean edge,
            boolean race, double offsetX, double offsetZ, class_4587 matrices, class_4597 vertices) {
        matrices.method_22903();
        // Only a hanging screen that is not on an edge counts as attached, and it sits higher (.38
        // instead of .19).
        boolean attached = hanging && !edge;
        matrices.method_22904(.5 + offsetX, attached ? .38 : .19, .5 + offsetZ);
        // Centered hanging screens shift toward the facing side; all others shift away from it.
        if (attached) matrices.method_22904(direction.method_10148() * .13, 0, direction.method_10165() * .13);
        else matrices.method_22904(-direction.method_10148() * .19, 0, -direction.method_10165() * .19);
        // Turns the text by the negated horizontal angle of the facing direction, after all
        // translations.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-direction.method_10144()));
        class_327 renderer = class_310.method_1551().field_1772;
        String[] lines = text.split("\n");
        if (!race) {
            // Horse text with more than six lines uses the smaller scale.
            float scale = lines.length > 6 ? .0074f : .0087f;
            float lineHeight = 9 * scale;
            // topY centres the block of lines: with 3 lines at .0087, lineHeight is .0783 and topY
            // is .0783 + .0348 = .1131, so the lines sit at .1131, .0348 and -.0435.
            float topY = (lines.length - 1) * lineHeight / 2 + 4 * scale;
            for (int index = 0; index < lines.length; index++) {
                String line = lines[index];
                // Lines wider than 168 font units shrink to fit (a width of 210 gives 0.8);
                // Math.max keeps an empty line from dividing by zero.
                float squeeze = Math.min(1, 168f / Math.max(1, renderer.method_1727(line)));
                matrices.method_22903();
                matrices.method_46416(0, topY - index * lineHeight, 0);
                // The negative y scale flips the font's downward y axis so the text reads upright.
                matrices.method_22905(scale * squeeze, -scale * squeeze, scale * squeeze);
                Matrix4f matrix = matrices.method_23760().method_23761();
                int colour = index == 0 ? 0xffffd76a : line.startsWith("♀") ? 0xffff79bd
                        : line.startsWith("♂") ? 0xff71b9ff : 0xfff1e8d5;
                // Drawing at x = -width / 2 centres each line.
                renderer.method_27521(line, -renderer.method_1727(line) / 2f, 0, colour, false, matrix,
                        vertices, class_327.class_6415.field_33995, 0, 15728880);
                matrices.method_22909();
            }
            // Pops the entry pushed at the start of drawFace; both return paths must do this.
            matrices.method_22909();
            return;
        }
        // Race text: width starts at 1 so the scale never divides by zero.
        int width = 1;
        for (String line : lines) width = Math.max(width, renderer.method_1727(line));
        // One scale for every line: a widest line of 380 units gives 190/380 × .0072 = .0036,
        // while lines up to 190 wide keep .0072.
        float scale = Math.min(1, 190f / width) * .0072f;
        matrices.method_22905(scale, -scale, scale);
        Matrix4f matrix = matrices.method_23760().method_23761();
        // Lines are 10 units apart and centred on zero, so 4 lines sit at -20, -10, 0 and 10.
        float y = -(lines.length * 10f) / 2;
        for (int index = 0; index < lines.length; index++) {
            String line = lines[index];
            // The first line's colour takes precedence even if it starts with a rank prefix; lines
            // beginning 1., 2. or 3. get their own colours.
            int colour = index == 0 ? 0xffffd76a : line.startsWith("1.") ? 0xffffc43d
                    : line.startsWith("2.") ? 0xffe4e7eb : line.startsWith("3.") ? 0xffcd8b55 : 0xfff1e8d5;
            renderer.method_27521(line, -renderer.method_1727(line) / 2f, y, colour, false, matrix,
                    vertices, class_327.class_6415.field_33995, 0, 15728880);
            y += 10;
        }
        matrices.method_22909();
    }

    @Override public boolean method_3563(T entity) { return true; }
    @Override public int method_33893() { return 64; }
}
