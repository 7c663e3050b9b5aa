/*
 * Block entity that ties a teleport statue to its registered block entity type.
 */
package se.obdeza.teleport;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import se.obdeza.content.ObdezaContent;

public final class TeleportStatueBlockEntity extends class_2586 {
    public TeleportStatueBlockEntity(class_2338 pos, class_2680 state) { super(ObdezaContent.TELEPORT_STATUE_ENTITY, pos, state); }
}
