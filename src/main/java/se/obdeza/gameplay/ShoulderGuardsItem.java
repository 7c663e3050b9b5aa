/*
 * Item that, when a class_3222 uses it on the server with nothing on the shoulder yet, stores a
 * one-item copy of the held stack through ShoulderSystems.equip and takes one from the hand. The
 * tooltip is fixed text, and ShoulderSystems.applyBonuses supplies the amounts that actually take
 * effect.
 */
package se.obdeza.gameplay;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ShoulderGuardsItem extends class_1792 {
    public ShoulderGuardsItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Using it while something is already equipped does nothing, and the hand stack stays
        // whole.
        if (!level.method_8608() && player instanceof class_3222 serverPlayer && !ShoulderSystems.hasEquipped(serverPlayer)) {
            ShoulderSystems.equip(serverPlayer, stack);
            // The shrink is skipped when the field_7477 ability flag is set; equip has already
            // stored its own copy either way.
            if (!serverPlayer.method_31549().field_7477) {
                stack.method_7934(1);
            }
        }
        // The held stack is returned whether or not equipping happened.
        return class_1271.method_29237(stack, level.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("+2 Armor").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("+10% Knockback Resistance").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43470("Equip in the shoulder slot above the shield").method_27692(class_124.field_1080));
    }
}
