// Stand-in for Minecraft 1.21.1 (world/BlockView): only what obdeza calls, plain behaviour.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1922 extends class_5539 {
    default class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); } // getFluidState
    class_2680 method_8320(class_2338 pos); // getBlockState
    @Nullable class_2586 method_8321(class_2338 pos); // getBlockEntity
}
