// Stand-in for Minecraft 1.21.1 (client/font/TextRenderer): a fixed-width font, 6 px a character and 9 px
// a line; wrapping splits on spaces; drawing does nothing but return the end x like the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public class_327() {}

    /** A wrapped line: its text. */
    public record Line(String text) implements class_5481 {}

    /**
     * Every character, spaces and formatting codes included, counts as 6 px, whereas the game
     * measures each glyph from its font and skips formatting codes.
     */
    public int method_1727(String text) { return text == null ? 0 : text.length() * 6; } // getWidth
    public int method_27525(class_5348 text) { return method_1727(text.getString()); } // getWidth
    /**
     * Only lines from this stub's wrapLines are measured; any other ordered text counts as 0 wide,
     * unlike the game.
     */
    public int method_30880(class_5481 text) { return text instanceof Line line ? method_1727(line.text()) : 0; } // getWidth
    public String method_27523(String text, int width) { // trimToWidth
        return text.length() * 6 <= width ? text : text.substring(0, Math.max(0, width / 6));
    }
    public List<class_5481> method_1728(class_5348 text, int width) { // wrapLines
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && method_1727(line + " " + word) > width) {
                    lines.add(new Line(line.toString()));
                    line.setLength(0);
                }
                while (method_1727(word) > width && width >= 6) {
                    int fit = width / 6 - line.length() - (line.length() > 0 ? 1 : 0);
                    if (fit <= 0) { lines.add(new Line(line.toString())); line.setLength(0); continue; }
                    if (line.length() > 0) line.append(' ');
                    line.append(word, 0, fit);
                    lines.add(new Line(line.toString()));
                    line.setLength(0);
                    word = word.substring(fit);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(new Line(line.toString()));
        }
        return lines;
    }
    public int method_27521(String text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix, class_4597 consumers, class_327.class_6415 layer, int background, int light) { // draw
        return (int) x + method_1727(text) + (shadow ? 1 : 0);
    }
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix, class_4597 consumers, class_327.class_6415 layer, int background, int light) { // draw
        return (int) x + method_27525(text) + (shadow ? 1 : 0);
    }
    public enum class_6415 {
        field_33993, field_33994, field_33995;
    }
}
