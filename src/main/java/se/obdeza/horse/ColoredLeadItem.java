/*
 * Lead variant for a class_1496 target that passes method_60969. On the server it calls the
 * horse's method_60964 with the player and writes the stack's dye color to
 * HorseSystems.HALTER_COLOR; one item is then taken unless player.method_56992() is true.
 */
package se.obdeza.horse;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1804;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

public final class ColoredLeadItem extends class_1804 {
    public ColoredLeadItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        // Other targets, or a horse that fails method_60969, end here and the stack is left
        // untouched.
        if (!(target instanceof class_1496 horse) || !horse.method_60969()) {
            return class_1269.field_5811;
        }
        if (!target.method_37908().method_8608()) {
            class_9282 dyed = stack.method_57824(class_9334.field_49644);
            horse.method_60964(player, true);
            // Undyed leads fall back to the default halter color
            horse.setAttached(HorseSystems.HALTER_COLOR, dyed == null ? 0xa06540 : dyed.comp_2384());
        }
        // Unlike the color write, this shrink is not limited to the server side.
        if (!player.method_56992()) {
            stack.method_7934(1);
        }
        return class_1269.method_29236(target.method_37908().method_8608());
    }
}
