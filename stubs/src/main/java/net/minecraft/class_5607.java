// Stand-in for Minecraft 1.21.1 (client/model/TexturedModelData): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Model data with its texture size; bake() builds a new part tree each time. */
public class class_5607 {
    private final class_5609 data;
    private final int width, height;

    private class_5607(class_5609 data, int width, int height) { this.data = data; this.width = width; this.height = height; }
    public static class_5607 method_32110(class_5609 data, int width, int height) { return new class_5607(data, width, height); } // of
    /** Stand-in helper: the baked root part. */
    public class_630 bake() { return data.method_32111().bake(width, height); }
}
