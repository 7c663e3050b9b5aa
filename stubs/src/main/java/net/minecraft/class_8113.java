// Stand-in for Minecraft 1.21.1 (entity/decoration/DisplayEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

/**
 * Setters store plain fields, not Minecraft's client-synced tracked data; the billboard enum lacks
 * Minecraft's other modes.
 */
public class class_8113 extends class_1297 {
    private class_8114 billboard;
    private class_4590 transformation;
    public class_8113() { this(null, null); }
    public class_8113(class_1299<?> type, class_1937 world) { super(type, world); }
    public void method_48847(class_8113.class_8114 mode) { billboard = mode; } // setBillboardMode
    public void method_48849(class_4590 t) { transformation = t; } // setTransformation
    public enum class_8114 {
        field_42409; // CENTER
    }
    public static class class_8123 extends class_8113 {
        private int lineWidth, background;
        private class_2561 text;
        private byte flags;
        public class_8123() { this(null, null); }
        public class_8123(class_1299<?> type, class_1937 world) { super(type, world); }
        public void method_48908(int v) { lineWidth = v; } // setLineWidth
        public void method_48910(int v) { background = v; } // setBackground
        public void method_48911(class_2561 v) { text = v; } // setText
        public class_2561 method_48917() { return text; } // getText
        public void method_48912(byte v) { flags = v; } // setDisplayFlags
    }
}
