/*
 * Item that stands for the pet companion. Using it on the server passes the stack to
 * PetProgress.open. The tooltip reads the progress saved on the stack through PetProgress.read and
 * adds shop, usage and equip hints.
 */
package se.obdeza.pet;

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

public final class CompanionItem extends class_1792 {
    public CompanionItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public boolean method_31568() {
        return false;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player instanceof class_3222 serverPlayer) PetProgress.open(serverPlayer, stack);
        return class_1271.method_29237(stack, level.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("Pet Shop: 500 000 Coins").method_27692(class_124.field_1065));
        PetProgress.State progress = PetProgress.read(stack);
        if (progress != null) {
            tooltip.add(class_2561.method_43470("Level " + PetProgress.format(progress.level())).method_27692(class_124.field_1065));
            tooltip.add(class_2561.method_43470(progress.task().title()).method_27692(class_124.field_1054));
            tooltip.add(class_2561.method_43470(PetProgress.format(progress.progress()) + " / " + PetProgress.format(progress.task().target())).method_27692(class_124.field_1080));
        }
        tooltip.add(class_2561.method_43470("Right-click your pet for quests, name, backpack and Pet Shop / Looks.").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Equip in the companion slot in Extra equipment.").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43470("An immortal little friend. Follows across dimensions.").method_27692(class_124.field_1080));
    }
}
