/*
 * Block item for the bulk storage whose stack size is forced to one. Its tooltip shows any count
 * saved in its custom data and explains the click controls.
 */
package se.obdeza.storage;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class BulkStorageItem extends class_1747 {
    public BulkStorageItem(class_2248 block, class_1792.class_1793 properties) {
        // Each item may carry its own stored contents, so the maximum stack size is fixed at one.
        super(block, properties.method_7889(1));
    }

    @Override public boolean method_31568() { return false; }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        class_9279 data = stack.method_57824(class_9334.field_49628);
        // The count line appears only when Count in the custom data is positive, formatted with
        // grouping separators such as 12,345.
        if (data != null && data.method_57461().method_10537("Count") > 0)
            tooltip.add(class_2561.method_43470("Stored: " + String.format("%,d", data.method_57461().method_10537("Count")) + " items")
                    .method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Right-click to store; double right-click to store all matching items")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Single right-click with an empty hand to withdraw")
                .method_27692(class_124.field_1080));
    }
}
