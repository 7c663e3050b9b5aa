// Stand-in for Minecraft 1.21.1 (world/BlockRenderView): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_1920 extends class_1922 {
    /** No light engine: sky light is full, block light is the block's own luminance. */
    default int method_8314(class_1944 type, class_2338 pos) { return type == class_1944.field_9284 ? 15 : method_8320(pos).method_26213(); } // getLightLevel
}
