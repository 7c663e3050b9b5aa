/*
 * Item that, used on a class_1496 whose method_6727 is true, creates a HorseWagonEntity when
 * method_8608 is false, hitches it, loads the stack's stored contents into it and places it behind
 * the horse. It then spawns the wagon and uses one item unless player.method_31549().field_7477 is
 * set.
 */
package se.obdeza.horse;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;

public final class HorseWagonItem extends class_1792 {
    public HorseWagonItem(class_1792.class_1793 properties) { super(properties); }
    @Override public boolean method_31568() { return false; }
    @Override public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        if (!(target instanceof class_1496 horse) || !horse.method_6727()) return class_1269.field_5811;
        if (!player.method_37908().method_8608() && player.method_37908() instanceof class_3218 level) {
            // A stack carrying the field_49622 component always makes a chest wagon; one without
            // it makes a chest wagon unless method_5715 is true, so stored contents are never
            // loaded into a passenger wagon.
            boolean chest = stack.method_57826(class_9334.field_49622) || !player.method_5715();
            HorseWagonEntity wagon = ObdezaContent.HORSE_WAGON_ENTITY.method_5883(level);
            if (wagon != null) {
                wagon.hitch(horse, chest); wagon.loadContents(stack);
                // Offset 2.15 from the horse by its method_36454 angle in degrees: at 0 the wagon
                // sits at z − 2.15, at 90 at x + 2.15; the wagon's method_5773 keeps it there with
                // the same formula.
                double rad = Math.toRadians(horse.method_36454()); wagon.method_5808(horse.method_23317() + Math.sin(rad) * 2.15D, horse.method_23318(), horse.method_23321() - Math.cos(rad) * 2.15D, horse.method_36454(), 0.0F);
                level.method_8649(wagon); if (!player.method_31549().field_7477) stack.method_7934(1); player.method_43496(class_2561.method_43470(chest ? "Obdeza chest wagon hitched." : "Obdeza passenger wagon hitched.").method_27692(class_124.field_1075));
            }
        }
        return class_1269.method_29236(player.method_37908().method_8608());
    }
}
