/*
 * Food item that hands back a container once eating finishes: the parent's method_7861 result is
 * returned unchanged, and a one-item stack of the stored container is added to the eater's
 * inventory, or dropped when the insert fails.
 */
package se.obdeza.food;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class ContainerFoodItem extends class_1792 {
    private final class_1792 container;

    public ContainerFoodItem(class_1792.class_1793 properties, class_1792 container) {
        super(properties);
        this.container = container;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 eater) {
        class_1799 result = super.method_7861(stack, level, eater);
        // This skips non-players, players whose method_31549().field_7477 is set, and any call
        // where level.method_8608() is true, so none of these gets an extra container.
        if (eater instanceof class_1657 player && !player.method_31549().field_7477 && !level.method_8608()) {
            class_1799 empty = new class_1799(container);
            if (!player.method_31548().method_7394(empty)) {
                player.method_7328(empty, false);
            }
        }
        return result;
    }
}
