/*
 * An item whose stack carries an entity id string under ObdezaContent.MOB_SKULL_ENTITY. Its name
 * reads as that entity's name plus " Skull". While a class_1657 holds it on a level where
 * method_8608 is false, it replaces itself in place with the head MobHeadDrops builds for that
 * entity, keeping the count.
 */
package se.obdeza.gameplay;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import se.obdeza.content.ObdezaContent;

public final class MobSkullItem extends class_1792 {
    public MobSkullItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // A missing component reads as the "" default. Whenever parsing yields null or the id is
        // not registered, the item's standard name is used instead.
        class_2960 id = class_2960.method_12829(stack.method_57825(
                ObdezaContent.MOB_SKULL_ENTITY, ""));
        if (id == null) return super.method_7864(stack);
        return class_7923.field_41177.method_17966(id)
                .<class_2561>map(type -> type.method_5897().method_27661().method_27693(" Skull"))
                .orElse(super.method_7864(stack));
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity,
                            int slot, boolean selected) {
        if (level.method_8608() || !(entity instanceof class_1657 player)) return;
        class_2960 id = class_2960.method_12829(stack.method_57825(
                ObdezaContent.MOB_SKULL_ENTITY, ""));
        if (id == null) return;
        var inventory = player.method_31548();
        // This is an identity check: it only continues when this exact stack object sits at that
        // index of the player's inventory, so the write below only ever overwrites the slot that
        // holds this skull.
        if (inventory.method_5438(slot) != stack) return;
        Optional<class_1299<?>> type = class_7923.field_41177.method_17966(id);
        if (type.isEmpty()) return;
        class_1799 replacement = MobHeadDrops.forEntity(type.get());
        // A skull stack of 3 becomes a head stack of 3. When forEntity returns a stack for which
        // method_7960 is true, the skull is left as it is.
        if (!replacement.method_7960()) {
            inventory.method_5447(slot, replacement.method_46651(stack.method_7947()));
        }
    }
}
