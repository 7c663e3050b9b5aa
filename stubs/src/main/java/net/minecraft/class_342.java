// Stand-in for Minecraft 1.21.1 (client/gui/widget/TextFieldWidget): holds its text (max length, predicate,
// changed listener); typed characters are inserted at the end while it is focused, Backspace removes one.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private int editableColor = 0xE0E0E0, uneditableColor = 0x707070;
    private Consumer<String> changedListener;
    private Predicate<String> textPredicate = text -> true;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String text) { // setText
        if (!textPredicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }
    public String method_1882() { return text; } // getText
    public void method_1880(int maxLength) { // setMaxLength
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text.substring(0, maxLength));
    }
    public void method_1863(Consumer<String> listener) { this.changedListener = listener; } // setChangedListener
    public void method_1890(Predicate<String> predicate) { this.textPredicate = predicate; } // setTextPredicate
    /**
     * Background and colours are only stored; nothing in this stub draws the field.
     */
    public void method_1858(boolean drawsBackground) { this.drawsBackground = drawsBackground; } // setDrawsBackground
    public void method_1868(int color) { this.editableColor = color; } // setEditableColor
    public void method_1860(int color) { this.uneditableColor = color; } // setUneditableColor
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; } // setPlaceholder
    /** Host: the placeholder shown when empty, or null. */
    public class_2561 placeholder() { return placeholder; }
    public boolean method_20315() { return field_22764 && field_22763 && method_25370(); } // isActive

    private void insert(String typed) {
        String next = text + typed;
        if (next.length() > maxLength) next = next.substring(0, maxLength);
        if (!next.equals(text)) method_1852(next);
    }
    /**
     * Characters always go on the end of the text, whereas the game's field inserts them at its
     * cursor.
     */
    @Override public boolean method_25400(char c, int modifiers) { // charTyped
        if (!method_20315() || c < ' ' || c == 127) return false;
        insert(String.valueOf(c));
        return true;
    }
    @Override public boolean method_25404(int key, int scan, int modifiers) { // keyPressed: Backspace
        if (!method_20315()) return false;
        // Backspace always drops the last character, whatever the modifiers; the game's field
        // deletes at its cursor and also handles arrows, Delete, Home, End and clipboard keys.
        if (key == 259) {
            if (!text.isEmpty()) method_1852(text.substring(0, text.length() - 1));
            return true;
        }
        return false;
    }
    @Override public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked: focuses
        boolean over = field_22764 && mouseX >= method_46426() && mouseX < method_46426() + method_25368()
                && mouseY >= method_46427() && mouseY < method_46427() + method_25364();
        method_25365(over);
        return over;
    }
}
