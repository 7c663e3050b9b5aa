// Stand-in for Minecraft 1.21.1 (client/gui/widget/ButtonWidget): a pressable widget calling its press action.
package net.minecraft;

public class class_4185 extends class_4264 {
    protected final class_4185.class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }
    public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) { return new class_7840(message, onPress); } // builder
    @Override public void method_25306() { onPress.onPress(this); } // onPress

    @FunctionalInterface
    public interface class_4241 { // PressAction
        void onPress(class_4185 button);
    }

    public static class class_7840 { // Builder
        private final class_2561 message;
        private final class_4185.class_4241 onPress;
        private int x, y, width = 150, height = 20;
        private class_7919 tooltip;
        public class_7840(class_2561 message, class_4185.class_4241 onPress) { this.message = message; this.onPress = onPress; }
        public class_4185.class_7840 method_46434(int x, int y, int width, int height) { // dimensions
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }
        public class_4185.class_7840 method_46436(class_7919 tooltip) { this.tooltip = tooltip; return this; } // tooltip
        public class_4185 method_46431() { // build
            // The button gets no narration supplier here; the game's builder passes its default
            // one unless another is set.
            class_4185 button = new class_4185(x, y, width, height, message, onPress);
            button.method_47400(tooltip);
            return button;
        }
    }
}
