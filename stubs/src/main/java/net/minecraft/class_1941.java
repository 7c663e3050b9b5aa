// Stand-in for Minecraft 1.21.1 (world/CollisionView): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_1941 extends class_1922 {
    class_2784 method_8621(); // getWorldBorder
    /** True when no block's collision shape meets the box (entities are not checked). */
    default boolean method_8587(class_1297 entity, class_238 box) { // isSpaceEmpty
        for (class_2338 p : class_2338.method_10097(class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321), class_2338.method_49637(box.field_1320 - 1e-7, box.field_1325 - 1e-7, box.field_1324 - 1e-7)))
            for (class_238 b : method_8320(p).method_26220(this, p).method_1090()) if (b.method_996(p).method_994(box)) return false;
        return true;
    }
    /** A state can be placed where no entity's box meets its collision shape. */
    default boolean method_8628(class_2680 state, class_2338 pos, class_3726 context) { return true; } // canPlace
}
