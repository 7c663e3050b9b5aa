/*
 * Container food whose container is class_1802.field_8428. When method_8608() is false and the
 * eater is a class_3222, it also calls method_6025 with the player's own method_6063() value,
 * calls method_7581(20.0F) on method_7344(), and starts an OrchidDinnerSpeed timer. The tooltip
 * adds two fixed colored lines.
 */
package se.obdeza.food;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class OrchidDinnerItem extends ContainerFoodItem {
    public OrchidDinnerItem(class_1792.class_1793 properties) {
        super(properties, class_1802.field_8428);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 eater) {
        class_1799 result = super.method_7861(stack, level, eater);
        if (!level.method_8608() && eater instanceof class_3222 player) {
            player.method_6025(player.method_6063());
            player.method_7344().method_7581(20.0F);
            // start() always resets the deadline to the current time plus 2400, so eating again
            // refreshes the boost instead of adding to it.
            OrchidDinnerSpeed.start(player);
        }
        return result;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("Restores full health and 20 saturation").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43470("+50% movement speed for 2 minutes").method_27692(class_124.field_1075));
    }
}
