// Stand-in for Minecraft 1.21.1 (client/render/VertexConsumerProvider): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Gives a vertex consumer per render layer; the stand-in's consumers show nothing. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    static class_4597.class_4598 method_22991(class_9799 allocator) { return new class_4598(); } // immediate

    /** Draws each layer's vertices when told to; the stand-in shows nothing but keeps how many it drew per layer. */
    public static class class_4598 implements class_4597 {
        private final java.util.Map<class_1921, Integer> pending = new java.util.HashMap<>(), drawn = new java.util.HashMap<>();

        public class_4598() {}
        @Override public class_4588 getBuffer(class_1921 layer) {
            return new class_4588() {
                @Override public class_4588 method_22912(float x, float y, float z) { pending.merge(layer, 1, Integer::sum); return this; }
                @Override public class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }
                @Override public class_4588 method_22913(float u, float v) { return this; }
                @Override public class_4588 method_60796(int u, int v) { return this; }
                @Override public class_4588 method_22921(int u, int v) { return this; }
                @Override public class_4588 method_22914(float x, float y, float z) { return this; }
            };
        }
        private final java.util.List<String> guiDrawn = new java.util.ArrayList<>();
        /** Host: a texture, item or text the GUI drew. */
        void guiDrawn(String what) { guiDrawn.add(what); }
        /** Host: the textures, items and texts the GUI drew since the host last cleared them (each frame). */
        public java.util.List<String> guiDrawn() { return java.util.List.copyOf(guiDrawn); }
        public void method_22993() { pending.forEach((layer, n) -> drawn.merge(layer, n, Integer::sum)); pending.clear(); } // draw
        /** Host: the vertices of a layer drawn since the host last cleared the count (each frame). */
        public int drawn(class_1921 layer) { return drawn.getOrDefault(layer, 0); }
        public void clearDrawn() { drawn.clear(); guiDrawn.clear(); }
    }
}
