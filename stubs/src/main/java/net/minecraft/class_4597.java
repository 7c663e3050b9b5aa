// Stand-in for Minecraft 1.21.1 (client/render/VertexConsumerProvider): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Gives a vertex consumer per render layer; the stand-in's consumers draw nothing. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    static class_4597.class_4598 method_22991(class_9799 allocator) { return new class_4598(); } // immediate

    public static class class_4598 implements class_4597 {
        private static final class_4588 NONE = new class_4588() {
            @Override public class_4588 method_22912(float x, float y, float z) { return this; }
            @Override public class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }
            @Override public class_4588 method_22913(float u, float v) { return this; }
            @Override public class_4588 method_60796(int u, int v) { return this; }
            @Override public class_4588 method_22921(int u, int v) { return this; }
            @Override public class_4588 method_22914(float x, float y, float z) { return this; }
        };

        public class_4598() {}
        @Override public class_4588 getBuffer(class_1921 layer) { return NONE; }
        public void method_22993() {} // draw
    }
}
